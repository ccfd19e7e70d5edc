/*
 * Adapts UiModule.getRepository to the javax.inject Provider interface; get() passes through
 * provideInstance to the proxy, which makes the single module call.
 */
package com.calnolia.findgrave.di;

import com.calnolia.findgrave.map.SearchResultListener;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class RepositoryProvider implements Provider {
  private final UiModule module;

  public RepositoryProvider(UiModule module) {
    this.module = module;
  }

  public static RepositoryProvider create(UiModule module) {
    return new RepositoryProvider(module);
  }

  public static SearchResultListener provideInstance(UiModule module) {
    return proxyProvideRepository(module);
  }

  /**
   * Proxies {@link UiModule#getRepository()}.
   */
  public static SearchResultListener proxyProvideRepository(UiModule instance) {
    // Only the UiModule constructor that takes a SearchResultListener sets this field; with any
    // other constructor it is null and checkNotNull throws NullPointerException.
    return Preconditions.checkNotNull(
        instance.getRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchResultListener get() {
    return provideInstance(module);
  }
}
