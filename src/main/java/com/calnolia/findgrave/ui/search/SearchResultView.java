/*
 * Contract through which search results or errors reach the screen.
 */
package com.calnolia.findgrave.ui.search;

import com.calnolia.findgrave.model.GraveListResponse;

public interface SearchResultView {
    void showError(int code, String message);
    void showResults(GraveListResponse response);
}
