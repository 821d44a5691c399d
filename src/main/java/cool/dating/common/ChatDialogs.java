/*
 * Gates video-call actions behind payment checks and runs two chat overlays: a Q&A answer popup
 * and a paged gift picker whose chosen gift is charged by the server and then sent through the IM
 * client. handleInviteClick and startDirectCall read the payIntercept, remoteStatus and beanStatus
 * values of a PurchaseHowMoneyDionmads result. From those values they open a VIP or recharge
 * screen, show a toast, navigate, or start or accept a call through AgoraManager. The gift flow
 * keeps its selection in static fields: showGiftDialog records the ids and the default gift, the
 * grid and count listeners overwrite giftId, giftName, giftUrl and giftPrice, and sendGift and
 * sendGiftMessage read them back. Because the fields are static, a gift dialog opened later
 * overwrites the selection of an earlier one. The Q&A popup reports the picked answer to the
 * server, sends it as an IM message, removes the question message and notifies listeners over
 * EventBus.
 */
package cool.dating.common;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.ixdadex.im.model.MessageInterceptBean;
import com.ixdadex.im.model.SendMessageParam;
import com.ixdadex.im.net.MessageInterceptCallback;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.util.ActivityJumper;
import com.online.library.util.LogUtil;

import cool.app.R;
import cool.chat.helper.Navigator;
import cool.chat.helper.RouteParams;
import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.customload.GiftGridAdapter;
import cool.qmuh.kbj.customload.GiftPagerAdapter;
import cool.qmuh.kbj.customload.QaAnswerAdapter;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.AgoraParams;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.model.DictPayGift;
import cool.qmuh.kbj.data.model.GiftsDictiorary;
import cool.qmuh.kbj.data.model.InviteEvent2;
import cool.qmuh.kbj.data.model.PicInfo;
import cool.qmuh.kbj.data.model.PicInfoData;
import cool.qmuh.kbj.data.model.PurchaseHowMoneyDionmads;
import cool.qmuh.kbj.data.model.QaAnswer;
import cool.qmuh.kbj.data.model.QaMessage;
import cool.qmuh.kbj.data.model.QaMsg;
import cool.qmuh.kbj.data.model.SendGiftsType;
import cool.qmuh.kbj.data.preference.PayPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.ChatQAInterruptEvent;
import cool.qmuh.kbj.event.GiftSendEvent;
import cool.qmuh.kbj.event.MessageArrive;
import cool.qmuh.kbj.parcelable.PayParcelable;
import cool.qmuh.kbj.ui.pay.activity.MyDiamondActivity;
import cool.qmuh.kbj.ui.pay.activity.VipActivity;
import cool.qmuh.kbj.ui.pay.activity.VipNewActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatDialogs {
    private static final String logTag = "";
    /**
     * Holds the Q&A popup built most recently by showQaReceivePopup. Both dismissQaPopup and the
     * answer click close this instance, so opening a second popup replaces the reference to the
     * first.
     */
    private static PopupWindow qaPopupWindow;
    /**
     * The receiver, sender and conversation ids are saved by showGiftDialog and read later by
     * sendGiftMessage, which uses receiverId as the AgoraManager target when isGangup is set.
     */
    private static String receiverId;
    /**
     * Unit price of the gift currently selected. showGiftCountPopup multiplies it by the chosen
     * count.
     */
    private static int giftPrice;
    /**
     * Price times count from the last count option tapped, e.g. price 5 with count 520 gives 2600.
     * Only the count popup writes and displays it.
     */
    private static int giftTotal;
    /**
     * Set by the default pick and by the grid click listeners. An empty giftId makes the send
     * button show a prompt instead of sending, while giftName and giftUrl go into the gift message
     * payload.
     */
    private static String giftId = "";
    private static String giftName = "";
    private static String giftUrl = "";
    private static String senderId;
    private static String conversationId;
    private static String giftExtra = "";

    /**
     * Routes a video-related tap by chatType: 0 is a video invite, 1 is an immediate video and 2
     * is an appointment, as the branch comments say. Each branch checks payIntercept first, where
     * 2 opens VipNewActivity or VipActivity depending on isShowNewVip and 1 opens the recharge
     * dialog, and only then checks local and remote status. Types 0 and 2 call limit's getters
     * directly, so callers must pass a non-null limit for them.
     */
    public static void handleInviteClick(final Context context, final PurchaseHowMoneyDionmads limit, final RouteParams.VideoInviteParams inviteParams, final RouteParams.VideoChatParams videoParams,
                                         final String ACallIDStr, final String BCallIDStr, final String APhotoStr, final String BPhotoStr, final int ATalkTimeInt,
                                         int chatType, boolean isContact) {

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_msg_video_alert, null);
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setContentView(view);
        // Male users with a contact take this side, everyone else the other. Types 0 and 1 are
        // handled the same way on both sides. Type 2 differs: here the recharge check runs before
        // the VIP check, and any remaining case starts the invite without reading remoteStatus.
        if (isContact && UserPreference.isMale()) {
            if (chatType == 0) {  //视频邀请
                if (limit.getPayIntercept() == 2) {  //VIP拦截
                    if (UserPreference.isShowNewVip()) {
                        ActivityJumper.getInstance().startActivity(context, VipNewActivity.class);
                    } else {
                        ActivityJumper.getInstance().startActivity(context, VipActivity.class);
                    }
                } else if (limit.getPayIntercept() == 1) {  //充值拦截
                    DialogUtils.showPurchaseDiamondsDialog(context, 11);
                } else if (UserPreference.getStatus().equals("3")) {
                    Toast.makeText(context, context.getString(R.string.quiet_hours_me), Toast.LENGTH_SHORT).show();
                } else {

                    // remoteStatus 1 opens the invite screen, but only when the video-invite
                    // preference is on. Status 2 shows the on_the_phone message, 3 shows
                    // quiet_hours_other, and any other value shows the generic failure text.
                    int remoteStatus = limit.getRemoteStatus();
                    if (remoteStatus == 1) {
                        if (UserPreference.isOpenInviteVideo()) {
                            Navigator.navigateToVideoInvite(inviteParams);
                        }
                    } else if (remoteStatus == 2) {
                        Toast.makeText(context, context.getString(R.string.on_the_phone), Toast.LENGTH_SHORT).show();
                    } else if (remoteStatus == 3) {
                        Toast.makeText(context, context.getString(R.string.quiet_hours_other), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, context.getString(R.string.video_invite_failed), Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (chatType == 1) {  //立即视频
                // On this path a null limit makes the tap do nothing at all.
                if (limit != null) {
                    if (limit.getPayIntercept() == 1) {  //充值拦截
                        DialogUtils.showPurchaseDiamondsDialog(context, 11);
                    } else if (limit.getPayIntercept() == 2) {  //vip 拦截
                        if (UserPreference.isShowNewVip()) {
                            ActivityJumper.getInstance().startActivity(context, VipNewActivity.class);
                        } else {
                            ActivityJumper.getInstance().startActivity(context, VipActivity.class);
                        }
                    } else {
                        // beanStatus -1 shows the not-enough toast and then the same recharge
                        // dialog used by the intercept branch.
                        if (limit.getBeanStatus() == -1) { //余额不足
                            Toast.makeText(context, context.getString(R.string.not_enough_diaminds), Toast.LENGTH_SHORT).show();
                            DialogUtils.showPurchaseDiamondsDialog(context, 11);
                        } else {
                            // The video chat screen is opened before AgoraManager is told to
                            // accept, with videoParams.account as the peer account.
                            startCallFromInvite(videoParams);
                            AgoraManager.getInstance().acceptInvite(ACallIDStr, videoParams.account);
                        }
                    }
                }
            } else if (chatType == 2) {  //邀约
                if (limit.getPayIntercept() == 1) {  //充值拦截
                    DialogUtils.showPurchaseDiamondsDialog(context, 11);
                } else if (limit.getPayIntercept() == 2) {  //vip 拦截
                    if (UserPreference.isShowNewVip()) {
                        ActivityJumper.getInstance().startActivity(context, VipNewActivity.class);
                    } else {
                        ActivityJumper.getInstance().startActivity(context, VipActivity.class);
                    }
                } else if (UserPreference.getStatus().equals("3")) {
                    Toast.makeText(context, context.getString(R.string.quiet_hours_me), Toast.LENGTH_SHORT).show();
                } else {
                    // Integer.parseInt throws NumberFormatException if the stored user id is not
                    // numeric. The caller's id, nickname, avatar, ATalkTimeInt, the literal 1 and
                    // the network time are serialised with Gson and sent as the invite payload
                    // from ACallIDStr to BCallIDStr.
                    Gson gson = new Gson();
                    AgoraParams agoraParams = new AgoraParams(Integer.parseInt(
                            UserPreference.getId()), UserPreference.getNickname(), UserPreference.getSmallImage(), ATalkTimeInt, 1, CommonUtils.getNetworkTime());
                    AgoraManager.getInstance().startInvite(ACallIDStr, BCallIDStr, gson.toJson(agoraParams));
                }
            }
        } else {
            // Covers non-contacts and non-male users. Types 0 and 1 repeat the handling of the
            // branch above.
            if (chatType == 0) {  //视频邀请
                if (limit.getPayIntercept() == 2) {  //VIP拦截
                    if (UserPreference.isShowNewVip()) {
                        ActivityJumper.getInstance().startActivity(context, VipNewActivity.class);
                    } else {
                        ActivityJumper.getInstance().startActivity(context, VipActivity.class);
                    }
                } else if (limit.getPayIntercept() == 1) {  //充值拦截
                    DialogUtils.showPurchaseDiamondsDialog(context, 11);
                } else if (UserPreference.getStatus().equals("3")) {
                    Toast.makeText(context, context.getString(R.string.quiet_hours_me), Toast.LENGTH_SHORT).show();
                } else {

                    int remoteStatus = limit.getRemoteStatus();
                    if (remoteStatus == 1) {
                        if (UserPreference.isOpenInviteVideo()) {
                            Navigator.navigateToVideoInvite(inviteParams);
                        }
                    } else if (remoteStatus == 2) {
                        Toast.makeText(context, context.getString(R.string.on_the_phone), Toast.LENGTH_SHORT).show();
                    } else if (remoteStatus == 3) {
                        Toast.makeText(context, context.getString(R.string.quiet_hours_other), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, context.getString(R.string.video_invite_failed), Toast.LENGTH_SHORT).show();
                    }
                }

            } else if (chatType == 1) {  //立即视频
                if (limit != null) {
                    if (limit.getPayIntercept() == 1) {  //充值拦截
                        DialogUtils.showPurchaseDiamondsDialog(context, 11);
                    } else if (limit.getPayIntercept() == 2) {  //vip 拦截
                        if (UserPreference.isShowNewVip()) {
                            ActivityJumper.getInstance().startActivity(context, VipNewActivity.class);
                        } else {
                            ActivityJumper.getInstance().startActivity(context, VipActivity.class);
                        }
                    } else {
                        if (limit.getBeanStatus() == -1) { //余额不足
                            Toast.makeText(context, context.getString(R.string.not_enough_diaminds), Toast.LENGTH_SHORT).show();
                            DialogUtils.showPurchaseDiamondsDialog(context, 11);
                        } else {
                            startCallFromInvite(videoParams);
                            AgoraManager.getInstance().acceptInvite(ACallIDStr, videoParams.account);
                        }
                    }
                }
            } else if (chatType == 2) {  //邀约
                // On this side type 2 checks VIP before recharge and then reads remoteStatus: 2
                // posts an InviteEvent2 on the default EventBus, and 1 builds the same payload as
                // above and starts the invite.
                if (limit.getPayIntercept() == 2) {  //VIP拦截
                    if (UserPreference.isShowNewVip()) {
                        ActivityJumper.getInstance().startActivity(context, VipNewActivity.class);
                    } else {
                        ActivityJumper.getInstance().startActivity(context, VipActivity.class);
                    }
                } else if (limit.getPayIntercept() == 1) {  //充值拦截
                    DialogUtils.showPurchaseDiamondsDialog(context, 11);
                } else if (UserPreference.getStatus().equals("3")) {
                    Toast.makeText(context, context.getString(R.string.quiet_hours_me), Toast.LENGTH_SHORT).show();
                } else if (limit.getRemoteStatus() == 2) {
                    EventBus.getDefault().post(new InviteEvent2());
                } else if (limit.getRemoteStatus() == 1) {
                    Gson gson = new Gson();
                    AgoraParams agoraParams = new AgoraParams(Integer.parseInt(
                            UserPreference.getId()), UserPreference.getNickname(), UserPreference.getSmallImage(), ATalkTimeInt, 1, CommonUtils.getNetworkTime());
                    AgoraManager.getInstance().startInvite(ACallIDStr, BCallIDStr, gson.toJson(agoraParams));
                } else {
                    Integer remoteStatus = limit.getRemoteStatus();
                }
            }
        }
    }

    /**
     * Starts an outgoing call after only the payIntercept gate, with no local or remote status
     * check. The fifth AgoraParams argument is 0 here, where handleInviteClick's type 2 payload
     * uses 1.
     */
    public static void startDirectCall(final Context context, PurchaseHowMoneyDionmads purchaseHowMoneyDionmads, RouteParams.VideoInviteParams inviteParams,
                                       final RouteParams.VideoChatParams videoParams, String ACallIDStr, String BCallIDStr, String APhotoStr, String BPhotoStr, int ATalkTimeInt,
                                       int directCall, boolean isContact) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_msg_video_alert, null);
        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        bottomDialog.setContentView(view);
        // VIP is checked before recharge. With neither intercept the invite is sent immediately.
        if (purchaseHowMoneyDionmads.getPayIntercept() == 2) {  //VIP拦截
            if (UserPreference.isShowNewVip()) {
                ActivityJumper.getInstance().startActivity(context, VipNewActivity.class);
            } else {
                ActivityJumper.getInstance().startActivity(context, VipActivity.class);
            }
        } else if (purchaseHowMoneyDionmads.getPayIntercept() == 1) {  //充值拦截
            DialogUtils.showPurchaseDiamondsDialog(context, 11);
        } else {

            Gson gson = new Gson();
            AgoraParams agoraParams = new AgoraParams(Integer.parseInt(
                    UserPreference.getId()), UserPreference.getNickname(), UserPreference.getSmallImage(), ATalkTimeInt, 0, CommonUtils.getNetworkTime());
            AgoraManager.getInstance().startInvite(ACallIDStr, BCallIDStr, gson.toJson(agoraParams));
        }
    }

    /**
     * Both chatType 1 branches open the video chat screen through this wrapper.
     */
    private static void startCallFromInvite(RouteParams.VideoChatParams videoParams) {
        Navigator.navigateToVideoChat(videoParams);
    }

    /**
     * Shows qaMessage's answer choices in a full-width popup at the bottom of view's window and
     * lets at most one answer be picked. The picked answer goes out twice: to the server through
     * sendQaAnswer with its id and text, and as an IM message through sendQaMessage, which also
     * removes the qaMsg question message.
     */
    public static void showQaReceivePopup(Context context, QaMessage qaMessage, String ACallIDStr, String BCallIDStr, String RYAccountID, String AName, QaMsg qaMsg, View view) {
        View popView = LayoutInflater.from(context).inflate(R.layout.dialog_qa_receive, null);
        popView.setFocusable(false);
        // A one-element array is used because the anonymous listener can capture only effectively
        // final locals but must flip this flag. Once it is false, later taps send nothing.
        final boolean[] isClick = {true};
        popView.setFocusableInTouchMode(false);
        // The popup is created focusable, then set non-focusable before it is shown, so it does
        // not take key focus from the chat window underneath.
        qaPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView textView = popView.findViewById(R.id.dialog_qa_receive_tv_question);
        RecyclerView recyclerView = popView.findViewById(R.id.dialog_qa_receive_recyclerview);
        // Lists the answers vertically. The adapter below is bound to qaMessage's answer list
        // before it is attached.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
        QaAnswerAdapter adapter = new QaAnswerAdapter(context, R.layout.qa_question_item);
        adapter.bind(qaMessage.getAnswers());
        if (qaMessage.getQuestionContent().contains("")) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(qaMessage.getQuestionContent());
        }

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerViewHolder holder) {
                if (isClick[0]) {
                    isClick[0] = false;
                    // The dismiss and the ChatQAInterruptEvent for BCallIDStr come before the
                    // sends, so the popup closes even when getItemByPosition returns null and
                    // nothing is sent.
                    qaPopupWindow.dismiss();
                    //发送QA回答消息
                    EventBus.getDefault().post(new ChatQAInterruptEvent(BCallIDStr));
                    QaAnswer answer = adapter.getItemByPosition(position);
                    if (answer != null) {
                        sendQaAnswer(answer.getAnswerId(), answer.getAnswer(), BCallIDStr);
                        // Arguments follow sendQaMessage's parameter order: ACallIDStr fills
                        // ReceiverID, the answer text fills giftId, BCallIDStr fills ChatAccountId
                        // and AName fills ACallIDStr.
                        sendQaMessage(ACallIDStr, answer.getAnswer(), BCallIDStr, RYAccountID, AName, qaMsg);
                    }

                }
            }
        });
        qaPopupWindow.setFocusable(false);
        // BOTTOM gravity with zero offsets pins the popup to the bottom edge of the window that
        // holds view.
        qaPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public static void dismissQaPopup() {
        // Does nothing when no popup has been built yet. Otherwise it closes the most recent one.
        if (qaPopupWindow != null) {
            qaPopupWindow.dismiss();
        }
    }

    /**
     * Builds the bottom gift picker: four fixed pages of three-column grids filled from the cached
     * gift dictionary, plus a count selector, a recharge button and a send button. The ids are
     * copied into static fields first because sendGiftMessage reads them from there. sourceType
     * reaches sendGift in its buttonClick position, and this method's own buttonClick goes only
     * into the recharge PayParcelable.
     */
    public static void showGiftDialog(Context context, final String giftsVersion, final String ReceiverID, final String CCallIDStr, final String ACallIDStr,
                                      int sourceType, final boolean isGangup, int buttonClick) {
        receiverId = ReceiverID;
        conversationId = CCallIDStr;
        senderId = ACallIDStr;

        final Dialog bottomDialog = new Dialog(context, R.style.BottomDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_give_gift, null);
        bottomDialog.setContentView(contentView);
        ViewPager gridviewVp = contentView.findViewById(R.id.dialog_give_gift_vp);  //礼物翻页控件

        //充值
        TextView rechargeTv = contentView.findViewById(R.id.dialog_give_gift_btn_recharge);
        //余额数
        TextView dionNumTv = contentView.findViewById(R.id.dialog_give_gift_tv_dionmads_num);
        //支付总数
        TextView needPayTv = contentView.findViewById(R.id.dialog_give_gift_tv_need_pay_dionmads);

        // Tapping this row opens the count popup, which rewrites needPayTv and multiple.
        LinearLayout numLl = contentView.findViewById(R.id.dialog_give_gift_ll_add_num);

        // multiple holds the chosen count as text. The send button passes it to the server as the
        // count string, and each tap on a gift resets it to "1".
        TextView multiple = contentView.findViewById(R.id.dialog_give_gift_tv_multiple);
        //礼物显示页
        final List<GiftGridAdapter> gridviewsAdapterList = new ArrayList<>();
        //四个页数的List<Gridview>
        final GiftGridAdapter gridviews0Adapter = new GiftGridAdapter(context, R.layout.dialog_gridview_item);
        final GiftGridAdapter gridviews1Adapter = new GiftGridAdapter(context, R.layout.dialog_gridview_item);
        final GiftGridAdapter gridviews2Adapter = new GiftGridAdapter(context, R.layout.dialog_gridview_item);
        final GiftGridAdapter gridviews3Adapter = new GiftGridAdapter(context, R.layout.dialog_gridview_item);

        // The adapters' index order matches the page order in giftsList and in the ViewPager, and
        // bindGiftPageSelection relies on that.
        gridviewsAdapterList.add(gridviews0Adapter);
        gridviewsAdapterList.add(gridviews1Adapter);
        gridviewsAdapterList.add(gridviews2Adapter);
        gridviewsAdapterList.add(gridviews3Adapter);

        //赠送按钮
        TextView giveTv = contentView.findViewById(R.id.dialog_give_gift_iv_give);
        //分页指针
        ImageView ivPointer0 = contentView.findViewById(R.id.dialog_give_gift_iv_pointer0);
        ImageView ivPointer1 = contentView.findViewById(R.id.dialog_give_gift_iv_pointer1);
        ImageView ivPointer2 = contentView.findViewById(R.id.dialog_give_gift_iv_pointer2);
        ImageView ivPointer3 = contentView.findViewById(R.id.dialog_give_gift_iv_pointer3);
        //设置“余额数”
        dionNumTv.setText(PayPreference.getDionmadsNum() + "");

        final List<DictPayGift> payGiftList = new ArrayList<>();
        final List<DictPayGift> page0List = new ArrayList<>();
        final List<DictPayGift> page1List = new ArrayList<>();
        final List<DictPayGift> page2List = new ArrayList<>();
        final List<DictPayGift> page3List = new ArrayList<>();
        // An empty or missing cache, or a dictionary with no gifts, leaves payGiftList empty and
        // all four pages blank.
        String giftsData = PayPreference.getGiftData();
        if (!TextUtils.isEmpty(giftsData)) {
            GiftsDictiorary giftsDictiorary = new Gson().fromJson(giftsData, GiftsDictiorary.class);
            if (giftsDictiorary != null && giftsDictiorary.getGiftList() != null && giftsDictiorary.getGiftList().size() > 0) {
                payGiftList.addAll(giftsDictiorary.getGiftList());
            }
        }

        // Splits the gifts into pages of six. With 20 gifts, page 0 gets indices 0-5, page 1 gets
        // 6-11, page 2 gets 12-17 and page 3 gets 18-19. Page 3 has no upper bound, so 30 gifts
        // put 12 items on it, and there are never more than four pages.
        if (payGiftList.size() > 0) {
            for (int i = 0; i < 6 && i < payGiftList.size(); i++) {
                page0List.add(payGiftList.get(i));
            }

            for (int i = 6; i < 12 && i < payGiftList.size(); i++) {
                page1List.add(payGiftList.get(i));
            }

            for (int i = 12; i < 18 && i < payGiftList.size(); i++) {
                page2List.add(payGiftList.get(i));
            }

            for (int i = 18; i < payGiftList.size(); i++) {
                page3List.add(payGiftList.get(i));
            }
        }
        final List<List<DictPayGift>> giftsList = new ArrayList<>();
        giftsList.add(page0List);
        giftsList.add(page1List);
        giftsList.add(page2List);
        giftsList.add(page3List);

        final List<RecyclerView> gridViewList = new ArrayList<>();
        // Creates one RecyclerView per page, each a three-column vertical grid with overscroll
        // disabled, bound to the adapter and page list of the same index.
        for (int i = 0; i < 4; i++) {
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            GridLayoutManager manager = new GridLayoutManager(context, 3);
            manager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setAdapter(gridviewsAdapterList.get(i));

            gridviewsAdapterList.get(i).bind(giftsList.get(i));
            gridViewList.add(recyclerView);
        }

        //充值
        rechargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the diamond screen with this dialog's buttonClick, then closes the picker.
                ActivityJumper.getInstance().startActivityWithData(context, MyDiamondActivity.class, new PayParcelable("1", 0, buttonClick));
                bottomDialog.dismiss();
            }
        });


        numLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //数量选择赠送： 1314  520  188 66   30  10  1
                showGiftCountPopup(numLl, needPayTv, multiple);
            }
        });

        //设置默认选中图片第一个礼物
        if (giftsList.size() > 0) {
            // Page 0's first gift is preselected so the send button works without a tap. When page
            // 0 is empty, the static gift fields keep whatever an earlier dialog stored.
            if (giftsList.get(0) != null && giftsList.get(0).size() > 0) {

                //第一个item默认显示选中状态
                gridviewsAdapterList.get(0).setSelectedPosition(0);
                //第一个礼物价格默认显示
                needPayTv.setText("" + giftsList.get(0).get(0).getPrice());
                giftId = giftsList.get(0).get(0).getGiftId();
                giftName = giftsList.get(0).get(0).getGiftName();
                giftUrl = giftsList.get(0).get(0).getGiftUrl();
                giftPrice = giftsList.get(0).get(0).getPrice();
            }
        }

        // Only page 0 gets a click listener up front. Pages 1-3 get theirs from
        // bindGiftPageSelection when the pager first lands on them, and swiping back to page 0
        // replaces this listener.
        gridviewsAdapterList.get(0).setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                if (giftsList != null && giftsList.size() > 0) {
                    if (giftsList.get(0) != null && giftsList.get(0).size() > 0) {
                        //给每页的选择状态设置“否”
                        gridviewsAdapterList.get(0).setSelectedPosition(position);
                        gridviewsAdapterList.get(0).notifyDataSetChanged();

                        // The other three pages are set to selection 100 and redrawn, as
                        // bindGiftPageSelection does for each non-current page.
                        for (int i = 1; i < 4; i++) {
                            gridviewsAdapterList.get(i).setSelectedPosition(100);
                            gridviewsAdapterList.get(i).notifyDataSetChanged();
                        }
                        giftPrice = giftsList.get(0).get(position).getPrice();
                        multiple.setText("1");
                        giftId = giftsList.get(0).get(position).getGiftId();
                        giftName = giftsList.get(0).get(position).getGiftName();
                        giftUrl = giftsList.get(0).get(position).getGiftUrl();
                        //选中礼物显示钻石数
                        needPayTv.setText("" + giftsList.get(0).get(position).getPrice());
                    }
                }

            }
        });

        giveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty giftId shows a prompt instead of sending. The dialog closes in both
                // cases, before the server replies.
                if (!TextUtils.isEmpty(giftId)) {
                    // Because sourceType fills sendGift's buttonClick slot, the success toast and
                    // GiftSendEvent follow only when sourceType is 1.
                    sendGift(giftsVersion, giftId, multiple.getText().toString(), sourceType, context, isGangup, ReceiverID, ACallIDStr, CCallIDStr);
                } else {
                    Toast.makeText(context, R.string.choose_send_gift, Toast.LENGTH_SHORT).show();
                }
                bottomDialog.dismiss();
            }
        });

        // ViewPager does not call onPageSelected for the initial page 0, so that page depends on
        // the listener and default selection set above.
        gridviewVp.setAdapter(new GiftPagerAdapter(gridViewList));
        gridviewVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                //设置分页的每页显示点一个背景样式切换
                updatePageIndicators(position, ivPointer0, ivPointer1, ivPointer2, ivPointer3);
                //翻页后再次给点击赠送准备处理
                bindGiftPageSelection(position, gridviewsAdapterList, giftsList, needPayTv, multiple);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //显示在底部
        showBottomDialog(context, bottomDialog, contentView, Gravity.BOTTOM);
    }

    /**
     * Asks the server to charge for count units of giftId. beanStatus -1 opens the recharge
     * dialog. Status 1 sends the gift message, stores the returned balance and, when buttonClick
     * is 1, shows a toast and posts GiftSendEvent. A null result or any other status triggers none
     * of these.
     */
    private static void sendGift(String giftsVersion, String giftId, String count, int buttonClick, final Context context, final boolean isGangup, final String ReceiverID,
                                 final String ACallIDStr, final String CCallIDStr) {
        ServerApi.sendGift(giftsVersion, giftId, count, new DataCallback<SendGiftsType>() {
            @Override
            public void onResult(SendGiftsType data, boolean isNetworkError) {

                if (data != null) {
                    int beanStatus = data.getBeanStatus();
                    //余额不足
                    if (beanStatus == -1) {
                        DialogUtils.showPurchaseDiamondsDialog(context, 10);
                    } else if (beanStatus == 1) {
                        // The gift message is sent only after the server reports status 1.
                        // sendGiftMessage receives giftsVersion in its RYAccountID position and
                        // takes giftName and giftUrl from the static fields, not from this call.
                        sendGiftMessage(context, giftsVersion, giftId, count, isGangup, ReceiverID, ACallIDStr, CCallIDStr);
                        //访问成功
                        PayPreference.saveDionmadsNum(data.getBeanCount());

                        if (buttonClick == 1) {
                            Toast.makeText(context, R.string.gift_send_success, Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new GiftSendEvent());
                        }
                    }
                }
            }

            @Override
            public void onStringResult(String s, boolean isNetworkError) {
                Log.e("AAAAA", s + "---isNetworkError=" + isNetworkError);
            }
        });
    }

    /**
     * Shows the count choices as a drop-down under the count row, shifted 50px right. Each option
     * resets giftTotal from giftPrice, multiplies it by its count, writes the total into the pay
     * text and the count into giftNum, and closes the popup. For example, a price of 12 with the
     * 188 option shows 2256 and count 188.
     */
    private static void showGiftCountPopup(LinearLayout view, final TextView dionmads, final TextView giftNum) {
        //  1314  520  188 66   30  10  1
        View popView = LayoutInflater.from(view.getContext()).inflate(R.layout.send_gifts_popuwindow, null);
        // measure(0, 0) measures the view with UNSPECIFIED specs, so the popup can be sized to its
        // content before it is shown.
        popView.measure(0, 0);
        final PopupWindow popupWindow = new PopupWindow(popView, popView.getMeasuredWidth(), popView.getMeasuredHeight(), true);
        popupWindow.showAsDropDown(view, 50, 0);
        LinearLayout ll1 = popView.findViewById(R.id.send_gifts_popuwindow_ll1);
        LinearLayout ll2 = popView.findViewById(R.id.send_gifts_popuwindow_ll2);
        LinearLayout ll3 = popView.findViewById(R.id.send_gifts_popuwindow_ll3);
        LinearLayout ll4 = popView.findViewById(R.id.send_gifts_popuwindow_ll4);
        LinearLayout ll5 = popView.findViewById(R.id.send_gifts_popuwindow_ll5);
        LinearLayout ll6 = popView.findViewById(R.id.send_gifts_popuwindow_ll6);
        LinearLayout ll7 = popView.findViewById(R.id.send_gifts_popuwindow_ll7);

        ll1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // giftPrice is read when the option is tapped, so the total uses the gift selected
                // at that moment. Picking another gift afterwards resets the count to 1 and the
                // pay text to the unit price.
                giftTotal = giftPrice;
                giftTotal = giftTotal * 1314;
                dionmads.setText("" + giftTotal);
                giftNum.setText("1314");
                popupWindow.dismiss();
            }
        });

        ll2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftTotal = giftPrice;
                giftTotal = giftTotal * 520;
                dionmads.setText("" + giftTotal);
                giftNum.setText("520");
                popupWindow.dismiss();
            }
        });

        ll3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftTotal = giftPrice;
                giftTotal = giftTotal * 188;
                giftNum.setText("188");
                popupWindow.dismiss();
                dionmads.setText("" + giftTotal);
            }
        });

        ll4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftTotal = giftPrice;
                giftNum.setText("66");
                giftTotal = giftTotal * 66;
                popupWindow.dismiss();
                dionmads.setText("" + giftTotal);
            }
        });

        ll5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftTotal = giftPrice;
                giftTotal = giftTotal * 30;
                giftNum.setText("30");
                popupWindow.dismiss();
                dionmads.setText("" + giftTotal);
            }
        });

        ll6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftTotal = giftPrice;
                giftTotal = giftTotal * 10;
                giftNum.setText("10");
                popupWindow.dismiss();
                dionmads.setText("" + giftTotal);
            }
        });

        ll7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftTotal = giftPrice;
                giftTotal = giftTotal * 1;
                giftNum.setText("1");
                popupWindow.dismiss();
                dionmads.setText("" + giftTotal);
            }
        });
    }

    /**
     * Installs the click listener for one pager page. It runs on each page change, so a page's
     * listener is replaced every time that page is shown. A tap stores the tapped gift in the
     * static fields, resets the count to "1", shows the unit price, marks the tapped position on
     * this page and sets 100 on the other three. page must be 0-3, or the list lookups throw
     * IndexOutOfBoundsException.
     */
    private static void bindGiftPageSelection(final int page, final List<GiftGridAdapter> gridviewsAdapterList, final List<List<DictPayGift>> giftsList,
                                              final TextView dionmads, final TextView giftNum) {
        gridviewsAdapterList.get(page).setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, RecyclerViewHolder holder) {
                gridviewsAdapterList.get(page).setSelectedPosition(position);
                gridviewsAdapterList.get(page).notifyDataSetChanged();

                // position indexes the tapped page's own list, e.g. position 2 on page 1 is index
                // 8 of the full gift list.
                giftPrice = giftsList.get(page).get(position).getPrice();
                giftNum.setText("1");
                giftId = giftsList.get(page).get(position).getGiftId();
                giftName = giftsList.get(page).get(position).getGiftName();
                giftUrl = giftsList.get(page).get(position).getGiftUrl();
                dionmads.setText("" + giftsList.get(page).get(position).getPrice());

                //给每页的选择状态设置“否”
                switch (page) {
                    case 0:
                        gridviewsAdapterList.get(0).setSelectedPosition(position);
                        gridviewsAdapterList.get(0).notifyDataSetChanged();

                        gridviewsAdapterList.get(1).setSelectedPosition(100);
                        gridviewsAdapterList.get(1).notifyDataSetChanged();
                        gridviewsAdapterList.get(2).setSelectedPosition(100);
                        gridviewsAdapterList.get(2).notifyDataSetChanged();
                        gridviewsAdapterList.get(3).setSelectedPosition(100);
                        gridviewsAdapterList.get(3).notifyDataSetChanged();
                        break;
                    case 1:
                        gridviewsAdapterList.get(0).setSelectedPosition(100);
                        gridviewsAdapterList.get(0).notifyDataSetChanged();
                        gridviewsAdapterList.get(1).setSelectedPosition(position);
                        gridviewsAdapterList.get(1).notifyDataSetChanged();
                        gridviewsAdapterList.get(2).setSelectedPosition(100);
                        gridviewsAdapterList.get(2).notifyDataSetChanged();
                        gridviewsAdapterList.get(3).setSelectedPosition(100);
                        gridviewsAdapterList.get(3).notifyDataSetChanged();
                        break;
                    case 2:
                        gridviewsAdapterList.get(0).setSelectedPosition(100);
                        gridviewsAdapterList.get(0).notifyDataSetChanged();

                        gridviewsAdapterList.get(1).setSelectedPosition(100);
                        gridviewsAdapterList.get(1).notifyDataSetChanged();

                        gridviewsAdapterList.get(2).setSelectedPosition(position);
                        gridviewsAdapterList.get(2).notifyDataSetChanged();
                        gridviewsAdapterList.get(3).setSelectedPosition(100);
                        gridviewsAdapterList.get(3).notifyDataSetChanged();
                        break;
                    case 3:
                        gridviewsAdapterList.get(0).setSelectedPosition(100);
                        gridviewsAdapterList.get(0).notifyDataSetChanged();

                        gridviewsAdapterList.get(1).setSelectedPosition(100);
                        gridviewsAdapterList.get(1).notifyDataSetChanged();

                        gridviewsAdapterList.get(2).setSelectedPosition(100);
                        gridviewsAdapterList.get(2).notifyDataSetChanged();
                        gridviewsAdapterList.get(3).setSelectedPosition(position);
                        gridviewsAdapterList.get(3).notifyDataSetChanged();
                        break;
                }
            }
        });
    }


    /**
     * Shows pink_icon on the dot for position and gray_icon on the other three. A position outside
     * 0-3 leaves all dots unchanged.
     */
    private static void updatePageIndicators(final int position, final ImageView ivPointer0, final ImageView ivPointer1, final ImageView ivPointer2, final ImageView ivPointer3) {
        switch (position) {
            case 0:
                ivPointer0.setImageResource(R.drawable.pink_icon);
                ivPointer1.setImageResource(R.drawable.gray_icon);
                ivPointer2.setImageResource(R.drawable.gray_icon);
                ivPointer3.setImageResource(R.drawable.gray_icon);
                break;
            case 1:
                ivPointer0.setImageResource(R.drawable.gray_icon);
                ivPointer1.setImageResource(R.drawable.pink_icon);
                ivPointer2.setImageResource(R.drawable.gray_icon);
                ivPointer3.setImageResource(R.drawable.gray_icon);
                break;
            case 2:
                ivPointer0.setImageResource(R.drawable.gray_icon);
                ivPointer1.setImageResource(R.drawable.gray_icon);
                ivPointer2.setImageResource(R.drawable.pink_icon);
                ivPointer3.setImageResource(R.drawable.gray_icon);
                break;
            case 3:
                ivPointer0.setImageResource(R.drawable.gray_icon);
                ivPointer1.setImageResource(R.drawable.gray_icon);
                ivPointer2.setImageResource(R.drawable.gray_icon);
                ivPointer3.setImageResource(R.drawable.pink_icon);
                break;
        }
    }

    /**
     * Sizes the content to the screen width minus 8dp per side, with an 8dp bottom margin, then
     * shows the dialog at the given gravity with the BottomDialog animation. For example, 1080px
     * wide at density 3 gives a width of 1032px and a margin of 24px. It must run after
     * setContentView, because the cast needs the MarginLayoutParams the dialog assigned when it
     * attached the view.
     */
    private static void showBottomDialog(Context context, Dialog bottomDialog, View contentView, int gravity) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        params.width = context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 8 * 2);
        params.bottomMargin = dpToPx(context, 8);
        contentView.setLayoutParams(params);
        // A tap outside the dialog cancels it, just as the recharge and send buttons dismiss it.
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setGravity(gravity);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    public static int dpToPx(Context context, float value) {
        // Converts dp to pixels using the display density and truncates toward zero, e.g. 8dp at
        // density 2.625 gives 21.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }

    /**
     * Builds a PicInfo payload from giftId and count, the static giftName and giftUrl, and the
     * literal "price". When imClient exists the payload is sent as an IM message, and
     * MessageArrive is posted on success. When isGangup is set, the payload is also wrapped in
     * PicInfoData, saved to UserPreference and sent through AgoraManager to the static receiverId.
     */
    public static void sendGiftMessage(Context context, String RYAccountID, String
            giftId, String count, boolean isGangup, String ReceiverID, String ACallIDStr, String CCallIDStr) {
        PicInfo picInfo = new PicInfo(giftId, giftName, "price", count, giftUrl);
        // The Gson JSON of picInfo is the message content. The constructor slots here hold
        // RYAccountID, ReceiverID, ACallIDStr and CCallIDStr, followed by the current user id.
        final SendMessageParam param = new SendMessageParam(RYAccountID, ReceiverID, ACallIDStr, CCallIDStr, UserPreference.getId(), new Gson().toJson(picInfo), 1);
        if (BaseApplication.imClient != null) {
            BaseApplication.imClient.sendMessageWithCallback(param, new MessageInterceptCallback() {
                @Override
                public void onSuccess(MessageInterceptBean messageIntercept) {
                    EventBus.getDefault().post(new MessageArrive(RYAccountID));
                }

                @Override
                public void onFailure(int code, String errorMsg) {
                }
            });
        }
        // Saving and sending build the PicInfoData wrapper separately, but from the same picInfo
        // with the same leading 0.
        if (isGangup) {
            UserPreference.saveGiftsContent(new Gson().toJson(new PicInfoData(0, picInfo)));
            AgoraManager.getInstance().sendMessage(receiverId, new Gson().toJson(new PicInfoData(0, picInfo)));

        }
        noopSend(senderId, RYAccountID, receiverId, conversationId, context.getString(R.string.gift), String.valueOf(System.currentTimeMillis()), 0);
    }


    public static void noopSend(String A, String Chat, String B, String sourse, String
            C, String D, int E) {
    }

    /**
     * Reports the chosen answer to the server. The caller passes the answer id, the answer text
     * and BCallIDStr into the parameters named giftsVersion, giftId and count, and the result is
     * only logged.
     */
    private static void sendQaAnswer(String giftsVersion, String giftId, String count) {
        ServerApi.sendAnswerMessage(giftsVersion, giftId, count, new DataCallback<BaseModel>() {
            @Override
            public void onResult(BaseModel data, boolean isNetworkError) {
                LogUtil.log(logTag, "QA消息发送成功：" + data.getIsSucceed());
            }

            @Override
            public void onStringResult(String s, boolean isNetworkError) {

            }
        });
    }

    /**
     * Sends the answer text, trimmed, as an IM message from the current user. It then removes the
     * question message by qaMsg's id and posts MessageArrive at once. The server active-tag call
     * runs even when imClient is null.
     */
    private static void sendQaMessage(String ReceiverID, String
            giftId, String ChatAccountId, String RYAccountID, String ACallIDStr, QaMsg qaMsg) {
        // The constructor slots here hold ChatAccountId, ReceiverID, ACallIDStr and RYAccountID.
        // In sendGiftMessage the same slots hold RYAccountID, ReceiverID, ACallIDStr and
        // CCallIDStr.
        final SendMessageParam param = new SendMessageParam(ChatAccountId, ReceiverID, ACallIDStr, RYAccountID, UserPreference.getId(), giftId.trim(), 1);
        if (BaseApplication.imClient != null) {
            BaseApplication.imClient.sendMessage(param);
            // qaMsg must be non-null whenever imClient exists, since its id is read here right
            // after the send.
            BaseApplication.imClient.removeMessage(qaMsg.getMsgId());
            //不用IM回调，调用项目的回调方法
            EventBus.getDefault().post(new MessageArrive(ChatAccountId));
        }
        // Tags the current user and ReceiverID with the answer text as content. Both callbacks are
        // empty, so the outcome has no effect on the popup or the chat.
        ServerApi.setUserActiveTagWithContent(UserPreference.getId(), ReceiverID, "", "", giftId, new DataCallback<BaseModel>() {
                                                  @Override
                                                  public void onResult(BaseModel data, boolean isNetworkError) {

                                                  }

                                                  @Override
                                                  public void onStringResult(String s, boolean isNetworkError) {

                                                  }
                                              }
        );
    }

}
