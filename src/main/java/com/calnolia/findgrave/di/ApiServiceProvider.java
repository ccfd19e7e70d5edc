/*
 * Turns a Retrofit instance into the ApiService interface for the injection graph. get() passes
 * the stored module and Retrofit provider to provideInstance, which fetches Retrofit and hands it
 * to proxyProvideApiService. That calls NetworkModule.provideApiService, which is
 * retrofit.create(ApiService.class), and a null result throws NullPointerException.
 */
package com.calnolia.findgrave.di;

import com.calnolia.findgrave.api.ApiService;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Resolves ApiService through NetworkModule.provideApiService, taking a Retrofit from retrofitProvider
 * each time get() runs.
 */
public final class ApiServiceProvider implements Provider<ApiService> {
  private final NetworkModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiServiceProvider(NetworkModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static ApiServiceProvider create(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiServiceProvider(module, retrofitProvider);
  }

  public static ApiService provideInstance(NetworkModule module,
      Provider<Retrofit> retrofitProvider) {
    // The Retrofit provider is asked before the module runs, so any failure while building
    // Retrofit or its client surfaces from this call.
    return proxyProvideApiService(module, retrofitProvider.get());
  }

  public static ApiService proxyProvideApiService(NetworkModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideApiService(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
