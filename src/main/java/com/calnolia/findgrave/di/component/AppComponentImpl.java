/*
 * Wires the application's network graph. A logging interceptor feeds the OkHttp client, the client
 * feeds Retrofit, and Retrofit feeds the ApiService; each step is wrapped in DoubleCheck, so its
 * first instance is kept. Construction only links providers. Nothing is built until getCache() is
 * first called, and then the whole chain is created in dependency order. Instances come from
 * AppComponentBuilder, which requires an AppModule and supplies a default NetworkModule.
 */
package com.calnolia.findgrave.di.component;

import com.calnolia.findgrave.App;
import com.calnolia.findgrave.api.ApiService;
import com.calnolia.findgrave.di.ApiServiceProvider;
import com.calnolia.findgrave.di.AppModule;
import com.calnolia.findgrave.di.LoggingInterceptorProvider;
import com.calnolia.findgrave.di.NetworkModule;
import com.calnolia.findgrave.di.OkHttpClientProvider;
import com.calnolia.findgrave.di.RetrofitProvider;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;

public final class AppComponentImpl implements AppComponent {
  private Provider<HttpLoggingInterceptor> interceptorProvider;

  private Provider<OkHttpClient> okHttpClientProvider;

  private Provider<Retrofit> retrofitProvider;

  private Provider<ApiService> cacheProvider;

  private AppComponentImpl(AppComponentBuilder builder) {
    initialize(builder);
  }

  public static AppComponentBuilder builder() {
    return new AppComponentBuilder();
  }

  /**
   * Order matters here: each create call takes the provider field assigned just before it.
   * Reordering these assignments would hand a still-null field to the next create call.
   */
  private void initialize(final AppComponentBuilder builder) {
    AppModule appModule = builder.appModule;

    this.interceptorProvider =
        DoubleCheck.provider(
            LoggingInterceptorProvider.create(
                builder.networkModule));

    this.okHttpClientProvider =
        DoubleCheck.provider(
            OkHttpClientProvider.create(
                builder.networkModule, interceptorProvider));

    this.retrofitProvider = DoubleCheck.provider(RetrofitProvider.create(builder.networkModule, okHttpClientProvider));

    this.cacheProvider = DoubleCheck.provider(ApiServiceProvider.create(builder.networkModule, retrofitProvider));

  }

  @Override
  public void injectApp(App application) {
  }

  @Override
  public ApiService getCache() {
    // DoubleCheck returns the same ApiService on every call after the first, so each UiComponent
    // that reads this gets the one shared instance.
    return cacheProvider.get();
  }

  public static final class AppComponentBuilder {
    private NetworkModule networkModule;

    private AppModule appModule;

    private AppComponentBuilder() {
    }

    /**
     * A missing AppModule throws IllegalStateException naming that class. A missing NetworkModule
     * is replaced with a new default instance.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (networkModule == null) {
        this.networkModule = new NetworkModule();
      }
      return new AppComponentImpl(this);
    }

    public AppComponentBuilder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
