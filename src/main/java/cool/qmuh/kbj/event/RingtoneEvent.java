/*
 * Pairs a ringing flag, which is true to ring and false to cancel, with a VideoInviteParcelable;
 * both are exposed through getters.
 */
package cool.qmuh.kbj.event;

import cool.qmuh.kbj.parcelable.VideoInviteParcelable;

public class RingtoneEvent {
    private boolean ringing;//true为振铃，false为取消振铃
    private VideoInviteParcelable inviteParcelable;

    public boolean isRinging() {
        return ringing;
    }

    public VideoInviteParcelable getInviteParcelable() {
        return inviteParcelable;
    }
}
