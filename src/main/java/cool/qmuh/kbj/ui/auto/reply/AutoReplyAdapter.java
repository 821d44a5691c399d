/*
 * Binds THostAutoReply items into recycler rows, showing text replies as text and voice replies as
 * a sound bar whose right margin grows with the clip length. The audit status decides whether the
 * row shows its selection icon or an under-review label. Tapping a voice bar stops any running
 * wave animation, releases the shared VoiceManager player, builds a fresh three-frame animation on
 * this row's icon and plays the content. Tapping a row that is not in use asks the server to set
 * its use status to "1", then marks that row as the only one in use and redraws. Tapping delete
 * sends status "-1" and reports the position to the OnDeleteListener declared in
 * AutoReplySelectAdapter.
 */
package cool.qmuh.kbj.ui.auto.reply;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.online.library.adapter.recyclerview.RefreshComRecyclerViewAdapter;
import com.online.library.adapter.recyclerview.RefreshRecyclerViewHolder;
import com.online.library.util.ListUtils;
import com.online.library.util.ToastUtils;

import cool.app.R;
import cool.dating.common.VoiceManager;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.BaseModel;
import cool.qmuh.kbj.data.model.THostAutoReply;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动回复适配器
 */

public class AutoReplyAdapter extends RefreshComRecyclerViewAdapter {

    /**
     * Static, so every instance of this adapter and every row shares the last animation built; a
     * new playback can therefore reset and stop one started on another row.
     */
    private static AnimationDrawable waveAnimation;
    /**
     * Told only after the server confirms a delete; it may be null, which is checked before use.
     */
    private AutoReplySelectAdapter.OnDeleteListener listener;


    /**
     * The cast requires every list item to be a THostAutoReply; any other type throws
     * ClassCastException here.
     */
    @Override
    public void convert(int position, RefreshRecyclerViewHolder helper, Object object) {
        bindReply(position,helper, (THostAutoReply)object);
    }

    public AutoReplyAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /**
     * 绑定一条自动回复：文字或语音内容、审核状态和选中状态
     */
    public void bindReply(final int postion, RefreshRecyclerViewHolder helper, final THostAutoReply data) {
        final ImageView soundIcon = ((ImageView) helper.getView(R.id.iv_reply_sound));
        TextView textReply = ((TextView) helper.getView(R.id.tv_reply_text));
        TextView textSound = ((TextView) helper.getView(R.id.tv_reply_sound));
        TextView deText = helper.getView(R.id.item_del_text);
        ImageView stateIcon = helper.getView(R.id.iv_state_selected);
        TextView textUnderReview = helper.getView(R.id.iv_under_review);
        RelativeLayout rlSound = helper.getView(R.id.rl_sound);
        RelativeLayout rlContent = helper.getView(R.id.rl_content);
        // Even positions (0, 2, 4, …) get the stripe colour; odd positions are not given a
        // background here.
        if (postion % 2 == 0) {
            rlContent.setBackgroundResource(R.color.main_line);
        }

        // A null item gets only the stripe background; everything below requires a non-null item.
        if (data != null) {
            // Only content type "1" is shown as text; any other value takes the voice branch,
            // where the content is later handed to VoiceManager.play.
            if (data.getContentType().equals("1")) {
                rlSound.setVisibility(View.GONE);
                textReply.setVisibility(View.VISIBLE);
                textReply.setText(data.getContent());
            } else {
                rlSound.setVisibility(View.VISIBLE);
                textReply.setVisibility(View.GONE);
                try {
                    // For example, audioSecond "6" gives margins of 25 left and 60 right in pixels
                    // and the label 6''. A null or non-numeric value throws and is caught, so the
                    // earlier layout and label stay.
                    int sound = Integer.parseInt(data.getAudioSecond());
                    LinearLayout.LayoutParams Lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    Lp.setMargins(25, 0, sound * 10, 0);
                    textSound.setLayoutParams(Lp);
                    helper.setText(R.id.tv_reply_sound, data.getAudioSecond() + "''");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // "0" and "-1" both show the under-review label; any other value leaves both views as
            // they were.
            if (data.getAuditStatus().equals("1")) {
                stateIcon.setVisibility(View.VISIBLE);
                textUnderReview.setVisibility(View.GONE);
            } else if (data.getAuditStatus().equals("0")) {
                stateIcon.setVisibility(View.GONE);
                textUnderReview.setVisibility(View.VISIBLE);
            } else if (data.getAuditStatus().equals("-1")) {
                stateIcon.setVisibility(View.GONE);
                textUnderReview.setVisibility(View.VISIBLE);
            }
            rlSound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The previous animation is put back on its first frame and stopped before the
                    // player is released.
                    if (waveAnimation != null) {
                        waveAnimation.selectDrawable(0);
                        waveAnimation.stop();
                    }
                    VoiceManager.getInstance().releasePlayer();
                    // This replaces the static field with a new animation attached to this row's
                    // icon.
                    playWaveAnimation(soundIcon, mContext);
                    if (waveAnimation != null) {
                        waveAnimation.start();
                    }

                    // The content string is the audio source. On completion, the animation stopped
                    // is whichever one the static field holds at that moment.
                    VoiceManager.getInstance().play(data.getContent(), new VoiceManager.Callback() {
                        @Override
                        public void onComplete() {
                            waveAnimation.stop();
                        }
                    });
                }
            });
            rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row already in use sends no request.
                    if (!data.getUseStatus().equals("1")) {
                        ServerApi.updateAutoReplyStatus(data.getGuid(), "1", new DataCallback<BaseModel>() {
                            @Override
                            public void onResult(BaseModel data, boolean isCache) {
                                // The tapped index becomes "1" and every other item becomes "0",
                                // so at most one reply is in use. For example, tapping row 2 of
                                // four gives 0, 0, 1, 0. The index is the one captured at bind
                                // time.
                                for (int i = 0; i < mDataList.size(); i++) {
                                    if (postion == i) {
                                        ((THostAutoReply) mDataList.get(i)).setUseStatus("1");
                                    } else {
                                        ((THostAutoReply) mDataList.get(i)).setUseStatus("0");
                                    }
                                }
                                // A full refresh is needed so that every row's icon is redrawn
                                // from the new statuses.
                                notifyDataSetChanged();

                            }

                            @Override
                            public void onStringResult(String data, boolean isCache) {
                                // On failure, the server's message is shown, or "请求失败" (request
                                // failed) if it is empty.
                                ToastUtils.showToast(TextUtils.isEmpty(data) ? "请求失败" : data);
                            }
                        });
                    }
                }
            });
            // The icon image follows the use status whatever the audit status is; other values
            // keep the previous image.
            if (data.getUseStatus().equals("1")) {
                stateIcon.setImageResource(R.drawable.auto_replay_seclet);
            } else if (data.getUseStatus().equals("0")) {
                stateIcon.setImageResource(R.drawable.auto_replay_un_seclet);
            }
            deText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting uses the same status endpoint with "-1".
                    ServerApi.updateAutoReplyStatus(data.getGuid(), "-1", new DataCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel data, boolean isCache) {
                            // Only a succeed flag of "1" notifies the listener. The adapter itself
                            // never removes the row from mDataList.
                            if (data.getIsSucceed().equals("1")) {
                                if (listener!=null){
                                    listener.onDelete(postion);
                                }
                            }


                        }

                        // String results on delete are ignored, so a failed delete leaves the row
                        // unchanged with no message.
                        @Override
                        public void onStringResult(String data, boolean isCache) {

                        }
                    });
                }
            });

        }
    }
    /**
     * Each call builds new drawables from three frames at 150 per frame and stores them in the
     * shared static field.
     */
    private void playWaveAnimation(ImageView iv, Context context) {
        List<Drawable> frames = new ArrayList<>();
        frames.add(context.getResources().getDrawable(R.drawable.sound_wave_left1));
        frames.add(context.getResources().getDrawable(R.drawable.sound_wave_left2));
        frames.add(context.getResources().getDrawable(R.drawable.sound_wave_left3));
        waveAnimation = ListUtils.createAnimationDrawable(frames, true, 150);
        iv.setImageDrawable(waveAnimation);
    }
    /**
     * Replaces any earlier listener; passing null turns off delete callbacks.
     */
    public void setListener(AutoReplySelectAdapter.OnDeleteListener listener) {
        this.listener = listener;
    }
}
