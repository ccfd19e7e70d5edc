/*
 * Runs the account screen's four network requests through ApiService and reports each result to
 * the AccountView given to the constructor. Every method checks connectivity first; offline, it
 * calls onError(-1, "No internet connection.") and sends no request. Requests subscribe on the io
 * scheduler and are observed on the main thread, so the view callbacks can update widgets. Each
 * ApiCallback passes success to the matching view method and failure to onError with the server
 * code, except deleteGrave, which always passes -1.
 */
package com.calnolia.findgrave.ui.account;

import com.calnolia.findgrave.App;
import com.calnolia.findgrave.api.ApiCallback;
import com.calnolia.findgrave.api.ApiService;
import com.calnolia.findgrave.model.ApiResponse;
import com.calnolia.findgrave.model.GraveListResponse;
import com.calnolia.findgrave.model.UserResponse;
import com.calnolia.findgrave.utils.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AccountPresenter {

    private ApiService apiService;
    private AccountView view;

    public AccountPresenter(ApiService apiService, AccountView view) {
        this.apiService = apiService;
        this.view = view;
    }

    /**
     * Sends the delete through apiService.getGrave with the key and the grave id. A failure is
     * reported as type -1 whatever its code, so it never reaches the fragment's 1001 retry path.
     */
    public void deleteGrave(String apiKey, int id) {
        if (NetworkUtils.isNetworkAvailable(App.context)) {
            apiService.getGrave(apiKey, id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<ApiResponse>() {
                        @Override
                        public void handleSuccess(ApiResponse data) {
                            view.onDeleteSuccess(data);
                        }

                        @Override
                        public void handleFailure(int code, String errMsg) {
                            view.onError(-1, errMsg);
                        }
                    });
        } else {
            view.onError(-1, "No internet connection.");
        }
    }


    /**
     * Requests one page of the user's graves, passing offset and limit through unchanged; the
     * fragment sends its running offset and a limit of 10. Failure codes go to onError as
     * received.
     */
    public void loadPosts(String apiKey, int userId, int offset, int limit) {
        if (NetworkUtils.isNetworkAvailable(App.context)) {
            apiService.getLocationsByUser(apiKey, userId, offset, limit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GraveListResponse>() {
                        @Override
                        public void handleSuccess(GraveListResponse data) {
                            view.onPostsLoaded(data);
                        }

                        @Override
                        public void handleFailure(int code, String errMsg) {
                            view.onError(code, errMsg);
                        }
                    });
        } else {
            view.onError(-1, "No internet connection.");
        }
    }

    public void register(String username, String email, String pictureUrl) {
        if(NetworkUtils.isNetworkAvailable(App.context)) {
            // The service takes the email first, then the name and picture URL, which is not the
            // parameter order of this method.
            apiService.register(email, username, pictureUrl)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<ApiResponse>() {
                        @Override
                        public void handleSuccess(ApiResponse data) {
                            view.onRegisterSuccess(data);
                        }

                        @Override
                        public void handleFailure(int code, String errMsg) {
                            view.onError(code, errMsg);
                        }
                    });
        } else {
            view.onError(-1, "No internet connection.");
        }
    }

    /**
     * The login result, on success or failure, is passed to the view; onLoginSuccess itself checks
     * the status code.
     */
    public void loginByEmail(String email) {
        if(NetworkUtils.isNetworkAvailable(App.context)) {
            apiService.loginByEmail(email)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<UserResponse>() {
                        @Override
                        public void handleSuccess(UserResponse data) {
                            view.onLoginSuccess(data);
                        }

                        @Override
                        public void handleFailure(int code, String errMsg) {
                            view.onError(code, errMsg);
                        }
                    });
        } else {
            view.onError(-1, "No internet connection.");
        }
    }

}
