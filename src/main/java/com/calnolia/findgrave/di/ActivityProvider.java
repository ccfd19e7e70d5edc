/*
 * Supplies the AppCompatActivity held by a UiModule. get() and the static helpers all end in
 * UiModule.getActivity(), asked again on each call, and a null activity throws
 * NullPointerException with the given message instead of being returned.
 */
package com.calnolia.findgrave.di;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ActivityProvider implements Provider<AppCompatActivity> {
  private final UiModule module;

  public ActivityProvider(UiModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return provideInstance(module);
  }

  public static ActivityProvider create(UiModule module) {
    return new ActivityProvider(module);
  }

  public static AppCompatActivity provideInstance(UiModule module) {
    return proxyProvideActivity(module);
  }

  public static AppCompatActivity proxyProvideActivity(UiModule instance) {
    return Preconditions.checkNotNull(instance.getActivity(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
