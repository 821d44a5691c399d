/*
 * Contract for banner image loaders: createView builds a page view, and display fills an ImageView
 * from a path of any type.
 */
package cool.qmuh.kbj.ui.detail.banner.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable{

    void display(Context context, Object path, ImageView imageView);

    T createView(Context context);
}
