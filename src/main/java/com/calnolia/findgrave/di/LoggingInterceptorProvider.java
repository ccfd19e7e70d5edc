package com.calnolia.findgrave.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Delegates to NetworkModule.provideLoggingInterceptor, which builds a new n.j0.a per call, so
 * get() never reuses one.
 */
public final class LoggingInterceptorProvider implements Provider<n.j0.a> {
  private final NetworkModule module;

  public LoggingInterceptorProvider(NetworkModule module) {
    this.module = module;
  }

  @Override
  public n.j0.a get() {
    return provideInstance(module);
  }

  public static LoggingInterceptorProvider create(NetworkModule module) {
    return new LoggingInterceptorProvider(module);
  }

  public static n.j0.a provideInstance(NetworkModule module) {
    return proxyProvideLoggingInterceptor(module);
  }

  /**
   * Throws NullPointerException if the module returns null.
   */
  public static n.j0.a proxyProvideLoggingInterceptor(NetworkModule instance) {
    return Preconditions.checkNotNull(instance.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
