/*
 * Binds one row of a peer message once isViewType has admitted it. convert binds the avatar and
 * the time label, then one content variant chosen in a fixed order: locked private card, voice
 * card, picture or video, gift, then plain text. All variants share one layout and reuse the same
 * card views, so bindLeftText first hides them all and clears the card's click listener. Clicks
 * lead out through EventBus events, the two gift dialogs, VoiceManager and an activity start.
 */
package cool.app.ui.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ixdadex.im.db.Message;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.adapter.provider.ItemViewProvider;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.ActivityJumper;
import com.online.library.util.DateUtil;
import com.online.library.util.SpUtils;

import cool.app.R;
import cool.dating.common.CommonUtils;
import cool.dating.common.GiftDialog;
import cool.dating.common.PrivateGiftDialog;
import cool.dating.common.VoiceManager;
import cool.qmuh.kbj.data.model.PicInfo;
import cool.qmuh.kbj.data.model.QaMessage;
import cool.qmuh.kbj.data.model.QaMsg;
import cool.qmuh.kbj.data.preference.GiftPreference;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.QAEvent;
import cool.qmuh.kbj.event.SeeDetailEvent;
import cool.qmuh.kbj.parcelable.PrivateMessageParcelable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Binds the peer's messages (flag 0) that the voice and image providers leave: text (type 1), the
 * VIP customer greeting (type 10), video links (type 4) and private messages (extendType 3) of any
 * type. A private message stays locked until a gift is sent for it (PrivateGiftDialog); a text with
 * a giftId asks for that gift (GiftDialog). A Q&A question (qaContent) not yet answered asks the chat
 * screen to offer its answers (QAEvent).
 */
public class ChatTextLeftProvider implements ItemViewProvider {

    /**
     * Used for image loads, strings, stored unlock state and the dialogs the rows open.
     */
    private Context context;
    private String avatarUrl;
    /**
     * The list the rows are shown from; it is read by position to compare each row's time with the
     * row above.
     */
    private List<Message> messages;

    /**
     * fragmentManager is taken as ChatMessageAdapter hands it over; the rows' dialogs are plain
     * Dialogs and do not need it.
     */
    public ChatTextLeftProvider(Context context, String avatarUrl, FragmentManager fragmentManager, List<Message> messages) {
        this.context = context;
        this.avatarUrl = avatarUrl;
        this.messages = messages;
    }

    public boolean isLeftTextMessage(Message message, int position) {
        if (message.getFlag() != 0) {
            return false;
        }
        // Types 2 and 3 count only as private messages, e.g. a type 3 picture with extendType 0 is
        // rejected here, while type 4 is taken whatever its extendType.
        int type = message.getType();
        return type == 1 || type == 4 || type == 10
                || ((type == 2 || type == 3) && message.getExtendType() == 3);
    }

    @Override
    public void convert(Object data, int position, RecyclerViewHolder holder) {
        // data must be a Message, as isViewType also assumes.
        bindLeftText((Message) data, position, holder);
    }

    @Override
    public boolean isViewType(Object data, int position) {
        return isLeftTextMessage((Message) data, position);
    }

    public void bindLeftText(Message message, int position, RecyclerViewHolder holder) {
        // 左侧头像
        ImageView ivAvatar = (ImageView) holder.getView(R.id.item_chat_text_avatar_left);
        // Every row loads the one avatarUrl given to the constructor, cropped to a circle.
        ImageLoaderUtil.getInstance().loadImage(context,
                new ImageLoader.Builder()
                        .transform(new CropCircleTransformation(context))
                        .placeHolder(CommonUtils.randomCircleIcon())
                        .error(CommonUtils.randomCircleIcon())
                        .url(avatarUrl)
                        .imageView(ivAvatar)
                        .build());
        // Any row's avatar opens details through a SeeDetailEvent that carries no data.
        ivAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new SeeDetailEvent());
            }
        });

        // The avatar is bound before this check, so even a row with a null message shows it.
        if (message == null) {
            return;
        }
        // 显示时间: none for a message without a time of its own (the local type-10 greeting), else the first
        // item, or more than 5 whole minutes after the message before it
        if (message.getCreateTime() == 0) {
            holder.getView(R.id.item_chat_text_time_left).setVisibility(View.GONE);
        } else if (position > 0) {
            // Needs messages to be the same list that the positions index into.
            long oldTime = messages.get(position - 1).getCreateTime();
            long newTime = message.getCreateTime();
            // Whole minutes by integer division: 5 min 59 s apart gives 5 and hides the time, 6
            // min gives 6 and shows it; createTime is read as milliseconds.
            if ((newTime - oldTime) / (1000 * 60) > 5) {
                holder.getView(R.id.item_chat_text_time_left).setVisibility(View.VISIBLE);
                holder.setText(R.id.item_chat_text_time_left, DateUtil.formatTime(message.getCreateTime()));
            } else {
                holder.getView(R.id.item_chat_text_time_left).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.item_chat_text_time_left).setVisibility(View.VISIBLE);
            holder.setText(R.id.item_chat_text_time_left, DateUtil.formatTime(message.getCreateTime()));
        }

        TextView tvText = (TextView) holder.getView(R.id.item_chat_tv_left);
        LinearLayout llGifts = (LinearLayout) holder.getView(R.id.item_chat_ll_left_send_gifts);
        LinearLayout llCard = (LinearLayout) holder.getView(R.id.item_chat_ll_left_private);
        RelativeLayout rlMedia = (RelativeLayout) holder.getView(R.id.item_chat_rl_left_media);
        // Recycled holders keep what the last message showed, so every part starts hidden.
        tvText.setVisibility(View.GONE);
        llGifts.setVisibility(View.GONE);
        llCard.setVisibility(View.GONE);
        llCard.setOnClickListener(null);
        rlMedia.setVisibility(View.GONE);

        int type = message.getType();
        String content = message.getContent();
        // Checked first, so a locked private picture or voice shows the card instead of its
        // content.
        if (message.getExtendType() == 3 && !isUnlocked(message)) {
            bindLocked(message, holder);
        } else if (type == 2) {
            // Only an unlocked private voice reaches this branch: isLeftTextMessage admits type 2
            // only with extendType 3, and a locked one went to bindLocked.
            bindVoice(message, holder);
        } else if (type == 3 || type == 4) {
            bindMedia(message, holder);
        } else if (!TextUtils.isEmpty(content) && content.contains("{") && content.contains("}")
                && parseGift(content) != null) {
            // A gift the peer sent travels as the JSON form of a PicInfo, as on the right side.
            bindGift(parseGift(content), holder);
        } else {
            // Plain text is the fallback for types 1 and 10, and for content with braces that is
            // no PicInfo, e.g. "see {you}" makes Gson throw and so shows as text.
            tvText.setVisibility(View.VISIBLE);
            tvText.setText(content);
            // An unlocked private text keeps its giftId but shows no gift request.
            if (!TextUtils.isEmpty(message.getGiftId()) && message.getExtendType() != 3) {
                bindAskGift(message, holder);
            }
            // Posted on each bind while qaClickStatus is 0, so the same question can reach the
            // chat screen again when the row is rebound.
            if (!TextUtils.isEmpty(message.getQaContent()) && message.getQaClickStatus() == 0) {
                EventBus.getDefault().post(new QAEvent(new Gson().fromJson(message.getQaContent(), QaMessage.class),
                        message.getFromAccount(), message.getFromUid(), new QaMsg(message.getMsgId())));
            }
        }
    }

    /**
     * PrivateGiftDialog stores the peer's id under the message id once the gift for it is paid.
     */
    private boolean isUnlocked(Message message) {
        // A message without an id always counts as locked.
        return !TextUtils.isEmpty(message.getMsgId())
                && !TextUtils.isEmpty(SpUtils.getString2(context, message.getMsgId(), message.getMsgId(), null));
    }

    /**
     * Locked private message: its kind and the gift that unlocks it. A tap opens PrivateGiftDialog.
     */
    private void bindLocked(final Message message, RecyclerViewHolder holder) {
        LinearLayout llCard = (LinearLayout) holder.getView(R.id.item_chat_ll_left_private);
        ImageView ivCard = (ImageView) holder.getView(R.id.item_chat_iv_left_private);
        // tvAction is shared with bindAskGift and hidden by bindVoice, and bindLeftText does not
        // reset it, so each card variant sets its visibility itself.
        TextView tvAction = (TextView) holder.getView(R.id.item_chat_tv_left_unlock);
        llCard.setVisibility(View.VISIBLE);
        loadGiftIcon(message.getGiftId(), ivCard);
        // The label is the 私密 prefix followed by typeName's string, e.g. the picture string for
        // type 3.
        holder.setText(R.id.item_chat_tv_left_private, "私密" + typeName(message.getType()));
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText("送礼物查看");
        llCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new PrivateGiftDialog().showPrivateGiftDialog(context, message.getMsgId(), message.getGiftId(),
                        message.getFromUid(), message.getFromAccount(), message.getFromNickName(),
                        message.getFromAvatar(), message.getType());
            }
        });
    }

    /**
     * A text that asks for a gift: the gift shows under the text, and a tap sends it through
     * GiftDialog.
     */
    private void bindAskGift(final Message message, RecyclerViewHolder holder) {
        LinearLayout llCard = (LinearLayout) holder.getView(R.id.item_chat_ll_left_private);
        final ImageView ivCard = (ImageView) holder.getView(R.id.item_chat_iv_left_private);
        TextView tvAction = (TextView) holder.getView(R.id.item_chat_tv_left_unlock);
        llCard.setVisibility(View.VISIBLE);
        loadGiftIcon(message.getGiftId(), ivCard);
        // The name comes from GiftPreference for the same giftId as the icon.
        holder.setText(R.id.item_chat_tv_left_private, GiftPreference.getPicInfo(message.getGiftId()).getPicName());
        tvAction.setVisibility(View.VISIBLE);
        tvAction.setText(context.getString(R.string.present_gifts));
        llCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's width is read at click time, after the card has been laid out.
                new GiftDialog().showGiftDialog(context, message.getMsgId(), message.getGiftId(),
                        message.getFromUid(), message.getFromAccount(), message.getFromNickName(),
                        message.getFromAvatar(), ivCard.getWidth());
            }
        });
    }

    /**
     * Unlocked private voice: the card plays it like ChatVoiceLeftProvider does.
     */
    private void bindVoice(final Message message, RecyclerViewHolder holder) {
        LinearLayout llCard = (LinearLayout) holder.getView(R.id.item_chat_ll_left_private);
        final ImageView voiceView = (ImageView) holder.getView(R.id.item_chat_iv_left_private);
        llCard.setVisibility(View.VISIBLE);
        holder.getView(R.id.item_chat_tv_left_unlock).setVisibility(View.GONE);
        // Set on every bind and again when playback completes.
        voiceView.setImageResource(R.drawable.sound_wave_left3);
        // The duration with a ' mark, e.g. 12 shows as 12'.
        holder.setText(R.id.item_chat_tv_left_private, message.getAudioDuration() + "'");
        llCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is handed to VoiceManager together with this card's image view;
                // onComplete puts the still wave image back.
                VoiceManager.getInstance().playVoice(message.getUrl(), voiceView, context, new VoiceManager.Callback() {
                    @Override
                    public void onComplete() {
                        voiceView.setImageResource(R.drawable.sound_wave_left3);
                    }
                });
            }
        });
    }

    /**
     * Pictures (type 3) and videos (type 4) open full screen in VideoPlayerActivity.
     */
    private void bindMedia(final Message message, RecyclerViewHolder holder) {
        holder.getView(R.id.item_chat_rl_left_media).setVisibility(View.VISIBLE);
        final boolean isVideo = message.getType() == 4;
        // The play icon appears only for videos.
        holder.getView(R.id.item_chat_iv_left_play).setVisibility(isVideo ? View.VISIBLE : View.GONE);
        ImageView ivMedia = (ImageView) holder.getView(R.id.item_chat_iv_left_media);
        // Videos show their thumbnail and pictures show the picture itself.
        ImageLoaderUtil.getInstance().loadImage(context,
                new ImageLoader.Builder()
                        .url(isVideo ? message.getThumbnail() : message.getUrl())
                        .placeHolder(CommonUtils.randomPhotoIcon())
                        .error(CommonUtils.randomPhotoIcon())
                        .imageView(ivMedia)
                        .build());
        ivMedia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both kinds open the same activity, which receives the type, content, url and
                // audio duration.
                ActivityJumper.getInstance().startActivityWithData(context, VideoPlayerActivity.class,
                        new PrivateMessageParcelable(message.getType(), message.getContent(), message.getUrl(), message.getAudioDuration()));
            }
        });
    }

    private void bindGift(PicInfo info, RecyclerViewHolder holder) {
        holder.getView(R.id.item_chat_ll_left_send_gifts).setVisibility(View.VISIBLE);
        // The gift area is already shown, so a null info would leave it empty; bindLeftText only
        // passes a PicInfo that parsed.
        if (info != null) {
            ImageLoaderUtil.getInstance().loadImage(context,
                    new ImageLoader.Builder()
                            .url(info.getPicIcon())
                            .placeHolder(0)
                            .error(0)
                            .imageView((ImageView) holder.getView(R.id.item_chat_iv_left_gifts))
                            .build());
            // The peer greets the current user, so a male user sees hi_boy.
            holder.setText(R.id.item_chat_tv_left_meinv_or_shuaige,
                    context.getString(UserPreference.isMale() ? R.string.hi_boy : R.string.hi_girl));
            // Count, then 个, then the gift name, e.g. count 3 and name X give "3个X".
            holder.setText(R.id.item_chat_tv_left_gifts_num, info.getPicNum() + "个" + info.getPicName());
        }
    }

    private PicInfo parseGift(String content) {
        try {
            // A new Gson for each call; malformed JSON throws a JsonParseException, which gives
            // null, and the message is then shown as text.
            return new Gson().fromJson(content, PicInfo.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private void loadGiftIcon(String giftId, ImageView imageView) {
        ImageLoaderUtil.getInstance().loadImage(context,
                new ImageLoader.Builder()
                        .url(GiftPreference.getPicIcon(giftId))
                        .placeHolder(0)
                        .error(0)
                        .imageView(imageView)
                        .build());
    }

    // 2: voice, 3: picture, 4: video, otherwise text (as PrivateGiftDialog labels them)
    private String typeName(int type) {
        if (type == 2) {
            return context.getString(R.string.user_detail_voice);
        } else if (type == 3) {
            return context.getString(R.string.picture);
        } else if (type == 4) {
            return context.getString(R.string.video_video);
        }
        return context.getString(R.string.word);
    }

    @Override
    public int getItemViewLayoutResId() {
        // All variants live in this one layout, so it must hold every view id the bind methods
        // look up.
        return R.layout.item_chat_text_left;
    }
}
