/*
 * Shows the VIP purchase screen, which has a looping image banner with page dots and titles, three
 * purchasable plans and a pay button. initView builds the four banner images and the dots, wires
 * up the pager, and starts a background loop that advances the banner every three seconds until
 * onDestroy clears isRunning. loadData asks the server for the plans and copies each plan's name,
 * price, service id and description values into per-plan fields, preselecting the second plan.
 * Tapping a plan row restyles the three rows and copies that plan's values into the selected*
 * fields. The pay button packs those fields into a PayInfoParcelable for Navigator.navigateToPay.
 */
package cool.qmuh.kbj.ui.pay.activity;

import android.os.Bundle;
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
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.library.net.NetUtil;

import cool.app.R;
import cool.qmuh.kbj.base.BaseFragmentActivity;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.PayDict;
import cool.qmuh.kbj.data.model.PayWay;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.chat.helper.Navigator;
import cool.qmuh.kbj.parcelable.PayInfoParcelable;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class VipActivity extends BaseFragmentActivity {
    @BindView(R.id.mydiamond_activity_rl_back)
    RelativeLayout mydiamondActivityRlBack;

    @BindView(R.id.pay_tv_30)
    TextView payTv30;
    @BindView(R.id.pay_tv_30_every_day)
    TextView payTv30EveryDay;
    @BindView(R.id.pay_tv_30_price)
    TextView payTv30Price;
    @BindView(R.id.ll_pay_30)
    LinearLayout llPay30;
    @BindView(R.id.pay_tv_60)
    TextView payTv60;
    @BindView(R.id.pay_tv_60_every_day)
    TextView payTv60EveryDay;
    @BindView(R.id.pay_tv_60_price)
    TextView payTv60Price;
    @BindView(R.id.ll_pay_60)
    LinearLayout llPay60;
    @BindView(R.id.pay_tv_90)
    TextView payTv90;
    @BindView(R.id.pay_tv_90_every_day)
    TextView payTv90EveryDay;
    @BindView(R.id.pay_tv_90_price)
    TextView payTv90Price;
    @BindView(R.id.ll_pay_90)
    LinearLayout llPay90;
    @BindView(R.id.pay_btn_tixian)
    Button payBtnTixian;
    /**
     * Per-plan values filled by loadPlans. They stay null until a result arrives, and the click
     * handler copies them into the selected* fields.
     */
    private String name30;
    private String name60;
    private String name90;
    private String price30;
    private String price60;
    private String price90;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.point_container)
    LinearLayout ll;
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.tv_title_1)
    TextView mTitle_1;
    /**
     * Four ImageViews built once in initViews. PageAdapter reuses them for every pager position
     * with the same remainder mod four.
     */
    private ArrayList<ImageView> bannerViews;
    /**
     * Loop flag for the banner thread. It is set true just before the thread starts and false in
     * onDestroy, and the thread reads it once per three-second cycle.
     */
    private Boolean isRunning;
    /**
     * The plan the pay button will submit. It stays empty until loadPlans preselects the second
     * plan or the user taps a row, and the pay button does nothing while the name, price or
     * service id is empty.
     */
    private String selectedName;
    private String selectedPrice;
    private String selectedServiceId;

    private String serviceId30;
    private String serviceId60;
    private String serviceId90;

    @BindView(R.id.pay_30_every_day_need)
    TextView pay30EveryDayNeed;
    @BindView(R.id.pay_60_every_day_need)
    TextView pay60EveryDayNeed;
    @BindView(R.id.pay_90_every_day_need)
    TextView pay90EveryDayNeed;
    /**
     * Parallel arrays filled in initViews with four entries each. Index i of smallTitles and
     * bigTitles belongs with banner image i.
     */
    private int[] bannerIcons;
    private String[] smallTitles;
    private String[] bigTitles;
    private String selectedDescTwo;
    private String descTwo60;
    private String descTwo90;
    private String descTwo30;
    private String selectedDescSix;
    private String selectedDescSeven;

    private String desc30Six;
    private String desc60Six;
    private String desc90Six;
    private String desc30Seven;
    private String desc60Seven;
    private String desc90Seven;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected void setupData(Parcelable parcelable) {

    }

    @Override
    protected void initView() {
        // The flag is turned off here and set back to true in onDestroy, so it stays off between
        // these two points.
        UserPreference.canOpenInviteVideo(false);

        // initViews must run before initPager, because initPager enables the first dot and the
        // adapter reads bannerViews, and initViews creates both.
        initViews();

        resetPayCache();

        initPager();

        // Set before the thread starts so that its first loop check passes.
        isRunning = true;
        // Advance the banner every 3 seconds
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isRunning) {
                    try {
                        // An interrupted sleep is only logged. The loop carries on, and the page
                        // advance for that cycle happens at once.
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Views may only be touched on the UI thread, so each page step is posted
                    // there from the background loop.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mTitle.setText(smallTitles[vp.getCurrentItem() % 2]);
                            mTitle_1.setText(bigTitles[vp.getCurrentItem() % 2]);
                            // Moving one page ahead fires onPageSelected, which updates the dots
                            // and sets both titles again for the new page.
                            vp.setCurrentItem(vp.getCurrentItem() + 1);
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void bindListeners() {

    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType netType) {

    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void loadData() {
        loadPlans();
        // resetPayCache and resetPayState both only call ServerApi.sendPayLog, so the pay log is
        // sent once from initView and once more here.
        resetPayState();
    }

    private void resetPayCache() {
        ServerApi.sendPayLog();
    }

    private void resetPayState() {
        ServerApi.sendPayLog();
    }


    /**
     * Fetches the pay plans and fills the rows from getDictPayList: index 0 feeds the 30 row,
     * index 1 the 60 row, and index 2 (or index 3 in the sale case) the 90 row. The list must hold
     * at least three entries, since get past the end throws IndexOutOfBoundsException. The cache
     * flag is ignored, so every result received is applied the same way.
     */
    public void loadPlans() {
        ServerApi.getPayWay("1", "2", new DataCallback<PayWay>() {
            @Override
            public void onResult(PayWay data, boolean iscache) {
                // A null result leaves every row and the current selection as they were.
                if (data == null)
                    return;

                data.getVipList();


                PayDict tempData30 = data.getDictPayList().get(0);
                if (tempData30 != null) {
                    name30 = tempData30.getServiceName();
                    price30 = tempData30.getPrice();
                    serviceId30 = tempData30.getServiceId();

                    payTv30.setText(name30 + getString(R.string.day));
                    payTv30Price.setText(formatWholePrice(price30));
                    // With the price "68", the row shows "¥68" and 68 / 30 = 2.266..., shown as
                    // "¥2.3". If the price cannot be parsed, the daily text falls back to the
                    // "2.3" passed here and the whole price is left blank.
                    String formatDaily30 = formatDailyPrice(price30, "2.3", 30);
                    payTv30EveryDay.setText("¥" + formatDaily30);

                    // 获取其他标签内容
                    descTwo30 = tempData30.getServiceDescTwo();

                    desc30Six = tempData30.getServiceDescSix();
                    desc30Seven = tempData30.getServiceDescSeven();
                }
                PayDict tempData60 = data.getDictPayList().get(1);
                if (tempData60 != null) {
                    name60 = tempData60.getServiceName();
                    price60 = tempData60.getPrice();
                    serviceId60 = tempData60.getServiceId();

                    payTv60.setText(name60 + getString(R.string.day));
                    payTv60Price.setText(formatWholePrice(price60));
                    // With the price "98", 98 / 60 = 1.633... is shown as "¥1.6". The fallback is
                    // "1.6".
                    String formatDaily60 = formatDailyPrice(price60, "1.6", 60);
                    payTv60EveryDay.setText("¥" + formatDaily60);

                    // The second plan becomes the default choice for the pay button without any
                    // tap.
                    selectedName = name60;
                    selectedPrice = price60;
                    selectedServiceId = serviceId60;

                    // 设置选中的默认项目
                    descTwo60 = tempData60.getServiceDescTwo();
                    selectedDescTwo = descTwo60;
                    desc60Six = tempData60.getServiceDescSix();
                    desc60Seven = tempData60.getServiceDescSeven();
                    selectedDescSix = desc60Six;
                    selectedDescSeven = desc60Seven;
                }
                PayDict tempData90 = data.getDictPayList().get(2);
                if (tempData90 != null) {

                    // When the sale countdown is positive and a fourth entry exists, the fourth
                    // entry's values fill the 90 row instead of the third's. The third entry must
                    // still be non-null for either branch to run.
                    if (data.getVipSaleCutdown() > 0 && data.getDictPayList().size() > 3) {
                        PayDict tempData90New = data.getDictPayList().get(3);
                        name90 = tempData90New.getServiceName();
                        price90 = tempData90New.getPrice();
                        serviceId90 = tempData90New.getServiceId();
                        descTwo90 = tempData90New.getServiceDescTwo();
                        desc90Six = tempData90New.getServiceDescSix();
                        desc90Seven = tempData90New.getServiceDescSeven();
                    } else {
                        name90 = tempData90.getServiceName();
                        price90 = tempData90.getPrice();
                        serviceId90 = tempData90.getServiceId();
                        descTwo90 = tempData90.getServiceDescTwo();
                        desc90Six = tempData90.getServiceDescSix();
                        desc90Seven = tempData90.getServiceDescSeven();
                    }

                    // A name equal to this fixed literal is shown on its own. Every other name
                    // gets the day suffix from resources.
                    if (name90.equals("终身")) {
                        payTv90.setText(name90);
                    } else {
                        payTv90.setText(name90 + getString(R.string.day));
                    }

                    payTv90Price.setText(formatWholePrice(price90));
                    // With the price "128", 128 / 90 = 1.422... is shown as "¥1.4". The fallback
                    // is "1.4".
                    String formatDaily90 = formatDailyPrice(price90, "1.4", 90);
                    payTv90EveryDay.setText("¥" + formatDaily90);

                }

            }

            @Override
            public void onStringResult(String data, boolean iscache) {

            }
        });
    }

    /**
     * Divides the price by the day count and keeps one decimal, using DecimalFormat's default
     * half-even rounding. Any parse failure, including a null price, returns arg. The pattern has
     * no integer digit, so results under one lose the leading zero: "15" over 30 days gives ".5".
     */
    private String formatDailyPrice(String price, String arg, int day) {
        String result = arg;
        try {
            float dailyPriceFloat = Float.parseFloat(price) / day;
            DecimalFormat df = new DecimalFormat(".0");
            result = df.format(dailyPriceFloat);
        } catch (Exception e) {
            result = arg;
        }
        return result;
    }

    /**
     * Returns "¥" plus the truncated whole price, or an empty string when price is null or not a
     * number.
     */
    private String formatWholePrice(String price) {
        try {
            // The cast drops the fraction instead of rounding, so "98.9" gives "¥98".
            return "¥" + ((int) Float.parseFloat(price));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Builds the banner content and the four page dots, and attaches the page listener that keeps
     * the dots and titles in step with the pager. The titles at index 0 are set first to match the
     * first dot, which initPager enables.
     */
    private void initViews() {
        // 初始化图片文字等
        bannerIcons = new int[]{R.drawable.vip_icon_1, R.drawable.vip_icon_2, R.drawable.vip_icon_3, R.drawable.vip_icon_4};
        smallTitles = new String[]{getString(R.string.vip_text_small_1), getString(R.string.vip_text_small_2), getString(R.string.vip_text_small_3), getString(R.string.vip_text_small_4)};
        bigTitles = new String[]{getString(R.string.vip_text_big_1), getString(R.string.vip_text_big_2), getString(R.string.vip_text_big_3), getString(R.string.vip_text_big_4)};
        mTitle.setText(smallTitles[0]);
        mTitle_1.setText(bigTitles[0]);
        //用集合  装ImageView
        bannerViews = new ArrayList<>();

        //遍历创建ImageView对象
        for (int i = 0; i < bannerIcons.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setBackgroundResource(bannerIcons[i]);//设置背景图片
            bannerViews.add(imageView);
        }

        //每个循环 就是每个点对象
        for (int i = 0; i < 4; i++) {
            View view = new View(this);   //点就是view对象
            //设置默认背景
            view.setEnabled(false);
            view.setBackgroundResource(R.drawable.selector_diamond_dot);//selector

            // These sizes and the margin below are raw pixels rather than dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);//设置点的宽高
            if (i != 0) {
                //如果不是0 都设置左边距
                params.leftMargin = 30;
            }
            ll.addView(view, params);
        }

        //给viewpager设置监听
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // position can be any of the pager's huge indices, and position % 4 maps it to dot and
            // title index 0 to 3. For example, 536870914 gives 2.
            @Override//  当前选中的页面
            public void onPageSelected(int position) {
                //把所有按钮设置默认
                for (int i = 0; i < ll.getChildCount(); i++) {
                    View view = ll.getChildAt(i);  //按钮
                    view.setEnabled(false);
                }
                //给当前页对应的按钮 设置true
                ll.getChildAt(position % 4).setEnabled(true);
                //改变文字
                mTitle.setText(smallTitles[position % 4]);
                mTitle_1.setText(bigTitles[position % 4]);
            }

            @Override// 当页面状态发生改变   0静置   1 当前页面被拖动  2 有一个新页面滚动过来
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initPager() {
        ll.getChildAt(0).setEnabled(true);
        vp.setAdapter(new PageAdapter());//适配器
        // 1024 << 19 is 2^29 = 536870912, and | 1 makes it 536870913. That is 1 mod 4, so the
        // pager starts on the second image with hundreds of millions of pages on either side.
        vp.setCurrentItem(1024 << 19 | 1);
    }

    /**
     * Presents an endless banner: getCount reports Integer.MAX_VALUE, and each position shows
     * bannerViews[position % 4].
     */
    class PageAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            //得到索引
            int currentIndex = position % 4;
            // The same four ImageViews serve every position, so two live pages must never share a
            // remainder mod four, because addView throws IllegalStateException for a view that
            // already has a parent. With the pager's default of one page kept on each side, at
            // most three pages are live at once.
            ImageView item = bannerViews.get(currentIndex);

            //contanier 实际上就是Viewpager
            container.addView(item);
            //返回当前页面的对象
            return item;
        }

        @Override//销毁一个页面
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Detaching the view here frees it for the next position with the same remainder.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override//页面和对象是否是关联的  相同返回 true
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.mydiamond_activity_rl_back, R.id.pay_btn_tixian, R.id.ll_pay_30, R.id.ll_pay_60, R.id.ll_pay_90})
    public void onViewClicked(View view) {
        // Back finishes the screen. A plan row restyles itself as selected and copies its plan
        // values into the selected* fields. The pay button submits whatever those fields hold.
        switch (view.getId()) {
            case R.id.mydiamond_activity_rl_back:
                finish();
                break;
            case R.id.pay_btn_tixian:
                // Returns without any feedback until a plan has been chosen or preselected with
                // all three values present.
                if (TextUtils.isEmpty(selectedName) || TextUtils.isEmpty(selectedPrice) || TextUtils.isEmpty(selectedServiceId))
                    return;

                // selectedDescTwo is kept in step with the selection but is not passed here. Only
                // the six and seven descriptions travel with the pay info.
                PayInfoParcelable info = new PayInfoParcelable(selectedServiceId, selectedName, 2, selectedPrice, 6, selectedDescSix, selectedDescSeven);
                Navigator.navigateToPay(info);
                break;
            case R.id.ll_pay_30:
                // If plans have not loaded yet, the row still looks selected but the copied values
                // are null, so the pay button stays inert.
                selectPayOption(llPay30);
                // 为后面的提交赋值
                selectedName = name30;
                selectedPrice = price30;
                selectedServiceId = serviceId30;
                selectedDescTwo = descTwo30;
                selectedDescSix = desc30Six;
                selectedDescSeven = desc30Seven;
                break;
            case R.id.ll_pay_60:
                selectPayOption(llPay60);
                // 为后面的提交赋值
                selectedName = name60;
                selectedPrice = price60;
                selectedServiceId = serviceId60;
                selectedDescTwo = descTwo60;
                selectedDescSix = desc60Six;
                selectedDescSeven = desc60Seven;
                break;
            case R.id.ll_pay_90:
                selectPayOption(llPay90);
                // 为后面的提交赋值
                selectedName = name90;
                selectedPrice = price90;
                selectedServiceId = serviceId90;
                selectedDescTwo = descTwo90;
                selectedDescSix = desc90Six;
                selectedDescSeven = desc90Seven;
                break;
        }
    }

    /**
     * Restyles the three plan rows. The tapped row ("top") gets the selected frame and circle,
     * larger text and highlight colors, while the other two get the unselected frame and smaller
     * gray text, styled identically. activeLayout must be llPay30, llPay60 or llPay90. Any other
     * view leaves the locals null, and the first setBackgroundResource call throws
     * NullPointerException.
     */
    private void selectPayOption(LinearLayout activeLayout) {
        LinearLayout optionLlTop = null;
        LinearLayout optionLlMiddle = null;
        LinearLayout optionLlBottom = null;

        TextView textViewTop = null;
        TextView lastTextViewTop = null;
        TextView textViewTopPrice = null;
        TextView lastEveryDayTextTop = null;


        TextView textViewMiddle = null;
        TextView lastTextViewMiddle = null;
        TextView textViewMiddlePrice = null;
        TextView lastEveryDayTextMiddle = null;

        TextView textViewBottom = null;
        TextView lastTextViewBottom = null;
        TextView textViewBottomPrice = null;
        TextView lastEveryDayTextBottom = null;


        if (activeLayout == llPay30) {
            optionLlTop = llPay30;
            optionLlMiddle = llPay60;
            optionLlBottom = llPay90;

            textViewTop = payTv30;
            lastTextViewTop = payTv30EveryDay;
            textViewTopPrice = payTv30Price;
            lastEveryDayTextTop = pay30EveryDayNeed;

            textViewMiddle = payTv60;
            lastTextViewMiddle = payTv60EveryDay;
            textViewMiddlePrice = payTv60Price;
            lastEveryDayTextMiddle = pay60EveryDayNeed;

            textViewBottom = payTv90;
            lastTextViewBottom = payTv90EveryDay;
            textViewBottomPrice = payTv90Price;
            lastEveryDayTextBottom = pay90EveryDayNeed;
        } else if (activeLayout == llPay60) {
            optionLlTop = llPay60;
            optionLlMiddle = llPay30;
            optionLlBottom = llPay90;

            textViewTop = payTv60;
            lastTextViewTop = payTv60EveryDay;
            textViewTopPrice = payTv60Price;
            lastEveryDayTextTop = pay60EveryDayNeed;

            textViewMiddle = payTv30;
            lastTextViewMiddle = payTv30EveryDay;
            textViewMiddlePrice = payTv30Price;
            lastEveryDayTextMiddle = pay30EveryDayNeed;

            textViewBottom = payTv90;
            lastTextViewBottom = payTv90EveryDay;
            textViewBottomPrice = payTv90Price;
            lastEveryDayTextBottom = pay90EveryDayNeed;
        } else if (activeLayout == llPay90) {
            optionLlTop = llPay90;
            optionLlMiddle = llPay60;
            optionLlBottom = llPay30;

            textViewTop = payTv90;
            lastTextViewTop = payTv90EveryDay;
            textViewTopPrice = payTv90Price;
            lastEveryDayTextTop = pay90EveryDayNeed;

            textViewMiddle = payTv60;
            lastTextViewMiddle = payTv60EveryDay;
            textViewMiddlePrice = payTv60Price;
            lastEveryDayTextMiddle = pay60EveryDayNeed;

            textViewBottom = payTv30;
            lastTextViewBottom = payTv30EveryDay;
            textViewBottomPrice = payTv30Price;
            lastEveryDayTextBottom = pay30EveryDayNeed;
        }

        optionLlTop.setBackgroundResource(R.drawable.vip_select_frame);
        textViewTopPrice.setBackgroundResource(R.drawable.vip_select_circle);

        optionLlMiddle.setBackgroundResource(R.drawable.vip_un_select_frame);
        textViewMiddlePrice.setBackgroundResource(R.drawable.vip_un_select_circle);

        optionLlBottom.setBackgroundResource(R.drawable.vip_un_select_frame);
        textViewBottomPrice.setBackgroundResource(R.drawable.vip_un_select_circle);

        // setTextSize(float) takes scaled pixels, so these sizes follow the user's font scale.
        textViewTop.setTextSize(20);
        lastEveryDayTextTop.setTextSize(16);
        lastEveryDayTextTop.setTextColor(ContextCompat.getColor(this, R.color.blue_main_color));
        lastTextViewTop.setTextSize(16);

        textViewTopPrice.setTextSize(20);
        textViewTopPrice.setTextColor(ContextCompat.getColor(this, R.color.main_bg));

        textViewMiddle.setTextSize(16);
        lastEveryDayTextMiddle.setTextSize(14);
        lastEveryDayTextMiddle.setTextColor(ContextCompat.getColor(this, R.color.main_gray));
        lastTextViewMiddle.setTextSize(14);
        lastTextViewMiddle.setTextColor(ContextCompat.getColor(this, R.color.gift_text));

        textViewMiddlePrice.setTextSize(16);
        textViewMiddlePrice.setTextColor(ContextCompat.getColor(this, R.color.gift_text));

        textViewBottom.setTextSize(16);
        lastEveryDayTextBottom.setTextSize(14);
        lastEveryDayTextBottom.setTextColor(ContextCompat.getColor(this, R.color.main_gray));
        lastTextViewBottom.setTextSize(14);
        lastTextViewBottom.setTextColor(ContextCompat.getColor(this, R.color.gift_text));

        textViewBottomPrice.setTextSize(16);
        textViewBottomPrice.setTextColor(ContextCompat.getColor(this, R.color.gift_text));
    }

    @Override
    protected void onDestroy() {
        // Stopping the banner loop and restoring the invite-video flag undo what initView set up.
        super.onDestroy();
        isRunning = false;
        UserPreference.canOpenInviteVideo(true);
    }
}
