package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for uCrop's crop screen (the library is not served by any registry). It shows nothing: in onCreate
 * it reads the source image, cuts the largest centred part of the asked aspect ratio (the whole image when no
 * ratio is set), writes it to the output Uri in the asked format and quality (JPEG, 90 unless set), and
 * finishes with RESULT_OK and the output Uri, or with UCrop.RESULT_ERROR and the failure.
 */
public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent in = getIntent();
        Uri output = in.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(in.getParcelableExtra(UCrop.EXTRA_INPUT_URI), output,
                    in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0), in.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0),
                    Bitmap.CompressFormat.valueOf(in.hasExtra(UCrop.EXTRA_COMPRESSION_FORMAT)
                            ? in.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT) : "JPEG"),
                    in.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90));
            // Only the output Uri goes into the result; uCrop's own result also carries the crop's
            // aspect ratio, width, height and offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (IOException | RuntimeException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Uri input, Uri output, float ratioX, float ratioY, Bitmap.CompressFormat format, int quality)
            throws IOException {
        Bitmap source;
        try (InputStream is = getContentResolver().openInputStream(input)) {
            source = BitmapFactory.decodeStream(is);
        }
        if (source == null) {
            throw new IOException("Cannot read an image from " + input);
        }
        int width = source.getWidth();
        int height = source.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            float ratio = ratioX / ratioY;
            if ((float) width / height > ratio) {
                width = Math.round(height * ratio);
            } else {
                height = Math.round(width / ratio);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2,
                (source.getHeight() - height) / 2, width, height);
        // as uCrop does, a file Uri is written to its path
        try (OutputStream os = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                : getContentResolver().openOutputStream(output)) {
            if (os == null || !cropped.compress(format, quality, os)) {
                throw new IOException("Cannot write the cropped image to " + output);
            }
        }
    }
}
