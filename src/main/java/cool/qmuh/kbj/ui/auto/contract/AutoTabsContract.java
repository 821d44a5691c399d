/*
 * Declares what the tab screen offers its presenter: installing the pager adapter, showing both
 * reply counts, and supplying the fragment manager the pager adapter needs.
 */
package cool.qmuh.kbj.ui.auto.contract;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;

import cool.qmuh.kbj.context.ContextProvider;

public interface AutoTabsContract {
    interface TabView extends ContextProvider {

        void setPagerAdapter(PagerAdapter adapter);

        void setReplyCounts(int self, int hello);

        FragmentManager getPagerFragmentManager();
    }
}
