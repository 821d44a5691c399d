/*
 * Gets one image from the camera or the gallery picker, crops it to 3:4 with UCrop and hands the
 * cropped file's path to a static callback. A caller registers the callback and launches the
 * screen through start2. onCreate then goes straight to the camera or picker, or shows a choice
 * dialog. Camera and picker results return through onActivityResult, which passes the image URI to
 * cropImage. The crop result also comes back there, where the path is delivered and the screen
 * finishes. photoUri carries the camera's target file across the camera round trip.
 */
package cool.qmuh.kbj.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.online.library.util.ActivityStackUtil;
import com.online.library.util.FileUtils;
import com.online.library.util.LogUtil;
import com.online.library.util.PermissionUtils;
import com.online.library.util.ToastUtils;
import com.yalantis.ucrop.UCrop;

import cool.app.R;
import cool.dating.common.PhotoPicker;
import cool.dating.common.ResUtils;
import cool.qmuh.kbj.view.dialog.DialogHelper;

import java.io.File;
import java.util.List;

/**
 * Picks a photo from the camera or the album and crops it.
 */
public class PhotoSelectActivity extends AppCompatActivity {

    /**
     * Static, so it holds the listener from the latest start2 call; it is read only when a crop
     * succeeds.
     */
    private static OnPictureSelectedListener sCallback;
    /**
     * Matched in onActivityResult as the gallery picker's result, whose URIs are read through
     * Matisse.
     */
    private static final int REQUEST_CODE_FROM_ALBUM = 10001;
    //集成裁剪步骤的相机拍照
    private static final int REQUEST_CODE_FROM_CAMERA2 = 10003;
    /**
     * URI the camera writes into; it is set in takePhoto and cropped when the camera returns
     * RESULT_OK.
     */
    private Uri photoUri;
    /**
     * Destination of the current crop, given a fresh timestamped name on each cropImage call.
     */
    private Uri cropOutputUri;

    /**
     * The callback is stored before launch so it is in place when the crop result arrives. The
     * intent carries no "flag" extra, so onCreate reads 0 and shows the dialog.
     */
    public static void start2(Context context, OnPictureSelectedListener callback) {
        sCallback = callback;
        context.startActivity(new Intent(context, PhotoSelectActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A touch outside the window bounds finishes the activity.
        setFinishOnTouchOutside(true);
        // flag 1 opens the camera and 2 opens the picker directly; any other value, including a
        // missing extra, shows the dialog.
        int flag = getIntent().getIntExtra("flag", 0);
        if (flag == 1) {
            takePhoto();
        } else if (flag == 2) {
            PhotoPicker.getInstance().openPicker(this, 1);
        } else {
            showSelectDialog();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity unhandled by its views closes the screen.
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.debug("onResume....");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.debug("onPause....");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.debug("onDestroy....");
    }

    //显示选择对话框
    private void showSelectDialog() {
        DialogHelper.showPhotoOptions(
                this,
                (dialog, which) -> onDialogItemClick(dialog, which),
                dialog -> onDialogCancel(dialog)
        );


    }

    /**
     * 0：拍照，其他：相册选择
     */
    private void onDialogItemClick(DialogInterface dialog, int which) {
        if (which == 0) {
            takePhoto();
        } else {
            PhotoPicker.getInstance().openPicker(this, 1);
        }
    }

    private void onDialogCancel(DialogInterface dialog) {
        // finish this screen if it is still on top shortly after the dialog closes
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Identity check against the top of ActivityStackUtil's stack; if another activity
                // is on top by then, this screen is left open.
                Activity activity = ActivityStackUtil.getTopActivity();
                if (activity == PhotoSelectActivity.this) {
                    finish();
                }
            }
        }, 300);
    }


    /**
     * 调用相机拍照,先判断权限是否开了
     */
    private void takePhoto() {
        // Camera access is requested first; on denial only a toast is shown and the screen stays
        // open.
        PermissionUtils.permission(new String[]{Manifest.permission_group.CAMERA}).callback(new PermissionUtils.PermissionCallback() {
            @Override
            public void onGranted(List<String> granted) {
                Intent intent = new Intent();
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                // Each shot gets its own file named by the current millisecond, e.g. the image
                // directory followed by 12345.jpg at time 12345.
                String photoPath = FileUtils.getImageDir() + System.currentTimeMillis() + ".jpg";
                File file = new File(photoPath);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoUri = FileProvider.getUriForFile(
                            PhotoSelectActivity.this,
                            "cool.qmuh.kbj.fileprovider",
                            file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                } else {
                    photoUri = Uri.fromFile(file);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                }
                // The literal equals REQUEST_CODE_FROM_CAMERA2, which is how onActivityResult
                // routes the photo to cropping.
                startActivityForResult(intent, 10003);
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                ToastUtils.showToast("相机权限获取失败，请前往权限设置中心手动授权！");
            }
        }).request();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first three branches need RESULT_OK. A cancelled camera or picker result skips them
        // and reaches the final else, which finishes the screen.
        if (requestCode == REQUEST_CODE_FROM_ALBUM && resultCode == RESULT_OK) {//相册选择拍照
            List<Uri> uri = com.zhihu.matisse.Matisse.obtainResult(data);
            // Only the first returned URI is cropped.
            Uri items = uri.get(0);
            cropImage(items);
        }
        else if (requestCode == REQUEST_CODE_FROM_CAMERA2 && resultCode == RESULT_OK) {                                     //相机拍照2
            // Without a stored photoUri nothing is cropped and the screen stays open.
            if (photoUri != null) {
                cropImage(photoUri);
            }
        } else if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // UCrop returns the output URI that cropImage passed to it.
            final Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) {
                ToastUtils.showToast("路径不存在...");
                finish();
                return;
            }
            // Converts the result URI to a filesystem path, which is what the listener receives.
            String realFilePathFromUri1 = FileUtils.getPathFromUri(this, resultUri);
            if (sCallback != null) {
                sCallback.onPictureSelected(realFilePathFromUri1);
            }
            // The screen finishes whether or not a listener is registered.
            finish();
            LogUtil.debug("路径是否相等？" + (resultUri == cropOutputUri));
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // A crop error shows its message but leaves the screen open.
            final Throwable cropError = UCrop.getError(data);
            ToastUtils.showToast(cropError.getMessage());
        } else {
            finish();
        }

    }

    /**
     * Receives the filesystem path of the cropped JPEG.
     */
    public interface OnPictureSelectedListener {
        void onPictureSelected(String filePath);
    }

    private void cropImage(Uri uri) {
        // Each crop writes a new file, avatar_ plus the current millisecond, e.g.
        // avatar_12345.jpg, under the image directory.
        cropOutputUri = Uri.fromFile(
                new File(FileUtils.getImageDir()
                        + File.separator + "avatar_" + System.currentTimeMillis() + ".jpg"));

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(ResUtils.getColor(R.color.colorPrimary));
        options.setStatusBarColor(ResUtils.getColor(R.color.colorPrimaryDark));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // 100 is the highest JPEG quality setting, so the crop is saved with the least compression
        // loss.
        options.setCompressionQuality(100);
        options.setToolbarWidgetColor(ResUtils.getColor(R.color.white));
        options.setActiveWidgetColor(ResUtils.getColor(R.color.colorAccent));
        options.setToolbarTitle("裁剪");
        // The crop box is locked to 3 wide by 4 high, and UCrop is started for a result that
        // returns to onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(uri, cropOutputUri)
                .withAspectRatio(3, 4)
                .withOptions(options)
                .start(this);

    }
}
