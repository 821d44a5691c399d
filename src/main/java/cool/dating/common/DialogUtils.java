/*
 * Builds and shows the app's sheet dialogs: report or block a user, buy diamonds, greet a batch of
 * users, and payment success or failure, with a phone-binding prompt after success. The purchase
 * sheet writes shared static state (the payment channel payWay, plus the selected package index
 * and service id). Its pay button reads that state later, either to request an Alipay order from
 * the server or to open the WeChat pay screen. The result dialogs then update the stored diamond
 * count or VIP flag, re-enable invite video and post a FinishWxActivity event. Most sheets are
 * sized through dpToPx to the screen width minus 16 dp, and the purchase and result sheets cast
 * their context to Activity so they can skip showing while it is finishing.
 */
package cool.dating.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ActivityJumper;
import com.online.library.util.DateUtil;

import cool.app.R;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.AlipayInfo;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.model.BlockBean;
import cool.qmuh.kbj.data.model.PayDict;
import cool.qmuh.kbj.data.model.PayWay;
import cool.qmuh.kbj.data.model.SearchUser;
import cool.qmuh.kbj.data.model.UserPhoto;
import cool.qmuh.kbj.data.preference.DataPreference;
import cool.qmuh.kbj.data.preference.PayPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.FinishWxActivity;
import cool.qmuh.kbj.event.FirstPayFaildEvent;
import cool.chat.helper.Navigator;
import cool.chat.helper.RouteParams.ChatParams;
import cool.qmuh.kbj.parcelable.PayInfoParcelable;
import cool.qmuh.kbj.parcelable.ReportParcelable;
import cool.qmuh.kbj.ui.binding.BindingMobileActivity;
import cool.app.ui.detail.ReportActivity;
import cool.qmuh.kbj.ui.detail.userphoto.UserPhotoAdapter;
import cool.qmuh.kbj.ui.dialog.purchase.PurchaseDiamondsAdapter;
import cool.qmuh.kbj.ui.pay.manager.AlipayManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DialogUtils {

    private static final String TAG = "f";

    /**
     * Index into the diamond package list of the package last chosen in the purchase sheet. Being
     * static, it outlives the dialog and is read later, when the Alipay reply arrives or the
     * WeChat screen is opened, for pay type 1.
     */
    private static int selectedIndex;
    /**
     * Fixed index used for pay type 2; with the value 2 the package list must hold at least three
     * entries for that branch.
     */
    private static int vipPayIndex = 2;

    /**
     * Index used for pay type 3; no method of this class assigns it, so it stays 0.
     */
    private static int thirdPayIndex;

    private static int pendingIndex;

    /**
     * 1 wx 2 alipay
     */
    private static int payWay = 2;


    /**
     * Service id of the selected package; both payment starters send it whatever pay type they
     * were given, so the purchase sheet must set it before the pay button is pressed.
     */
    private static String selectedServiceId;
    private static int hiddenIndex;

    /**
     * Shows a sheet with a report row and a block/unblock row, anchored at the top of the window
     * and closed by an outside touch.
     */
    public static void showReportDialog(Context context, String userId) {
        Dialog dialog = new Dialog(context, R.style.BottomDialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_report, null);

        dialog.setContentView(v);

        final RelativeLayout dialog_rl_report = (RelativeLayout) v.findViewById(R.id.dialog_rl_report);
        final RelativeLayout dialog_rl_lahei = (RelativeLayout) v.findViewById(R.id.dialog_rl_lahei);

        TextView tv_block = (TextView) v.findViewById(R.id.tv_block);

        dialog_rl_report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ActivityJumper.getInstance().startActivityWithData(context,
                        ReportActivity.class, new ReportParcelable(userId));
            }
        });
        // The block row's label doubles as state: a reply with isBlock 0 sets the block text and
        // any other value sets the cancel text, while a plain string reply falls back to the block
        // text. A null result leaves the label as it was.
        ServerApi.isBlocked(userId, new DataCallback<BlockBean>() {
            @Override
            public void onResult(BlockBean result, boolean cache) {
                ///接口获取是否拉黑,然后根据数据显示黑名单
                if (result != null) {
                    if (result.getIsBlock() == 0) {
                        tv_block.setText(context.getString(R.string.block));
                    } else {
                        tv_block.setText(context.getString(R.string.block_cancel));
                    }
                }
            }

            @Override
            public void onStringResult(String str, boolean cache) {
                tv_block.setText(context.getString(R.string.block));
            }
        });
        dialog_rl_lahei.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ///调用拉黑接口
                if (tv_block.getText().toString().trim().equals(context.getString(R.string.block))) {
                    // The toast and dismissal come before the request is sent, and both callbacks
                    // are empty, so the server's answer never changes what the user sees.
                    Toast.makeText(context, context.getString(R.string.block_success), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    ServerApi.blockUser(userId, new DataCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel result, boolean cache) {
                        }

                        @Override
                        public void onStringResult(String str, boolean cache) {
                        }
                    });

                } else {
                    Toast.makeText(context, context.getString(R.string.block_cancel_success), Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                    ServerApi.unblockUser(userId, new DataCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel result, boolean cache) {
                        }

                        @Override
                        public void onStringResult(String str, boolean cache) {
                        }
                    });
                }
            }
        });

        // v was inflated without a parent, so it only has MarginLayoutParams after setContentView.
        // This must stay after that call. Example: 1080 px wide at density 3 gives 1080 - 48 = 1032.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 16);
        lp.bottomMargin = dpToPx(context, 8);
        v.setLayoutParams(lp);

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.show();
    }

    /**
     * Two-column vertical grid for the diamond packages; fixed size lets the RecyclerView skip
     * re-measuring itself when adapter contents change.
     */
    private static void setupGridLayout(Context context, RecyclerView recyclerview) {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setHasFixedSize(true);
    }

    /**
     * Shows the diamond purchase sheet and passes isHello on to the payment as payId. It requires
     * context to be an Activity, because of the cast before showing, and the stored diamond info
     * to parse to a PayWay with a package list.
     */
    public static void showPurchaseDiamondsDialog(Context context, final int isHello) {
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_purchase_diamonds, null);

        dialog.setContentView(v);

        ImageView iv_dismiss = (ImageView) v.findViewById(R.id.purchase_diamonds_iv_dismiss);
        TextView tv_diamonds = (TextView) v.findViewById(R.id.purchase_diamonds_tv_diamonds);
        final RecyclerView recyclerview = (RecyclerView) v.findViewById(R.id.purchase_diamonds_recyclerview);
        RelativeLayout rl_weixin = (RelativeLayout) v.findViewById(R.id.purchase_diamonds_rl_weixin);
        final RelativeLayout rl_alipay = (RelativeLayout) v.findViewById(R.id.purchase_diamonds_rl_alipay);
        Button btn_sure = (Button) v.findViewById(R.id.purchase_diamonds_btn_sure);

        LinearLayout ll_alipay = (LinearLayout) v.findViewById(R.id.diamonds_ll_alipay);
        LinearLayout ll_weixin = (LinearLayout) v.findViewById(R.id.diamonds_ll_weixin);

        // payWay is static, so it starts from Alipay for every new dialog, matching the highlight.
        payWay = 2;
        updatePayChannelSelection(rl_weixin, rl_alipay, false);
        // The hide checks run in order. If both channels are hidden, the Alipay check runs last,
        // so WeChat is highlighted and payWay ends as 1.
        if (UserPreference.isHideWeinxinPay()) {
            ll_weixin.setVisibility(View.GONE);
            payWay = 2;
        }

        if (UserPreference.isHideAliPay()) {
            ll_alipay.setVisibility(View.GONE);
            updatePayChannelSelection(rl_weixin, rl_alipay, true);
            payWay = 1;
        }

        setupGridLayout(context, recyclerview);

        tv_diamonds.setText(PayPreference.getDionmadsNum() + "");

        Gson gs = new Gson();
        // This local PayWay shadows the static int payWay from here to the end of the method. The
        // assignments above come before it, so they set the static field.
        PayWay payWay = gs.fromJson(PayPreference.getDiamondInfo(), PayWay.class);
        final List list = payWay.getDictPayList();
        // Preselects the first package so that pressing pay without tapping an item still has an
        // index and a service id. A null or empty list keeps the previous static values.
        if (list != null && list.size() > 0) {
            selectedIndex = 0;
            selectedServiceId = ((PayDict) list.get(0)).getServiceId();
        }
        final PurchaseDiamondsAdapter adapter = new PurchaseDiamondsAdapter(context, R.layout.dialog_purchase_diamonds_item,
                list);
        adapter.enableSelection();
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerViewHolder holder) {
                // Marks the tapped item in the adapter and redraws the whole list, then records
                // its index and service id for the pay button.
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                selectedIndex = position;
                selectedServiceId = ((PayDict) list.get(position)).getServiceId();
            }
        });

        bindDismissListener(dialog, iv_dismiss);

        bindPayChannelClicks(rl_weixin, rl_alipay);

        // The literal 1 lands in bindPayButton's isHello parameter and selects the diamond branch
        // (selectedIndex) in both payment starters, while the caller's isHello travels on as
        // payId.
        bindPayButton(context, dialog, btn_sure, list, 1, isHello);


        // No window is added for an Activity that is on its way out; the listeners set above stay
        // on a dialog that is never shown.
        if (!((Activity) context).isFinishing()) {
            showBottomDialog(context, dialog, v);
        }
    }

    /**
     * 打招呼
     */
    public static void showSayHelloDialog(Context context, List<SearchUser> usersBean) {
        // Shows the avatars of the given users in a five-column grid and, on confirm, greets all
        // of them with one batch request. The sheet closes on back or an outside touch.
        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_say_hello, null);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        RecyclerView recyclerview = (RecyclerView) v.findViewById(R.id.say_hello_recyclerview);
        TextView textView = (TextView) v.findViewById(R.id.say_hello_btn_sure);

        int spanCount = 5;

        GridLayoutManager linearLayoutManager = new GridLayoutManager(context, spanCount);
        linearLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        recyclerview.setHasFixedSize(true);

        UserPhotoAdapter userPhotoAdapter = new UserPhotoAdapter(context, R.layout.album_recyclerview_item, 0);
        recyclerview.setAdapter(userPhotoAdapter);
        List<UserPhoto> userPhotos = new ArrayList<>();
        List<String> ids = new ArrayList<>();

        // Null entries are skipped for both lists, so ids and photos stay in step. A null or empty
        // list gives an empty grid and no request later.
        if (usersBean != null && usersBean.size() > 0) {
            for (int i = 0; i < usersBean.size(); i++) {
                UserPhoto userPhoto = new UserPhoto();
                SearchUser userBean = usersBean.get(i);
                if (userBean != null) {
                    ids.add(userBean.getUesrId() + "");
                    userPhoto.setFileUrlMinimum(userBean.getIconUrlMininum());
                    userPhotos.add(userPhoto);
                    // bind receives the same list object on every pass, so the final call carries
                    // all photos.
                    userPhotoAdapter.bind(userPhotos);
                }
            }
        }

        showDismissableDialog(context, dialog, v);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(context, context.getString(R.string.hello_success), Toast.LENGTH_SHORT).show();
                // Joins the ids with a trailing comma and then cuts the last character: ids 12 and
                // 34 give "12,34," and then "12,34". With no ids the buffer stays empty and no
                // request is sent, although the success toast has already shown.
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < ids.size(); i++) {
                    sb.append(ids.get(i));
                    sb.append(",");
                }
                String substring = sb.toString();
                if (!TextUtils.isEmpty(substring)) {
                    ServerApi.batchSayHello(substring.substring(0, substring.length() - 1), new DataCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel result, boolean cache) {
                        }

                        @Override
                        public void onStringResult(String str, boolean cache) {
                        }
                    });
                }


                dialog.dismiss();
            }
        });
    }

    /**
     * Records a successful payment and shows a sheet that cannot be cancelled, so the confirm
     * button is the way out. payType 1 adds the amount in oldSocre to the stored diamond count,
     * payType 2 marks the user VIP, and any other value changes neither.
     */
    public static void showPaySucceedDialog(Context context, String oldSocre, String buySocre, int payType, int isHello) {
        // Re-enables invite video at once, before anything is shown or any preference is written.
        UserPreference.canOpenInviteVideo(true);

        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_pay_succed, null);

        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        TextView tv_howmaney = (TextView) v.findViewById(R.id.pay_succed_tv_howmaney);
        TextView tv_fuwu = (TextView) v.findViewById(R.id.pay_succed_tv_howmaney_fuwu);
        TextView tv_yuan = (TextView) v.findViewById(R.id.pay_succed_tv_howmaney_yuan);
        TextView tv_time = (TextView) v.findViewById(R.id.pay_succed_tv_howmaney_time);
        Button btn_sure = (Button) v.findViewById(R.id.pay_succed_btn_sure);

        tv_yuan.setText(context.getString(R.string.money) + buySocre + context.getString(R.string.money));

        if (payType == 1) {/// diamonds
            tv_howmaney.setText(oldSocre);
            tv_fuwu.setText(context.getString(R.string.number_diamonds));
            int sd = PayPreference.getDionmadsNum();

            // A non-numeric oldSocre is caught and adds 0: a stored 50 with "100" saves 150, and
            // with "abc" stays 50.
            int i = 0;
            try {
                i = Integer.parseInt(oldSocre);
            } catch (Exception e) {
            }

            PayPreference.saveDionmadsNum(sd + i);
        } else if (payType == 2) {/// vip
            tv_howmaney.setText(oldSocre);
            tv_fuwu.setText("VIP");
            UserPreference.setIsVip(true);
        }
        tv_time.setText(DateUtil.formatTime(System.currentTimeMillis()));

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts the finish event before opening the phone-binding prompt on the same
                // context.
                dialog.dismiss();
                ///关页面
                EventBus.getDefault().post(new FinishWxActivity());

                showBindPhoneDialog(context);
            }
        });
        if (!((Activity) context).isFinishing()) {
            showBottomDialog(context, dialog, v);
        }
    }

    /**
     * 绑定手机号弹框
     */
    private static void showBindPhoneDialog(Context context) {

        // 利用AlertDialog.Builder来构建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
        // The prompt cannot be cancelled, and its one listener, on the phone text, opens the
        // mobile-binding screen; nothing in it dismisses the dialog itself.
        View view = LayoutInflater.from(context).inflate(R.layout.binding_phone_dialog, null);

        // 获取自定义View中的内容，需要使用该View
        TextView mTvPhone = view.findViewById(R.id.tv_phone);
        mTvPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.getInstance().startActivityAndFinish(context, BindingMobileActivity.class);
            }
        });
        builder.setView(view);
        // 创建对话框
        AlertDialog alertDialog = builder.create();

        alertDialog.setCancelable(false);
        // 显示对话框
        alertDialog.show();

        // 获取对话框所在的窗体
        Window dialogWindow = alertDialog.getWindow();
        // 设置窗体的宽度为屏幕的0.7
        Display m = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        // The width is written after show(), so it replaces the layout applied while showing; 0.7
        // of a 1080 px display gives 756 px.
        android.view.WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (m.getWidth() * 0.7);
        dialogWindow.setAttributes(p);
    }

    /**
     * 支付失败
     */
    public static void showPayFailedDialog(Context context, int isHello) {
        // Like the success path, re-enables invite video first. The failure event is posted only
        // when WeChat is usable.
        UserPreference.canOpenInviteVideo(true);

        if (UserPreference.isWeiXinUsable()) {
            // 上报支付失败
            EventBus.getDefault().post(new FirstPayFaildEvent());
        }


        final Dialog dialog = new Dialog(context, R.style.BottomDialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.dialog_pay_faild, null);

        dialog.setContentView(v);

        TextView tv_lianxi = (TextView) v.findViewById(R.id.pay_faild_tv_lianxi);
        Button btn_sure = (Button) v.findViewById(R.id.pay_faild_btn_sure);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);

        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For isHello 2, confirm reopens the chat with the stored video-call contact
                // unless the stored account is "0". The account must then be non-null and the
                // stored call id must parse as a long. Any other isHello only closes the sheet.
                if (isHello == 2) {//聊天
                    String accid = DataPreference.getVideoCallAccount();
                    String d = DataPreference.getVideoCallId();
                    String icon = DataPreference.getVideoCallImageUrl();
                    String name = DataPreference.getVideoCallName();

                    if (!accid.equals("0")) {
                        Navigator.navigateToChat(new ChatParams(Long.parseLong(d), accid, name, icon));
                    }
                }
                dialog.dismiss();
                ///关页面
                EventBus.getDefault().post(new FinishWxActivity());
            }
        });
        // Opens a chat with the fixed support ids, a localized name and the stored system icon,
        // then closes the sheet and posts the finish event as confirm does.
        tv_lianxi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ///跳转在线客服
                Navigator.navigateToChat(new ChatParams(10000L, "100010000", context.getString(R.string.kefu_desc), DataPreference.getSystemIcon()));
                dialog.dismiss();
                ///关页面
                EventBus.getDefault().post(new FinishWxActivity());
            }
        });
        if (!((Activity) context).isFinishing()) {
            showBottomDialog(context, dialog, v);
        }

    }

    /**
     * Sizes the sheet to the screen width minus 16 dp with an 8 dp bottom margin, anchors it at
     * the bottom with the slide animation, turns off outside-touch cancel and shows it. At 1080 px
     * and density 2.625 the width is 1080 - 42 = 1038. Any exception while sizing or showing is
     * caught and dropped, so the dialog may not appear and the caller gets no error.
     */
    private static void showBottomDialog(Context context, final Dialog dialog, View v) {
        try {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            lp.width = context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 16);
            lp.bottomMargin = dpToPx(context, 8);
            v.setLayoutParams(lp);

            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Same layout as showBottomDialog, but an outside touch closes the sheet and nothing is
     * caught, so a wrong layout-param type or a failed show reaches the caller.
     */
    private static void showDismissableDialog(Context context, final Dialog dialog, View v) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
        lp.width = context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 16);
        lp.bottomMargin = dpToPx(context, 8);
        v.setLayoutParams(lp);

        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        dialog.show();
    }

    /**
     * Only swaps the two backgrounds; callers set payWay themselves so that the highlight and the
     * stored channel agree.
     */
    private static void updatePayChannelSelection(RelativeLayout rl_wx, RelativeLayout rl_alipay, boolean isWeChat) {
        if (isWeChat) {
            rl_wx.setBackgroundResource(R.drawable.purchase_diamond_selected);
            rl_alipay.setBackgroundResource(R.drawable.purchase_diamond_un_selected);
        } else {
            rl_alipay.setBackgroundResource(R.drawable.purchase_diamond_selected);
            rl_wx.setBackgroundResource(R.drawable.purchase_diamond_un_selected);
        }
    }

    /**
     * The close icon also re-enables invite video; closing by the back key does not run this
     * listener.
     */
    private static void bindDismissListener(Dialog dialog, ImageView iv_dismiss) {
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                UserPreference.canOpenInviteVideo(true);
            }
        });
    }

    /**
     * Each tap writes the static payWay, 1 for WeChat and 2 for Alipay, which onPayClicked reads
     * later. The value outlives the dialog until the next purchase sheet resets it.
     */
    private static void bindPayChannelClicks(RelativeLayout rl_wx, RelativeLayout rl_alipay) {

        rl_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePayChannelSelection(rl_wx, rl_alipay, true);
                payWay = 1;
            }
        });

        rl_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updatePayChannelSelection(rl_wx, rl_alipay, false);
                payWay = 2;
            }
        });
    }

    /**
     * Converts dp to pixels with the display density, truncating toward zero: 3 dp at density
     * 2.625 is 7.875 and returns 7.
     */
    public static int dpToPx(Context context, float dp) {
        Resources r = context.getResources();
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
    }

    private static void bindPayButton(Context context, Dialog dialog, Button btn_sure,
                                      List<PayDict> list, int isHello, int payId) {
        // The lambda reorders the arguments to match onPayClicked's parameter order.
        btn_sure.setOnClickListener((View view) -> onPayClicked(dialog, context, isHello, list, payId, view));
    }

    private static void onPayClicked(Dialog dialog, Context context, int isHello, List list, int payId, View view) {

        // Dismisses first, then branches on payWay as it stands at click time: 2 goes to Alipay
        // and every other value to WeChat.
        dialog.dismiss();
            if (payWay == 2) {//alipy
                startAlipayOrder(context, isHello, list, payId);
            } else {// wx
                startWeixinPay(isHello, list, payId);
            }
    }

    /**
     * Asks the server for an Alipay order for the current user and selectedServiceId, then starts
     * Alipay with the order string and the name and price of the package chosen by i: 1 uses
     * selectedIndex, 2 vipPayIndex and 3 thirdPayIndex. The indexes are read when the reply
     * arrives, not when the button was pressed. A null result, a string reply or any other i
     * starts nothing.
     */
    private static void startAlipayOrder(Context context, int i, List<PayDict> list, int payId) {
        ServerApi.getAlipayOrder(UserPreference.getId(), selectedServiceId, new DataCallback<AlipayInfo>() {
            @Override
            public void onResult(AlipayInfo result, boolean cache) {
                if (result != null) {
                    if (i == 1) {
                        AlipayManager.getInstance().startPay(context, result.getAliPayOrder(),
                                list.get(selectedIndex).getServiceName(), list.get(selectedIndex).getPrice(), i, payId);
                    } else if (i == 2) {
                        AlipayManager.getInstance().startPay(context, result.getAliPayOrder(),
                                list.get(vipPayIndex).getServiceName(), list.get(vipPayIndex).getPrice(), i, payId);

                    } else if (i == 3) {
                        AlipayManager.getInstance().startPay(context, result.getAliPayOrder(),
                                list.get(thirdPayIndex).getServiceName(), list.get(thirdPayIndex).getPrice(), i, payId);

                    }
                }
            }

            @Override
            public void onStringResult(String str, boolean cache) {
            }
        });
    }

    /**
     * Opens the pay screen without a server call. It passes selectedServiceId and the name, price
     * and second description (as the old price) of the package chosen by i, using the same index
     * rule as startAlipayOrder; any other i sends empty strings.
     */
    private static void startWeixinPay(int i, List<PayDict> list, int payId) {
        String name = "";
        String price = "";
        String oldPrice = "";

        if (i == 1) {
            name = list.get(selectedIndex).getServiceName();
            price = list.get(selectedIndex).getPrice();
            oldPrice = list.get(selectedIndex).getServiceDescTwo();
        } else if (i == 2) {
            name = list.get(vipPayIndex).getServiceName();
            price = list.get(vipPayIndex).getPrice();
            oldPrice = list.get(vipPayIndex).getServiceDescTwo();
        } else if (i == 3) {
            name = list.get(thirdPayIndex).getServiceName();
            price = list.get(thirdPayIndex).getPrice();
            oldPrice = list.get(thirdPayIndex).getServiceDescTwo();
        }
        Navigator.navigateToPay(new PayInfoParcelable(selectedServiceId, name, i, price, payId, oldPrice));
    }

}
