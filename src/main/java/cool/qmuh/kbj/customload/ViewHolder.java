/*
 * Wraps one item view, tags that view with itself, and caches findViewById results by id.
 */
package cool.qmuh.kbj.customload;

import android.util.SparseArray;
import android.view.View;

/**
 * Holds one list item view and caches the child views looked up in it.
 */
public class ViewHolder {

    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int viewId) {
        View view = views.get(viewId);
        // An id that is not found caches null, which reads back as absent, so it is searched for
        // again on every call.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
