package cool.qmuh.kbj.ui.video.contract;

import android.widget.FrameLayout;

import cool.qmuh.kbj.context.ContextProvider;
import cool.qmuh.kbj.data.model.VideoMsg;

/**
 * Screen contract that VideoChatPresenter drives during a connected call.
 */
public interface VideoContract {

    interface InviteView extends ContextProvider {

        void addMessage(VideoMsg videoMsg);

        /**
         * The implementation sets the interval unit. VideoChatPresenter passes 20 for heartbeats
         * and 1 for closing the call screen.
         */
        void runDelayed(Runnable runnable, int interval);

        void closeCall();

        FrameLayout getLocalContainer();

        FrameLayout getRemoteContainer();

        void clearVideoView();

        String getInputText();

        String getPeerName();

        void clearInput();

        void scrollChatToBottom();
    }

}
