/*
 * Adapts UiModule.getSearchPresenter to the javax.inject Provider interface; get() passes through
 * provideInstance to the proxy, which makes the single module call.
 */
package com.calnolia.findgrave.di;

import com.calnolia.findgrave.ui.search.SearchResultView;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class SearchPresenterProvider implements Provider {
  private final UiModule module;

  public SearchPresenterProvider(UiModule module) {
    this.module = module;
  }

  public static SearchPresenterProvider create(UiModule module) {
    return new SearchPresenterProvider(module);
  }

  public static SearchResultView provideInstance(UiModule module) {
    return proxyProvideSearchPresenter(module);
  }

  /**
   * Proxies {@link UiModule#getSearchPresenter()}.
   */
  public static SearchResultView proxyProvideSearchPresenter(UiModule instance) {
    // Only the UiModule constructor that takes a SearchResultView sets the field read here; with
    // any other constructor the getter returns null and checkNotNull throws NullPointerException.
    return Preconditions.checkNotNull(
        instance.getSearchPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public SearchResultView get() {
    return provideInstance(module);
  }
}
