/*
 * Shows the wallet: the balance, a withdraw button, and two tabs for income and withdrawal
 * records, each backed by a fragment. BalancePresenter is created in initView and queried on every
 * resume, and it reports back through setBalance and notify. Withdrawing opens WithdrawActivity
 * with the balance only when that balance is at least 2000. The toolbar's right text opens a
 * support chat.
 */
package cool.qmuh.kbj.ui.pay.activity;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.online.library.net.NetUtil;
import com.online.library.util.ActivityJumper;
import com.online.library.util.SnackbarUtils;

import cool.app.R;
import cool.qmuh.kbj.base.BaseAppCompatActivity;
import cool.dating.common.StatusBarUtils;
import cool.qmuh.kbj.data.preference.DataPreference;
import cool.chat.helper.Navigator;
import cool.chat.helper.RouteParams.ChatParams;
import cool.qmuh.kbj.ui.homepage.HomePagerAdapter;
import cool.qmuh.kbj.ui.pay.contract.BalanceContract;
import cool.qmuh.kbj.ui.pay.fragment.IncomeDetailFragment;
import cool.qmuh.kbj.ui.pay.fragment.WithdrawalRecordFragment;
import cool.qmuh.kbj.ui.pay.presenter.BalancePresenter;
import cool.qmuh.kbj.ui.personalcenter.IntParcelable;
import cool.qmuh.kbj.ui.personalcenter.WithdrawActivity;
import cool.qmuh.kbj.view.ToolbarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/***
 * 我的钱包
 */
public class MyWalletActivity extends BaseAppCompatActivity implements View.OnClickListener, BalanceContract.BalanceView {
    @BindView(R.id.mywallet_activity_tv_money)
    TextView tv_money;
    @BindView(R.id.mywallet_activity_btn_tixian)
    Button btn_tixian;
    @BindView(R.id.mywallet_activity_vp)
    ViewPager mViewPager;
    @BindView(R.id.mywallet_activity_ll_root)
    LinearLayout mRoot;
    @BindView(R.id.mywallet_activity_tab)
    TabLayout mTab;
    @BindView(R.id.toolbar_layout)
    ToolbarLayout toolbarLayout;
    BalancePresenter presenter;

    /**
     * Besides returning false, so no loading overlay is used, it applies the status-bar style each
     * time it is called.
     */
    @Override
    protected boolean useLoadingOverlay() {
        StatusBarUtils.setStatusBarMode(this, StatusBarUtils.applyStatusBarStyle(this));
        return false;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected void setParcelable(Parcelable parcelable) {

    }

    @Override
    protected void initView() {

        // Fragments and titles are added in the same order, so income is the first tab and
        // withdrawal records the second.
        HomePagerAdapter adapter = new HomePagerAdapter(getSupportFragmentManager());
        List<Fragment> mFragments = new ArrayList<Fragment>();
        List<String> mTitles = Arrays.asList(getResources().getString(R.string.income), getResources().getString(R.string.person_withdraw_record));
        mFragments.add(new IncomeDetailFragment());
        mFragments.add(new WithdrawalRecordFragment());
        adapter.setData(mFragments, mTitles);
        mViewPager.setAdapter(adapter);
        mTab.setupWithViewPager(mViewPager);
        // Created here, and onResume calls it, so it has to exist before the first resume.
        presenter = new BalancePresenter(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        btn_tixian.setOnClickListener(this);
        toolbarLayout.setOnButtonClickListener(new ToolbarLayout.NoOpButtonListener() {
            @Override
            public void onRightTextClick() {
                // Opens a chat with a fixed id, the support description string and the system icon
                // from DataPreference.
                Navigator.navigateToChat(new ChatParams(10000L, "", context.getString(R.string.kefu_desc), DataPreference.getSystemIcon()));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mywallet;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    public void showNetworkError() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mywallet_activity_btn_tixian:
                // Reads the amount back from the shown balance text, and an empty text does
                // nothing. For example, "1500" shows the minimum-withdraw toast, while "2500"
                // opens WithdrawActivity carrying 2500.
                if (tv_money.getText().toString().length() > 0) {
                    int money = Integer.parseInt(tv_money.getText().toString());
                    if (money < 2000) {
                        Toast.makeText(this, getString(R.string.minimum_withdraw), Toast.LENGTH_SHORT).show();
                    } else {
                        ActivityJumper.getInstance().startActivityWithData(context, WithdrawActivity.class, new IntParcelable(money));
                    }

                }
                break;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showVip() {
    }

    @Override
    public void notify(String message) {
        // Presenter messages are shown as a snackbar anchored on the root layout.
        SnackbarUtils.showSnackbar(mRoot, message);
    }

    @Override
    public void setBalance(String balance) {
        tv_money.setText(balance);
        // The button is made visible only here and never hidden, so its first state comes from the
        // layout; a balance of "0" leaves it unchanged.
        if (Integer.parseInt(balance) > 0) {
            btn_tixian.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests balance info every time the screen resumes, including on return from
        // WithdrawActivity.
        presenter.loadVipInfo();
    }

}
