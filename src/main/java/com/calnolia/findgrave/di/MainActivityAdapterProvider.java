/*
 * Adapts UiModule.createMainActivityAdapter to the javax.inject Provider interface; get() passes
 * through provideInstance to the proxy, which makes the single module call.
 */
package com.calnolia.findgrave.di;

import com.calnolia.findgrave.ui.dashboard.MainActivityAdapter;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class MainActivityAdapterProvider implements Provider {
  private final UiModule module;

  public MainActivityAdapterProvider(UiModule module) {
    this.module = module;
  }

  public static MainActivityAdapterProvider create(UiModule module) {
    return new MainActivityAdapterProvider(module);
  }

  public static MainActivityAdapter provideInstance(UiModule module) {
    return proxyProvideMainActivityAdapter(module);
  }

  /**
   * Proxies {@link UiModule#createMainActivityAdapter()}.
   */
  public static MainActivityAdapter proxyProvideMainActivityAdapter(UiModule instance) {
    // With UiModule as shown, this check cannot fail: the factory always builds a new adapter over
    // an empty ArrayList. Each get() therefore yields a separate adapter unless the provider is
    // wrapped in a cache.
    return Preconditions.checkNotNull(
        instance.createMainActivityAdapter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public MainActivityAdapter get() {
    return provideInstance(module);
  }
}
