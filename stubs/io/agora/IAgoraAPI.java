package io.agora;

/**
 * Stand-in for the legacy Agora Signaling SDK's IAgoraAPI (not served by any registry). Only its nested
 * ICallBack is used: the events AgoraAPIOnlySignal reports, on its own callback thread as the SDK does.
 */
public interface IAgoraAPI {

    interface ICallBack {
        void onReconnecting(int eCount);

        void onReconnected(int fd);

        void onLoginSuccess(int uid, int fd);

        void onLogout(int ecode);

        void onLoginFailed(int ecode);

        void onChannelJoined(String channelID);

        void onChannelJoinFailed(String channelID, int ecode);

        void onChannelLeaved(String channelID, int ecode);

        void onChannelUserJoined(String account, int uid);

        void onChannelUserLeaved(String account, int uid);

        void onChannelUserList(String[] accounts, int[] uids);

        void onChannelQueryUserNumResult(String channelID, int ecode, int num);

        void onChannelQueryUserIsIn(String channelID, String account, int isIn);

        void onChannelAttrUpdated(String channelID, String name, String value, String type);

        void onInviteReceived(String channelID, String account, int uid, String extra);

        void onInviteReceivedByPeer(String channelID, String account, int uid);

        void onInviteAcceptedByPeer(String channelID, String account, int uid, String extra);

        void onInviteRefusedByPeer(String channelID, String account, int uid, String extra);

        void onInviteFailed(String channelID, String account, int uid, int ecode, String extra);

        void onInviteEndByPeer(String channelID, String account, int uid, String extra);

        void onInviteEndByMyself(String channelID, String account, int uid);

        void onInviteMsg(String channelID, String account, int uid, String msgType, String msgName, String msgData);

        void onMessageSendError(String messageID, int ecode);

        void onMessageSendProgress(String s, String s1, String s2, String s3);

        void onMessageSendSuccess(String messageID);

        void onMessageAppReceived(String s);

        void onMessageInstantReceive(String account, int uid, String msg);

        void onMessageChannelReceive(String channelID, String account, int uid, String msg);

        void onInvokeRet(String callID, String err, String resp);

        void onMsg(String fromAccount, String fromChannelID, String msg);

        void onUserAttrResult(String account, String name, String value);

        void onUserAttrAllResult(String account, String value);

        void onError(String name, int ecode, String desc);

        void onQueryUserStatusResult(String name, String status);

        void onDbg(String title, byte[] buf);

        void onBCCall_result(String callID, String err, String resp);

        void onLog(String txt);
    }
}
