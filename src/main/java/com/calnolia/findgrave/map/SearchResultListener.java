package com.calnolia.findgrave.map;

import com.calnolia.findgrave.model.ApiResponse;
import com.calnolia.findgrave.model.GraveListResponse;

/**
 * Receives the map screen's results: an error, a grave added, reported or deleted as one
 * ApiResponse, and a page of graves as a GraveListResponse.
 */
public interface SearchResultListener {
    void onError(int code, String message);
    void onGraveAdded(ApiResponse apiResponse);
    void onGraveReported(ApiResponse apiResponse);
    void onGraveDeleted(ApiResponse apiResponse);
    void onGravesLoaded(GraveListResponse graveListResponse);
}
