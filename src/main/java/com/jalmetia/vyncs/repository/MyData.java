package com.jalmetia.vyncs.repository;

/**
 * One value posted on a MyLiveData: the state of a request with its data or error text.
 *
 * consumeData() hands out the data and moves the state to CONSUMED, so an observer that gets the
 * same value again (a fragment observing anew) no longer sees it as a fresh success or error. The
 * data itself stays readable through getData(), for the lookups that read the last list.
 */
public class MyData<T> {

    enum Status {
        LOADING,
        SUCCESS,
        ERROR,
        CONSUMED
    }

    private Status status;
    private final T data;
    private final String error;

    MyData(Status status, T data, String error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public boolean isLoading() {
        return status == Status.LOADING;
    }

    public boolean isSuccess() {
        return status == Status.SUCCESS;
    }

    public boolean isError() {
        return status == Status.ERROR;
    }

    /**
     * The data, or null for an error or a cleared holder. Does not consume it.
     */
    public T getData() {
        return data;
    }

    /**
     * The error text of an error value, otherwise null.
     */
    public String getError() {
        return error;
    }

    /**
     * Returns the data, as getData() does, and marks this value consumed. Calling it again returns
     * the same data.
     */
    public T consumeData() {
        status = Status.CONSUMED;
        return data;
    }
}
