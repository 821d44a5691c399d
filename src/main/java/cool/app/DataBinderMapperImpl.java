/*
 * Maps a layout resource id and its inflated root view to the matching ViewDataBinding class for
 * eight layouts. The layout id is first translated into a small internal number through a
 * SparseIntArray. The root view's tag must then equal "layout/<name>_0", which selects and
 * constructs the binding. collectDependencies adds the base adapters mapper, so ids not handled
 * here can still be resolved elsewhere.
 */
package cool.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cool.qmuh.app.binding.AutoReplyActivityBinding;
import cool.qmuh.app.binding.ItemBinding;
import cool.qmuh.app.binding.ListBinding;
import cool.qmuh.app.binding.MainActivityBinding;
import cool.qmuh.app.binding.SurfaceBinding;
import cool.qmuh.app.binding.TextBinding;
import cool.qmuh.app.binding.ToolbarBinding;
import cool.qmuh.app.binding.WebBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Internal ids start at 1 because SparseIntArray.get returns 0 for an unknown key, and 0 is used
   * as "not handled here".
   */
  private static final int LAYOUT_ACTIVITYAUTOREPLY = 1;

  private static final int LAYOUT_ACTIVITYMAINNEW = 2;

  private static final int LAYOUT_ACTIVITYWEBVIEW = 3;

  private static final int LAYOUT_CUSTOMVIDEOPLAYER = 4;

  private static final int LAYOUT_DIALOGLOADING = 5;

  private static final int LAYOUT_DIALOGSELECTCONTENT = 6;

  private static final int LAYOUT_LAYOUTTOOLBAR = 7;

  private static final int LAYOUT_VIEWITEM = 8;

  /**
   * Sized for exactly the eight entries registered in the static block below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(8);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(cool.app.R.layout.activity_auto_reply, LAYOUT_ACTIVITYAUTOREPLY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cool.app.R.layout.activity_main_new, LAYOUT_ACTIVITYMAINNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cool.app.R.layout.activity_webview, LAYOUT_ACTIVITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cool.app.R.layout.custom_video_player, LAYOUT_CUSTOMVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cool.app.R.layout.dialog_loading, LAYOUT_DIALOGLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cool.app.R.layout.dialog_select_content, LAYOUT_DIALOGSELECTCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cool.app.R.layout.layout_toolbar, LAYOUT_LAYOUTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(cool.app.R.layout.view_item, LAYOUT_VIEWITEM);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: the id of layout_toolbar maps to 7, which selects ToolbarBinding; an unregistered
    // id maps to 0 and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root has no tag fails immediately with a RuntimeException rather
      // than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAUTOREPLY: {
          // The tag must match this exact string. Any other tag on this layout throws
          // IllegalArgumentException rather than falling back.
          if ("layout/activity_auto_reply_0".equals(tag)) {
            return new AutoReplyActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_auto_reply is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINNEW: {
          if ("layout/activity_main_new_0".equals(tag)) {
            return new MainActivityBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBVIEW: {
          if ("layout/activity_webview_0".equals(tag)) {
            return new WebBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + tag);
        }
        case  LAYOUT_CUSTOMVIDEOPLAYER: {
          if ("layout/custom_video_player_0".equals(tag)) {
            return new SurfaceBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for custom_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGLOADING: {
          if ("layout/dialog_loading_0".equals(tag)) {
            return new TextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSELECTCONTENT: {
          if ("layout/dialog_select_content_0".equals(tag)) {
            return new ListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_select_content is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTOOLBAR: {
          if ("layout/layout_toolbar_0".equals(tag)) {
            return new ToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for layout_toolbar is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWITEM: {
          if ("layout/view_item_0".equals(tag)) {
            return new ItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids not in the lookup table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and only for presence.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path ends here, so this mapper never builds a binding from an array of root views.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single dependency added.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
