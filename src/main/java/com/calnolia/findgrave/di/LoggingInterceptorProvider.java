/*
 * Supplies the logging interceptor that OkHttpClientProvider feeds into the HTTP client.
 * NetworkModule.provideLoggingInterceptor sets it to Level.BODY, so headers and full bodies of
 * every request and response are logged.
 */
package com.calnolia.findgrave.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Delegates to NetworkModule.provideLoggingInterceptor, which builds a new HttpLoggingInterceptor per call, so
 * get() never reuses one.
 */
public final class LoggingInterceptorProvider implements Provider<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public LoggingInterceptorProvider(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideInstance(module);
  }

  public static LoggingInterceptorProvider create(NetworkModule module) {
    return new LoggingInterceptorProvider(module);
  }

  public static HttpLoggingInterceptor provideInstance(NetworkModule module) {
    return proxyProvideLoggingInterceptor(module);
  }

  public static HttpLoggingInterceptor proxyProvideLoggingInterceptor(NetworkModule instance) {
    // checkNotNull throws NullPointerException with this message if the module returns null, so
    // callers never receive a null interceptor.
    return Preconditions.checkNotNull(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
