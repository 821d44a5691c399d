/*
 * Builds the two-tab pager for the auto-reply screen and fetches how many entries each tab holds.
 * setupTabs pairs an AutoReplyFragment and an AutonomousHelloFragment with their titles by
 * position. loadReplyCounts passes the sizes of the type-1 and type-2 reply lists to the view.
 */
package cool.qmuh.kbj.ui.auto.presenter;

import android.content.Context;

import androidx.fragment.app.Fragment;

import cool.app.R;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.HostAutoReplyBean;
import cool.qmuh.kbj.ui.auto.contract.AutoTabsContract;
import cool.qmuh.kbj.ui.auto.fragment.AutoReplyFragment;
import cool.qmuh.kbj.ui.auto.fragment.AutonomousHelloFragment;
import cool.qmuh.kbj.ui.homepage.HomePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AutoTabsPresenter {
    private static final String TAG = "a";

    private AutoTabsContract.TabView view;
    private Context context;

    public AutoTabsPresenter(AutoTabsContract.TabView view) {
        this.view = view;
        // The context is captured once here, so the view must already return a usable context when
        // the presenter is built.
        context = view.getContext();
    }

    public void loadReplyCounts() {
        ServerApi.getHostAutoReply(new DataCallback<HostAutoReplyBean>() {
            @Override
            public void onResult(HostAutoReplyBean result, boolean async) {
                // A null result leaves the counts unchanged; for example, 3 type-1 and 2 type-2
                // entries give setReplyCounts(3, 2).
                if (result != null)
                    view.setReplyCounts(result.getType1Reply().size(), result.getType2Reply().size());
            }

            @Override
            public void onStringResult(String result, boolean async) {
                // Any string result, such as an error message, resets both counts to zero.
                view.setReplyCounts(0, 0);
            }
        });
    }

    public void setupTabs() {
        HomePagerAdapter pagerAdapter = new HomePagerAdapter(view.getPagerFragmentManager());
        List<Fragment> fragments = new ArrayList<>();
        // Titles and fragments are matched by index, so these two lists must stay in the same
        // order.
        List<String> titles = Arrays.asList(context.getString(R.string.auto_type), context.getString(R.string.hello_type));

        fragments.add(new AutoReplyFragment());
        fragments.add(new AutonomousHelloFragment());
        pagerAdapter.setData(fragments, titles);
        view.setPagerAdapter(pagerAdapter);
    }
}
