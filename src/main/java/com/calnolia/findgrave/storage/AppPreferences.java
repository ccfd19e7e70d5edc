/*
 * Wraps one private SharedPreferences file holding the access token, a distance, two boolean flags
 * and the signed-in user. Each getter supplies its own default when its key is absent. Each setter
 * writes one key with apply(), which updates memory at once and saves to disk in the background.
 * The user is kept as a JSON string through Gson.
 */
package com.calnolia.findgrave.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.calnolia.findgrave.model.User;

import com.google.gson.Gson;

public class AppPreferences {

    private SharedPreferences preferences;

    private static final String PREF_KEY_ACCESS_TOKEN = "PREF_KEY_ACCESS_TOKEN";
    private static final String PREF_KEY_DISTANCE = "PREF_KEY_DISTANCE";
    private static final String PREF_KEY_CURRENT_LOCATION = "PREF_KEY_CURRENT_LOCATION";
    private static final String PREF_KEY_SHOW_RADIUS = "PREF_KEY_SHOW_RADIUS";
    private static final String PREF_KEY_USER = "PREF_KEY_USER";

    /**
     * The file name picks the store, so two instances built with the same name see the same
     * values.
     */
    public AppPreferences(Context context, String file) {
        preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public String getAccessToken() {
        return preferences.getString(PREF_KEY_ACCESS_TOKEN, null);
    }

    /**
     * Defaults are distance 5, current-location flag true, show-radius flag false and token null.
     */
    public int getDistance() {
        return preferences.getInt(PREF_KEY_DISTANCE, 5);
    }

    public boolean isCurrentLocation() {
        return preferences.getBoolean(PREF_KEY_CURRENT_LOCATION, true);
    }

    public boolean isShowRadius() {
        return preferences.getBoolean(PREF_KEY_SHOW_RADIUS, false);
    }

    /**
     * Returns null when no user has been saved; otherwise the stored JSON is parsed back into a
     * User.
     */
    public User getUser() {
        Gson gson = new Gson();
        String json = preferences.getString(PREF_KEY_USER, null);
        if (json != null) {
            return gson.fromJson(json, User.class);
        }
        return null;
    }

    public void setAccessToken(String token) {
        preferences.edit().putString(PREF_KEY_ACCESS_TOKEN, token).apply();
    }

    public void setDistance(int d) {
        preferences.edit().putInt(PREF_KEY_DISTANCE, d).apply();
    }

    public void setCurrentLocation(boolean currentLocation) {
        preferences.edit().putBoolean(PREF_KEY_CURRENT_LOCATION, currentLocation).apply();
    }

    public void setShowRadius(boolean sh) {
        preferences.edit().putBoolean(PREF_KEY_SHOW_RADIUS, sh).apply();
    }

    /**
     * The whole user, apiKey included, is stored as one JSON string that each call replaces.
     */
    public void setUser(User user) {
        Gson gson = new Gson();
        String json = gson.toJson(user);
        preferences.edit().putString(PREF_KEY_USER, json).apply();
    }
}
