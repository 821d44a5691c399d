/*
 * Binds one chat-list row for messages whose type and flag are both 1. The row gets a circular
 * avatar, an optional timestamp header, and either plain text or a gift panel. The adapter calls
 * isViewType to pick this provider, then calls convert, which casts the item and hands it to
 * bindRightText; getItemViewLayoutResId supplies the row layout. The messages list is read by
 * index to compare each row with the one above it, so it must hold the same items in the same
 * order as the positions the adapter passes in.
 */
package cool.app.ui.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixdadex.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.DateUtil;

import cool.app.R;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.data.model.PicInfo;
import cool.qmuh.kbj.data.preference.UserPreference;

import java.util.List;

public class ChatTextRightProvider implements ItemViewProvider {

    private Context context;
    /**
     * Read only at position - 1 to get the previous message's creation time for the timestamp
     * header.
     */
    private List<Message> messages;

    public ChatTextRightProvider(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * The position argument is unused; the match depends on type and flag alone.
     */
    public boolean isRightTextMessage(Message message, int position) {
        return message.getType() == 1 && message.getFlag() == 1;
    }

    @Override
    public void convert(Object data, int position, RecyclerViewHolder holder) {
        // The cast assumes every item handed to this provider is a Message, the same assumption
        // isViewType makes.
        bindRightText((Message) data, position, holder);
    }

    @Override
    public boolean isViewType(Object data, int position) {
        return isRightTextMessage((Message) data, position);
    }

    /**
     * Avatar loading runs before the null check, so a row bound with a null message still gets its
     * avatar but keeps whatever time, text and gift state its recycled view held.
     */
    public void bindRightText(Message message, int position, RecyclerViewHolder holder) {
        // 加载右侧头像
        ImageLoaderUtil.getInstance().loadImage(context,
                new ImageLoader.Builder()
                        .transform(new CropCircleTransformation(context))
                        .placeHolder(CommonUtils.randomCircleIcon())
                        .error(CommonUtils.randomCircleIcon())
                        .url(UserPreference.getSmallImage())
                        .imageView((ImageView) holder.getView(R.id.item_chat_text_avatar_right))
                        .build());

        if (message != null) {
            // 显示时间
            if (position > 0) {
                long oldTime = messages.get(position - 1).getCreateTime();
                long newTime = message.getCreateTime();
                // Integer division drops the seconds, so the header needs a gap of at least six
                // whole minutes: 359000 ms gives 5 and hides it, while 360000 ms gives 6 and shows
                // it.
                if ((newTime - oldTime) / (1000 * 60) > 5) {
                    holder.getView(R.id.item_chat_text_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_text_time_right, DateUtil.formatTime(message.getCreateTime()));
                } else {
                    // Hiding is explicit because a recycled row may still show the header from an
                    // earlier bind.
                    holder.getView(R.id.item_chat_text_time_right).setVisibility(View.GONE);
                }
            } else {
                // The first row has no predecessor, so its time is always shown.
                holder.getView(R.id.item_chat_text_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_text_time_right, DateUtil.formatTime(message.getCreateTime()));
            }

            // 文字
            TextView tvText = (TextView) holder.getView(R.id.item_chat_tv_right);
            // 礼物
            LinearLayout llGifts = (LinearLayout) holder.getView(R.id.item_chat_ll_right_send_gifts);
            ImageView giftImg = (ImageView) holder.getView(R.id.item_chat_iv_right_gifts);
            TextView giftTvName = (TextView) holder.getView(R.id.item_chat_tv_right_meinv_or_shuaige);
            TextView giftTvNum = (TextView) holder.getView(R.id.item_chat_tv_right_gifts_num);

            // Any content with both braces takes the gift path and goes through Gson. Plain text
            // that happens to contain { and } but is not JSON is shown as text.
            if (message.getContent().contains("{") && message.getContent().contains("}")) {
                // Text is hidden and the gift panel shown before parsing; the catch below reverses
                // both on failure and leaves info null, so the gift binding is skipped.
                tvText.setVisibility(View.GONE);
                llGifts.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                PicInfo info = null;
                try {
                    info = gson.fromJson(message.getContent(), PicInfo.class);
                } catch (JsonParseException e) {
                    tvText.setVisibility(View.VISIBLE);
                    llGifts.setVisibility(View.GONE);
                    tvText.setText(message.getContent());
                }
                // The icon loads with placeholder and error both 0, and the count line joins
                // number, 个 and name, e.g. picNum 3 and picName Rose give 3个Rose.
                if (info != null) {
                    // 礼物icon
                    ImageLoaderUtil.getInstance().loadImage(context,
                            new ImageLoader.Builder()
                                    .url(info.getPicIcon())
                                    .placeHolder(0)
                                    .error(0)
                                    .imageView(giftImg)
                                    .build());
                    // 按性别显示称呼
                    if (UserPreference.isMale()) {
                        // The greeting depends on the current user's gender: male users see
                        // hi_girl, everyone else sees hi_boy.
                        giftTvName.setText(context.getString(R.string.hi_girl));
                    } else {
                        giftTvName.setText(context.getString(R.string.hi_boy));
                    }
                    // 礼物个数
                    giftTvNum.setText(info.getPicNum() + "个" + info.getPicName());
                }
            } else {
                // The plain-text path also sets the gift panel to gone, because the same row view
                // may have shown a gift before.
                tvText.setVisibility(View.VISIBLE);
                llGifts.setVisibility(View.GONE);
                tvText.setText(message.getContent());
            }
        }
    }

    @Override
    public int getItemViewLayoutResId() {
        // Row layout that supplies the avatar, time, text and gift view ids that bindRightText
        // looks up.
        return R.layout.item_chat_text_right;
    }
}
