/*
 * Shows a VIP purchase screen with three parts: a looping pager of seven feature images with
 * titles and dot indicators, three plan cards filled from a pay-way request, and a marquee of
 * purchase notices. initView builds the pages, dots and titles, starts the adapter far from
 * position zero, and starts a background thread that advances the pager every three seconds until
 * onDestroy clears autoScrolling. loadData calls loadPlans, whose callback copies each plan's
 * name, price, service id and descriptions into per-plan fields and card views. It also makes the
 * second plan the default selection. Tapping a card copies that plan's fields into the selected
 * fields and opens the pay screen once they are non-empty.
 */
package cool.qmuh.kbj.ui.pay.activity;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.online.library.net.NetUtil;

import cool.app.R;
import cool.qmuh.kbj.base.BaseFragmentActivity;
import cool.dating.common.MarqueeView;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.PayDict;
import cool.qmuh.kbj.data.model.PayWay;
import cool.qmuh.kbj.data.model.UserVip;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.chat.helper.Navigator;
import cool.qmuh.kbj.parcelable.PayInfoParcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the invite-video flag off while this screen is alive: initView clears it and onDestroy
 * turns it back on.
 */
public class VipNewActivity extends BaseFragmentActivity {


    @BindView(R.id.mydiamond_activity_rl_back)
    RelativeLayout mydiamondActivityRlBack;
    @BindView(R.id.tv_gundong2)
    MarqueeView tv_gundong2;

    @BindView(R.id.tv_vip_name_1)
    TextView tvVipName1;
    @BindView(R.id.tv_vip_word_right_1)
    TextView tvVipWordRight1;
    @BindView(R.id.tv_vip_word_bottom_1)
    TextView tvVipWordBottom1;
    @BindView(R.id.tv_cutdown_1)
    TextView tvCutdown1;
    @BindView(R.id.tv_price_1)
    TextView tvPrice1;
    @BindView(R.id.tv_every_day_price_1)
    TextView tvEveryDayPrice1;
    @BindView(R.id.rl_vip_1)
    RelativeLayout rlVip1;


    @BindView(R.id.tv_vip_name_2)
    TextView tvVipName2;


    @BindView(R.id.tv_vip_word_right_2)
    TextView tvVipWordRight2;


    @BindView(R.id.tv_vip_word_bottom_2)
    TextView tvVipWordBottom2;

    @BindView(R.id.tv_cutdown_2)
    TextView tvCutdown2;
    @BindView(R.id.tv_price_2)
    TextView tvPrice2;

    @BindView(R.id.tv_every_day_price_2)
    TextView tvEveryDayPrice2;
    @BindView(R.id.rl_vip_2)
    RelativeLayout rlVip2;

    @BindView(R.id.tv_vip_name_3)
    TextView tvVipName3;

    @BindView(R.id.tv_vip_word_right_3)
    TextView tvVipWordRight3;

    @BindView(R.id.tv_vip_word_bottom_3)
    TextView tvVipWordBottom3;

    @BindView(R.id.tv_cutdown_3)
    TextView tvCutdown3;

    @BindView(R.id.tv_price_3)
    TextView tvPrice3;

    @BindView(R.id.tv_every_day_price_3)
    TextView tvEveryDayPrice3;
    @BindView(R.id.rl_vip_3)
    RelativeLayout rlVip3;
    @BindView(R.id.tv_vip_meal)
    TextView tvVipMeal;
    @BindView(R.id.tv_charge_list)
    TextView tvChargeList;
    /**
     * Loop condition of the auto-scroll thread; it is set true in initView and false in onDestroy,
     * and the thread reads it only after each three-second sleep.
     */
    private Boolean autoScrolling;
    /**
     * One ImageView per entry of iconIds, in the same order; the adapter reuses these instances
     * for every pager position that maps to them modulo 7.
     */
    private ArrayList<ImageView> pageViews;
    private int[] iconIds;
    @Override
    protected void setupData(Parcelable data) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_new;
    }

    @Override
    protected boolean isImmersionEnabled() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void onNetDisconnected() {

    }

    @Override
    protected void onNetworkChanged(NetUtil.NetType type) {

    }

    @Override
    protected void initView() {
        // Paired with the call in onDestroy that sets the flag back to true.
        UserPreference.canOpenInviteVideo(false);
        // setupPager must run first: it creates the seven dots that bindPagerAdapter enables and
        // the pageViews that the adapter hands out.
        setupPager();
        clearPayCache();
        bindPagerAdapter();
        autoScrolling = true;
        // Each tick sleeps 3000 ms, then posts to the UI thread, because the views may only be
        // touched there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An interrupt only prints the stack trace and the loop keeps going. The flag is
                // checked only after a full sleep, so one more tick can be posted after onDestroy.
                while(autoScrolling){
                    try {
                        Thread.sleep(3000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    //切换到主线程
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The titles here use the current item modulo 2. setCurrentItem then
                            // triggers onPageSelected, which sets the titles for the new position
                            // modulo 7.
                            mTitle.setText(smallTitles[vp.getCurrentItem() % 2]);
                            mTitle_1.setText(bigTitles[vp.getCurrentItem() % 2]);
                            vp.setCurrentItem(vp.getCurrentItem() + 1);

                        }
                    });
                }
            }
        }).start();

    }

    @Override
    protected View getCustomView() {
        return null;
    }

    @Override
    protected void loadData() {
        loadPlans();
    }

    @Override
    protected void bindListeners() {

    }

    private void clearPayCache() {
        // Only sends the pay log to the server; nothing local is cleared here.
        ServerApi.sendPayLog();
    }


    public void loadPlans() {
        // The callback sets views directly, so it relies on ServerApi delivering results on the
        // main thread. A null result leaves the cards and marquee untouched.
        ServerApi.getPayWay("1", "2", new DataCallback<PayWay>() {
            @Override
            public void onResult(PayWay data, boolean success) {
                if (data != null) {
                    List<UserVip> userVipList = data.getVipList();
                    List<String> list = new ArrayList<>();
                    List<String> nickName = new ArrayList<>();
                    // The marquee is built only when the VIP list is non-empty. The strings in
                    // list feed buildMarqueeViews only through their count; the shown text comes
                    // from the nicknames and maskedPhone.
                    if (userVipList != null && userVipList.size() > 0) {
                        for (UserVip item : userVipList) {
                            nickName.add(item.getNickName());
                            list.add(item.getStartTime() + context.getString(R.string.start_time) + item.getServiceName() + context.getString(R.string.day) + "VIP");
                        }
                        setMarqueeTexts(nickName,list);
                    }
                    //01,02,03都设置好VIP名字、显示金额、原价，每日多少钱等
                    PayDict data1 = data.getDictPayList().get(0);
                    if (data1 != null) {
                        vip1Name = data1.getServiceName();
                        vip1Price = data1.getPrice();
                        vip1ServiceId = data1.getServiceId();
                        tvVipName1.setText(vip1Name);
                        tvPrice1.setText(formatWholePrice(vip1Price));
                        vip1DescTwo = data1.getServiceDescTwo();
                        vip1DescFive = data1.getServiceDescFive();
                        tvEveryDayPrice1.setText(vip1DescTwo);
                        tvVipWordBottom1.setText(data1.getServiceDesc());
                        // An empty third or fourth description hides its view with GONE. Nothing
                        // here sets a view back to VISIBLE.
                        if(!TextUtils.isEmpty(data1.getServiceDescThree())){
                            tvCutdown1.setText(data1.getServiceDescThree());
                        }else{
                            tvCutdown1.setVisibility(View.GONE);
                        }
                        if(!TextUtils.isEmpty(data1.getServiceDescFour())){
                            tvVipWordRight1.setText(data1.getServiceDescFour());
                        }else{
                            tvVipWordRight1.setVisibility(View.GONE);
                        }

                    }
                    PayDict data2 = data.getDictPayList().get(1);
                    if (null != data2) {
                        vip2Name = data2.getServiceName();
                        vip2Price = data2.getPrice();
                        vip2ServiceId = data2.getServiceId();
                        tvVipName2.setText(vip2Name);
                        tvPrice2.setText(formatWholePrice(vip2Price));

                        // The second plan's values are copied into the selected fields, so it is
                        // the default choice until a card is tapped.
                        selectedServiceId = vip2ServiceId;
                        selectedName = vip2Name;
                        selectedPrice = vip2Price;
                        vip2DescTwo = data2.getServiceDescTwo();
                        vip2DescFive = data2.getServiceDescFive();
                        selectedDescFive = vip2DescFive;
                        tvEveryDayPrice2.setText(vip2DescTwo);
                        tvVipWordBottom2.setText(data2.getServiceDesc());
                        if(!TextUtils.isEmpty(data2.getServiceDescThree())){
                            tvCutdown2.setText(data2.getServiceDescThree());
                        }else{
                            tvCutdown2.setVisibility(View.GONE);
                        }
                        if(!TextUtils.isEmpty(data2.getServiceDescFour())){
                            tvVipWordRight2.setText(data2.getServiceDescFour());
                        }else{
                            tvVipWordRight2.setVisibility(View.GONE);

                        }

                    }
                    PayDict data3 = data.getDictPayList().get(2);

                    if (null != data3) {
                        // With a positive sale cutdown and a fourth entry, the third card shows
                        // entry 3 instead of entry 2. Example: size 4 and cutdown 1 shows get(3);
                        // size 3 and cutdown 1 falls back to get(2), since the size check fails.
                        if (data.getVipSaleCutdown() > 0 && data.getDictPayList().size() > 3) {
                            //有优惠时VIP3取第4个套餐
                            PayDict dat = data.getDictPayList().get(3);
                            vip3Name = dat.getServiceName();
                            vip3Price = dat.getPrice();
                            vip3ServiceId = dat.getServiceId();
                            vip3Desc = dat.getServiceDesc();
                            vip3DescTwo = dat.getServiceDescTwo();
                            vip3DescThree =dat.getServiceDescThree();
                            vip3DescFour = dat.getServiceDescFour();
                            vip3DescFive = dat.getServiceDescFive();
                        } else {
                            vip3Name = data3.getServiceName();
                            vip3Price = data3.getPrice();
                            vip3ServiceId = data3.getServiceId();
                            vip3Desc = data3.getServiceDesc();
                            vip3DescTwo = data3.getServiceDescTwo();
                            vip3DescThree = data3.getServiceDescThree();
                            vip3DescFour = data3.getServiceDescFour();
                            vip3DescFive = data3.getServiceDescFive();
                        }
                        // Unlike cards one and two, card three is filled from the vip3 fields,
                        // because its data can come from either of two entries.
                        tvVipName3.setText(vip3Name);
                        tvPrice3.setText(formatWholePrice(vip3Price));
                        tvEveryDayPrice3.setText(vip3DescTwo);
                        tvVipWordBottom3.setText(vip3Desc);
                        if(!TextUtils.isEmpty(vip3DescThree)){
                            tvCutdown3.setText(vip3DescThree);
                        }else{
                            tvCutdown3.setVisibility(View.GONE);

                        }
                        if(!TextUtils.isEmpty(vip3DescFour)){
                            tvVipWordRight3.setText(vip3DescFour);
                        }else{
                            tvVipWordRight3.setVisibility(View.GONE);

                        }

                    }
                }
            }

            @Override
            public void onStringResult(String data, boolean success) {
            }
        });
    }
    /**
     * Endless pager: getCount reports Integer.MAX_VALUE and each position maps to one of the seven
     * shared ImageViews by position % 7.
     */
    class VipPagerAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // With ViewPager's default of one offscreen page on each side, at most three
            // consecutive positions are alive at once. Their remainders modulo 7 differ, so the
            // same ImageView is never added to the container twice.
            position %= 7;
            ImageView iv = pageViews.get(position);
            container.addView(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the shared ImageView so that a later position with the same remainder can
            // add it again.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mTitle_1)
    TextView mTitle_1;
    private String[] smallTitles;
    private String[] bigTitles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds every @BindView field and @OnClick method in this activity to the inflated layout.
        ButterKnife.bind(this);

    }

    private void setupPager() {
        // iconIds, smallTitles and bigTitles are parallel arrays of seven: index k gives the
        // image, small title and big title of page k. The modulo-7 math in the adapter and
        // listener depends on that length.
        iconIds = new int[]{R.drawable.vip_icon_1, R.drawable.vip_icon_5, R.drawable.vip_icon_7, R.drawable.vip_icon_6, R.drawable.vip_icon_2, R.drawable.vip_icon_3, R.drawable.vip_icon_4};
        smallTitles = new String[]{getString(R.string.vip_text_small_1), getString(R.string.vip_text_small_5), getString(R.string.vip_text_small_6), getString(R.string.vip_text_small_7), getString(R.string.vip_text_small_2), getString(R.string.vip_text_small_3), getString(R.string.vip_text_small_4)};
        bigTitles = new String[]{getString(R.string.vip_text_big_1), getString(R.string.vip_text_big_5), getString(R.string.vip_text_big_6), getString(R.string.vip_text_big_7), getString(R.string.vip_text_big_2), getString(R.string.vip_text_big_3), getString(R.string.vip_text_big_4)};
        // Shows page 0's titles before any page is selected.
        mTitle.setText(smallTitles[0]);
        mTitle_1.setText(bigTitles[0]);
        pageViews = new ArrayList<ImageView>();
        for (int i = 0; i < iconIds.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundResource(iconIds[i]);
            pageViews.add(iv);
        }

        // Builds seven 20×20 pixel dot views, each 30 pixels after the one before it. They start
        // disabled, and the selector drawable shows the enabled dot as the current page.
        for (int i = 0; i < 7; i++) {
            View dot = new View(this);
            dot.setEnabled(false);
            dot.setBackgroundResource(R.drawable.selector_diamond_dot);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(20, 20);
            if (i != 0) {
                param.leftMargin = 30;
            }
            ll.addView(dot, param);

        }
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Disables every dot, then enables only the one for position % 7, so exactly one
                // dot is lit after each selection.
                for (int i = 0; i < ll.getChildCount(); i++) {
                    ll.getChildAt(i).setEnabled(false);
                }
                ll.getChildAt(position % 7).setEnabled(true);
                mTitle.setText(smallTitles[position % 7]);
                mTitle_1.setText(bigTitles[position % 7]);
            }
        });
    }

    private void bindPagerAdapter() {
        // Lights the first dot before any page change has been reported.
        ll.getChildAt(0).setEnabled(true);
        VipPagerAdapter adapter = new VipPagerAdapter();
        vp.setAdapter(adapter);
        //从很大的位置开始，便于左右循环滑动
        vp.setCurrentItem(306783380);
    }
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.ll)
    LinearLayout ll;
    @BindView(R.id.line_1)
    View line1;
    @BindView(R.id.line_2)
    View line2;
    @BindView(R.id.line_3)
    View line3;
    @BindView(R.id.line_4)
    View line4;

    private String vip1Price;
    private String vip2Price;
    private String vip3Price;
    /**
     * Fields of the plan chosen for payment. loadPlans seeds them from plan two, and onViewClicked
     * overwrites them with the tapped plan's values.
     */
    private String selectedServiceId;
    private String selectedName;
    private String selectedPrice;
    private String selectedDescFive;
    private String vip1ServiceId;
    private String vip2ServiceId;
    private String vip3ServiceId;
    private String vip3Desc;
    private String vip3DescTwo;
    private String vip3DescThree;
    private String vip3DescFour;
    private String vip3DescFive;
    private String vip1DescTwo;
    private String vip2DescTwo;
    private String vip1DescFive;
    private String vip2DescFive;
    private String vip1Name;
    private String vip2Name;
    private String vip3Name;

    @OnClick({R.id.mydiamond_activity_rl_back,R.id.rl_vip_1, R.id.rl_vip_2, R.id.rl_vip_3})
    public void onViewClicked(View view) {
        // Each plan case copies that plan's four fields into the selected fields before the check.
        // Before loadPlans has delivered a result they are null, so a tap does nothing.
        switch (view.getId()) {
            case R.id.rl_vip_1:
                selectedName = vip1Name;
                selectedPrice = vip1Price;
                selectedServiceId = vip1ServiceId;
                selectedDescFive = vip1DescFive;
                if(!TextUtils.isEmpty(selectedName)&&!TextUtils.isEmpty(selectedPrice)&&!TextUtils.isEmpty(selectedServiceId)){
                    // The constants 2 and 6 are passed unchanged for all three plans; only the
                    // plan fields differ between cases.
                    Navigator.navigateToPay(new PayInfoParcelable(selectedServiceId, selectedName, 2, selectedPrice, 6,selectedDescFive));

                }
                break;
            case R.id.rl_vip_2:
                selectedName = vip2Name;
                selectedPrice = vip2Price;
                selectedServiceId = vip2ServiceId;
                selectedDescFive = vip2DescFive;
                if(!TextUtils.isEmpty(selectedName)&&!TextUtils.isEmpty(selectedPrice)&&!TextUtils.isEmpty(selectedServiceId)){
                    Navigator.navigateToPay(new PayInfoParcelable(selectedServiceId, selectedName, 2, selectedPrice, 6,selectedDescFive));

                }
                break;
            case R.id.rl_vip_3:
                selectedName = vip3Name;
                selectedPrice = vip3Price;
                selectedServiceId = vip3ServiceId;
                selectedDescFive = vip3DescFive;
                if(!TextUtils.isEmpty(selectedName)&&!TextUtils.isEmpty(selectedPrice)&&!TextUtils.isEmpty(selectedServiceId)){
                    Navigator.navigateToPay(new PayInfoParcelable(selectedServiceId, selectedName, 2, selectedPrice, 6,selectedDescFive));

                }
                break;
            case R.id.mydiamond_activity_rl_back:
                finish();
                break;
        }

    }
    @Override
    protected void onDestroy() {
        // Clearing autoScrolling lets the scroll thread leave its loop after its current sleep.
        // The thread is not interrupted.
        super.onDestroy();
        UserPreference.canOpenInviteVideo(true);
        autoScrolling = false;

    }


    /**
     * The nineteen prefixes from which maskedPhone picks uniformly at random.
     */
    private static String[] phonePrefixes = "134,135,136,137,138,139,150,151,152,157,158,159,130,131,132,155,156,133,153".split(",");
    /**
     * Reused across calls: buildMarqueeViews clears it before filling it again.
     */
    List<View> itemViews = new ArrayList<>();

    /*
    * 设置滚动播报的内容
    * */
    public void setMarqueeTexts(List<String> nickName,List<String> list) {

        buildMarqueeViews(nickName,list);
        // The marquee receives views only when at least one was built and the view is bound.
        if (itemViews != null && itemViews.size() > 0 && tv_gundong2 != null) {
            tv_gundong2.setViews(itemViews);
        }
    }

    private void buildMarqueeViews(List<String> nickName,List<String> list) {
        itemViews.clear();
        // i steps by 2, but each view shows three rows (i, i+1, i+2), so neighbouring views share
        // a row. Example, five entries: i=0 shows 0,1,2; i=2 shows 2,3,4; i=4 shows 4,0,1.
        for (int i = 0; i < list.size(); i += 2) {

            // Inflated with a null parent, since the marquee view takes ownership when setViews is
            // called.
            LinearLayout view = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_view, null);

            TextView tv1 = view.findViewById(R.id.tv1);
            TextView tv2 = view.findViewById(R.id.tv2);
            TextView tv3 = view.findViewById(R.id.tv3);
            TextView titleTv = view.findViewById(R.id.title_tv1);
            TextView titleTv2 = view.findViewById(R.id.title_tv2);
            TextView titleTv3 = view.findViewById(R.id.title_tv3);
            tv1.setText(maskedPhone()+context.getString(R.string.get_charge));
            titleTv.setText("["+nickName.get(i)+"]");
            // When fewer than three entries remain from i, the second and third rows wrap to
            // nicknames 0 and 1 % size. With one nickname both are entry 0, and list.size() equal
            // to i + 2 also takes this branch. These rows read nickName by list's indexes, so both
            // lists must be the same length, as loadPlans builds them.
            if(list.size()>i+2){
                tv2.setText(maskedPhone()+context.getString(R.string.get_charge));
                tv3.setText(maskedPhone()+context.getString(R.string.get_charge));
                titleTv2.setText("["+nickName.get(i+1)+"]");
                titleTv3.setText("["+nickName.get(i+2)+"]");


            }else{
                tv2.setText(maskedPhone()+context.getString(R.string.get_charge));
                tv3.setText(maskedPhone()+context.getString(R.string.get_charge));
                titleTv2.setText("["+nickName.get(0)+"]");
                titleTv3.setText("["+nickName.get(1 % nickName.size())+"]");

            }
            itemViews.add(view);
        }
    }
    /**
     * Returns "¥ " plus the truncated whole price, or an empty string when price is null or
     * not a number.
     */
    private String formatWholePrice(String price) {
        try {
            // The cast to int truncates toward zero: "12.9" becomes "¥ 12" and "0.5" becomes "¥
            // 0".
            return "\u00A5 " + ((int) Float.parseFloat(price));
        } catch (Exception e) {
            return "";
        }
    }
    private    String maskedPhone() {
        // Picks an index 0..18 into phonePrefixes.
        int a =  randomInt(0, phonePrefixes.length - 1);
        // randomInt(1, 9100) + 10000 gives 10001..19100. substring(1) drops the leading 1 and
        // keeps four digits, from "0001" to "9100", after the four asterisks.
        int b =  randomInt(1, 9100) + 10000;
        return phonePrefixes[a] + "****" + String.valueOf(b).substring(1);
    }
    public static int randomInt(int min, int max) {
        // Math.random() is in [0, 1), so the product covers [min, max + 1), and truncation gives
        // each integer min..max with equal chance. Example: randomInt(0, 18) returns 0 through 18.
        // The result is exact only for non-negative values, because the cast truncates toward
        // zero.
        double result = Math.random() * (max - min + 1) + min;
        return (int) result;
    }
}
