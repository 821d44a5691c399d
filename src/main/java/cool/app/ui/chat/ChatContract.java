/*
 * Declares the operations a chat screen offers to the code that drives it: list updates and
 * scrolling, the refresh indicator, the record popup and state, a countdown, reading and clearing
 * input, toasts, the title and the message adapter. ChatView extends ContextProvider, so an
 * implementation also serves as that provider.
 */
package cool.app.ui.chat;

import android.os.Message;

import cool.qmuh.kbj.context.ContextProvider;

public interface ChatContract {

    interface ChatView extends ContextProvider {
        void showMore();

        void setRefreshing(boolean refreshing);

        void notifyItemRange(int positionStart, int itemCount);

        void scrollToBottom();

        void scrollToPosition(int position);

        void dismissRecordPopup();

        void showCountdown(long millis, int reply_expire);

        String getInputText();

        void showRecordState(boolean recordState, String message);

        void refreshMessages();//刷新信息

        void showToast(String s);//显示字符串

        void clearInput();//清空输入框

        ChatMessageAdapter getAdapter();

        void handleMessage2(Message msg);

        void showTitle(String title);

    }
}
