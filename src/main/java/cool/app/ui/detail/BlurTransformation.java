/*
 * Applies a Gaussian blur, optionally tinted, to bitmaps in Glide's BitmapTransformation pipeline.
 * The constructor splits the requested radius into a blur radius capped at 25 and a scale factor.
 * transform draws the source, tinted, into a pooled or new ARGB_8888 bitmap shrunk by that factor.
 * It then blurs that bitmap in place with a RenderScript blur intrinsic and, when it was shrunk,
 * enlarges the result back to the source size.
 */
package cool.app.ui.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {
  private int color;
  private Context context;
  private float radius;
  /**
   * 1 means no downscaling; only a radius above 25 changes it.
   */
  private float scaleFactor = 1;

  public BlurTransformation(Context context) {
    this(context, 25);
  }

  public BlurTransformation(Context context, float radius) {
    this(context, radius, 0);
  }

  public BlurTransformation(Context context, float radius, int color) {
    super(context);
    this.context = context;
    // ScriptIntrinsicBlur accepts at most 25; larger radii are reached by downscaling first
    if (radius > 25) {
      // Example: a radius of 50 gives a factor of 2, so a blur of 25 on a half-size copy stands in
      // for 50 at full size.
      this.scaleFactor = radius / 25;
      this.radius = 25;
    } else {
      this.radius = radius;
    }

    this.color = color;
  }

  @Override
  public String getId() {
    return "org.ligboy.glide.BlurTransformation-" + this.radius + "-" + this.color;
  }

  @Override
  protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
    int width;
    int height;
    boolean needScale = this.scaleFactor != 1;
    if (!needScale) {
      width = toTransform.getWidth();
      height = toTransform.getHeight();
    } else {
      // The cast truncates: a 101-pixel width with factor 2 becomes 50.
      width = (int) (((float) toTransform.getWidth()) / this.scaleFactor);
      height = (int) (((float) toTransform.getHeight()) / this.scaleFactor);
    }
    Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
    if (bitmap == null) {
      bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }
    Canvas canvas = new Canvas(bitmap);
    if (this.scaleFactor != 1) {
      float f = 1.0f / this.scaleFactor;
      // Scaling the canvas by the inverse factor lets the full-size source, drawn at the origin,
      // fill the smaller bitmap.
      canvas.scale(f, f);
    }
    Paint paint = new Paint();
    // Anti-aliasing and bitmap filtering smooth the downscaled draw.
    paint.setFlags(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    // SRC_ATOP tints only where the source has pixels; with the default color 0 the source is
    // drawn unchanged.
    paint.setColorFilter(new PorterDuffColorFilter(this.color, PorterDuff.Mode.SRC_ATOP));
    canvas.drawBitmap(toTransform, 0.0f, 0.0f, paint);
    RenderScript rs = RenderScript.create(this.context);
    Allocation inp = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, 1);
    Allocation out = Allocation.createTyped(rs, inp.getType());
    ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
    theIntrinsic.setInput(inp);
    theIntrinsic.setRadius(this.radius);
    theIntrinsic.forEach(out);
    // The intrinsic reads inp and writes out; copying back leaves bitmap holding the blurred
    // pixels.
    out.copyTo(bitmap);
    rs.destroy();
    if (needScale) {
      // The filtered upscale restores the source size, and the small intermediate is recycled once
      // copied.
      Bitmap scale = Bitmap.createScaledBitmap(bitmap, toTransform.getWidth(), toTransform.getHeight(), true);
      bitmap.recycle();
      bitmap = scale;
    }
    return bitmap;
  }
}
