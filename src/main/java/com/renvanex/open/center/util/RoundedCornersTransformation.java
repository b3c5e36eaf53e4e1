/*
 * Draws the whole source into a same-size ARGB_8888 bitmap, taken from the pool when possible,
 * through a rounded rectangle whose radius was fixed in pixels at construction.
 */
package com.renvanex.open.center.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the bitmap's corners; the radius is in dp.
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * Radius in pixels, already multiplied by the screen density.
     */
    private float radius;

    public RoundedCornersTransformation(Context context, int radius) {
        super(context);
        // For example, radius 8 on a density-2.0 screen stores 16.0 pixels.
        this.radius = radius * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The shader has no matrix, so each source pixel (x, y) lands at (x, y) and only the
        // corners are cut.
        new Canvas(bitmap).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return bitmap;
    }

    @Override
    public String getId() {
        // The id carries the pixel radius, so transformations with different radii or densities
        // are cached separately.
        return "RoundedCornersTransformation(radius=" + radius + ")";
    }
}
