/*
 * Shows a two-page tab screen whose pager adapter and per-page values come from AutoTabsPresenter,
 * through the setPagerAdapter and setReplyCounts callbacks. The two values are cached in fields so
 * the toolbar's right text can be shown or hidden for the current page, both when new values
 * arrive and when the user swipes to another page. AutoReplyEvent and ReplyEvent posts on the
 * event bus each reload the values. The toolbar's right image opens a voice recording dialog whose
 * mode follows the current page. The presenter is created in initView, and initListeners and both
 * event handlers dereference it.
 */
package cool.qmuh.kbj.ui.auto;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.online.library.net.NetUtil;

import cool.app.R;
import cool.qmuh.kbj.base.BaseAppCompatActivity;
import cool.dating.common.StatusBarUtils;
import cool.dating.common.VoiceRecordDialog;
import cool.qmuh.kbj.event.AutoReplyEvent;
import cool.qmuh.kbj.event.ReplyEvent;
import cool.qmuh.kbj.ui.auto.contract.AutoTabsContract;
import cool.qmuh.kbj.ui.auto.presenter.AutoTabsPresenter;
import cool.qmuh.kbj.view.ToolbarLayout;

import org.greenrobot.eventbus.Subscribe;

public class AutoReplyActivity extends BaseAppCompatActivity implements View.OnClickListener, AutoTabsContract.TabView {

    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    @BindView(R.id.auto_reply_activity_tablyout)
    TabLayout mTabLayout;
    @BindView(R.id.auto_reply_activity_viewpager)
    ViewPager mViewPager;
    private AutoTabsPresenter presenter;
    /**
     * Last values passed to setReplyCounts for page 0 and for every other page; both start at 0,
     * which is not 5, so switching pages before any values arrive shows the right text.
     */
    private int firstPageState = 0, secondPageState = 0;

    @Override
    protected boolean useLoadingOverlay() {
        // Status bar styling is applied here as a side effect of this hook, before it returns
        // false.
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.applyStatusBarStyle(this));
        return false;
    }

    @Override
    protected void initView() {
        // With a limit of 1, a two-page pager keeps both pages alive while the user swipes between
        // them.
        mViewPager.setOffscreenPageLimit(1);
        presenter = new AutoTabsPresenter(this);
        presenter.setupTabs();
    }

    @Override
    protected void initData() {

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 reads firstPageState and any other page reads secondPageState; for
                // example, with firstPageState 5, selecting page 0 hides the right text and
                // selecting page 1 shows it unless secondPageState is also 5.
                if (position == 0) {
                    toolbarLayout.binding.rightText.setVisibility(firstPageState == 5 ? View.GONE : View.VISIBLE);
                } else {
                    toolbarLayout.binding.rightText.setVisibility(secondPageState == 5 ? View.GONE : View.VISIBLE);
                }
            }
        });

        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.NoOpButtonListener() {
            @Override
            public void onRightImageClick() {
                int pagerPosition = mViewPager.getCurrentItem();
                VoiceRecordDialog dialog = new VoiceRecordDialog();
                dialog.prepare(context);
                // Page 0 gives mode 1 and any other page gives mode 2, so the dialog records for
                // the page the user is looking at.
                int mode = pagerPosition == 0 ? 1 : 2;
                dialog.setMode(mode);
                dialog.showDialog();
            }
        });
    }

    @Override
    protected void initListeners() {
        // Requests the two per-page values, which come back through setReplyCounts.
        presenter.loadReplyCounts();
    }

    @Override
    protected void setParcelable(Parcelable savedInstanceState) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    public void notify(String msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auto_reply;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void setPagerAdapter(PagerAdapter adapter) {
        // The tab layout is set up after the adapter is installed so that its tabs are built from
        // the new adapter's pages.
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * Either event type triggers a reload of the values, so the toolbar reflects changes made
     * elsewhere.
     */
    @Subscribe
    public void onEvent(AutoReplyEvent event){
        presenter.loadReplyCounts();
    }

    @Subscribe
    public void onEvent(ReplyEvent event){
        presenter.loadReplyCounts();
    }


    @Override
    public void setReplyCounts(int first, int second) {
        firstPageState = first;
        secondPageState = second;
        // Uses the selected tab rather than the pager item; for example, setReplyCounts(5, 2) on
        // tab 0 hides the right text, while on tab 1 it shows it.
        if (mTabLayout.getSelectedTabPosition() == 0) {
            toolbarLayout.binding.rightText.setVisibility(first == 5 ? View.GONE : View.VISIBLE);
        } else {
            toolbarLayout.binding.rightText.setVisibility(second == 5 ? View.GONE : View.VISIBLE);
        }

    }
}
