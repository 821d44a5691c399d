/*
 * Shows a full-screen, swipeable gallery of images whose URLs and start position arrive in a
 * BigPhotoParcelable. setupData keeps the parcelable, and initView later turns each non-blank URL
 * into a zoomable PhotoView. It hands that list to PhotoPagerAdapter and opens the pager at the
 * requested page. Tapping an image closes the screen.
 */
package cool.qmuh.kbj.ui.photo;

import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.net.NetUtil;
import com.online.library.util.ListUtils;

import cool.app.R;
import cool.qmuh.kbj.base.BaseFragmentActivity;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.parcelable.BigPhotoParcelable;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BigPhotoActivity extends BaseFragmentActivity {

    @BindView(R.id.big_photo_viewpager)
    PhotoViewPager mViewPager;

    /**
     * Set by setupData and read by initView; while it is null, initView leaves the pager without
     * an adapter.
     */
    private BigPhotoParcelable parcelable;

    @Override
    protected boolean isImmersionEnabled() {
        // Immersive mode is on for this screen, and the event bus is off.
        return true;
    }

    @Override
    protected void setupData(Parcelable parcelable) {
        this.parcelable = (BigPhotoParcelable) parcelable;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_photo;
    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    protected void initView() {
        if (parcelable != null) {
            List<String> imgUrlList = parcelable.imgUrlList;
            // With a null or empty URL list the pager never gets an adapter, so the screen stays
            // empty.
            if (ListUtils.isEmpty(imgUrlList)) return;
            List<PhotoView> photoViews = new ArrayList<>();
            for (String url : imgUrlList) {
                // Blank URLs are dropped, so page positions count only the kept URLs: for [a, "",
                // c], c lands on page 1, not 2.
                if (TextUtils.isEmpty(url)) continue;
                PhotoView photoView = new PhotoView(context);
                photoView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                photoView.setZoomable(true);
                // Placeholder and error images come from two separate randomPhotoIcon calls, so
                // they may differ.
                ImageLoaderUtil.getInstance().loadImage(this, new ImageLoader.Builder()
                        .url(url)
                        .placeHolder(CommonUtils.randomPhotoIcon())
                        .error(CommonUtils.randomPhotoIcon())
                        .imageView(photoView)
                        .build());
                // A tap on the image closes the gallery.
                photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                    @Override
                    public void onViewTap(View view, float x, float y) {
                        finish();
                    }
                });
                photoViews.add(photoView);
            }

            // Every PhotoView is created up front, so the adapter only attaches and detaches
            // existing views.
            mViewPager.setAdapter(new PhotoPagerAdapter(photoViews));
            mViewPager.setPageTransformer(false, new com.tmall.ultraviewpager.transformer.UltraDepthScaleTransformer());
            // parcelable.index addresses the filtered list built above, and false jumps straight
            // to that page without a scroll animation.
            mViewPager.setCurrentItem(parcelable.index, false);
        }
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected void loadData() {

    }
}
