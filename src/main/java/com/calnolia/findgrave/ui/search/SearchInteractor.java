/*
 * Requests a page of graves from the API and routes the outcome to the result view. When a network
 * is available, the call runs on the io scheduler and its callback on the main thread, so
 * showResults and showError can update views directly. Otherwise showError is called with code -1
 * and no request is made.
 */
package com.calnolia.findgrave.ui.search;

import com.calnolia.findgrave.App;
import com.calnolia.findgrave.api.ApiCallback;
import com.calnolia.findgrave.api.ApiService;
import com.calnolia.findgrave.model.GraveListResponse;
import com.calnolia.findgrave.utils.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class SearchInteractor {
    private ApiService api;
    private SearchResultView view;

    public SearchInteractor(ApiService service, SearchResultView view) {
        this.api = service;
        this.view = view;
    }

    public void search(String token, int userId, int offset, int limit, String query) {
        if (NetworkUtils.isNetworkAvailable(App.context)) {
            api.searchGraves(token, userId, offset, limit, query)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GraveListResponse>() {
                        @Override
                        public void handleSuccess(GraveListResponse data) {
                            view.showResults(data);
                        }

                        @Override
                        public void handleFailure(int errorCode, String message) {
                            view.showError(errorCode, message);
                        }
                    });
        } else {
            // -1 marks the offline case and is not an HTTP status.
            view.showError(-1, "No internet connection.");
        }
    }
}
