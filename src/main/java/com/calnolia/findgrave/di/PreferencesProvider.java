/*
 * Static helper that asks a UiModule for AppPreferences bound to a given activity. It has no
 * Provider instance or caching, so every call builds a new preferences object.
 */
package com.calnolia.findgrave.di;

import androidx.appcompat.app.AppCompatActivity;

import com.calnolia.findgrave.storage.AppPreferences;

import dagger.internal.Preconditions;

public final class PreferencesProvider {
  /**
   * Proxies {@link UiModule#providePreferences(AppCompatActivity)}.
   */
  public static AppPreferences create(UiModule instance, AppCompatActivity activity) {
    return Preconditions.checkNotNull(
        instance.providePreferences(activity),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
