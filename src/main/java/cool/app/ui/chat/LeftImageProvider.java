/*
 * Binds chat rows that show an image on the left side. These are type 3 messages with flag 0 and
 * an extendType other than 3, plus every type 18 message. For each row it loads the peer's
 * circular avatar, decides whether to show a time header by comparing with the previous message in
 * the shared list, sizes the image, and loads the picture asynchronously. For type 18 rows it also
 * splits the content into a time and distance line and an address line. The list passed to the
 * constructor must match the adapter positions, because the previous message is read by position -
 * 1.
 */
package cool.app.ui.chat;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixdadex.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.ActivityJumper;
import com.online.library.util.DateUtil;
import com.online.library.util.DeviceUtils;
import com.online.library.util.LogUtil;
import com.online.library.util.StringUtils;
import com.online.library.widget.ChatImageView;

import cool.app.R;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.event.SeeDetailEvent;
import cool.qmuh.kbj.parcelable.BigPhotoParcelable;
import cool.qmuh.kbj.ui.photo.BigPhotoActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LeftImageProvider implements ItemViewProvider {
    private Context context;
    private String peerAvatarUrl;
    private List<Message> messageList;

    public LeftImageProvider(Context context, String peerAvatar, List<Message> messageList) {
        this.context = context;
        this.peerAvatarUrl = peerAvatar;
        this.messageList = messageList;
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_image_left;
    }

    @Override
    public boolean isViewType(Object item, int position) {
        // Called by the adapter to pick this provider. The item is cast to Message without a
        // check.
        return isLeftImageType((Message) item, position);
    }

    public boolean isLeftImageType(Message item, int position) {
        // Type 18 matches whatever its flag or extendType. Type 3 matches only with flag 0 and an
        // extendType other than 3.
        return (item.getType() == 3 && item.getExtendType() != 3 && item.getFlag() == 0) ||
                item.getType() == 18;
    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        bindLeftImage((Message) item, position,holder);
    }

    public void bindLeftImage(final Message message, int position,RecyclerViewHolder holder) {
        ImageView mImageAvatar = (ImageView) holder.getView(R.id.item_chat_image_avatar_left);

        final ChatImageView mImage = (ChatImageView) holder.getView(R.id.item_chat_image_left);

        // The same random circle icon helper supplies both the placeholder and the error image,
        // but it is called separately for each, so the two may differ.
        ImageLoaderUtil.getInstance().loadImage(context, new ImageLoader.Builder()
                .transform(new CropCircleTransformation(context))
                .placeHolder(CommonUtils.randomCircleIcon())
                .error(CommonUtils.randomCircleIcon())
                .url(peerAvatarUrl)
                .imageView(mImageAvatar)
                .build());
        mImageAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the avatar only posts a SeeDetailEvent on the default EventBus. Whatever
                // subscribes to that event decides what happens.
                EventBus.getDefault().post(new SeeDetailEvent());
            }
        });


        if (message != null) {
            // 与上一条消息间隔超过5分钟时显示时间
            if (position > 0) {
                long currentMinute=message.getCreateTime();
                Message lastMessage=messageList.get(position-1);
                long lastMinute= lastMessage.getCreateTime();
                // The gap is truncated to whole minutes and must exceed 5. For example, a gap of 5
                // min 59 s becomes 5 and hides the time, while 6 min 0 s becomes 6 and shows it.
                // The first row always shows its time.
                if ((currentMinute-lastMinute)/(60*1000)>5) {
                    holder.getView(R.id.item_chat_image_time_left).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_image_time_left, DateUtil.formatTime(message.getCreateTime()));

                } else {
                    holder.getView(R.id.item_chat_image_time_left).setVisibility(View.GONE);

                }
            } else {
                holder.getView(R.id.item_chat_image_time_left).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_image_time_left, DateUtil.formatTime(message.getCreateTime()));

            }
            //设置图片大小
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mImage.getLayoutParams();
            if (message.getType() != 18) {
                // Plain images take a third of the screen width at a 3:4 ratio. For example, a
                // 1080 px wide screen gives 360 by 480 px. Type 18 uses a fixed 200 by 150 dp.
                layoutParams.width = DeviceUtils.getScreenWidth(context) / 3;
                layoutParams.height = (int) (layoutParams.width * 1.3333334F);
            } else {
                layoutParams.width = DeviceUtils.dip2px(context, 200.0F);
                layoutParams.height = DeviceUtils.dip2px(context, 150.0F);
            }
            mImage.setLayoutParams(layoutParams);

            LogUtil.log("AAAAAAA", "convert: -----------------------------" + message.getUrl());
            // Type 18 rows use the lbs_address_bg drawable as their default. Every other type uses
            // a random photo icon.
            int resId = R.drawable.lbs_address_bg;
            if (message.getType() != 18) {
                resId = CommonUtils.randomPhotoIcon();
            }
            mImage.setImageResource(resId);
            final int defaultResId = resId;
            // The message is stored as a tag before the async load starts. If a recycled view is
            // rebound before the bitmap arrives, the tag no longer matches and the stale bitmap is
            // dropped.
            mImage.setTag(R.id.item_chat_image_left, message);
            ImageLoaderUtil.getInstance().load(context, message.getUrl(),
                    new ImageLoader.Builder().placeHolder(resId).error(resId).build(),
                    bmp -> {
                        if (mImage.getTag(R.id.item_chat_image_left) == message) {
                            applyBitmap(mImage, defaultResId, bmp);
                        }
                    });
            if (message.getType() != 18) {
                // Only plain images open the full-size viewer. Type 18 rows clear any listener
                // left over from a recycled view.
                mImage.setOnClickListener(v -> openBigPhoto(message, v));
            } else {
                mImage.setOnClickListener(null);
            }

            TextView mLbsAddress = (TextView) holder.getView(R.id.tv_lbs_address);
            TextView mLbsTimeAndDistance = (TextView) holder.getView(R.id.tv_lbs_time_and_distance);

            String content = message.getContent();
            LogUtil.log("AAAAAAA", "content: -----------------------------" + content + ", type ------------" + message.getType());
            if (message.getType()==18 && !StringUtils.isEmpty(content)) {
                // The first part goes to the time and distance line, and later parts build the
                // address. For example, "a_b_c" gives time "a" and address "b(c)". Content with no
                // "_" leaves the address empty but still visible.
                String[] ss = content.split("_");
                StringBuilder sb = null;
                if (ss != null) {
                    if (ss.length > 0) {
                        for (int j = 0; j < ss.length; j++) {
                            String s1 = ss[j];
                            if (j == 0) {
                                sb = new StringBuilder();
                                mLbsTimeAndDistance.setText(s1);
                                mLbsTimeAndDistance.setVisibility(View.VISIBLE);
                            } else {
                                if (sb.length() > 0) {
                                    sb.append("(");
                                    sb.append(s1);
                                    sb.append(")");
                                } else {
                                    sb.append(s1);
                                }
                            }
                        }
                    }
                    if(sb!=null){
                        mLbsAddress.setText(sb);
                        mLbsAddress.setVisibility(View.VISIBLE);
                    }
                } else {
                    mLbsAddress.setVisibility(View.GONE);
                    mLbsTimeAndDistance.setVisibility(View.GONE);
                }
            } else {
                mLbsAddress.setVisibility(View.GONE);
                mLbsTimeAndDistance.setVisibility(View.GONE);
            }
        }
    }

    private static void applyBitmap(ChatImageView target, int defaultResId, Bitmap bmp) {
        // A null bitmap restores the default drawable that was chosen for this row.
        if (bmp != null) {
            target.setImageBitmap(bmp);
        } else {
            target.setImageResource(defaultResId);
        }
    }

    private void openBigPhoto(Message message, View v) {
        // Opens BigPhotoActivity with a one-item list holding this message's URL, starting at
        // index 0.
        List<String> imgUrls = new ArrayList<>();
        imgUrls.add(message.getUrl());
        ActivityJumper.getInstance().startActivityWithData(context, BigPhotoActivity.class,
                new BigPhotoParcelable(0, imgUrls));
    }
}
