package com.calnolia.findgrave.ui.search;

import com.calnolia.findgrave.App;
import com.calnolia.findgrave.api.ApiCallback;
import com.calnolia.findgrave.api.ApiService;
import com.calnolia.findgrave.model.GraveListResponse;
import com.calnolia.findgrave.utils.NetworkUtils;

public class SearchInteractor {
    private ApiService api;
    private SearchResultView view;

    public SearchInteractor(ApiService service, SearchResultView view) {
        this.api = service;
        this.view = view;
    }

    /**
     * When offline, no request is sent and showError gets code -1 with a fixed message. The caller
     * therefore receives a callback through the view in both cases.
     */
    public void search(String token, int userId, int offset, int limit, String query) {
        if (NetworkUtils.isConnected(App.context)) {
            api.searchGraves(token, userId, offset, limit, query)
                    .i(k.a.q.a.a())
                    .d(k.a.j.b.a.a())
                    .a(new ApiCallback<GraveListResponse>() {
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
            view.showError(-1, "No internet connection.");
        }
    }
}
