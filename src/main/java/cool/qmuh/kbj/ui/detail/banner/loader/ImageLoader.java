/*
 * Gives banner loaders a default page view inflated from item_banner and leaves display to
 * subclasses.
 */
package cool.qmuh.kbj.ui.detail.banner.loader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cool.app.R;

public abstract class ImageLoader implements ImageLoaderInterface<View> {
    @Override
    public View createView(Context context) {
        // With a null root, the layout's own layout_* attributes are not applied until a parent
        // adds the view.
        return LayoutInflater.from(context).inflate(R.layout.item_banner, null);
    }
}
