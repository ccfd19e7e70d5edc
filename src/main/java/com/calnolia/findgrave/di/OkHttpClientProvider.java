/*
 * Takes the logging interceptor and yields the OkHttpClient that RetrofitProvider consumes. get()
 * forwards the stored module and interceptor provider to provideInstance, which resolves the
 * interceptor first and then calls proxyProvideOkHttpClient. NetworkModule.provideOkHttpClient
 * adds that interceptor to a fresh builder and builds the client; a null client throws
 * NullPointerException.
 */
package com.calnolia.findgrave.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds an OkHttpClient by passing the HttpLoggingInterceptor from loggingInterceptorProvider into
 * NetworkModule.provideOkHttpClient; that provider is queried on every get().
 */
public final class OkHttpClientProvider implements Provider<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public OkHttpClientProvider(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, loggingInterceptorProvider);
  }

  public static OkHttpClientProvider create(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new OkHttpClientProvider(module, loggingInterceptorProvider);
  }

  public static OkHttpClient provideInstance(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    // Nothing is cached, so each call builds a new OkHttpClient from a fresh builder, with its own
    // connection pool and dispatcher.
    return proxyProvideOkHttpClient(module, loggingInterceptorProvider.get());
  }

  public static OkHttpClient proxyProvideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor interceptor) {
    return Preconditions.checkNotNull(instance.provideOkHttpClient(interceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}
