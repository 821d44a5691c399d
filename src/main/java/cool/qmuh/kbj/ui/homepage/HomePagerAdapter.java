package cool.qmuh.kbj.ui.homepage;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.k;

import com.online.library.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public class HomePagerAdapter extends k {

    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    public HomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * A null or empty list keeps the previous one, so setData cannot clear the adapter. The two
     * lists are replaced independently and may differ in length.
     */
    public void setData(List<Fragment> fragments, List<String> titles) {
        if (!ListUtils.isEmpty(fragments)) {
            this.fragments = fragments;
        }
        if (!ListUtils.isEmpty(titles)) {
            this.titles = titles;
        }
        c();
    }

    @Override
    public Fragment a(int position) {
        // A position past the list size throws from List.get.
        return ListUtils.isEmpty(fragments) ? null : fragments.get(position);
    }

    @Override
    public int b() {
        return ListUtils.isEmpty(fragments) ? 0 : fragments.size();
    }

    @Override
    public CharSequence c(int position) {
        // If there are fewer titles than fragments, positions past the last title throw.
        return ListUtils.isEmpty(titles) ? null : titles.get(position);
    }

}
