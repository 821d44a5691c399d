/*
 * Loads the host's type-1 replies from the server and shows them through an AutoReplySelectAdapter
 * on the auto-reply tab. refresh clears the error state and loads. release discards the adapter
 * and clears the list before loading, so the next non-empty result creates a new adapter and
 * passes it to the view. A row's delete callback removes the item from the shared list, posts
 * AutoReplyEvent, and then either shows the empty panel or redraws the remaining items.
 */
package cool.qmuh.kbj.ui.auto.presenter;

import android.content.Context;

import cool.app.R;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.HostAutoReplyBean;
import cool.qmuh.kbj.data.model.THostAutoReply;
import cool.qmuh.kbj.event.AutoReplyEvent;
import cool.qmuh.kbj.ui.auto.contract.ReplyContract;
import cool.qmuh.kbj.ui.auto.reply.AutoReplySelectAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReplyPresenter {

    private ReplyContract.ReplyView view;

    private Context context;

    private AutoReplySelectAdapter adapter;
    /**
     * Refers to the type-1 list inside the last result, so removing or clearing entries changes
     * that list itself.
     */
    private List<THostAutoReply> replies;

    public ReplyPresenter(ReplyContract.ReplyView view) {
        this.view = view;
        context = view.getContext();
    }

    public void initAdapter() {
        // The adapter is created and given to the view only while none exists; the delete listener
        // is replaced on every call.
        if (adapter == null) {
            adapter = new AutoReplySelectAdapter(context, R.layout.reply_list_item);
            view.setAdapter(adapter);
        }
        adapter.setListener(new AutoReplySelectAdapter.OnDeleteListener() {
            @Override
            public void onDelete(final int position) {
                if (replies != null && replies.size() > 0) {
                    // For example, with 2 entries, deleting position 0 leaves 1, which is redrawn
                    // and confirmed with a toast. Deleting the only entry clears the adapter and
                    // shows the empty panel.
                    replies.remove(position);
                    // 通知刷新列表
                    EventBus.getDefault().post(new AutoReplyEvent());
                    adapter.notifyItemRemoved(position);
                    if (replies.size() == 0) {
                        adapter.removeAll();
                        view.showContent(true, null);
                    } else {
                        adapter.replaceAll(replies);
                        view.showDeleteSuccess(position);
                    }

                } else {
                    view.showContent(true, null);
                }
            }
        });
    }

    public void refresh() {
        view.showError(false, null);
        loadReplies();
    }

    /**
     * This path skips the error reset that refresh performs and goes straight to loading after
     * clearing local state.
     */
    public void release() {
        if (adapter != null) {
            adapter.removeAll();
            adapter = null;
        }
        if (replies != null && replies.size() > 0) {
            replies.clear();
        }
        loadReplies();
    }

    /**
     * loading data
     */
    private void loadReplies() {
        ServerApi.getHostAutoReply(new DataCallback<HostAutoReplyBean>() {
            @Override
            public void onResult(HostAutoReplyBean result, boolean canceled) {
                // Whatever the result, the refresh spinner is stopped one second later.
                view.stopRefreshDelayed(1);
                // A cancelled call, a null result, or a missing or empty type-1 list all show the
                // empty panel and leave the adapter as it is.
                if (canceled || result == null || result.getType1Reply() == null
                        || result.getType1Reply().size() == 0) {
                    view.showContent(true, null);
                    return;
                }
                if (result != null) {
                    view.hideEmptyView(true);
                    replies = result.getType1Reply();
                    if (replies != null && !replies.isEmpty()) {
                        initAdapter();
                        // notify ui
                        adapter.replaceAll(replies);
                    }
                }
            }

            @Override
            public void onStringResult(String msg, boolean canceled) {
                view.stopRefreshDelayed(1);
                // Cancelled failures show nothing; any other failure passes the message to the
                // view's error state.
                if (canceled) {
                    return;
                }
                view.showError(true, msg);
            }
        });
    }
}
