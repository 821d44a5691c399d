/*
 * Lists the answer choices for a Q&A question, showing each answer's text in tv_content.
 */
package cool.qmuh.kbj.customload;

import android.content.Context;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;

import cool.app.R;
import cool.qmuh.kbj.data.model.QaAnswer;

/**
 * The answers offered for a received Q&A question, one row each.
 */
public class QaAnswerAdapter extends CommonRecyclerViewAdapter {

    public QaAnswerAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(Object item, int position, RecyclerViewHolder holder) {
        holder.setText(R.id.tv_content, ((QaAnswer) item).getAnswer());
    }

    @Override
    public QaAnswer getItemByPosition(int position) {
        // Narrows the inherited item to QaAnswer so callers need no cast. An item of another type
        // fails here.
        return (QaAnswer) super.getItemByPosition(position);
    }
}
