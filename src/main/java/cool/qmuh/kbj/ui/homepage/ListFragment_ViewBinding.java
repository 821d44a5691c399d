/*
 * Binds the swipe-refresh layout, recycler view and wave view fields of ListFragment to views
 * found by id, and clears them on unbind. A missing or wrongly typed view makes the constructor
 * fail. unbind works once; a second call throws IllegalStateException because target is already
 * null.
 */
package cool.qmuh.kbj.ui.homepage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.library.widget.AutoSwipeRefreshLayout;

import cool.app.R;
import cool.qmuh.kbj.view.WaveView;

public class ListFragment_ViewBinding implements Unbinder {
  private ListFragment target;

  public ListFragment_ViewBinding(ListFragment target, View source) {
    this.target = target;

    // The quoted name only labels the error when this required view is absent.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.list_swiperefresh, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.waveView = Utils.findRequiredViewAsType(source, R.id.waveView, "field 'waveView'", WaveView.class);
  }

  @Override
  public void unbind() {
    ListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.waveView = null;
  }
}
