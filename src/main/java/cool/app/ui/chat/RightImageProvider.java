/*
 * Binds chat rows for images the user sent: type 3 messages with flag 1. It loads the user's own
 * small avatar, shows a time header when more than five whole minutes have passed since the
 * previous message in the shared list, and sizes the image at a third of the screen width with a
 * 3:4 ratio. It then loads the picture from a local file path and opens the full-size viewer when
 * tapped. The constructor's list must match the adapter positions, because the previous message is
 * read by position - 1.
 */
package cool.app.ui.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixdadex.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.ActivityJumper;
import com.online.library.util.DateUtil;
import com.online.library.util.DeviceUtils;
import com.online.library.widget.ChatImageView;

import cool.app.R;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.parcelable.BigPhotoParcelable;
import cool.qmuh.kbj.ui.photo.BigPhotoActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RightImageProvider implements ItemViewProvider {
    private Context context;
    private List<Message> messageList;

    public RightImageProvider(Context context, List<Message> messageList) {
        this.context = context;
        this.messageList = messageList;
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_image_right;
    }

    @Override
    public boolean isViewType(Object item, int position) {
        return isRightImageType((Message) item, position);
    }

    public boolean isRightImageType(Message item, int position) {
        // Only type 3 with flag 1 matches. extendType is not checked here, unlike the left-side
        // provider.
        return item.getType() == 3 && item.getFlag() == 1;
    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        bindRightImage((Message) item,position,holder);
    }

    public void bindRightImage(Message message, int position, RecyclerViewHolder holder) {
        ImageView mImageAvatar = (ImageView) holder.getView(R.id.item_chat_image_avatar_right);
        ChatImageView mImage = (ChatImageView) holder.getView(R.id.item_chat_image_right);

        // The avatar always comes from the user's stored small image, not from the message.
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                .transform(new CropCircleTransformation(context))
                .placeHolder(CommonUtils.randomCircleIcon())
                .error(CommonUtils.randomCircleIcon())
                .url(UserPreference.getSmallImage())
                .imageView(mImageAvatar)
                .build());
        if (message != null) {
            // 与上一条消息间隔超过5分钟时显示时间
            if (position > 0) {
                long currentMinute=message.getCreateTime();
                Message lastMessage=messageList.get(position-1);
                long lastMinute= lastMessage.getCreateTime();
                // Whole minutes after truncation must exceed 5. For example, a gap of 7 min 30 s
                // becomes 7 and shows the time, while 5 min 50 s becomes 5 and hides it.
                if ((currentMinute-lastMinute)/(60*1000)>5){
                    holder.getView(R.id.item_chat_image_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_image_time_right,DateUtil.formatTime(message.getCreateTime()));

                } else {
                    holder.getView(R.id.item_chat_image_time_right).setVisibility(View.GONE);

                }
            } else {
                holder.getView(R.id.item_chat_image_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_image_time_right,DateUtil.formatTime(message.getCreateTime()));

            }
            //设置图片大小
            int screenWidth=DeviceUtils.getScreenWidth(context)/3;
            // New LinearLayout params replace the old ones each bind. For example, a 720 px wide
            // screen gives 240 by 320 px.
            ViewGroup.LayoutParams layoutParams=new LinearLayout.LayoutParams(screenWidth, (int) (screenWidth * 1.3333334F));
            mImage.setLayoutParams(layoutParams);
            int defaultResId = CommonUtils.randomPhotoIcon();
            mImage.setImageResource(defaultResId);
            // The URL is treated as a local file path, so sent images load from the device rather
            // than the network. There is no tag check, so the callback sets whichever view it
            // captured.
            ImageLoaderUtil.getInstance().load(context, new File(message.getUrl()),
                    new ImageLoader.Builder().placeHolder(defaultResId).error(defaultResId).build(),
                    bmp -> applyBitmap(mImage, defaultResId, bmp));
            mImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> imgUrls = new ArrayList<>();
                    // Passes the raw path as the only entry to BigPhotoActivity, starting at index
                    // 0.
                    imgUrls.add(message.getUrl());
                    ActivityJumper.getInstance().startActivityWithData(context, BigPhotoActivity.class,
                            new BigPhotoParcelable(0, imgUrls));
                }
            });

        }
    }

    private static void applyBitmap(ChatImageView target, int defaultResId, Bitmap bmp) {
        // When loading yields no bitmap, the random icon chosen for this bind is restored.
        if (bmp != null) {
            target.setImageBitmap(bmp);
        } else {
            target.setImageResource(defaultResId);
        }
    }
}
