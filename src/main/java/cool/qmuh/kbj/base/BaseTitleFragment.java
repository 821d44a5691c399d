/*
 * Wraps BaseFragment's bound page layout in a vertical column under the shared title bar, and
 * returns the column as the fragment's view.
 */
package cool.qmuh.kbj.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * BaseFragment with a title bar showing getTitle() above its layout.
 */
public abstract class BaseTitleFragment extends BaseFragment {

    protected abstract String getTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife is bound to the inner layout first, so the bound fields are unaffected by
        // the wrapper.
        View content = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(BaseTopBarActivity.createTitleBar(inflater.getContext(), getTitle()));
        // Height 0 with weight 1 makes the layout fill everything below the bar.
        page.addView(content, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        return page;
    }
}
