/*
 * Connects the edit-info activity's fields to the views of its inflated layout, and later
 * disconnects them. The constructor looks up each id in source and stores the typed view on the
 * target. Eighteen of those views (six photos, six delete icons, and a text view plus a row layout
 * for each of nickname, age and constellation) also get a click listener that forwards to
 * target.onViewClicked. The untyped references to those eighteen views are kept in this object, so
 * unbind can detach the listeners after it has nulled the target's fields. The constructor must
 * run once, before the activity touches the fields, and unbind may run only once after it.
 */
package cool.app.ui.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cool.app.R;
import cool.qmuh.kbj.view.ToolbarLayout;

public class EditinfoNewActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled as the first step of unbind; unbind treats null as "already
   * unbound".
   */
  private EditinfoNewActivity target;

  /**
   * Each of these holds the same view object as the matching target field. They are kept here
   * because unbind nulls the target's fields before it removes the listeners.
   */
  private View photo1View;

  private View photo1DeleteView;

  private View photo2View;

  private View photo2DeleteView;

  private View photo3View;

  private View photo3DeleteView;

  private View photo4View;

  private View photo4DeleteView;

  private View photo5View;

  private View photo5DeleteView;

  private View photo6View;

  private View photo6DeleteView;

  /**
   * The nickname, age and constellation pairs each store a text view and its enclosing row layout.
   * Both views in a pair get their own listener.
   */
  private View nicknameView;

  private View nicknameLayout;

  private View ageView;

  private View ageLayout;

  private View constellationView;

  private View constellationLayout;

  /**
   * Binding runs in a fixed order. A missing id or a view of the wrong class makes Utils throw
   * IllegalStateException, and the message uses the quoted description. Any fields assigned before
   * the failing id stay set on the target, so the layout must contain every id listed here.
   */
  public EditinfoNewActivity_ViewBinding(final EditinfoNewActivity target, View source) {
    this.target = target;

    // The toolbar gets a typed lookup only and no listener, so unbind does not need a stored
    // reference to it.
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", ToolbarLayout.class);
    View view;
    // Clickable views are found untyped first and then cast. The untyped view is the one stored
    // for unbind and given the listener, and the description names both the field and the handler
    // so a failure points at both.
    view = Utils.findRequiredView(source, R.id.edit_info_photo_1, "field 'editInfoPhoto1' and method 'onViewClicked'");
    target.editInfoPhoto1 = Utils.castView(view, R.id.edit_info_photo_1, "field 'editInfoPhoto1'", ImageView.class);
    photo1View = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // resets it on the next main-thread pass. Two taps that land before that reset, even on two
    // different views here, produce only one handler call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view calls the same handler and passes the clicked view. onViewClicked
        // therefore receives one of eighteen views and has to tell them apart from that argument.
        target.onViewClicked(v);
      }
    });
    // Delete icon for slot 1. Slots 2 to 6 repeat the photo-plus-delete pattern exactly, with
    // their own ids and stored views.
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_1, "field 'editInfoPhotoDetele1' and method 'onViewClicked'");
    target.editInfoPhotoDetele1 = Utils.castView(view, R.id.edit_info_photo_detele_1, "field 'editInfoPhotoDetele1'", ImageView.class);
    photo1DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_2, "field 'editInfoPhoto2' and method 'onViewClicked'");
    target.editInfoPhoto2 = Utils.castView(view, R.id.edit_info_photo_2, "field 'editInfoPhoto2'", ImageView.class);
    photo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_2, "field 'editInfoPhotoDetele2' and method 'onViewClicked'");
    target.editInfoPhotoDetele2 = Utils.castView(view, R.id.edit_info_photo_detele_2, "field 'editInfoPhotoDetele2'", ImageView.class);
    photo2DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_3, "field 'editInfoPhoto3' and method 'onViewClicked'");
    target.editInfoPhoto3 = Utils.castView(view, R.id.edit_info_photo_3, "field 'editInfoPhoto3'", ImageView.class);
    photo3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_3, "field 'editInfoPhotoDetele3' and method 'onViewClicked'");
    target.editInfoPhotoDetele3 = Utils.castView(view, R.id.edit_info_photo_detele_3, "field 'editInfoPhotoDetele3'", ImageView.class);
    photo3DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_4, "field 'editInfoPhoto4' and method 'onViewClicked'");
    target.editInfoPhoto4 = Utils.castView(view, R.id.edit_info_photo_4, "field 'editInfoPhoto4'", ImageView.class);
    photo4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_4, "field 'editInfoPhotoDetele4' and method 'onViewClicked'");
    target.editInfoPhotoDetele4 = Utils.castView(view, R.id.edit_info_photo_detele_4, "field 'editInfoPhotoDetele4'", ImageView.class);
    photo4DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_5, "field 'editInfoPhoto5' and method 'onViewClicked'");
    target.editInfoPhoto5 = Utils.castView(view, R.id.edit_info_photo_5, "field 'editInfoPhoto5'", ImageView.class);
    photo5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_5, "field 'editInfoPhotoDetele5' and method 'onViewClicked'");
    target.editInfoPhotoDetele5 = Utils.castView(view, R.id.edit_info_photo_detele_5, "field 'editInfoPhotoDetele5'", ImageView.class);
    photo5DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_6, "field 'editInfoPhoto6' and method 'onViewClicked'");
    target.editInfoPhoto6 = Utils.castView(view, R.id.edit_info_photo_6, "field 'editInfoPhoto6'", ImageView.class);
    photo6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_photo_detele_6, "field 'editInfoPhotoDetele6' and method 'onViewClicked'");
    target.editInfoPhotoDetele6 = Utils.castView(view, R.id.edit_info_photo_detele_6, "field 'editInfoPhotoDetele6'", ImageView.class);
    photo6DeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The nickname text and its row both forward to onViewClicked, each passing itself. A tap on
    // the text or on the rest of the row reaches the handler with a different view.
    view = Utils.findRequiredView(source, R.id.edit_info_tv_nickname, "field 'editInfoTvNickname' and method 'onViewClicked'");
    target.editInfoTvNickname = Utils.castView(view, R.id.edit_info_tv_nickname, "field 'editInfoTvNickname'", TextView.class);
    nicknameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_rl_nickname, "field 'editInfoRlNickname' and method 'onViewClicked'");
    target.editInfoRlNickname = Utils.castView(view, R.id.edit_info_rl_nickname, "field 'editInfoRlNickname'", RelativeLayout.class);
    nicknameLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_tv_age, "field 'editInfoTvAge' and method 'onViewClicked'");
    target.editInfoTvAge = Utils.castView(view, R.id.edit_info_tv_age, "field 'editInfoTvAge'", TextView.class);
    ageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_rl_age, "field 'editInfoRlAge' and method 'onViewClicked'");
    target.editInfoRlAge = Utils.castView(view, R.id.edit_info_rl_age, "field 'editInfoRlAge'", RelativeLayout.class);
    ageLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Gender is bound for display only, with no listener and no stored reference. Unlike the three
    // rows around it, it cannot trigger onViewClicked through this binding.
    target.editInfoTvGender = Utils.findRequiredViewAsType(source, R.id.edit_info_gender, "field 'editInfoTvGender'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_info_tv_constellation, "field 'editInfoTvConstellation' and method 'onViewClicked'");
    target.editInfoTvConstellation = Utils.castView(view, R.id.edit_info_tv_constellation, "field 'editInfoTvConstellation'", TextView.class);
    constellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_info_rl_constellation, "field 'editInfoRlConstellation' and method 'onViewClicked'");
    target.editInfoRlConstellation = Utils.castView(view, R.id.edit_info_rl_constellation, "field 'editInfoRlConstellation'", RelativeLayout.class);
    constellationLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Root layout, bound last and without a listener.
    target.mLlRoot = Utils.findRequiredViewAsType(source, R.id.mLlRoot, "field 'mLlRoot'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    EditinfoNewActivity target = this.target;
    // A second call fails here instead of calling methods on views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so even if a later step throws, the next call
    // still reports the bindings as cleared.
    this.target = null;

    target.toolbarLayout = null;
    target.editInfoPhoto1 = null;
    target.editInfoPhotoDetele1 = null;
    target.editInfoPhoto2 = null;
    target.editInfoPhotoDetele2 = null;
    target.editInfoPhoto3 = null;
    target.editInfoPhotoDetele3 = null;
    target.editInfoPhoto4 = null;
    target.editInfoPhotoDetele4 = null;
    target.editInfoPhoto5 = null;
    target.editInfoPhotoDetele5 = null;
    target.editInfoPhoto6 = null;
    target.editInfoPhotoDetele6 = null;
    target.editInfoTvNickname = null;
    target.editInfoRlNickname = null;
    target.editInfoTvAge = null;
    target.editInfoRlAge = null;
    target.editInfoTvGender = null;
    target.editInfoTvConstellation = null;
    target.editInfoRlConstellation = null;
    target.mLlRoot = null;

    // The anonymous listeners capture the final target parameter. Removing them from the views
    // drops the views' path back to the activity, and nulling the stored reference drops this
    // object's.
    photo1View.setOnClickListener(null);
    photo1View = null;
    photo1DeleteView.setOnClickListener(null);
    photo1DeleteView = null;
    photo2View.setOnClickListener(null);
    photo2View = null;
    photo2DeleteView.setOnClickListener(null);
    photo2DeleteView = null;
    photo3View.setOnClickListener(null);
    photo3View = null;
    photo3DeleteView.setOnClickListener(null);
    photo3DeleteView = null;
    photo4View.setOnClickListener(null);
    photo4View = null;
    photo4DeleteView.setOnClickListener(null);
    photo4DeleteView = null;
    photo5View.setOnClickListener(null);
    photo5View = null;
    photo5DeleteView.setOnClickListener(null);
    photo5DeleteView = null;
    photo6View.setOnClickListener(null);
    photo6View = null;
    photo6DeleteView.setOnClickListener(null);
    photo6DeleteView = null;
    nicknameView.setOnClickListener(null);
    nicknameView = null;
    nicknameLayout.setOnClickListener(null);
    nicknameLayout = null;
    ageView.setOnClickListener(null);
    ageView = null;
    ageLayout.setOnClickListener(null);
    ageLayout = null;
    constellationView.setOnClickListener(null);
    constellationView = null;
    constellationLayout.setOnClickListener(null);
    constellationLayout = null;
  }
}
