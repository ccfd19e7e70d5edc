package com.calnolia.findgrave.map;

import com.calnolia.findgrave.App;
import com.calnolia.findgrave.api.ApiCallback;
import com.calnolia.findgrave.api.ApiService;
import com.calnolia.findgrave.model.ApiResponse;
import com.calnolia.findgrave.model.GraveListResponse;
import com.calnolia.findgrave.utils.NetworkUtils;

import n.d0;
import n.z;

/**
 * Wraps the ApiService calls for the map screen. Every call checks the network first and reports
 * to view. All failures arrive at onSearchResult with -1, whatever the response code.
 */
public class GraveRepository {

    private ApiService api;
    private SearchResultListener view;

    public GraveRepository(ApiService apiService, SearchResultListener view) {
        this.api = apiService;
        this.view = view;
    }

    /**
     * Each text field becomes its own part with the same media type. lat, lang and userId are sent
     * as decimal strings.
     */
    public void addGrave(String token, String name, String cemetery, String born, String died, String address,
                         double lat, double lang, int userId, String userName, String avatar, z.c photo) {

        if (NetworkUtils.isNetworkAvailable(App.appContext)) {

            d0 nameBody = d0.c(name, z.h);
            d0 cemeteryBody = d0.c(cemetery, z.h);
            d0 bornBody = d0.c(born, z.h);
            d0 diedBody = d0.c(died, z.h);
            d0 addressBody = d0.c(address, z.h);
            d0 latBody = d0.c(String.valueOf(lat), z.h);
            d0 langBody = d0.c(String.valueOf(lang), z.h);
            d0 userIdBody = d0.c(String.valueOf(userId), z.h);
            d0 userNameBody = d0.c(userName, z.h);
            d0 avatarBody = d0.c(avatar, z.h);

            // A null photo selects the endpoint without a file part. Both paths report success to
            // onGraveSelected.
            if (photo != null) {
                api.addGrave(token, nameBody, cemeteryBody, bornBody, diedBody, addressBody, latBody, langBody, userIdBody, userNameBody, avatarBody, photo)

                        .i(k.a.q.a.a())
                        .d(k.a.j.b.a.a())
                        .a(new ApiCallback<ApiResponse>() {
                            @Override
                            public void handleFailure(int responseCode, String message) {
                                view.onSearchResult(-1, message);
                            }

                            @Override
                            public void handleSuccess(ApiResponse response) {
                                view.onGraveSelected(response);
                            }
                        });
            } else {
                api.addGraveWithoutPhoto(token, nameBody, cemeteryBody, bornBody, diedBody, addressBody, latBody, langBody, userIdBody, userNameBody, avatarBody)

                        .i(k.a.q.a.a())
                        .d(k.a.j.b.a.a())
                        .a(new ApiCallback<ApiResponse>() {
                            @Override
                            public void handleFailure(int responseCode, String message) {
                                view.onSearchResult(-1, message);
                            }

                            @Override
                            public void handleSuccess(ApiResponse response) {
                                view.onGraveSelected(response);
                            }
                        });
            }
        } else {
            view.onSearchResult(-1, "No internet connection.");
        }
    }

    /**
     * Success is delivered to onGraveShared, which the fragment treats as a finished delete.
     */
    public void deleteGrave(String token, int graveId) {
        if (NetworkUtils.isNetworkAvailable(App.appContext)) {
            api.getGrave(token, graveId)
                    .i(k.a.q.a.a())
                    .d(k.a.j.b.a.a())
                    .a(new ApiCallback<ApiResponse>() {
                        @Override
                        public void handleFailure(int responseCode, String message) {
                            view.onSearchResult(-1, message);
                        }

                        @Override
                        public void handleSuccess(ApiResponse response) {
                            view.onGraveShared(response);
                        }
                    });
        } else {
            view.onSearchResult(-1, "No internet connection.");
        }
    }

    /**
     * distance is in settings units. offset and limit page through the results that
     * onFilterChanged receives.
     */
    public void fetchGraves(double latitude, double longitude, int distance, int offset, int limit) {
        if (NetworkUtils.isNetworkAvailable(App.appContext)) {
            api.getLocationsByLatLngRadius(latitude, longitude, distance, offset, limit)
                    .i(k.a.q.a.a())
                    .d(k.a.j.b.a.a())
                    .a(new ApiCallback<GraveListResponse>() {
                        @Override
                        public void handleFailure(int responseCode, String message) {
                            view.onSearchResult(-1, message);
                        }

                        @Override
                        public void handleSuccess(GraveListResponse locationListResponse) {
                            view.onFilterChanged(locationListResponse);
                        }
                    });
        } else {
            view.onSearchResult(-1, "No internet connection.");
        }
    }

    /**
     * The fragment passes the grave id as the third argument.
     */
    public void reportGrave(String token, int fromUserId, int toUserId, String message) {
        if (NetworkUtils.isNetworkAvailable(App.appContext)) {
            api.reportGrave(token, fromUserId, toUserId, message)
                    .i(k.a.q.a.a())
                    .d(k.a.j.b.a.a())
                    .a(new ApiCallback<ApiResponse>() {
                        @Override
                        public void handleFailure(int responseCode, String errorMessage) {
                            view.onSearchResult(-1, errorMessage);
                        }

                        @Override
                        public void handleSuccess(ApiResponse response) {
                            view.onGraveOpened(response);
                        }
                    });
        } else {
            view.onSearchResult(-1, "No internet connection.");
        }
    }
}
