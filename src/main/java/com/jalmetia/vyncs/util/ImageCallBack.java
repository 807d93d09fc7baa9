package com.jalmetia.vyncs.util;

/**
 * Receives what ImageLoader.downloadImage fetched: the url it was asked for and the image, which
 * is null when the download or the decoding failed.
 */
public interface ImageCallBack<K, V> {
    void onImageLoaded(K key, V value);
}
