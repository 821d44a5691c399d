/*
 * Renders one chat line of the video screen in a recycler list, as either a text row or a gift
 * row. convert hands each item to bindVideoMsg, which tries to read the message body as
 * PicInfoData JSON. On success it hides the text row and fills the gift count, icon and sender
 * labels; otherwise it shows the nickname and text, coloured by message type. Types 1 and 0 are
 * the only ones that set labels or colours.
 */
package cool.qmuh.kbj.ui.video;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;

import cool.app.R;
import cool.qmuh.kbj.data.model.PicInfo;
import cool.qmuh.kbj.data.model.PicInfoData;
import cool.qmuh.kbj.data.model.VideoMsg;

public class VideoMessageAdapter extends CommonRecyclerViewAdapter {


    /**
     * layoutResId is passed to the base adapter unchanged; the views looked up in bindVideoMsg
     * must exist in that layout.
     */
    public VideoMessageAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }


    /**
     * A null message leaves the holder as it was; position is accepted but not read.
     */
    public void bindVideoMsg(VideoMsg messageInfo, int position, RecyclerViewHolder holder) {
        if (messageInfo == null)
            return;
        TextView txtNickname = (TextView) holder.getView(R.id.item_video_nickname);
        TextView txtMessage = (TextView) holder.getView(R.id.item_video_msg);
        RelativeLayout rlMsg = (RelativeLayout) holder.getView(R.id.item_video_rl_msg);
        LinearLayout llGift = (LinearLayout) holder.getView(R.id.item_video_ll_gift);
        TextView txtGiftNum = (TextView) holder.getView(R.id.item_video_tv_gift_num);
        ImageView ivGiftIcon = (ImageView) holder.getView(R.id.item_video_iv_gift);
        TextView txtNickname2 = (TextView) holder.getView(R.id.item_video_tv_gift_name);
        TextView txtGiftSendWho = (TextView) holder.getView(R.id.item_video_tv_gift_send_who);



        // Any message containing both "{" and "}" is parsed as gift JSON. Text that is not
        // valid JSON is shown as a plain message.
        PicInfoData picInfoData = null;
        if (messageInfo.getMessage().contains("{") && messageInfo.getMessage().contains("}")) {
            Gson gson = new Gson();
            try {
                // Text with braces that Gson rejects is caught here and falls through to the
                // plain-text branch.
                picInfoData = gson.fromJson(messageInfo.getMessage(), PicInfoData.class);
            } catch (JsonSyntaxException e) {
                picInfoData = null;
            }
        }
        // A parsed object always selects the gift row, even when its inner data turns out to be
        // missing.
        if (picInfoData != null) {
            rlMsg.setVisibility(View.GONE);
            llGift.setVisibility(View.VISIBLE);
            if (picInfoData != null) {
                PicInfo picInfo = picInfoData.getData();
                // With no inner data the gift row is shown but its labels, count and icon keep
                // their earlier contents.
                if (picInfo != null) {
                    if (messageInfo.getType() == 1) {
                        txtNickname2.setText(messageInfo.getNickname());
                        txtGiftSendWho.setText("送我");
                    } else if (messageInfo.getType() == 0) {
                        txtNickname2.setText("我送");
                        txtGiftSendWho.setText("美女");
                    }
                    txtGiftNum.setText(picInfo.getPicNum());
                    ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder().url(picInfo.getPicIcon()).placeHolder(0).error(0).imageView(ivGiftIcon).build());
                }
            }
        } else {
            rlMsg.setVisibility(View.VISIBLE);
            llGift.setVisibility(View.GONE);
            // Type 1 text uses base_color and type 0 uses white; any other type keeps the colours
            // already on the views.
            if (messageInfo.getType() == 1) {
                txtNickname.setTextColor(mContext.getResources().getColor(R.color.base_color));
                txtMessage.setTextColor(mContext.getResources().getColor(R.color.base_color));
            } else if (messageInfo.getType() == 0) {
                txtNickname.setTextColor(Color.WHITE);
                txtMessage.setTextColor(Color.WHITE);
            }
            // The nickname is followed by a full-width colon, and the message text is shown as
            // received.
            txtNickname.setText(messageInfo.getNickname() + "：");
            txtMessage.setText(messageInfo.getMessage());
        }
    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        // Every item is cast to VideoMsg, so the list must hold only that type.
        bindVideoMsg((VideoMsg) item, position, holder);
    }
}
