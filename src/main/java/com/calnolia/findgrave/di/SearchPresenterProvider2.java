/*
 * Assembles a SearchInteractor from an ApiService and a SearchResultView through
 * UiModule.createSearchInteractor. get() passes the module and both providers to provideInstance,
 * which resolves the API service first and the view second, then hands both to
 * proxyProvideSearchPresenter; a null interactor throws NullPointerException.
 */
package com.calnolia.findgrave.di;

import com.calnolia.findgrave.api.ApiService;
import com.calnolia.findgrave.ui.search.SearchInteractor;
import com.calnolia.findgrave.ui.search.SearchResultView;

import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SearchPresenterProvider2 implements Provider<SearchInteractor> {
  private final UiModule module;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Named dataSourceProvider but typed to SearchResultView; its value reaches
   * createSearchInteractor as the dataSource argument.
   */
  private final Provider<SearchResultView> dataSourceProvider;

  public SearchPresenterProvider2(UiModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<SearchResultView> dataSourceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public SearchInteractor get() {
    return provideInstance(module, apiServiceProvider, dataSourceProvider);
  }

  public static SearchPresenterProvider2 create(UiModule module,
      Provider<ApiService> apiServiceProvider, Provider<SearchResultView> dataSourceProvider) {
    return new SearchPresenterProvider2(module, apiServiceProvider, dataSourceProvider);
  }

  public static SearchInteractor provideInstance(UiModule module,
      Provider<ApiService> apiServiceProvider, Provider<SearchResultView> dataSourceProvider) {
    // Java evaluates arguments left to right, so apiServiceProvider.get() runs before
    // dataSourceProvider.get() and a failure in the network chain surfaces first.
    return proxyProvideSearchPresenter(module, apiServiceProvider.get(), dataSourceProvider.get());
  }

  public static SearchInteractor proxyProvideSearchPresenter(UiModule instance,
      ApiService apiService, SearchResultView dataSource) {
    return Preconditions.checkNotNull(instance.createSearchInteractor(apiService, dataSource), "Cannot return null from a non-@Nullable @Provides method");
  }
}
