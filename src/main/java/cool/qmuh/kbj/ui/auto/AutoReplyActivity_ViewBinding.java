/*
 * Assigns the three view fields of AutoReplyActivity by resource id from the inflated view, and
 * nulls them again on unbind.
 */
package cool.qmuh.kbj.ui.auto;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import cool.app.R;
import cool.qmuh.kbj.view.ToolbarLayout;

public class AutoReplyActivity_ViewBinding implements Unbinder {
    private AutoReplyActivity activity;

    /**
     * Each lookup throws if the id is missing from the view or the view has the wrong type, so the
     * layout must contain all three ids.
     */
    public AutoReplyActivity_ViewBinding(AutoReplyActivity activity, View view) {
        this.activity = activity;
        activity.toolbarLayout = Utils.findRequiredViewAsType(view, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
        activity.mTabLayout = Utils.findRequiredViewAsType(view, R.id.auto_reply_activity_tablyout, "field 'mTabLayout'", TabLayout.class);
        activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.auto_reply_activity_viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        // The first unbind nulls the activity reference, so a second call finds null and throws
        // IllegalStateException.
        AutoReplyActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.toolbarLayout = null;
        activity.mTabLayout = null;
        activity.mViewPager = null;
    }
}
