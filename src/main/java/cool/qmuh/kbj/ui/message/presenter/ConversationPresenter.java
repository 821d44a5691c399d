/*
 * Feeds the message screen two lists: conversations read from the IM's local storage through
 * queryConversations into ConversationAdapter, and matched users fetched from the server into
 * MatchUserAdapter. setupConversationList must run first, because refresh, reload, loadNextPage,
 * setSelection and selectAll all use the adapter it creates. pageNum is the shared paging state:
 * refresh resets it, loadNextPage raises it only when a page comes back, and reload reads all
 * shown pages in one query. selectedIds, lent by the view, switches row taps between opening a
 * chat and picking rows, and deleteConversations removes picked conversations through the IM
 * client.
 */
package cool.qmuh.kbj.ui.message.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.ixdadex.im.db.Conversation;
import com.ixdadex.im.db.Message;
import com.ixdadex.im.storage.MessageStorage;
import com.ixdadex.im.storage.impl.MessageStorageImpl;
import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.MultiTypeRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.ListUtils;

import cool.app.R;
import cool.chat.helper.Navigator;
import cool.chat.helper.RouteParams;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.base.BaseApplication;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.FollowUser;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.data.preference.UserPreference;
import cool.qmuh.kbj.event.RefreshUnreadMsgEvent;
import cool.qmuh.kbj.ui.message.contract.MessageContract;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 会话列表: the conversations come from the IM's local storage, page by page; the new-matches
 * strip comes from the server (msg/matchers.json).
 */
public class ConversationPresenter {
    /**
     * Rows per conversation page; reload multiplies it by pageNum, so with 3 pages shown it makes
     * one query of 60 rows.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Sent as a string, like the page "1" in loadMatchers, so only the first 20 matches are asked
     * for.
     */
    private static final String MATCH_PAGE_SIZE = "20";

    private MessageContract.ChatView view;
    private Context context;
    /**
     * Created with the presenter; every conversation query in this class goes through it.
     */
    private MessageStorage storage = new MessageStorageImpl();
    private ConversationAdapter conversationAdapter;
    private MatchUserAdapter matchUserAdapter;
    /**
     * Pages start at 1; the number of pages now shown.
     */
    private int pageNum = 1;
    /**
     * The view's own set, held by reference: toggles here change what the view holds. Null means
     * the list is not being edited.
     */
    private Set<String> selectedIds;

    public ConversationPresenter(MessageContract.ChatView view) {
        this.view = view;
        // The context is read once, here, so getViewContext must already answer when the presenter
        // is built.
        this.context = view.getViewContext();
    }

    /**
     * Sets up both lists, then asks the server for the new matches.
     */
    public void setupConversationList() {
        // The click listener set below does one of two things: it toggles a row while editing, or
        // it opens that row's chat.
        conversationAdapter = new ConversationAdapter(context, R.layout.item_conversation);
        conversationAdapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerViewHolder holder) {
                Conversation conversation = conversationAdapter.getItemByPosition(position);
                // A non-null set means edit mode, so a tap never opens a chat while the list is
                // being edited.
                if (selectedIds != null) {
                    // 编辑中: the tap picks the row or puts it back
                    if (!selectedIds.remove(conversation.getFromUid())) {
                        selectedIds.add(conversation.getFromUid());
                    }
                    // Only that row is redrawn so its check box shows the new state; then the view
                    // is told the picked set changed.
                    conversationAdapter.notifyItemChanged(position);
                    view.onSelectionChanged();
                    return;
                }
                // The chat screen marks the conversation read when it loads the messages.
                Navigator.navigateToChat(new RouteParams.ChatParams(Long.parseLong(conversation.getFromUid()),
                        conversation.getFromAccount(), conversation.getFromNickName(), conversation.getFromAvatar()));
            }
        });
        view.setConversationAdapter(conversationAdapter);

        // The match strip reuses the album item layout; its taps always open a chat, since it has
        // no edit mode.
        matchUserAdapter = new MatchUserAdapter(context, R.layout.album_recyclerview_item);
        matchUserAdapter.setOnItemClickListener(new MultiTypeRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position, RecyclerViewHolder holder) {
                UserBase user = matchUserAdapter.getItemByPosition(position);
                // The chat gets the smallest icon, while the strip itself draws the middle-size
                // one.
                Navigator.navigateToChat(new RouteParams.ChatParams(user.getGuid(), user.getAccount(), user.getNickName(), user.getIconUrlMininum()));
            }
        });
        view.setMatchAdapter(matchUserAdapter);
        // The request starts after the adapter is handed to the view, so the answer always has an
        // adapter to bind to.
        loadMatchers();
    }

    /**
     * Shows the first page again.
     */
    public void refresh() {
        pageNum = 1;
        // bind replaces all rows with page 1, dropping any pages appended since.
        conversationAdapter.bind(queryConversations(1, PAGE_SIZE));
        // hideLoading runs after the synchronous query, so the pull-to-refresh indicator stops.
        view.hideLoading();
    }

    /**
     * Reads every page shown so far again, so unread counts change without losing the pages.
     */
    public void reload() {
        // One query from page 1 covers every shown page: with pageNum 3 it asks for page 1 of 60
        // rows. pageNum itself is left unchanged.
        conversationAdapter.bind(queryConversations(1, pageNum * PAGE_SIZE));
        view.hideLoading();
    }

    /**
     * Appends the next page; an empty page leaves the page count as it was.
     */
    public void loadNextPage() {
        // Asks for the page after the last one shown: with pageNum 2, page 3 of 20 rows.
        List<Conversation> list = queryConversations(pageNum + 1, PAGE_SIZE);
        // pageNum rises only when rows arrive, so a later reload covers exactly the pages on
        // screen.
        if (!ListUtils.isEmpty(list)) {
            pageNum++;
            conversationAdapter.appendToList(list);
        }
        // Called even when nothing came back, so the load-more indicator stops either way.
        view.hideLoading();
    }

    /**
     * 刷新匹配
     */
    public void onResume() {
        // Only the matches are fetched again here; the conversation list changes only through
        // refresh, reload or loadNextPage.
        loadMatchers();
    }

    /**
     * Shared by refresh, reload and loadNextPage; page counts from 1, as pageNum does.
     */
    private List<Conversation> queryConversations(int page, int pageSize) {
        // The IM stores conversations under the receiver's uid.
        return storage.getConversations(UserPreference.getId(), page, pageSize);
    }

    /**
     * While the list is being edited: the view's set of picked conversations (their fromUid), and every row shows
     * whether it is picked. Null otherwise.
     */
    public void setSelection(Set<String> selectedIds) {
        this.selectedIds = selectedIds;
        // Every row is redrawn, so all check boxes appear or disappear together when editing
        // starts or ends.
        conversationAdapter.notifyDataSetChanged();
    }

    /**
     * Picks every conversation shown, or none when all of them were picked.
     *
     * @return whether all are picked now
     */
    public boolean selectAll() {
        // Compares the picked count with the rows shown. With 20 rows and 5 picked, 5 < 20, so
        // every row becomes picked and true is returned. With all 20 picked, the set ends empty
        // and false is returned.
        boolean all = selectedIds.size() < conversationAdapter.getItemCount();
        // Cleared in both cases, so ids of rows that are no longer shown do not stay picked.
        selectedIds.clear();
        if (all) {
            for (Conversation conversation : conversationAdapter.getAdapterDataList()) {
                selectedIds.add(conversation.getFromUid());
            }
        }
        conversationAdapter.notifyDataSetChanged();
        return all;
    }

    /**
     * The IM deletes each conversation with its messages; the list and the unread badge follow.
     */
    public void deleteConversations(Set<String> fromUids) {
        // Each fromUid is deleted through the IM client one by one; the passed set itself is not
        // changed here.
        for (String fromUid : fromUids) {
            BaseApplication.imClient.deleteConversation(fromUid);
        }
        // One RefreshUnreadMsgEvent is posted after all deletions, not one per conversation.
        EventBus.getDefault().post(new RefreshUnreadMsgEvent());
    }

    private void loadMatchers() {
        // Always page "1" of MATCH_PAGE_SIZE users; the answer arrives later through the callback.
        ServerApi.getMatchers("1", MATCH_PAGE_SIZE, new DataCallback<FollowUser>() {
            @Override
            public void onResult(FollowUser followUser, boolean status) {
                // An empty answer keeps the strip as it was.
                if (followUser != null && !ListUtils.isEmpty(followUser.getUserBaseList())) {
                    // bind replaces the strip's users, and showMatchPanel is called only when at
                    // least one user came back.
                    matchUserAdapter.bind(followUser.getUserBaseList());
                    view.showMatchPanel();
                }
            }

            // A raw string answer is ignored, leaving the strip as it was.
            @Override
            public void onStringResult(String t, boolean status) {
            }
        });
    }

    /**
     * One row per conversation: avatar, nickname, the newest message and the unread count; while
     * the list is being edited, whether it is picked.
     */
    private class ConversationAdapter extends CommonRecyclerViewAdapter<Conversation> {

        ConversationAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(final Conversation conversation, int position, RecyclerViewHolder holder) {
            holder.setText(R.id.item_conversation_tv_nickname, conversation.getFromNickName());
            holder.setText(R.id.item_conversation_tv_content, lastMessageText(conversation));
            // The count is a string; the badge is hidden when it is null or empty and shown with
            // whatever text it holds otherwise.
            String unread = conversation.getUnReadMsgCount();
            holder.setText(R.id.item_conversation_tv_unread, unread);
            holder.getView(R.id.item_conversation_tv_unread).setVisibility(TextUtils.isEmpty(unread) ? View.GONE : View.VISIBLE);
            CheckBox check = holder.getView(R.id.item_conversation_cb);
            // Visibility and checked state are set on every bind, because a recycled row would
            // otherwise keep the previous row's check.
            check.setVisibility(selectedIds == null ? View.GONE : View.VISIBLE);
            check.setChecked(selectedIds != null && selectedIds.contains(conversation.getFromUid()));
            ImageView avatar = holder.getView(R.id.item_conversation_iv_avatar);
            // Avatars are loaded round; CommonUtils.randomCircleIcon is used as the placeholder
            // and on error.
            ImageLoaderUtil.getInstance().loadImage(mContext,
                    new ImageLoader.Builder()
                            .url(conversation.getFromAvatar())
                            .transform(new CropCircleTransformation(mContext))
                            .placeHolder(CommonUtils.randomCircleIcon())
                            .error(CommonUtils.randomCircleIcon())
                            .imageView(avatar)
                            .build());
        }

        /**
         * The newest linked message: its text, or [图片] / [语音] for images and voice.
         */
        private String lastMessageText(Conversation conversation) {
            // Scans every linked message instead of relying on their order. With >=, a later
            // message of equal time wins, so times 5, 9, 9 pick the third.
            Message last = null;
            for (Message message : conversation.getMessages()) {
                if (last == null || message.getCreateTime() >= last.getCreateTime()) {
                    last = message;
                }
            }
            // A conversation with no messages gets an empty content line.
            if (last == null) {
                return "";
            }
            // Type 3 shows the picture label in brackets and type 2 the voice label; any other
            // type shows its content as it is.
            if (last.getType() == 3) {
                return "[" + mContext.getString(R.string.picture) + "]";
            }
            if (last.getType() == 2) {
                return "[" + mContext.getString(R.string.user_detail_voice) + "]";
            }
            return last.getContent();
        }
    }

    /**
     * 新的配对: one avatar per matched user; a tap opens the chat with that user.
     */
    public static class MatchUserAdapter extends CommonRecyclerViewAdapter<UserBase> {

        /**
         * Public and static because MessageContract.ChatView.setMatchAdapter names this type.
         */
        public MatchUserAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void convert(UserBase user, int position, RecyclerViewHolder holder) {
            // convert sets nothing but the avatar image.
            ImageView avatar = holder.getView(R.id.item_photo_iv);
            ImageLoaderUtil.getInstance().loadImage(mContext,
                    new ImageLoader.Builder()
                            .url(user.getIconUrlMiddle())
                            .transform(new CropCircleTransformation(mContext))
                            .placeHolder(CommonUtils.randomCircleIcon())
                            .error(CommonUtils.randomCircleIcon())
                            .imageView(avatar)
                            .build());
        }
    }
}
