// Stand-in for com.mapbox.mapboxsdk.annotations.IconFactory of the Mapbox Maps SDK for Android 9.x (not runnable here).
package com.mapbox.mapboxsdk.annotations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

/**
 * Makes marker icons from drawables, bitmaps and image files.
 */
public final class IconFactory {

    private final Context context;

    private IconFactory(Context context) {
        this.context = context;
    }

    public static IconFactory getInstance(Context context) {
        return new IconFactory(context.getApplicationContext());
    }

    /**
     * Draws the drawable at its own size (at least one pixel each way).
     */
    public Icon fromResource(int resourceId) {
        Drawable drawable = context.getDrawable(resourceId);
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return new Icon(bitmap);
    }

    public Icon fromBitmap(Bitmap bitmap) {
        return new Icon(bitmap);
    }

    /**
     * An image in the app's private files; null when it can't be read or decoded.
     */
    public Icon fromFile(String fileName) {
        try (InputStream in = context.openFileInput(fileName)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            return bitmap != null ? new Icon(bitmap) : null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * An image file at an absolute path; null when it can't be decoded.
     */
    public Icon fromPath(String absolutePath) {
        Bitmap bitmap = BitmapFactory.decodeFile(absolutePath);
        return bitmap != null ? new Icon(bitmap) : null;
    }
}
