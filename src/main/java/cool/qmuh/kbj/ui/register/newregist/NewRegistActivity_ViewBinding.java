/*
 * Wires NewRegistActivity to its layout. The constructor finds each required view by id under the
 * source view, stores the four bound fields on the activity, and attaches debouncing click
 * listeners to seven views, all forwarding to newClick. It keeps its own reference to each
 * clickable view so unbind can detach the listeners later. unbind clears the activity's fields and
 * every listener, and it may run only once.
 */
package cool.qmuh.kbj.ui.register.newregist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cool.app.R;
import com.online.library.widget.WheelView;

public class NewRegistActivity_ViewBinding implements Unbinder {
	private NewRegistActivity target;
	private View manView;
	private View womanView;
	private View sureView;
	private View backView;
	private View loginView;
	private View userAgreementView;
	private View privacyAgreementView;

	public NewRegistActivity_ViewBinding(final NewRegistActivity target, View source) {
		this.target = target;

		View view;
		// The wheel is only stored, with no listener here; the activity handles its selection
		// itself.
		target.mWheelView = Utils.findRequiredViewAsType(source, R.id.rsv_ruler, "field 'mWheelView'", WheelView.class);
		view = Utils.findRequiredView(source, R.id.iv_sex_man, "field 'iv_sex_man' and method 'newClick'");
		target.iv_sex_man = Utils.castView(view, R.id.iv_sex_man, "", ImageView.class);
		manView = view;
		// The listener passes the tapped view on, which lets newClick switch on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.newClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_sex_woman, "field 'iv_sex_woman' and method 'newClick'");
		target.iv_sex_woman = Utils.castView(view, R.id.iv_sex_woman, "field 'iv_sex_woman'", ImageView.class);
		womanView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.newClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_new_regist_sure, "field 'btn_new_regist_sure' and method 'newClick'");
		target.btn_new_regist_sure = Utils.castView(view, R.id.btn_new_regist_sure, "field 'btn_new_regist_sure'", Button.class);
		sureView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.newClick(p0);
			}
		});
		// The back, login and agreement views are clickable but are not kept as activity fields.
		view = Utils.findRequiredView(source, R.id.iv_new_regist_back, "method 'newClick'");
		backView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.newClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_new_regist_login, "method 'newClick'");
		loginView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.newClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_user_agreement, "method 'newClick'");
		userAgreementView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.newClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_privacy_agreement, "method 'newClick'");
		privacyAgreementView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.newClick(p0);
			}
		});
	}

	@Override
	public void unbind() {
		NewRegistActivity target = this.target;
		// A second unbind fails here, because the first one nulled target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields and the listeners drops this binding's references to the activity and
		// its views.
		target.mWheelView = null;
		target.iv_sex_man = null;
		target.iv_sex_woman = null;
		target.btn_new_regist_sure = null;

		manView.setOnClickListener(null);
		manView = null;
		womanView.setOnClickListener(null);
		womanView = null;
		sureView.setOnClickListener(null);
		sureView = null;
		backView.setOnClickListener(null);
		backView = null;
		loginView.setOnClickListener(null);
		loginView = null;
		userAgreementView.setOnClickListener(null);
		userAgreementView = null;
		privacyAgreementView.setOnClickListener(null);
		privacyAgreementView = null;
	}
}
