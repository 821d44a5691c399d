/*
 * Shows a user's photos in a RecyclerView and, in its non-zero mode, lets a tapped photo trigger
 * picking and uploading a picture. convert passes each item to bindPhoto, which loads the
 * thumbnail with a mode-dependent placeholder. Mode 0 also toggles an overlay by photo status; the
 * other mode wires a click to selectPhoto. selectPhoto shows a loading dialog during the upload
 * and hides it in either callback, using the loadingDialog field shared with showLoading and
 * hideLoading.
 */
package cool.qmuh.kbj.ui.detail.userphoto;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.online.library.adapter.CommonRecyclerViewAdapter;
import com.online.library.adapter.RecyclerViewHolder;
import com.online.library.image.ImageLoader;
import com.online.library.image.ImageLoaderUtil;

import cool.app.R;
import cool.dating.common.CommonUtils;
import cool.qmuh.kbj.data.api.DataCallback;
import cool.qmuh.kbj.data.api.ServerApi;
import cool.qmuh.kbj.data.model.UpLoadMyPhoto;
import cool.qmuh.kbj.data.model.UserPhoto;
import cool.qmuh.kbj.ui.photo.PhotoSelectActivity;
import cool.qmuh.kbj.view.DialogLoading;

import java.io.File;

public class UserPhotoAdapter extends CommonRecyclerViewAdapter {

    private DialogLoading loadingDialog;
    /**
     * Set once by the constructor; 0 selects display mode and any other value selects upload mode.
     */
    private int type = 0;

    @Override
    public void convert(Object item, int position, RecyclerViewHolder viewHolder) {
        // Every item must be a UserPhoto, since any other type fails this cast.
        bindPhoto((UserPhoto) item, position, viewHolder);

    }

    public UserPhotoAdapter(Context context, int layoutId, int type) {
        super(context, layoutId);
        this.type = type;
    }

    public void bindPhoto(UserPhoto userPhoto, int postion, final RecyclerViewHolder holder) {
        // A null photo leaves the recycled holder's image and overlay as they were.
        if (userPhoto != null) {
            if (type == 0) {
                // Placeholder and error call randomPhotoIcon separately, so the two icons may
                // differ.
                ImageLoaderUtil.getInstance().loadImage(mContext,
                        new ImageLoader.Builder()
                                .url(userPhoto.getFileUrlMinimum())
                                .imageView((ImageView) holder.getView(R.id.item_photo_iv))
                                .placeHolder(CommonUtils.randomPhotoIcon())
                                .error(CommonUtils.randomPhotoIcon())
                                .build());

                // Status "1" hides the overlay and any other non-empty status shows it; a null or
                // empty status keeps the visibility left by the holder's previous item.
                if (!TextUtils.isEmpty(userPhoto.getStatus())) {
                    if (userPhoto.getStatus().equals("1")) {
                        holder.getView(R.id.layout_layer).setVisibility(View.GONE);
                    } else {
                        holder.getView(R.id.layout_layer).setVisibility(View.VISIBLE);
                    }
                }
            } else {
                final ImageView photoView = (ImageView) holder.getView(R.id.item_photo_iv);
                ImageLoaderUtil.getInstance().loadImage(mContext,
                        new ImageLoader.Builder()
                                .url(userPhoto.getFileUrlMinimum())
                                .imageView(photoView)
                                .placeHolder(R.drawable.chick_pic_video)
                                .error(R.drawable.chick_pic_video)
                                .build());

                // Each bind sets a fresh listener, replacing the one from the holder's previous
                // item.
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPhoto(photoView);
                    }
                });
            }
        }
    }

    public void selectPhoto(final ImageView imageView) {
        PhotoSelectActivity.start2(mContext, new PhotoSelectActivity.OnPictureSelectedListener() {
            @Override
            public void onPictureSelected(String filePath) {

                // A null or empty path from the picker starts no upload and shows no dialog.
                if (!TextUtils.isEmpty(filePath)) {
                    showLoading();
                    ServerApi.uploadPhoto(new File(filePath), false, new DataCallback<UpLoadMyPhoto>() {
                        @Override
                        public void onResult(UpLoadMyPhoto data, boolean success) {
                            hideLoading();
                            if (data != null) {
                                data.getUserPhoto();
                                // A non-null result swaps in a fixed check icon rather than the
                                // uploaded picture; a null result leaves the image unchanged.
                                imageView.setImageResource(R.drawable.icon_check_my);
                            }
                        }

                        @Override
                        public void onStringResult(String result, boolean success) {
                            hideLoading();
                        }
                    });
                }
            }
        });
    }

    private void showLoading() {
        loadingDialog = DialogLoading.create(mContext).showDialog();
    }

    private void hideLoading() {
        // Only a dialog that is still showing is dismissed, and only then is the reference
        // cleared.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }
}
