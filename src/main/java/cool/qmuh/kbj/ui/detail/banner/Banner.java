package cool.qmuh.kbj.ui.detail.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import cool.qmuh.kbj.customload.GiftPagerAdapter;
import cool.qmuh.kbj.data.model.VideoOrImage;
import cool.qmuh.kbj.ui.detail.banner.listener.BannerPageListener;
import cool.qmuh.kbj.ui.detail.banner.loader.ImageLoaderInterface;
import cool.qmuh.kbj.ui.detail.banner.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable pictures of a profile (images, and the cover pictures of videos). Each page is a view
 * from the image loader, whose root is the ImageView the picture goes into.
 */
public class Banner extends FrameLayout {

    private static final int AUTO_PLAY_DELAY = 3000;

    private final BannerViewPager viewPager;
    private final List<View> pages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private List<VideoOrImage> images = new ArrayList<>();
    private ImageLoaderInterface imageLoader;
    private BannerPageListener listener;
    private boolean autoPlay = true;

    // Moves on one page, back to the first after the last.
    private final Runnable nextPage = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                handler.postDelayed(this, AUTO_PLAY_DELAY);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new BannerViewPager(context, null);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (listener != null) {
                    listener.onPageSelected(position);
                }
            }
        });
    }

    public Banner setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        return this;
    }

    public Banner setImages(List<VideoOrImage> images) {
        this.images = images;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    /**
     * Called when a page becomes the selected one.
     */
    public void setOnBannerListener(BannerPageListener listener) {
        this.listener = listener;
    }

    /**
     * Builds one page per image and shows the first.
     */
    public void start() {
        handler.removeCallbacks(nextPage);
        pages.clear();
        for (VideoOrImage image : images) {
            View page = imageLoader.createView(getContext());
            imageLoader.display(getContext(), image.getBitmapUrl(), (ImageView) page);
            pages.add(page);
        }
        viewPager.setAdapter(new GiftPagerAdapter(pages));
        if (autoPlay) {
            handler.postDelayed(nextPage, AUTO_PLAY_DELAY);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(nextPage);
        super.onDetachedFromWindow();
    }
}
