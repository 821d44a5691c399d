/*
 * Home screen that hosts two list tabs in one container. Tab 0 is a ListFragment2 of type 1. Tab 1
 * is a ListFragment of type 7 for male non-anchor users and type 6 for everyone else. Only tab 0
 * is added at start; switchTab adds the other tab on first use and afterwards only shows and hides
 * tabs, so each list keeps its state. Header clicks and FollowEvent trigger the switches, and
 * currentTab tracks the visible tab. The screen also runs a two-step guide overlay and opens user
 * search through HomepageNavigator.
 */
package cool.qmuh.kbj.ui.homepage;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import cool.app.R;
import cool.qmuh.kbj.base.BaseTitleFragment;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.FollowEvent;
import cool.qmuh.kbj.parcelable.ListParcelable;
import cool.qmuh.kbj.ui.homepage.contract.FragmentContract;
import cool.qmuh.kbj.ui.homepage.presenter.HomepageNavigator;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class HomepageFragment extends BaseTitleFragment implements View.OnClickListener, FragmentContract.FragmentView {
    @BindView(R.id.homepage_framelayout_container)
    FrameLayout linear_container;
    @BindView(R.id.homepage_rl_search)
    RelativeLayout rl_search;
    @BindView(R.id.homepage_tv_remen)
    TextView tv_remmen;
    @BindView(R.id.homepage_tv_tuijian)
    TextView tv_tuijian;
    @BindView(R.id.homepage_tv_search)
    TextView tv_search;
    @BindView(R.id.homepage_rl_guide)
    RelativeLayout rl_guide;
    @BindView(R.id.homepage_ll_guide_right)
    LinearLayout ll_guide_right;
    @BindView(R.id.homepage_ll_guide_left)
    LinearLayout ll_gudie_left;

    private ListFragment2 followFragment;
    private ListFragment recommendFragment;

    /**
     * The order is fixed by initViews: index 0 is the follow list and index 1 is the recommend
     * list. switchTab and currentTab both use these indices.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private int currentTab = 0;
    private HomepageNavigator presenter;
    /**
     * Time of the last accepted search tap, used for a one-second debounce.
     */
    private long lastClickTime = 0;
    public static Fragment newInstance() {
        return new HomepageFragment();
    }

    public HomepageFragment() {
        // Required empty public constructor
    }


    @Override
    protected String getTitle() {
        return getString(R.string.title_homepage);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_homepage;
    }

    @Override
    protected void initViews() {
        // show the guide overlay for male users while the guide flag is set
        if (UserPreference.isGuided() && UserPreference.isMale()){
            rl_guide.setVisibility(View.VISIBLE);
            UserPreference.guidedModification();
        }
        presenter=new HomepageNavigator(this);
        // Type 7 goes only to male non-anchors; anchors and non-male users get type 6.
        if (!UserPreference.isAnchor() && UserPreference.isMale()){
            recommendFragment = ListFragment.newInstance(new ListParcelable(7));
        }else {
            recommendFragment = ListFragment.newInstance(new ListParcelable(6));
        }

        followFragment = ListFragment2.newInstance(new ListParcelable(1));
        fragments.add(followFragment);
        fragments.add(recommendFragment);
        // Only the first tab is attached here; switchTab adds the second one the first time it is
        // selected.
        getChildFragmentManager().beginTransaction()
                .add(R.id.homepage_framelayout_container, fragments.get(0))
                .commit();
    }

    @Override
    protected void initData() {
        tv_remmen.setOnClickListener(this);
        tv_tuijian.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        ll_guide_right.setOnClickListener(this);
        ll_gudie_left.setOnClickListener(this);

    }

    @Override
    protected void initListeners() {

    }


    // switches the visible child fragment to the given tab index
    private void switchTab(int tab) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        Fragment to = fragments.get(tab);
        // Read before currentTab is updated, so from is the tab still on screen.
        Fragment from = fragments.get(currentTab);

        // A tab that is already added is only shown or hidden, never added again to the container.
        if (to.isAdded()) {
            transaction.show(to).hide(from).commit();
        } else {
            transaction.add(R.id.homepage_framelayout_container, to).hide(from).commit();
        }
        currentTab = tab;
    }

    @Override
    public void notify(String message) {

    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public FragmentManager getFragment() {
        return getChildFragmentManager();
    }

    @Override
    public Context getContext() {
        // Returns the context field inherited from the base class, since this class declares none.
        return context;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // First guide step: hides the left panel and shows the right one. Tapping the right
            // panel then hides the whole overlay.
            case R.id.homepage_ll_guide_left:
                ll_guide_right.setVisibility(View.VISIBLE);
                ll_gudie_left.setVisibility(View.GONE);
                break;
            case R.id.homepage_ll_guide_right:
                rl_guide.setVisibility(View.GONE);
                break;
            case R.id.homepage_rl_search:
                // Taps within 1000 ms of the last accepted tap are ignored and do not reset the
                // timer. For example, a tap 500 ms after an accepted one does nothing.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    presenter.navigateToFindUser();
                }
                break;
            case R.id.homepage_tv_remen:
                // Tapping the active tab does nothing. The search bar is made visible only when
                // switching to tab 0.
                if (currentTab != 0) {
                    tv_remmen.setTextColor(getResources().getColor(R.color.main_color));
                    tv_tuijian.setTextColor(getResources().getColor(R.color.main_gray));
                    switchTab(0);
                    rl_search.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.homepage_tv_tuijian:
                if (currentTab != 1) {
                    tv_tuijian.setTextColor(getResources().getColor(R.color.main_bg));
                    tv_remmen.setTextColor(getResources().getColor(R.color.gray));
                    switchTab(1);
                    rl_search.setVisibility(View.GONE);
                }
                // Runs even when tab 1 is already active, so tapping this tab always closes the
                // guide.
                rl_guide.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe
    public void onEvent(FollowEvent event) {
        // Only male users are moved to the recommend tab, and the search bar's visibility is left
        // unchanged.
        if (UserPreference.isMale()) {
            if (currentTab != 1) {
                tv_remmen.setTextColor(getResources().getColor(R.color.main_gray));
                tv_tuijian.setTextColor(getResources().getColor(R.color.main_color));
                switchTab(1);
            }
        }
    }
}
