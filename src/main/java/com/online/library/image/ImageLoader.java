/*
 * Immutable request for ImageLoaderUtil, filled only through Builder. Every field is final and
 * copied from the builder in the private constructor, so a built ImageLoader does not change if
 * the builder is changed or reused later. Fields left unset keep Java defaults: url and imageView
 * stay null, and placeHolder and error stay 0.
 */
package com.online.library.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.UnitTransformation;

/**
 * What ImageLoaderUtil loads: source url, target view, placeholder and error images and a bitmap
 * transformation. Built with ImageLoader.Builder.
 */
public class ImageLoader {
    private final String url;
    private final ImageView imageView;
    private final int placeHolder;
    private final int error;
    private final Transformation<Bitmap> transformation;

    /**
     * Reached only through Builder.build, which passes the builder's values at that moment.
     */
    private ImageLoader(Builder builder) {
        this.url = builder.url;
        this.imageView = builder.imageView;
        this.placeHolder = builder.placeHolder;
        this.error = builder.error;
        this.transformation = builder.transformation;
    }

    public String getUrl() {
        return url;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getPlaceHolder() {
        return placeHolder;
    }

    public int getError() {
        return error;
    }

    public Transformation<Bitmap> getTransformation() {
        return transformation;
    }

    /**
     * Each setter returns the same builder for chaining; build may be called more than once and
     * each call gives a separate instance.
     */
    public static class Builder {
        private String url;
        private ImageView imageView;
        private int placeHolder;
        private int error;
        // Without transform the bitmap is shown as decoded.
        private Transformation<Bitmap> transformation = UnitTransformation.get();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder imageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder placeHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public Builder error(int error) {
            this.error = error;
            return this;
        }

        public Builder transform(Transformation<Bitmap> transformation) {
            this.transformation = transformation;
            return this;
        }

        public ImageLoader build() {
            return new ImageLoader(this);
        }
    }
}
