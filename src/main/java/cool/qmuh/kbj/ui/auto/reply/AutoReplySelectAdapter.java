/*
 * Binds THostAutoReply items into recycler rows in the same way as AutoReplyAdapter, with text or
 * a duration-sized sound bar, a selection icon or under-review label, and tap handlers. Tapping a
 * voice bar stops the shared wave animation, releases the VoiceManager player, builds a new
 * animation for this row and plays the content. Tapping a row not in use sends use status "1" to
 * the server; on success, the tapped index becomes the only "1" in mDataList and the list redraws.
 * Tapping delete sends status "-1" and, when the server's succeed flag is "1", passes the position
 * to OnDeleteListener. Here, failures on selection are ignored silently, and this class declares
 * the listener interface that both adapters use.
 */
package cool.qmuh.kbj.ui.auto.reply;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.online.library.adapter.recyclerview.RefreshComRecyclerViewAdapter;
import com.online.library.adapter.recyclerview.RefreshRecyclerViewHolder;
import com.online.library.util.ListUtils;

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

public class AutoReplySelectAdapter extends RefreshComRecyclerViewAdapter {

    /**
     * Static, so all instances of this adapter and all rows share the last animation built; a new
     * tap resets and stops it whichever row started it.
     */
    private static AnimationDrawable waveAnimation;
    /**
     * Notified only after a confirmed delete; null is allowed and checked.
     */
    private OnDeleteListener listener;



    /**
     * Every list item must be a THostAutoReply, or the cast throws ClassCastException.
     */
    @Override
    public void convert(int position, RefreshRecyclerViewHolder helper, Object object) {
        bindReply(position,helper, (THostAutoReply)object);
    }

    public AutoReplySelectAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    /**
     * 绑定一条自动回复：文字或语音内容、审核状态和选中状态
     */
    public void bindReply(final int position, final RefreshRecyclerViewHolder helper, final THostAutoReply data) {
        final ImageView soundIcon = ((ImageView) helper.getView(R.id.iv_reply_sound));
        TextView textReply = ((TextView) helper.getView(R.id.tv_reply_text));
        TextView textSound = ((TextView) helper.getView(R.id.tv_reply_sound));
        TextView deText = helper.getView(R.id.item_del_text);
        ImageView stateIcon = helper.getView(R.id.iv_state_selected);
        TextView textUnderReview = helper.getView(R.id.iv_under_review);
        RelativeLayout rlSound = helper.getView(R.id.rl_sound);
        RelativeLayout rlContent = helper.getView(R.id.rl_content);
        // Even positions get the stripe colour; odd positions are not given a background here.
        if (position % 2 == 0){
            rlContent.setBackgroundResource(R.color.main_line);
        }

        // A null item stops binding after the background.
        if (data!=null){
            // Content type "1" is text; any other value is treated as audio whose content string
            // goes to VoiceManager.play.
            if (data.getContentType().equals("1")){
                rlSound.setVisibility(View.GONE);
                textReply.setVisibility(View.VISIBLE);
                textReply.setText(data.getContent());
            }else {
                rlSound.setVisibility(View.VISIBLE);
                textReply.setVisibility(View.GONE);
                try {
                    // For example, "4" gives a 20 px left margin, a 40 px right margin and the
                    // label 4''. A null or non-numeric value throws and is caught, leaving the
                    // earlier layout and label.
                    int sound = Integer.parseInt(data.getAudioSecond());
                    LinearLayout.LayoutParams Lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,  ViewGroup.LayoutParams.WRAP_CONTENT);
                    Lp.setMargins(20,0,sound * 10,0);
                    textSound.setLayoutParams(Lp);
                    helper.setText(R.id.tv_reply_sound, data.getAudioSecond()+ "''");
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            // Approved replies show the icon, set from the use status. "0" and "-1" show the
            // under-review label, and other audit values change neither view.
            if (data.getAuditStatus().equals("1")){
                stateIcon.setVisibility(View.VISIBLE);
                textUnderReview.setVisibility(View.GONE);
                if (data.getUseStatus().equals("1")){
                    stateIcon.setImageResource(R.drawable.auto_replay_seclet);
                }else if(data.getUseStatus().equals("0")){
                    stateIcon.setImageResource(R.drawable.auto_replay_un_seclet);
                }
            }else if (data.getAuditStatus().equals("0")){
                stateIcon.setVisibility(View.GONE);
                textUnderReview.setVisibility(View.VISIBLE);
            }else if (data.getAuditStatus().equals("-1")){
                stateIcon.setVisibility(View.GONE);
                textUnderReview.setVisibility(View.VISIBLE);
            }
            rlSound.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The animation is reset to its first frame and stopped before the player is
                    // released, so a new playback starts from a stopped state.
                    if (waveAnimation != null) {
                        waveAnimation.selectDrawable(0);
                        waveAnimation.stop();
                    }
                    VoiceManager.getInstance().releasePlayer();
                    // This swaps the static field to a fresh animation shown on this row's icon.
                    playWaveAnimation(soundIcon, mContext);
                    if (waveAnimation != null) {
                        waveAnimation.start();
                    }

                    // The completion callback stops whatever animation the static field holds when
                    // playback ends.
                    VoiceManager.getInstance().play(data.getContent(), new VoiceManager.Callback() {
                        @Override
                        public void onComplete() {
                            waveAnimation.stop();
                        }
                    });
                }
            });
            // This sets the image from the use status again, whatever the audit status is; values
            // other than "1" and "0" keep the earlier image.
            if (data.getUseStatus().equals("1")){
                stateIcon.setImageResource(R.drawable.auto_replay_seclet);
            }else if(data.getUseStatus().equals("0")){
                stateIcon.setImageResource(R.drawable.auto_replay_un_seclet);
            }
            rlContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("content","content");
                    // A row already in use sends no request.
                    if (!data.getUseStatus().equals("1")){
                        ServerApi.updateAutoReplyStatus(data.getGuid(), "1", new DataCallback<BaseModel>() {
                            @Override
                            public void onResult(BaseModel data, boolean isCache) {
                                // The tapped index becomes "1" and all others "0", giving at most
                                // one reply in use. For example, tapping row 0 of three gives 1,
                                // 0, 0. The position is the one captured when the row was bound.
                                for (int i = 0; i < mDataList.size(); i++) {
                                    if (position == i){
                                        ((THostAutoReply) mDataList.get(i)).setUseStatus("1");
                                    }else {
                                        ((THostAutoReply) mDataList.get(i)).setUseStatus("0");
                                    }
                                }
                                // A full redraw is needed so every row's icon reflects the new
                                // statuses.
                                notifyDataSetChanged();

                            }

                            // A failed selection gives no message and leaves the statuses
                            // unchanged.
                            @Override
                            public void onStringResult(String data, boolean isCache) {

                            }
                        });
                    }
                }
            });
            deText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting goes through the same status update with "-1".
                    ServerApi.updateAutoReplyStatus(data.getGuid(), "-1", new DataCallback<BaseModel>() {
                        @Override
                        public void onResult(BaseModel data, boolean isCache) {
                            // Only a succeed flag of "1" calls the listener; removing the item is
                            // left to it, as this adapter does not change mDataList here.
                            if (data.getIsSucceed().equals("1")){
                                if (listener!=null){
                                    listener.onDelete(position);
                                }
                            }


                        }

                        // String results on delete are ignored.
                        @Override
                        public void onStringResult(String data, boolean isCache) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Each call creates new drawables from three frames at 150 per frame and replaces the shared
     * static animation.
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
     * Replaces any earlier listener; null turns off delete notification.
     */
    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the list position of a reply the server has confirmed as deleted; AutoReplyAdapter
     * uses this interface as well.
     */
    public interface OnDeleteListener{
        void onDelete(int postion);
    }
}
