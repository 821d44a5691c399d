/*
 * Binds one search-result user into a grid or list cell: avatar, distance or city, nickname, age
 * line, gender badge, VIP marks, online indicator and call-status badge. RecyclerView binds that
 * carry payloads go through bindPayloads, which rebinds fully only when the payload list is empty;
 * a full bind reaches convert, which casts the item and hands it to bindSearchUser. Every view
 * reference is looked up again through the holder on each bind.
 */
package cool.qmuh.kbj.ui.homepage.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.online.library.adapter.base.BaseQuickAdapter;
import com.online.library.adapter.base.BaseViewHolder;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;

import cool.app.R;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.data.model.SearchUser;
import cool.qmuh.kbj.data.preference.UserPreference;

import java.util.List;

public class SearchUserAdapter extends BaseQuickAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        bindSearchUser(helper, (SearchUser) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int positions, List payloads) {
        // Sends payload binds through bindPayloads instead of the base class's payload handling.
        bindPayloads((BaseViewHolder) holder, positions, payloads);
    }

    public SearchUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * Falls back to the two-argument bind only when there are no payloads. A bind with a non-empty
     * payload changes nothing in the cell.
     */
    public void bindPayloads(BaseViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }
    }

    /**
     * A null item leaves the recycled cell exactly as it was last bound.
     */
    protected void bindSearchUser(BaseViewHolder helper, SearchUser item) {
        if (item != null) {
            ImageView imageView = (ImageView) helper.getView(R.id.item_homepage_iv_avatar);
            ImageView onLineIv = (ImageView) helper.getView(R.id.item_is_online);
            // The placeholder and error images each come from a separate call to
            // CommonUtils.randomPhotoIcon.
            ImageLoaderUtil.getInstance().loadImage(mContext, new ImageLoader.Builder()
                    .url(item.getIconUrlMiddle()).placeHolder(CommonUtils.randomPhotoIcon()).error(CommonUtils.randomPhotoIcon())
                    .imageView(imageView).build());

            TextView tvDistance = (TextView) helper.getView(R.id.item_homepage_tv_distance);
            // The distance view is made visible first, because a recycled cell may have hidden it
            // on an earlier bind.
            tvDistance.setVisibility(View.VISIBLE);
            // Male users, or users whose result has no city, see the distance. A distance of 0
            // hides the view, and any other value shows "<" followed by the number. Everyone else
            // sees the city name.
            if (UserPreference.isMale() || TextUtils.isEmpty(item.getCity())) {
                if (item.getDistance() != 0) {
                    tvDistance.setText("<" + item.getDistance() + "");
                } else {
                    tvDistance.setVisibility(View.GONE);
                }
            } else {
                tvDistance.setText(item.getCity());
            }
            helper.setText(R.id.item_homepage_tv_nickname, item.getNickName());
            helper.setText(R.id.item_homepage_tv_age_and_height, item.getAge() + mContext.getString(R.string.edit_info_years_old) + "  " + mContext.getString(R.string.distance));

            TextView tvStatus = (TextView) helper.getView(R.id.item_homepage_tv_state);

            TextView age_male = (TextView) helper.getView(R.id.item_homepage_tv_age);
            TextView bigOnline = (TextView) helper.getView(R.id.item_homepage_big_tv_online);
            TextView introduction = (TextView) helper.getView(R.id.item_homepage_tv_heard_word);
            RelativeLayout rl_age_male = (RelativeLayout) helper.getView(R.id.item_homepage_rl_age_sex);
            TextView bigStatus = (TextView) helper.getView(R.id.item_homepage_big_tv_state);
            ImageView mvip = (ImageView) helper.getView(R.id.item_homepage_iv_vip);
            ImageView imgStatus = (ImageView) helper.getView(R.id.item_homepage_iv_state);

            // The mvip badge shows for a positive day count or for -1. The else branch covers
            // every other value, so zero and negatives other than -1 hide it.
            if (item.getVipDays() > 0 || item.getVipDays() == -1) {
                mvip.setVisibility(View.VISIBLE);
            } else if (item.getVipDays() <= 0) {
                mvip.setVisibility(View.GONE);
            }


            // Gender "0" gets the icon_male background; any other value gets icon_famle.
            if (item.getGender().equals("0")) {
                rl_age_male.setBackgroundResource(R.drawable.icon_male);
            } else {
                rl_age_male.setBackgroundResource(R.drawable.icon_famle);
            }

            introduction.setText(item.getOwnWords());
            age_male.setText(item.getAge());

            int status = item.getStatus();
            int sta = item.getOnlineStatus();

            // Online status 3 shows a red dot with not_online, and 2 shows a green dot with
            // online_status_chat; both set the static off_line_icon. Any other value shows a green
            // dot and starts a looping frame animation built on each bind.
            if (sta == 3) {
                bigOnline.setBackgroundResource(R.drawable.linear_circle_red_bg);
                bigOnline.setVisibility(View.VISIBLE);
                bigStatus.setText(mContext.getString(R.string.not_online));
                onLineIv.setImageResource(R.drawable.off_line_icon);
            } else if (sta == 2) {
                bigOnline.setBackgroundResource(R.drawable.linear_circle_green_bg);
                bigOnline.setVisibility(View.VISIBLE);
                bigStatus.setText(mContext.getString(R.string.online_status_chat));
                onLineIv.setImageResource(R.drawable.off_line_icon);
            } else {
                bigOnline.setBackgroundResource(R.drawable.linear_circle_green_bg);
                bigOnline.setVisibility(View.VISIBLE);
                bigStatus.setText(mContext.getString(R.string.edit_info_status));

                List<Drawable> onlineFrames = CommonUtils.getOnlineFrames(mContext);
                AnimationDrawable fAnim = CommonUtils.createFrameAnimation(onlineFrames,
                        true, 250);
                onLineIv.setImageDrawable(fAnim);
                fAnim.start();
            }

            // iv_vip is stricter than mvip: only a positive day count shows it, so -1 hides it
            // here.
            if (item.getVipDays() > 0) {
                helper.getView(R.id.iv_vip).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.iv_vip).setVisibility(View.GONE);
            }

            // This switch runs after the online-status block, so status 3 can replace the
            // bigStatus text set there with the no-disturb label. Status 1 and every unknown value
            // both show the free-to-invite badge.
            switch (status) {
                case 1:
                    imgStatus.setVisibility(View.VISIBLE);
                    tvStatus.setVisibility(View.VISIBLE);
                    imgStatus.setImageResource(R.drawable.ic_video_free);
                    tvStatus.setText(mContext.getString(R.string.invitable));
                    break;
                case 2:
                    imgStatus.setVisibility(View.VISIBLE);
                    tvStatus.setVisibility(View.VISIBLE);
                    imgStatus.setImageResource(R.drawable.ic_video_busy);
                    tvStatus.setText(mContext.getString(R.string.talking));
                    break;
                case 3:
                    imgStatus.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.GONE);
                    bigStatus.setText(mContext.getString(R.string.message_state_nodistrub));
                    break;
                default:
                    imgStatus.setVisibility(View.VISIBLE);
                    tvStatus.setVisibility(View.VISIBLE);
                    imgStatus.setImageResource(R.drawable.ic_video_free);
                    tvStatus.setText(mContext.getString(R.string.invitable));
                    break;
            }
        }
    }
}
