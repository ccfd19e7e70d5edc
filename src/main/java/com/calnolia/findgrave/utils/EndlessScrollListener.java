package com.calnolia.findgrave.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for the next page once each time, scrolling down, the last visible row comes within
 * visibleThreshold rows of the end of the list.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private final int visibleThreshold;
    /** Row count when onLoadMore last ran; the next call waits for the count to change. */
    private int requestedAtCount = -1;

    public EndlessScrollListener(LinearLayoutManager layoutManager, int visibleThreshold) {
        this.layoutManager = layoutManager;
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0) {
            return;
        }
        int count = layoutManager.getItemCount();
        if (count != requestedAtCount && layoutManager.findLastVisibleItemPosition() + visibleThreshold >= count) {
            requestedAtCount = count;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
