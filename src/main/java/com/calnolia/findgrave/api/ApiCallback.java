package com.calnolia.findgrave.api;

import com.calnolia.findgrave.model.ApiResponse;

import i.a.c.f_2;

public abstract class ApiCallback<T> extends k.a.o.a<T> {

    public abstract void handleSuccess(T response);

    public abstract void handleFailure(int errorCode, String errorMessage);

    @Override
    public void g(T response) {
        // Re-read the response as the base type to check its status code
        f_2 gson = new f_2();
        ApiResponse apiResponse = gson.i(gson.r(response), ApiResponse.class);
        int code = apiResponse.getStatus().getCode();
        if (code != 0) {
            handleFailure(code, apiResponse.getStatus().getMessage());
        } else {
            handleSuccess(response);
        }
    }

    @Override
    public void a() {

    }

    @Override
    public void f(Throwable e) {

        handleFailure(-1, "Service unavailable at this moment. Please try again.");

    }
}
