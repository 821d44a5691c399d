/*
 * Binds the person screen's layout views to fields of a PersonFragment and sends taps on seven of
 * them to the fragment's single onClick, so the fragment must tell the tapped views apart by the
 * View it receives. The constructor does every lookup up front against the given root view, and
 * unbind undoes both the field assignments and the listeners. The clickable views are also kept in
 * this object's own fields because two of them are not stored on the fragment at all, and unbind
 * needs all seven to detach their listeners.
 */
package cool.qmuh.kbj.ui.personalcenter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cool.app.R;
import cool.dating.common.RingView;
import cool.qmuh.kbj.view.ItemView;

public class PersonFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound; unbind sets it to null so a second unbind call can be detected and
     * rejected.
     */
    private PersonFragment target;

    /**
     * Kept only so unbind can remove the avatar's click listener; the same holds for the six view
     * fields below.
     */
    private View avatarView;

    private View vipView;

    private View diamondView;

    private View charmView;

    private View refundHelpView;

    private View editInfoView;

    private View settingsView;

    /**
     * ButterKnife's Utils throws if an id is absent from the layout or the view is not of the
     * requested class, naming the field or method from the quoted description in the message, so a
     * layout change that drops or retypes one of these ids fails here at bind time rather than
     * later.
     */
    public PersonFragment_ViewBinding(final PersonFragment target, View source) {
        this.target = target;

        View view;
        target.mRlUser = Utils.findRequiredViewAsType(source, R.id.person_user_layout, "field 'mRlUser'", RelativeLayout.class);
        // Found untyped first so the same View can both be cast into the fragment field and be
        // given a listener.
        view = Utils.findRequiredView(source, R.id.person_user_avatar, "field 'mIvUserAvatar' and method 'onClick'");
        target.mIvUserAvatar = Utils.castView(view, R.id.person_user_avatar, "field 'mIvUserAvatar'", ImageView.class);
        avatarView = view;
        // The debouncing listener drops a tap that arrives before the previous one has been
        // handled, so rapid repeat taps do not run onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivTificationSuccess = Utils.findRequiredViewAsType(source, R.id.iv_tification_success, "field 'ivTificationSuccess'", ImageView.class);
        target.user_avater_status = Utils.findRequiredViewAsType(source, R.id.user_avater_status, "field 'user_avater_status'", ImageView.class);
        target.mTvUserName = Utils.findRequiredViewAsType(source, R.id.person_user_name, "field 'mTvUserName'", TextView.class);
        target.mTvUserId = Utils.findRequiredViewAsType(source, R.id.person_user_id, "field 'mTvUserId'", TextView.class);
        target.mMy = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'mMy'", TextView.class);
        target.ringView = Utils.findRequiredViewAsType(source, R.id.ring_view, "field 'ringView'", RingView.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, R.id.setting_switch, "field 'mSwitch'", Switch.class);
        target.vipLogo = Utils.findRequiredViewAsType(source, R.id.iv_vip_logo, "field 'vipLogo'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.item_vip, "field 'itemViewVip' and method 'onClick'");
        target.itemViewVip = Utils.castView(view, R.id.item_vip, "field 'itemViewVip'", ItemView.class);
        vipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_diamond, "field 'itemViewDiamond' and method 'onClick'");
        target.itemViewDiamond = Utils.castView(view, R.id.item_diamond, "field 'itemViewDiamond'", ItemView.class);
        diamondView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_person_charm, "field 'itemViewCharm' and method 'onClick'");
        target.itemViewCharm = Utils.castView(view, R.id.item_person_charm, "field 'itemViewCharm'", ItemView.class);
        charmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_refund_help, "field 'itemViewRefundHelp' and method 'onClick'");
        target.itemViewRefundHelp = Utils.castView(view, R.id.item_refund_help, "field 'itemViewRefundHelp'", ItemView.class);
        refundHelpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Edit-info and settings only need a click handler, so they are looked up without being
        // stored on the fragment.
        view = Utils.findRequiredView(source, R.id.item_edit_info, "method 'onClick'");
        editInfoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.item_settings, "method 'onClick'");
        settingsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call, then nulls the 14 fragment view fields and
     * removes the seven listeners so neither the views nor the anonymous listeners keep the
     * fragment reachable.
     */
    @Override
    public void unbind() {
        PersonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRlUser = null;
        target.mIvUserAvatar = null;
        target.ivTificationSuccess = null;
        target.user_avater_status = null;
        target.mTvUserName = null;
        target.mTvUserId = null;
        target.mMy = null;
        target.ringView = null;
        target.mSwitch = null;
        target.vipLogo = null;
        target.itemViewVip = null;
        target.itemViewDiamond = null;
        target.itemViewCharm = null;
        target.itemViewRefundHelp = null;

        // Without removing the listeners, a tap on a view that is still attached would keep
        // calling target.onClick after its view fields had been nulled.
        avatarView.setOnClickListener(null);
        avatarView = null;
        vipView.setOnClickListener(null);
        vipView = null;
        diamondView.setOnClickListener(null);
        diamondView = null;
        charmView.setOnClickListener(null);
        charmView = null;
        refundHelpView.setOnClickListener(null);
        refundHelpView = null;
        editInfoView.setOnClickListener(null);
        editInfoView = null;
        settingsView.setOnClickListener(null);
        settingsView = null;
    }
}
