/*
 * Routes an RxJava stream of API responses to two abstract handlers. A nonzero status code in the
 * reply body counts as failure even when the HTTP call itself succeeded, and transport errors
 * become failure code -1.
 */
package com.calnolia.findgrave.api;

import com.calnolia.findgrave.model.ApiResponse;

import com.google.gson.Gson;

import io.reactivex.observers.DisposableObserver;

public abstract class ApiCallback<T> extends DisposableObserver<T> {

    public abstract void handleSuccess(T response);

    public abstract void handleFailure(int errorCode, String errorMessage);

    @Override
    public void onNext(T response) {
        // Re-read the response as the base type to check its status code
        Gson gson = new Gson();
        ApiResponse apiResponse = gson.fromJson(gson.toJson(response), ApiResponse.class);
        int code = apiResponse.getStatus().getCode();
        // Only code 0 counts as success; for example, status code 3 results in handleFailure(3,
        // that status message).
        if (code != 0) {
            handleFailure(code, apiResponse.getStatus().getMessage());
        } else {
            handleSuccess(response);
        }
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(Throwable e) {

        // The Throwable is dropped, so handlers see only code -1 and this fixed message.
        handleFailure(-1, "Service unavailable at this moment. Please try again.");

    }
}
