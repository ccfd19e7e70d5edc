package com.calnolia.findgrave.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import n.a0;

/**
 * Builds an a0 by passing the n.j0.a from loggingInterceptorProvider into
 * NetworkModule.provideOkHttpClient; that provider is queried on every get().
 */
public final class OkHttpClientProvider implements Provider<a0> {
  private final NetworkModule module;

  private final Provider<n.j0.a> loggingInterceptorProvider;

  public OkHttpClientProvider(NetworkModule module,
      Provider<n.j0.a> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public a0 get() {
    return provideInstance(module, loggingInterceptorProvider);
  }

  public static OkHttpClientProvider create(NetworkModule module,
      Provider<n.j0.a> loggingInterceptorProvider) {
    return new OkHttpClientProvider(module, loggingInterceptorProvider);
  }

  public static a0 provideInstance(NetworkModule module,
      Provider<n.j0.a> loggingInterceptorProvider) {
    return proxyProvideOkHttpClient(module, loggingInterceptorProvider.get());
  }

  /**
   * A null client from the module fails here with NullPointerException.
   */
  public static a0 proxyProvideOkHttpClient(NetworkModule instance,
      n.j0.a interceptor) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
