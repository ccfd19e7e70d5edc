package com.calnolia.findgrave.map;

import com.calnolia.findgrave.storage.AppPreferences;

/**
 * Sets the fields that MapFragment reads after injection in onCreateView.
 */
public final class MapFragmentInjector {

    public static void setSessionManager(MapFragment injectTarget, AppPreferences sessionManager) {
        injectTarget.sessionManager = sessionManager;
    }

    public static void setPresenter(MapFragment injectTarget, GraveRepository presenter) {
        injectTarget.presenter = presenter;
    }
}
