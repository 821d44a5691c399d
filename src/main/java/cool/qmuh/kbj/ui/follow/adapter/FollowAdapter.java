/*
 * Binds each followed user to a list row: a line with age, height and sometimes distance, the
 * nickname, and a circle-cropped avatar that opens the user's detail screen when tapped. convert
 * casts the row model to UserBase and defers to bindData, which leaves the row untouched for a
 * null user.
 */
package cool.qmuh.kbj.ui.follow.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.image.CropCircleTransformation;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.ActivityJumper;

import cool.app.R;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.data.model.UserBase;
import cool.qmuh.kbj.parcelable.UserDetailParcelable;
import cool.app.ui.detail.UserDetailActivity;

public class FollowAdapter extends CommonRecyclerViewAdapter {

    private FragmentManager fragmentManager;

    public FollowAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    @Override
    public void convert(Object model, int position, RecyclerViewHolder holder) {
        UserBase user = (UserBase) model;
        bindData(user, position, holder);
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void bindData(final UserBase user, int position, RecyclerViewHolder holder) {

        ImageView iv = holder.getView(R.id.follow_item_iv_avatar);
        if (user != null) {
            // Fallbacks used when the user's value is 0; the distance fallback of 2 is never
            // shown, because the distance text is only added when the value is non-zero.
            int height = 168;
            double distance = 2;
            if (user.getHeight() != 0) {
                height = user.getHeight();
            }
            if(user.getDistance() != 0) {
                distance = user.getDistance();
                // For age 25, height 0 and distance 3, the text is "25 168 <3.0KM", since the
                // double prints with a decimal; with distance 0 it is "25 168".
                holder.setText(R.id.follow_item_tv_age, user.getAge() + " " + height + " <" + distance + "KM");
            } else {
                holder.setText(R.id.follow_item_tv_age, user.getAge() + " " + height);
            }
            holder.setText(R.id.follow_item_tv_nickname, user.getNickName());
            // A random circle icon fills the view while loading and on failure.
            ImageLoaderUtil.getInstance().loadImage(mContext,
                    new ImageLoader.Builder()
                            .url(user.getIconUrlMiddle())
                            .transform(new CropCircleTransformation(mContext))
                            .placeHolder(CommonUtils.randomCircleIcon())
                            .error(CommonUtils.randomCircleIcon())
                            .imageView(iv)
                            .build());
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guid is passed as a string inside UserDetailParcelable.
                    ActivityJumper.getInstance().startActivityWithData(mContext, UserDetailActivity.class, new UserDetailParcelable(String.valueOf(user.getGuid())));
                }
            });
        }
    }
}
