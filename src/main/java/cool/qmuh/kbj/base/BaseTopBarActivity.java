/*
 * Puts the shared title bar above a screen's layout by overriding setContentView.
 * BaseFragmentActivity.onCreate calls it before setupData, so getTitleText cannot rely on launch
 * data. The bare layout is kept so that a network error covers it and leaves the bar in place.
 * createTitleBar is shared with fragments.
 */
package cool.qmuh.kbj.base;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cool.app.R;

/**
 * BaseFragmentActivity with a top bar that shows getTitleText() above the layout; a null or empty
 * title leaves the layout alone. The network error replaces the layout under the bar.
 */
public abstract class BaseTopBarActivity extends BaseFragmentActivity {
    private View content;

    protected abstract String getTitleText();

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent, so the layout root's own layout params are dropped. The
        // explicit params below, or setContentView's defaults, apply instead.
        content = LayoutInflater.from(this).inflate(layoutResID, null);
        String title = getTitleText();
        if (TextUtils.isEmpty(title)) {
            super.setContentView(content);
            return;
        }
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.addView(createTitleBar(this, title));
        // Zero height with weight 1 makes the layout take all the height under the bar.
        page.addView(content, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(page);
    }

    @Override
    protected View getCustomView() {
        return content;
    }

    /**
     * ContextProvider.getContext for the screens' contracts.
     */
    public Context getContext() {
        return this;
    }

    /**
     * A 48dp white bar with the title centred, as the pages' own title bars look. BaseTitleFragment
     * uses it too.
     */
    static TextView createTitleBar(Context context, String title) {
        TextView bar = new TextView(context);
        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48,
                        context.getResources().getDisplayMetrics())));
        bar.setGravity(Gravity.CENTER);
        bar.setBackgroundColor(context.getResources().getColor(R.color.white));
        bar.setTextColor(context.getResources().getColor(R.color.main_black));
        bar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        bar.setText(title);
        return bar;
    }
}
