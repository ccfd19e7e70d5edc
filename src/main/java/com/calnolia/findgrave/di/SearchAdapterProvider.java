/*
 * Supplies the SearchAdapter by calling UiModule.createSearchAdapter() on every get(); nothing is
 * reused between calls, and a null adapter throws NullPointerException through checkNotNull.
 */
package com.calnolia.findgrave.di;

import com.calnolia.findgrave.ui.search.SearchAdapter;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchAdapterProvider implements Provider<SearchAdapter> {
  private final UiModule module;

  public SearchAdapterProvider(UiModule module) {
    this.module = module;
  }

  @Override
  public SearchAdapter get() {
    return provideInstance(module);
  }

  public static SearchAdapterProvider create(UiModule module) {
    return new SearchAdapterProvider(module);
  }

  public static SearchAdapter provideInstance(UiModule module) {
    return proxyProvideSearchAdapter(module);
  }

  /**
   * The static form lets callers pass a module directly without building a provider instance.
   */
  public static SearchAdapter proxyProvideSearchAdapter(UiModule instance) {
    return Preconditions.checkNotNull(instance.createSearchAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
