/*
 * Builds the chat list adapter by registering six item view providers on the multi-type base
 * adapter: text, voice and image, each in a left and a right variant. All six share the adapter's
 * data list. The left variants also receive userId, and the left text provider also receives the
 * fragment manager.
 */
package cool.app.ui.chat;

import android.content.Context;

import com.online.library.adapter.MultiTypeRecyclerViewAdapter;

public class ChatMessageAdapter extends MultiTypeRecyclerViewAdapter {

    public ChatMessageAdapter(Context context, String userId, androidx.fragment.app.FragmentManager fragmentManager) {
        super(context);
        addItemViewProvider(new ChatTextLeftProvider(context, userId, fragmentManager, getAdapterDataList()));
        addItemViewProvider(new ChatTextRightProvider(context, getAdapterDataList()));
        addItemViewProvider(new ChatVoiceLeftProvider(context, userId, getAdapterDataList()));
        addItemViewProvider(new ChatVoiceRightProvider(context, getAdapterDataList()));
        addItemViewProvider(new LeftImageProvider(context, userId, getAdapterDataList()));
        addItemViewProvider(new RightImageProvider(context, getAdapterDataList()));
    }

}
