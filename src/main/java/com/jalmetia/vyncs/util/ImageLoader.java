package com.jalmetia.vyncs.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import com.jalmetia.vyncs.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads images by url into image views. Each image is downloaded once into the file cache (the
 * folder that models.FileCache clears by url) and kept decoded in this loader's memory, so a new
 * loader reads the files again but not the network.
 */
public class ImageLoader {
    private static final String TAG = "ImageLoader";
    /**
     * Decoded images are sampled down by powers of two until a side is no larger than this.
     */
    private static final int REQUIRED_SIZE = 512;

    /**
     * One pool for all loaders. Its threads are daemons, so pending downloads never keep the
     * process alive.
     */
    private static final ExecutorService executorService = Executors.newFixedThreadPool(5, r -> {
        Thread thread = new Thread(r, TAG);
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Decoded images by url, the least recently used dropped first once they take a sixteenth of
     * the heap.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 16)) {
        @Override
        protected int sizeOf(String key, Bitmap bitmap) {
            return bitmap.getByteCount();
        }
    };
    /**
     * The url each view was last asked to show. A recycled row that has since been given another
     * url is not overwritten by the older download.
     */
    private final Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<>());
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File cacheDir;

    public ImageLoader(Context context) {
        // Same folder and names as models.FileCache, which deletes these files by url.
        cacheDir = new File(context.getCacheDir(), "images");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, R.drawable.stub);
    }

    /**
     * Shows the image at url, or the placeholder while it loads and when there is no url or it
     * can't be loaded.
     */
    public void displayImage(String url, ImageView imageView, int placeholderResId) {
        imageViews.put(imageView, url == null ? "" : url);
        Bitmap bitmap = url == null ? null : memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        imageView.setImageResource(placeholderResId);
        if (url == null || url.isEmpty()) {
            return;
        }
        executorService.submit(() -> {
            Bitmap loaded = getBitmap(url);
            handler.post(() -> {
                // Only the last url asked for this view is shown.
                if (url.equals(imageViews.get(imageView)) && loaded != null) {
                    imageView.setImageBitmap(loaded);
                }
            });
        });
    }

    /**
     * Loads the image in the background and hands it to callback on the main thread, null when it
     * can't be loaded.
     */
    public void downloadImage(String url, ImageCallBack<String, Bitmap> callback) {
        executorService.submit(() -> {
            Bitmap bitmap = getBitmap(url);
            handler.post(() -> callback.onImageLoaded(url, bitmap));
        });
    }

    /**
     * Blocks while downloading, so it must not run on the main thread. Null for a null or empty
     * url, or when the image can't be downloaded or decoded.
     */
    public Bitmap getBitmap(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            return bitmap;
        }
        File file = new File(cacheDir, String.valueOf(url.hashCode()));
        bitmap = decodeFile(file);
        if (bitmap == null) {
            HttpURLConnection conn = null;
            File tmp = null;
            try {
                conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    // Each download writes its own file, which replaces the cached one only once complete.
                    tmp = File.createTempFile(file.getName(), ".tmp", cacheDir);
                    try (InputStream is = conn.getInputStream();
                         OutputStream os = new FileOutputStream(tmp)) {
                        Utils.CopyStream(is, os);
                    }
                    bitmap = decodeFile(tmp);
                    // A reply that is not an image is not kept.
                    if (bitmap == null || !tmp.renameTo(file)) {
                        tmp.delete();
                    }
                }
            } catch (Exception e) {
                AndroidLogger.v(TAG, "Exception caught while downloading image: " + url, e);
                if (tmp != null) {
                    tmp.delete();
                }
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
        }
        if (bitmap != null) {
            memoryCache.put(url, bitmap);
        }
        return bitmap;
    }

    private Bitmap decodeFile(File file) {
        if (!file.exists() || file.length() == 0) {
            return null;
        }
        try {
            // First read only the size, then decode at the smallest power-of-two step that keeps
            // a side above REQUIRED_SIZE.
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(file);
            BitmapFactory.decodeStream(boundsStream, null, bounds);
            boundsStream.close();

            int width = bounds.outWidth;
            int height = bounds.outHeight;
            int scale = 1;
            while (width / 2 >= REQUIRED_SIZE && height / 2 >= REQUIRED_SIZE) {
                width /= 2;
                height /= 2;
                scale *= 2;
            }

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = scale;
            FileInputStream stream = new FileInputStream(file);
            Bitmap bitmap = BitmapFactory.decodeStream(stream, null, options);
            stream.close();
            return bitmap;
        } catch (Exception e) {
            AndroidLogger.v(TAG, "Exception caught while decoding image file", e);
            return null;
        }
    }
}
