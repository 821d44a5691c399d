/*
 * Binds chat rows for messages with type 2, flag 0 and an extendType other than 3. Each row gets a
 * circular avatar from the URL given at construction, a timestamp header, a duration label and a
 * tap-to-play voice control. The adapter selects this provider through isViewType, then convert
 * casts the item and calls bindLeftVoice. Playback goes through the VoiceManager singleton, which
 * receives the message URL together with the wave ImageView.
 */
package cool.app.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixdadex.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.DateUtil;

import cool.app.R;
import cool.dating.common.VoiceManager;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.event.SeeDetailEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatVoiceLeftProvider implements ItemViewProvider {

    private Context context;
    /**
     * Set once in the constructor and used as the avatar for every row this provider binds.
     */
    private String avatarUrl;
    private List<Message> messages;

    public ChatVoiceLeftProvider(Context context, String avatarUrl, List<Message> messages) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.messages = messages;
    }

    public boolean isLeftVoiceMessage(Message message, int position) {
        // A message with extendType 3 is rejected even when type and flag match, so it is not
        // bound here.
        return message.getType() == 2 && message.getFlag() == 0 && message.getExtendType() != 3;
    }

    @Override
    public void convert(Object data, int position, RecyclerViewHolder holder) {
        bindLeftVoice((Message) data, position, holder);
    }

    @Override
    public boolean isViewType(Object data, int position) {
        return isLeftVoiceMessage((Message) data, position);
    }

    public void bindLeftVoice(Message message, int position, RecyclerViewHolder holder) {
        // 左侧头像
        ImageView ivAvatar = (ImageView) holder.getView(R.id.item_chat_voice_avatar_left);
        ImageLoaderUtil.getInstance().loadImage(context,
                new ImageLoader.Builder()
                        .transform(new CropCircleTransformation(context))
                        .placeHolder(CommonUtils.randomCircleIcon())
                        .error(CommonUtils.randomCircleIcon())
                        .url(avatarUrl)
                        .imageView(ivAvatar)
                        .build());

        // 设置左侧头像点击事件
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries no data, so a subscriber cannot tell which row's avatar was
                // tapped.
                EventBus.getDefault().post(new SeeDetailEvent());
            }
        });

        if (message != null) {
            // 显示时间
            if (position > 0) {
                long oldTime = messages.get(position - 1).getCreateTime();
                long newTime = message.getCreateTime();
                // As in the other chat rows, the header needs (newTime - oldTime) / 60000 to be at
                // least 6, e.g. a 7-minute gap shows it and a 5.5-minute gap hides it.
                if ((newTime - oldTime) / (1000 * 60) > 5) {
                    holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_voice_time_left, DateUtil.formatTime(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.GONE);
                }
            } else {
                holder.getView(R.id.item_chat_voice_time_left).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_voice_time_left, DateUtil.formatTime(message.getCreateTime()));
            }

            // Declared final so the click listener and completion callback below can capture it;
            // the duration label after it appends an apostrophe, e.g. audioDuration 12 becomes
            // 12'.
            final ImageView voiceView = (ImageView) holder.getView(R.id.item_chat_voice_left);
            // 时长
            holder.setText(R.id.item_chat_voice_left_duration, TextUtils.concat(String.valueOf(message.getAudioDuration()), "'").toString());
            // The listener is replaced on every bind, so a recycled row plays the URL of the
            // message it currently shows.
            holder.setOnClickListener(R.id.item_chat_voice_left_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VoiceManager.getInstance().playVoice(message.getUrl(), voiceView, context, new VoiceManager.Callback() {
                        @Override
                        public void onComplete() {
                            // After playback the wave icon returns to its third frame,
                            // sound_wave_left3.
                            voiceView.setImageResource(R.drawable.sound_wave_left3);
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemViewLayoutResId() {
        return R.layout.item_chat_voice_left;
    }
}
