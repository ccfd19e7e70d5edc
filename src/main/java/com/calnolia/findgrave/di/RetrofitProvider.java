/*
 * Wraps the OkHttpClient from okHttpClientProvider in a Retrofit set up by
 * NetworkModule.provideRetrofit, which ApiServiceProvider then turns into the API interface.
 * provideRetrofit reads baseUrl() on each call, so the findgrave.api.url system property takes
 * effect when get() runs, not when this provider is created.
 */
package com.calnolia.findgrave.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Produces Retrofit through NetworkModule.provideRetrofit, passing the OkHttpClient from okHttpClientProvider,
 * which is asked again on every get().
 */
public final class RetrofitProvider implements Provider<Retrofit> {
  private final NetworkModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitProvider(NetworkModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpClientProvider);
  }

  public static RetrofitProvider create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitProvider(module, okHttpClientProvider);
  }

  public static Retrofit provideInstance(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return proxyProvideRetrofit(module, okHttpClientProvider.get());
  }

  /**
   * A malformed findgrave.api.url makes provideRetrofit throw IllegalArgumentException from
   * builder.baseUrl before this null check is reached.
   */
  public static Retrofit proxyProvideRetrofit(NetworkModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNull(instance.provideRetrofit(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
