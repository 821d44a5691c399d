/*
 * Renders each SearchUser onto a swipe card: avatar, nickname, age, height, and either a city or a
 * distance depending on the signed-in user's sex. Avatars load through ImageLoaderUtil with a
 * random placeholder, and a failed load is retried until five attempts in total have been made.
 * removeItem drops one user from the backing list and redraws the views.
 */
package cool.qmuh.kbj.ui.homepage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;
import com.online.library.util.ListUtils;

import cool.app.R;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.customload.BaseListAdapter;
import cool.qmuh.kbj.customload.ViewHolder;
import cool.qmuh.kbj.data.model.SearchUser;
import cool.qmuh.kbj.data.preference.UserPreference;

import java.util.List;

public class SearchUserAdapter extends BaseListAdapter<SearchUser> {

    private long lastUpdateTime = 0;
    private FragmentManager fragmentManager;
    private Context context;

    public SearchUserAdapter(Context context, int layoutId) {
        super(context, layoutId);
        this.context = context;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }


    /**
     * Nothing happens on an empty or null list; otherwise the position must be in range, or
     * List.remove throws.
     */
    public void removeItem(int position) {
        List<SearchUser> userList = getData();
        if (!ListUtils.isEmpty(userList)) {
            userList.remove(position);
            notifyDataSetChanged();
        }
    }

    @Override
    protected void convert(int position, ViewHolder viewHolder, SearchUser item) {
        // A null item leaves the holder's views untouched.
        if (item != null) {
            // Starts the avatar load with attempt counter 0.
            loadAvatar(item, 0, (ImageView) viewHolder.getView(R.id.list_fragment_item_iv));
            TextView nickname = (TextView) viewHolder.getView(R.id.list_fragment_item_tv_nickname);
            nickname.setText(item.getNickName());
            TextView age = (TextView) viewHolder.getView(R.id.list_fragment_item_tv_age);
            TextView address = (TextView) viewHolder.getView(R.id.list_fragment_item_tv_online);
            TextView height = (TextView) viewHolder.getView(R.id.list_fragment_item_tv_height);
            // A height of 0 means none, and the TextView is cleared.
            if (item.getHeight() != 0) height.setText(item.getHeight() + ""); else height.setText("");
            age.setText(item.getAge());

            //设置地址(男:设置距离,女:设置城市)
            if (!UserPreference.isMale() && !TextUtils.isEmpty(item.getCity())) {
                address.setText(item.getCity());
            } else {
                // A distance of 0 clears the text.
                if (item.getDistance() != 0) {
                    address.setText("<" + item.getDistance() + "km");
                } else {
                    address.setText("");
                }
            }

        }
    }

    // 加载失败时重试，最多5次
    private void loadAvatar(SearchUser user, final int i, final ImageView imageView) {
        ImageLoaderUtil.getInstance().load(Glide.with(context), new ImageLoader.Builder()
                .url(user.getIconUrlMiddle())
                .placeHolder(CommonUtils.randomPhotoIcon())
                .error(CommonUtils.randomPhotoIcon())
                .imageView(imageView)
                .build(), new ImageLoaderUtil.OnImageLoadListener() {
            @Override
            public void onFailed() {
                // Each failed attempt is logged with its counter before any retry.
                Log.e("AAAAAA", "图片加载失败--i=" + i);
                if (i + 1 < 5) {
                    loadAvatar(user, i + 1, imageView);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }


}
