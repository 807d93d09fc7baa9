package com.jalmetia.vyncs.util;

/**
 * The callback of the view model's and repository's asynchronous calls: onComplete(result) runs
 * once the call has finished. The same interface as the one Utils declares, under the name the
 * callers import.
 */
public interface VyncsCallBack<T> extends Utils.VyncsCallBack<T> {
}
