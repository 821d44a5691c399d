/*
 * Ties a fixed position to a shared callback: each click on the view passes that stored position
 * and the clicked view to onItemClick.
 */
package cool.qmuh.kbj.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final int position;
    final PositionClickCallback callback;

    public PositionClickListener(PositionClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        callback.onItemClick(position, v);
    }

    public interface PositionClickCallback {
        void onItemClick(int position, View view);
    }
}
