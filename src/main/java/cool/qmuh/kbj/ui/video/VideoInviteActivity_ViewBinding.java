/*
 * Wires the views of the same layout into the fields of VideoInviteActivity and takes them away
 * again. Each field receives the view found under its id in source, with the player landing in
 * videoPlay rather than videoPlayer. unbind forgets the activity and sets all thirteen fields to
 * null, and it may run only once.
 */
package cool.qmuh.kbj.ui.video;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cool.app.R;
import cool.qmuh.kbj.view.CustomVideoPlayer;

public class VideoInviteActivity_ViewBinding implements Unbinder {
    private VideoInviteActivity target;

    public VideoInviteActivity_ViewBinding(VideoInviteActivity target, View source) {
        this.target = target;

        // Lookups throw when source lacks the id or the view cannot be cast, and the quoted field
        // name appears in that error.
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.video_invite_avatar, "field 'mIvAvatar'", ImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.video_invite_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvVideoTip = Utils.findRequiredViewAsType(source, R.id.video_invite_tip, "field 'mTvVideoTip'", TextView.class);
        target.mTvVideoCancel = Utils.findRequiredViewAsType(source, R.id.video_cancel, "field 'mTvVideoCancel'", TextView.class);
        target.mTvVideoReject = Utils.findRequiredViewAsType(source, R.id.video_reject, "field 'mTvVideoReject'", TextView.class);
        target.mTvVideoAccept = Utils.findRequiredViewAsType(source, R.id.video_accept, "field 'mTvVideoAccept'", TextView.class);
        target.mIvAvatarBig = Utils.findRequiredViewAsType(source, R.id.video_invite_avatar_big, "field 'mIvAvatarBig'", ImageView.class);
        // The mask needs no cast, so it uses the untyped lookup.
        target.mMaskView = Utils.findRequiredView(source, R.id.video_invite_mask, "field 'mMaskView'");
        target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.video_invite_preview, "field 'mSurfaceView'", SurfaceView.class);
        target.videoPlay = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlay'", CustomVideoPlayer.class);
        target.ivCancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'ivCancel'", ImageView.class);
        target.tvCancelTime = Utils.findRequiredViewAsType(source, R.id.tv_cancel_time, "field 'tvCancelTime'", TextView.class);
        target.llCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        VideoInviteActivity target = this.target;
        // Unbinding twice is an error, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once the fields are null, the activity no longer refers to the detached views.
        target.mIvAvatar = null;
        target.mTvNickname = null;
        target.mTvVideoTip = null;
        target.mTvVideoCancel = null;
        target.mTvVideoReject = null;
        target.mTvVideoAccept = null;
        target.mIvAvatarBig = null;
        target.mMaskView = null;
        target.mSurfaceView = null;
        target.videoPlay = null;
        target.ivCancel = null;
        target.tvCancelTime = null;
        target.llCancel = null;
    }
}
