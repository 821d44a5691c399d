/*
 * Shows the diamond purchase screen. It has a three-column grid of options loaded by PayPresenter,
 * the balance, a rotating banner with a matching title and dot, and a pay button. Tapping an
 * option in DiamondAdapter posts a RefreshDiamondEvent, and this activity stores that event's
 * service fields. The pay button then passes those fields and the launch PayParcelable's pay
 * source to Navigator.navigateToPay. A background thread turns the banner every three seconds
 * until onDestroy clears the running flag, and NettyMessage events and the startup date check show
 * or hide a popup through messageHandler.
 */
package cool.qmuh.kbj.ui.pay.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.online.library.net.NetUtil;

import cool.app.R;
import cool.qmuh.kbj.base.BaseAppCompatActivity;
import cool.dating.common.DateUtils;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.NettyMessage;
import cool.qmuh.kbj.data.model.PayDict;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.RefreshDiamondEvent;
import cool.chat.helper.Navigator;
import cool.qmuh.kbj.parcelable.PayInfoParcelable;
import cool.qmuh.kbj.parcelable.PayParcelable;
import cool.qmuh.kbj.ui.pay.adapter.DiamondAdapter;
import cool.qmuh.kbj.ui.pay.contract.PayContract;
import cool.qmuh.kbj.ui.pay.presenter.PayPresenter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的钻石
 */
public class MyDiamondActivity extends BaseAppCompatActivity implements View.OnClickListener, PayContract.PayView {
    private PayPresenter presenter;
    @BindView(R.id.mydiamond_activity_rl_back)
    RelativeLayout rl_back;
    @BindView(R.id.mydiamond_activity_recyclerview)
    RecyclerView mRecyelerView;
    @BindView(R.id.mydiamond_activity_tv_dionmads)
    TextView tv_dionmads;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.btn_pay)
    Button mPay;
    @BindView(R.id.point_container)
    LinearLayout ll;
    /**
     * Set from the launch parcelable; setPayWayAdapter and the pay button both do nothing while it
     * is null.
     */
    private PayParcelable payParcelable;
    private int[] bannerResIds;
    private String[] titles;
    /**
     * Filled only by a RefreshDiamondEvent, so they stay null until the user taps an option, and
     * until then the pay button does nothing.
     */
    private String serviceId, serviceName, price, serviceDesc;
    /**
     * Loop flag for the banner thread: set true in initView and false in onDestroy, after which
     * the thread leaves its loop at the next check, up to three seconds later.
     */
    private Boolean running;

    /**
     * Four image views reused by BannerPagerAdapter; built in setupViews and picked by page
     * position modulo 4.
     */
    private ArrayList<ImageView> bannerViews;
    /**
     * Created with the activity on the main thread, so its messages run there: what 1 shows the
     * incoming popup, what 2 hides it, and any other code is ignored.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 1:
                    showIncomingPopup(true);
                    break;
                case 2:
                    hidePopup();
                    break;
            }
        }
    };

    @Override
    protected boolean useLoadingOverlay() {
        return true;
    }

    @Override
    protected View getLoadingView() {
        return null;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void setParcelable(Parcelable parcelable) {
        this.payParcelable = (PayParcelable) parcelable;
    }

    @Override
    protected void initView() {
        // Turned off here and back on in onDestroy, so the flag is off only while this screen
        // exists.
        UserPreference.canOpenInviteVideo(false);
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        mRecyelerView.setLayoutManager(manager);
        presenter = new PayPresenter(this);
        // Loads the purchase options; the adapter comes back through setPayWayAdapter.
        presenter.loadPayWays("");
        // Shows the popup when DateUtils.isRecentYejiao() is true and hides it otherwise.
        if (DateUtils.isRecentYejiao())
            messageHandler.sendEmptyMessage(1);
        else if (!DateUtils.isRecentYejiao())
            messageHandler.sendEmptyMessage(2);
        // Order matters: setupViews builds bannerViews, titles and the dot views that setupBanner
        // and the ticker thread read, so setupBanner and the thread must come after it.
        setupViews();
        setupPlaceholder();
        setupBanner();
        running = true;
        // Ticker: each pass sleeps three seconds, then on the UI thread sets the title for the
        // current page and moves one page on; the page-change listener then sets title and dot
        // again for the new page.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // There are two titles and the banner alternates two images, so the
                            // page index modulo 2 picks the matching title, e.g. page 6 gives
                            // titles[0].
                            mTitle.setText(titles[vp.getCurrentItem() % 2]);
                            vp.setCurrentItem(vp.getCurrentItem() + 1);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void initData() {
        rl_back.setOnClickListener(this);
        mPay.setOnClickListener(this);
    }

    @Override
    protected void initListeners() {
        ServerApi.sendPayLog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mydiamond_activity_rl_back:
                finish();
                break;
            case R.id.btn_pay:
                // Proceeds only after an option was tapped (serviceId, serviceName and price set)
                // and a launch parcelable exists; otherwise the tap does nothing. The quantity is
                // always 1.
                if (!TextUtils.isEmpty(serviceId) && !TextUtils.isEmpty(serviceName)
                        && !TextUtils.isEmpty(price) && payParcelable != null) {
                    Navigator.navigateToPay(new PayInfoParcelable(serviceId, serviceName, 1, price, payParcelable.paySource, serviceDesc));
                }
                break;
        }
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void showLoading() {
        showLoading(true, null);
    }

    @Override
    public void hideLoading() {
        showLoading(false, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the presenter for counts every time the screen resumes, including on return from
        // the pay screen.
        presenter.loadCounts();
    }

    @Override
    public void setPayWayAdapter(DiamondAdapter adapter) {
        // The adapter is attached only after init gives it the presenter and pay source; a null
        // adapter or parcelable leaves the grid empty.
        if (adapter != null && payParcelable != null) {
            adapter.init(presenter, payParcelable.paySource);
            mRecyelerView.setAdapter(adapter);
        }
    }

    @Override
    public void setBalance(String balance) {
        tv_dionmads.setText(balance);
    }

    @Override
    public void notify(String message) {

    }

    @Subscribe
    public void onEvent(NettyMessage message) {
        // Every NettyMessage shows the incoming popup by sending message 1.
        messageHandler.sendEmptyMessage(1);
    }

    @Subscribe
    public void onEvent(RefreshDiamondEvent event) {
        // Copies the tapped option's fields; the price is kept as text, e.g. a price of 60 becomes
        // "60".
        if (event != null && event.getPayDict() != null) {
            PayDict payDict = event.getPayDict();
            serviceId = payDict.getServiceId();
            serviceName = payDict.getServiceName();
            price = String.valueOf(payDict.getPrice());
            serviceDesc = payDict.getServiceDescTwo();
        }
    }

    @Override
    protected void showIncomingPopup(boolean useAnimation) {
        super.showIncomingPopup(useAnimation);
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
    protected int getLayoutId() {
        return R.layout.activity_mydiamond;
    }

    @Override
    protected void hidePopup() {
        super.hidePopup();
    }

    private void setupPlaceholder() {
    }

    /**
     * Must run after setupViews: it enables the first dot, which setupViews added, and the adapter
     * reads bannerViews.
     */
    private void setupBanner() {
        ll.getChildAt(0).setEnabled(true);
        BannerPagerAdapter bannerAdapter = new BannerPagerAdapter();
        vp.setAdapter(bannerAdapter);
        // 1073741825 is 2^30 + 1, close to half of Integer.MAX_VALUE, so the user can swipe far
        // either way; 1073741825 % 4 = 1, so the second banner view is the one shown.
        vp.setCurrentItem(1073741825);//设置到中间
    }

    /**
     * Makes the banner seem endless: it reports Integer.MAX_VALUE pages and maps each to one of
     * four reused views. With the ViewPager's default of three live pages, neighbours p-1, p and
     * p+1 always fall on different views modulo 4.
     */
    class BannerPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Example: position 1073741826 % 4 = 2, the third view, which holds banner image 1.
            int number = position % 4;
            ImageView imageView = bannerViews.get(number);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the ticker loop and turns back on the flag turned off in initView.
        running = false;
        UserPreference.canOpenInviteVideo(true);
    }

    private void setupViews() {
        // The drawables alternate 1, 2, 1, 2, so an index modulo 2 gives the same image as modulo
        // 4, which keeps titles and dots in step with the images.
        bannerResIds = new int[]{R.drawable.diamond_banner_1, R.drawable.diamond_banner_2, R.drawable.diamond_banner_1, R.drawable.diamond_banner_2};
        titles = new String[]{getString(R.string.present_gifts), getString(R.string.send_letters)};
        mTitle.setText(titles[0]);
        bannerViews = new ArrayList<>();
        for (int i = 0; i < bannerResIds.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(bannerResIds[i]);
            bannerViews.add(imageView);
        }
        // One dot per title, each 20 by 20 pixels and starting disabled; every dot after the first
        // gets a 30 pixel left margin.
        for (int i = 0; i < titles.length; i++) {
            View view = new View(this);
            view.setEnabled(false);
            view.setBackgroundResource(R.drawable.selector_diamond_dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            if (i != 0)
                params.leftMargin = 30;
            ll.addView(view, params);
        }
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only one dot stays enabled, the one at position modulo 2, and the title uses the
                // same index.
                for (int i = 0; i < ll.getChildCount(); i++) {
                    ll.getChildAt(i).setEnabled(false);
                }
                ll.getChildAt(position % 2).setEnabled(true);

                mTitle.setText(titles[position % 2]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
