// Stand-in for the androidx.databinding runtime, which no registry serves here: the base of the checked-in
// binding classes. It maps the views of an inflated layout to their slots by the tags and ids the layout carries,
// and runs the subclass's executeBindings on the main thread after each rebind request.
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {
    private static final String BINDING_TAG_PREFIX = "binding_";
    private static final String LAYOUT_TAG_PREFIX = "layout/";

    private final View root;
    private boolean pendingRebind;

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
        this.root = root;
    }

    /**
     * Layouts pulled in with &lt;include&gt;. No layout of this app includes a bound layout, so every binding class
     * passes null and mapBindings needs nothing from it.
     */
    protected static class IncludedLayouts {
    }

    /**
     * Walks the tree under root: a view tagged "layout/…_N" or "binding_N" goes to slot N, a view whose id is in
     * viewsWithIds goes to the slot given there.
     */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        int slot = -1;
        if (tag instanceof String) {
            String text = (String) tag;
            if (text.startsWith(LAYOUT_TAG_PREFIX)) {
                slot = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
            } else if (text.startsWith(BINDING_TAG_PREFIX)) {
                slot = Integer.parseInt(text.substring(BINDING_TAG_PREFIX.length()));
            }
        }
        if (slot < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            slot = viewsWithIds.get(view.getId(), -1);
        }
        if (slot >= 0 && slot < bindings.length && bindings[slot] == null) {
            bindings[slot] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    /** Marks the root as bound by this binding (the binding classes clear the layout tag first). */
    protected void setRootTag(View view) {
        // Uses the view's plain tag, so getTag() on the root then returns this binding; the real
        // runtime stores it under the keyed tag R.id.dataBinding and leaves the plain tag alone.
        view.setTag(this);
    }

    public View getRoot() {
        return root;
    }

    /** Runs executeBindings on the main thread, once for any number of requests made before it runs. */
    protected void requestRebind() {
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // Posts straight to the main looper, whereas the real runtime, from API 16 on, waits for
        // the next Choreographer frame.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                synchronized (ViewDataBinding.this) {
                    pendingRebind = false;
                }
                if (hasPendingBindings()) {
                    executeBindings();
                }
            }
        });
    }

    /**
     * Tells observers of this binding that a bound property changed. This stand-in offers no way to register
     * observers (nothing in the app observes a binding), so there is no one to tell.
     */
    protected void notifyPropertyChanged(int fieldId) {
    }

    public abstract void invalidateAll();

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();
}
