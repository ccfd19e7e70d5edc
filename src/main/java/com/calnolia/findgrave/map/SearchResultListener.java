package com.calnolia.findgrave.map;

import com.calnolia.findgrave.model.ApiResponse;
import com.calnolia.findgrave.model.GraveListResponse;

/**
 * Receives search and grave events; grave callbacks get one ApiResponse, filter changes get the
 * whole GraveListResponse.
 */
public interface SearchResultListener {
    void onSearchResult(int resultCode, String query);
    void onGraveSelected(ApiResponse apiResponse);
    void onGraveOpened(ApiResponse apiResponse);
    void onGraveShared(ApiResponse apiResponse);
    void onFilterChanged(GraveListResponse graveListResponse);
}
