// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: the request callback. S and F, as a subclass fixes them, are the types the converter parses a success and a failure
// into; onResponse is called on the main thread.
package com.yanzhenjie.kalle.simple;

public abstract class SimpleCallback<S, F> {

    /**
     * Only onResponse here; Kalle's also has onStart, onException, onCancel and onEnd.
     */
    public abstract void onResponse(SimpleResponse<S, F> response);
}
