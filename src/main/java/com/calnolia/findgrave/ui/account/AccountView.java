/*
 * Callbacks through which AccountPresenter reports results to the screen, on the main thread. In
 * onError, type is the server's code, or -1 when offline or when a delete fails.
 */
package com.calnolia.findgrave.ui.account;

import com.calnolia.findgrave.model.ApiResponse;
import com.calnolia.findgrave.model.GraveListResponse;
import com.calnolia.findgrave.model.UserResponse;

public interface AccountView {

    void onError(int type, String message);
    
    void onPostsLoaded(GraveListResponse response);

    void onDeleteSuccess(ApiResponse response);

    void onRegisterSuccess(ApiResponse response);

    void onLoginSuccess(UserResponse response);
}
