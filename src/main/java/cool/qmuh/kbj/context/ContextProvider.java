/*
 * Interface pairing an Android Context source with a sink for text messages.
 */
package cool.qmuh.kbj.context;

import android.content.Context;

/**
 * 提供上下文并接收通知消息的接口
 */
public interface ContextProvider {
    Context getContext();
    void notify(String msg);
}
