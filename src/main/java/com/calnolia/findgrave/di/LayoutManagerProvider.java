/*
 * Builds a LinearLayoutManager by asking activityProvider for an activity and handing it to
 * UiModule.createLayoutManager. get(), provideInstance and proxyProvideLayoutManager form a chain,
 * each step resolving one more argument, and a null layout manager from the module throws
 * NullPointerException.
 */
package com.calnolia.findgrave.di;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LayoutManagerProvider implements Provider<LinearLayoutManager> {
  private final UiModule module;

  private final Provider<AppCompatActivity> activityProvider;

  public LayoutManagerProvider(UiModule module, Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LinearLayoutManager get() {
    return provideInstance(module, activityProvider);
  }

  public static LayoutManagerProvider create(UiModule module,
      Provider<AppCompatActivity> activityProvider) {
    return new LayoutManagerProvider(module, activityProvider);
  }

  public static LinearLayoutManager provideInstance(UiModule module,
      Provider<AppCompatActivity> activityProvider) {
    // The activity is fetched anew on each call, so when this is wired to ActivityProvider it gets
    // whatever UiModule.getActivity() returns at that moment.
    return proxyProvideLayoutManager(module, activityProvider.get());
  }

  public static LinearLayoutManager proxyProvideLayoutManager(UiModule instance,
      AppCompatActivity activity) {
    return Preconditions.checkNotNull(instance.createLayoutManager(activity), "Cannot return null from a non-@Nullable @Provides method");
  }
}
