/*
 * Displays banner images with Glide, loading any path or model into the given ImageView and
 * showing a random placeholder icon while the load runs.
 */
package cool.qmuh.kbj.ui.detail.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import cool.dating.common.CommonUtils;

public class GlideImageLoader extends ImageLoader {
    @Override
    public void display(Context context, Object path, ImageView imageView) {
        // Glide is bound to the application context, so the request follows the application's
        // lifecycle rather than that of the screen that passed the context.
        Glide.with(context.getApplicationContext())
                .load(path)
                .placeholder(CommonUtils.randomPhotoIcon())
                .into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, GlideAnimation glideAnimation) {
                        // The raw target receives an Object, and this cast relies on load()
                        // without asBitmap decoding to a GlideDrawable.
                        showDrawable(((GlideDrawable) resource), glideAnimation);
                    }

                    public void showDrawable(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        // The animation argument is ignored, so the image replaces the placeholder
                        // with no transition.
                        imageView.setImageDrawable(resource);
                    }
                });
    }
}
