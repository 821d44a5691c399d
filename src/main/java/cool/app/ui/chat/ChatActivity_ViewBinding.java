/*
 * Wires the chat screen's views into a ChatActivity and later detaches them. The constructor looks
 * up twenty-two views by resource id inside the given root view and stores each one, cast to its
 * expected type, into a field of the activity. unbind reverses this by nulling the same fields.
 * The two calls must run in that order, and unbind can run only once, because the binding forgets
 * its target on the first unbind. No click listeners are attached here.
 */
package cool.app.ui.chat;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.online.library.widget.AutoSwipeRefreshLayout;

import cool.app.R;
import cool.qmuh.kbj.view.ToolbarLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * This field is set only between construction and the first unbind. A null value marks the
   * bindings as already cleared.
   */
  private ChatActivity target;

  /**
   * Each lookup uses butterknife's findRequiredViewAsType. It throws an exception naming the field
   * if the id is absent from source or the view has another type. A layout missing any of these
   * ids therefore stops binding at the first missing one and leaves the later fields unset.
   */
  public ChatActivity_ViewBinding(ChatActivity target, View source) {
    this.target = target;

    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.chat_root, "field 'mRlRoot'", RelativeLayout.class);
    target.mRoot = Utils.findRequiredViewAsType(source, R.id.chat_item_root, "field 'mRoot'", RelativeLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.chat_refresh, "field 'mSwipeRefreshLayout'", AutoSwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mIvSwitch = Utils.findRequiredViewAsType(source, R.id.chat_switch, "field 'mIvSwitch'", ImageView.class);
    target.btn_receive = Utils.findRequiredViewAsType(source, R.id.chat_activity_btn_receive, "field 'btn_receive'", Button.class);
    target.btn_qa_interrupt = Utils.findRequiredViewAsType(source, R.id.chat_activity_btn_wite_report, "field 'btn_qa_interrupt'", Button.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.chat_text_input, "field 'mEtInput'", EditText.class);
    target.mBtnVoiceSend = Utils.findRequiredViewAsType(source, R.id.chat_voice, "field 'mBtnVoiceSend'", Button.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.chat_send, "field 'mBtnSend'", Button.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.chat_more, "field 'mIvMore'", ImageView.class);
    target.mLlMore = Utils.findRequiredViewAsType(source, R.id.chat_more_container, "field 'mLlMore'", LinearLayout.class);
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.chat_album, "field 'mTvAlbum'", TextView.class);
    target.mTvCamera = Utils.findRequiredViewAsType(source, R.id.chat_camera, "field 'mTvCamera'", TextView.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.chat_bottom, "field 'll_bottom'", LinearLayout.class);
    target.iv_send_gifts = Utils.findRequiredViewAsType(source, R.id.chat_activity_iv_send_gifts, "field 'iv_send_gifts'", ImageView.class);
    target.view = Utils.findRequiredViewAsType(source, R.id.chat_activity_bottom_view, "field 'view'", TextView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
    target.chatIvPhoto = Utils.findRequiredViewAsType(source, R.id.chat_iv_photo, "field 'chatIvPhoto'", ImageView.class);
    target.chatIvVideo = Utils.findRequiredViewAsType(source, R.id.chat_iv_video, "field 'chatIvVideo'", ImageView.class);
    target.chatIvPhone = Utils.findRequiredViewAsType(source, R.id.chat_iv_phone, "field 'chatIvPhone'", ImageView.class);
    target.chatIvText = Utils.findRequiredViewAsType(source, R.id.chat_iv_text, "field 'chatIvText'", ImageView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field is cleared before the views are nulled. A
    // second unbind call then hits the null check and throws IllegalStateException instead of
    // running again.
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity keeps no references to
    // views of its old layout. When you add a binding above, add its clearing line here too.
    target.mRlRoot = null;
    target.mRoot = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mIvSwitch = null;
    target.btn_receive = null;
    target.btn_qa_interrupt = null;
    target.mEtInput = null;
    target.mBtnVoiceSend = null;
    target.mBtnSend = null;
    target.mIvMore = null;
    target.mLlMore = null;
    target.mTvAlbum = null;
    target.mTvCamera = null;
    target.ll_bottom = null;
    target.iv_send_gifts = null;
    target.view = null;
    target.toolbarLayout = null;
    target.chatIvPhoto = null;
    target.chatIvVideo = null;
    target.chatIvPhone = null;
    target.chatIvText = null;
  }
}
