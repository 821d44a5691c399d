/*
 * Feeds a pager from a fragment list and a parallel title list. setData swaps in each list only
 * when the new one is non-empty, so an empty or null argument keeps the previous list, and then
 * refreshes the pager.
 */
package cool.qmuh.kbj.ui.homepage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.online.library.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<Fragment> fragments, List<String> titles) {
        if (!ListUtils.isEmpty(fragments)) {
            this.fragments = fragments;
        }
        if (!ListUtils.isEmpty(titles)) {
            this.titles = titles;
        }
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return ListUtils.isEmpty(fragments) ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return ListUtils.isEmpty(fragments) ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same position as fragments, and the sizes are never compared, so
        // every fragment position needs a title entry.
        return ListUtils.isEmpty(titles) ? null : titles.get(position);
    }

}
