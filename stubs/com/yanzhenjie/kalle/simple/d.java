// Stand-in for Kalle (com.yanzhenjie.kalle), which no registry serves: the request callback (obfuscated
// SimpleCallback). S and F, as a subclass fixes them, are the types the converter parses a success and a failure
// into; onResponse is called on the main thread.
package com.yanzhenjie.kalle.simple;

public abstract class d<S, F> {

    public abstract void onResponse(i<S, F> response);
}
