package com.calnolia.findgrave.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import n.a0;

/**
 * Produces p.s through NetworkModule.provideRetrofit, passing the a0 from okHttpClientProvider,
 * which is asked again on every get().
 */
public final class RetrofitProvider implements Provider<p.s> {
  private final NetworkModule module;

  private final Provider<a0> okHttpClientProvider;

  public RetrofitProvider(NetworkModule module, Provider<a0> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public p.s get() {
    return provideInstance(module, okHttpClientProvider);
  }

  public static RetrofitProvider create(NetworkModule module,
      Provider<a0> okHttpClientProvider) {
    return new RetrofitProvider(module, okHttpClientProvider);
  }

  public static p.s provideInstance(NetworkModule module,
      Provider<a0> okHttpClientProvider) {
    return proxyProvideRetrofit(module, okHttpClientProvider.get());
  }

  /**
   * Null from provideRetrofit raises NullPointerException here.
   */
  public static p.s proxyProvideRetrofit(NetworkModule instance, a0 okHttpClient) {
    return Preconditions.checkNotNull(instance.provideRetrofit(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
