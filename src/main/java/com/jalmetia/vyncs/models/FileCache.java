package com.jalmetia.vyncs.models;

import android.content.Context;

import java.io.File;

/**
 * The app's cache folder for downloaded images. Each image is stored under the hash of its url, so
 * deleting by url makes the next display download the image again.
 */
public class FileCache {

    private File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    /**
     * Removes the cached copy of the image at url, if any. A null url does nothing.
     */
    public void deleteFile(String url) {
        if (url != null) {
            File file = new File(cacheDir, String.valueOf(url.hashCode()));
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
