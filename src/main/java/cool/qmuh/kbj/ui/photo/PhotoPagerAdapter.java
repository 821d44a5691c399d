/*
 * Pages a fixed list of prebuilt PhotoViews; each page object is the view itself, added to the
 * container when shown and removed when destroyed.
 */
package cool.qmuh.kbj.ui.photo;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.online.library.util.ListUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoPagerAdapter extends PagerAdapter {

    private List<PhotoView> photoViews;

    public PhotoPagerAdapter(List<PhotoView> photoViews) {
        this.photoViews = photoViews;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(photoViews.get(position));
        return photoViews.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((PhotoView) object);
    }

    @Override
    public int getCount() {
        // A null or empty list gives zero pages.
        return ListUtils.isEmpty(photoViews) ? 0 : photoViews.size();
    }

    /**
     * Returning POSITION_NONE makes each notifyDataSetChanged drop and re-instantiate all current
     * pages.
     */
    @Override
    public int getItemPosition(Object object) {
        //强制删除全部
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity works because instantiateItem returns the very view it added.
        return view == object;
    }
}
