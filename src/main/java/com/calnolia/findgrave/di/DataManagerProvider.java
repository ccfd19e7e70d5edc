/*
 * Builds a GraveRepository from an ApiService and a SearchResultListener by calling
 * UiModule.createGraveRepository, which creates a new repository on each call. Every get()
 * resolves both injected providers again, so whether one repository is shared depends on those
 * providers and on any caching wrapper around this one.
 */
package com.calnolia.findgrave.di;

import com.calnolia.findgrave.api.ApiService;
import com.calnolia.findgrave.map.GraveRepository;
import com.calnolia.findgrave.map.SearchResultListener;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class DataManagerProvider implements Provider {
  private final UiModule module;

  private final Provider<ApiService> cacheProvider;

  private final Provider<SearchResultListener> repositoryProvider;

  public DataManagerProvider(UiModule module, Provider<ApiService> cacheProvider,
      Provider<SearchResultListener> repositoryProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static DataManagerProvider create(UiModule module,
      Provider<ApiService> cacheProvider, Provider<SearchResultListener> repositoryProvider) {
    return new DataManagerProvider(module, cacheProvider, repositoryProvider);
  }

  public static GraveRepository provideInstance(UiModule module,
      Provider<ApiService> cacheProvider, Provider<SearchResultListener> repositoryProvider) {
    // Both providers are read here on each call. When repositoryProvider is a RepositoryProvider
    // and the module was built without a SearchResultListener, that get() throws before
    // createGraveRepository is reached.
    return proxyProvideDataManager(module, cacheProvider.get(), repositoryProvider.get());
  }

  /**
   * Proxies {@link UiModule#createGraveRepository(ApiService, SearchResultListener)}.
   */
  public static GraveRepository proxyProvideDataManager(UiModule instance, ApiService cache,
      SearchResultListener searchResultListener) {
    return Preconditions.checkNotNull(
        instance.createGraveRepository(cache, searchResultListener),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public GraveRepository get() {
    return provideInstance(module, cacheProvider, repositoryProvider);
  }
}
