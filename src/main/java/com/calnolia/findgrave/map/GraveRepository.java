/*
 * Turns map-screen actions into ApiService requests. Each public method checks connectivity
 * through NetworkUtils with the application context, subscribes to the returned stream on the
 * RxJava io scheduler and observes on the Android main thread. The outcome then goes to the
 * SearchResultListener given at construction. Offline calls never reach the API and report their
 * error at once on the caller's thread. Only addGrave builds request bodies itself, choosing
 * between two endpoints by whether a photo part is present; the other methods pass their arguments
 * straight through.
 */
package com.calnolia.findgrave.map;

import com.calnolia.findgrave.App;
import com.calnolia.findgrave.api.ApiCallback;
import com.calnolia.findgrave.api.ApiService;
import com.calnolia.findgrave.model.ApiResponse;
import com.calnolia.findgrave.model.GraveListResponse;
import com.calnolia.findgrave.utils.NetworkUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Wraps the ApiService calls for the map screen. Every call checks the network first and reports
 * to view. All failures arrive at onError with -1, whatever the response code.
 */
public class GraveRepository {

    /**
     * Set once in the constructor; every request in this class goes through it.
     */
    private ApiService api;
    /**
     * Receives the outcome of each request. Network outcomes arrive on the main thread because of
     * observeOn, so implementations may touch views directly.
     */
    private SearchResultListener view;

    public GraveRepository(ApiService apiService, SearchResultListener view) {
        this.api = apiService;
        this.view = view;
    }

    /**
     * Sends one grave as a multipart form. lat, lang and userId travel as their decimal text, so
     * 14.5796 becomes the part text "14.5796" and 42 becomes "42".
     */
    public void addGrave(String token, String name, String cemetery, String born, String died, String address,
                         double lat, double lang, int userId, String userName, String avatar, MultipartBody.Part photo) {

        if (NetworkUtils.isNetworkAvailable(App.context)) {

            // Each value is wrapped as its own part body with the multipart/form-data media type.
            // Nothing is validated here, so empty strings are sent as empty parts.
            RequestBody nameBody = RequestBody.create(name, MultipartBody.FORM);
            RequestBody cemeteryBody = RequestBody.create(cemetery, MultipartBody.FORM);
            RequestBody bornBody = RequestBody.create(born, MultipartBody.FORM);
            RequestBody diedBody = RequestBody.create(died, MultipartBody.FORM);
            RequestBody addressBody = RequestBody.create(address, MultipartBody.FORM);
            RequestBody latBody = RequestBody.create(String.valueOf(lat), MultipartBody.FORM);
            RequestBody langBody = RequestBody.create(String.valueOf(lang), MultipartBody.FORM);
            RequestBody userIdBody = RequestBody.create(String.valueOf(userId), MultipartBody.FORM);
            RequestBody userNameBody = RequestBody.create(userName, MultipartBody.FORM);
            RequestBody avatarBody = RequestBody.create(avatar, MultipartBody.FORM);

            // A null photo selects the endpoint without a file part. Both paths report success to
            // onGraveAdded.
            if (photo != null) {
                // subscribeOn moves the request onto the io scheduler and observeOn brings both
                // handlers back to the main thread, so the UI thread never blocks and the view is
                // updated from the main thread.
                api.addGrave(token, nameBody, cemeteryBody, bornBody, diedBody, addressBody, latBody, langBody, userIdBody, userNameBody, avatarBody, photo)

                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<ApiResponse>() {
                            @Override
                            public void handleFailure(int responseCode, String message) {
                                view.onError(-1, message);
                            }

                            @Override
                            public void handleSuccess(ApiResponse response) {
                                view.onGraveAdded(response);
                            }
                        });
            } else {
                // Same request without the file part, with the same text parts in the same order
                // and the same two handlers.
                api.addGraveWithoutPhoto(token, nameBody, cemeteryBody, bornBody, diedBody, addressBody, latBody, langBody, userIdBody, userNameBody, avatarBody)

                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ApiCallback<ApiResponse>() {
                            @Override
                            public void handleFailure(int responseCode, String message) {
                                view.onError(-1, message);
                            }

                            @Override
                            public void handleSuccess(ApiResponse response) {
                                view.onGraveAdded(response);
                            }
                        });
            }
        } else {
            // Reported synchronously on the calling thread before any request is made, so the view
            // sees this error before addGrave returns.
            view.onError(-1, "No internet connection.");
        }
    }

    /**
     * Success is delivered to onGraveDeleted.
     */
    public void deleteGrave(String token, int graveId) {
        // Sends only the token and grave id; the response is handed to the view as received.
        if (NetworkUtils.isNetworkAvailable(App.context)) {
            api.getGrave(token, graveId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<ApiResponse>() {
                        @Override
                        public void handleFailure(int responseCode, String message) {
                            view.onError(-1, message);
                        }

                        @Override
                        public void handleSuccess(ApiResponse response) {
                            view.onGraveDeleted(response);
                        }
                    });
        } else {
            view.onError(-1, "No internet connection.");
        }
    }

    /**
     * distance is in settings units. offset and limit page through the results that
     * onGravesLoaded receives.
     */
    public void fetchGraves(double latitude, double longitude, int distance, int offset, int limit) {
        if (NetworkUtils.isNetworkAvailable(App.context)) {
            // Distance, offset and limit pass through unchanged; the caller keeps the paging state
            // and advances offset itself.
            api.getLocationsByLatLngRadius(latitude, longitude, distance, offset, limit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<GraveListResponse>() {
                        @Override
                        public void handleFailure(int responseCode, String message) {
                            view.onError(-1, message);
                        }

                        @Override
                        public void handleSuccess(GraveListResponse locationListResponse) {
                            view.onGravesLoaded(locationListResponse);
                        }
                    });
        } else {
            view.onError(-1, "No internet connection.");
        }
    }

    public void reportGrave(String token, int userId, int graveId, String message) {
        if (NetworkUtils.isNetworkAvailable(App.context)) {
            // userId and message are sent as given; checking that the message is non-empty is left
            // to the caller.
            api.reportGrave(token, userId, graveId, message)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ApiCallback<ApiResponse>() {
                        @Override
                        public void handleFailure(int responseCode, String errorMessage) {
                            view.onError(-1, errorMessage);
                        }

                        @Override
                        public void handleSuccess(ApiResponse response) {
                            view.onGraveReported(response);
                        }
                    });
        } else {
            view.onError(-1, "No internet connection.");
        }
    }
}
