package com.brataren.fanyiruanjian.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

public class GlideUtils {

    public static void load(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    /**
     * Loads a url or a resource id with corners of the given radius (px).
     */
    public static void loadCornersImage(Context context, Object model, ImageView imageView, int radius) {
        Glide.with(context).load(model).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(imageView);
    }
}
