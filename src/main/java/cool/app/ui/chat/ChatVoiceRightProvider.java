/*
 * Binds chat rows for messages with type 2 and flag 1: a circular avatar from
 * UserPreference.getSmallImage(), a timestamp header, a duration label and a tap-to-play voice
 * control. The adapter picks this provider with isViewType, then calls convert, which forwards to
 * bindRightVoice. A tap builds a fresh wave animation in the row, stops any clip the VoiceManager
 * singleton is playing and starts this message's URL. The completion callback stops that animation
 * and leaves the third frame showing.
 */
package cool.app.ui.chat;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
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
import com.online.library.util.ListUtils;

import cool.app.R;
import cool.dating.common.VoiceManager;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.data.preference.UserPreference;

import java.util.ArrayList;
import java.util.List;

public class ChatVoiceRightProvider implements ItemViewProvider {

    private Context context;
    /**
     * Indexed at position - 1 for the previous message's time, so it must line up with the
     * adapter's positions.
     */
    private List<Message> messages;

    public ChatVoiceRightProvider(Context context, List<Message> messages) {
        this.context = context;
        this.messages = messages;
    }

    public boolean isRightVoiceMessage(Message message, int position) {
        // Position is unused, and unlike the left voice provider, extendType is not checked.
        return message.getType() == 2 && message.getFlag() == 1;
    }

    @Override
    public void convert(Object data, int position, RecyclerViewHolder holder) {
        bindRightVoice((Message) data, position, holder);
    }

    @Override
    public boolean isViewType(Object data, int position) {
        return isRightVoiceMessage((Message) data, position);
    }

    /**
     * message and holder are final because the click listener and playback callback capture them.
     */
    public void bindRightVoice(final Message message, int position, final RecyclerViewHolder holder) {
        // 右侧头像
        ImageView ivAvatar = (ImageView) holder.getView(R.id.item_chat_voice_avatar_right);
        ImageLoaderUtil.getInstance().loadImage(context,
                new ImageLoader.Builder()
                        .transform(new CropCircleTransformation(context))
                        .placeHolder(CommonUtils.randomCircleIcon())
                        .error(CommonUtils.randomCircleIcon())
                        .url(UserPreference.getSmallImage())
                        .imageView(ivAvatar)
                        .build());

        if (message != null) {
            // 显示时间
            if (position > 0) {
                long oldTime = messages.get(position - 1).getCreateTime();
                long newTime = message.getCreateTime();
                // The header appears only when the gap is over five whole minutes after integer
                // division: 300000 ms gives 5 and hides it, while 360000 ms gives 6 and shows it.
                if ((newTime - oldTime) / (1000 * 60) > 5) {
                    holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.VISIBLE);
                    holder.setText(R.id.item_chat_voice_time_right, DateUtil.formatTime(message.getCreateTime()));
                } else {
                    holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.GONE);
                }
            } else {
                // Position 0 has no earlier message, so its time is always shown.
                holder.getView(R.id.item_chat_voice_time_right).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_voice_time_right, DateUtil.formatTime(message.getCreateTime()));
            }

            // The duration label is the audio duration plus an apostrophe, e.g. 8 becomes 8'.
            holder.setText(R.id.item_chat_voice_right_duration, TextUtils.concat(String.valueOf(message.getAudioDuration()), "'").toString());
            holder.setOnClickListener(R.id.item_chat_voice_right_ll, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new frame list and AnimationDrawable are built on each tap, so each
                    // playback has its own animation instance for its callback to stop.
                    List<Drawable> list = new ArrayList<>();
                    list.add(context.getDrawable(R.drawable.sound_wave_right1));
                    list.add(context.getDrawable(R.drawable.sound_wave_right2));
                    list.add(context.getDrawable(R.drawable.sound_wave_right3));
                    // 声音帧动画
                    final AnimationDrawable drawable = ListUtils.createAnimationDrawable(list, true, 200);
                    holder.setImageDrawable(R.id.item_chat_voice_right, drawable);
                    drawable.start();

                    // Whatever VoiceManager is playing is stopped before play is called with this
                    // message's URL.
                    if (VoiceManager.getInstance().isPlaying()) {
                        VoiceManager.getInstance().stopPlayback();
                    }
                    VoiceManager.getInstance().play(message.getUrl(), new VoiceManager.Callback() {
                        @Override
                        public void onComplete() {
                            // Stopping the animation and setting sound_wave_right3 puts the row
                            // back to its resting icon once playback completes.
                            drawable.stop();
                            holder.setImageResource(R.id.item_chat_voice_right, R.drawable.sound_wave_right3);
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemViewLayoutResId() {
        // Row layout holding the avatar, time, duration, wave and clickable container ids used in
        // bindRightVoice.
        return R.layout.item_chat_voice_right;
    }
}
