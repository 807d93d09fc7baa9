package com.jalmetia.vyncs.repository;

import androidx.lifecycle.MutableLiveData;

/**
 * Holds the outcome of one kind of request for the screens to observe. Every post goes through
 * postValue, so it may come from any thread and reaches the observers on the main thread; posts
 * made before the main thread runs are merged into the last one. A new holder has no value until
 * something is posted.
 */
public class MyLiveData<T> extends MutableLiveData<MyData<T>> {

    public void postSuccess(T data) {
        postValue(new MyData<>(MyData.Status.SUCCESS, data, null));
    }

    public void postError(String error) {
        postValue(new MyData<>(MyData.Status.ERROR, null, error));
    }

    /**
     * Clears the holder: the new value carries no data and counts as already consumed.
     */
    public void postConsumed() {
        postValue(new MyData<>(MyData.Status.CONSUMED, null, null));
    }
}
