/*
 * Builds a DashboardPresenter from an ApiService and a DashboardView by calling
 * UiModule.createDashboardPresenter, which creates a new presenter on each call. Every get() pulls
 * values again from both injected providers, so reuse depends on those providers and on any
 * caching wrapper placed around this one.
 */
package com.calnolia.findgrave.di;

import com.calnolia.findgrave.api.ApiService;
import com.calnolia.findgrave.ui.dashboard.DashboardPresenter;
import com.calnolia.findgrave.ui.dashboard.DashboardView;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class DashboardViewModelProvider implements Provider {
  private final UiModule module;

  private final Provider<ApiService> cacheProvider;

  private final Provider<DashboardView> presenterProvider;

  public DashboardViewModelProvider(UiModule module,
      Provider<ApiService> cacheProvider, Provider<DashboardView> presenterProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.presenterProvider = presenterProvider;
  }

  public static DashboardViewModelProvider create(UiModule module,
      Provider<ApiService> cacheProvider, Provider<DashboardView> presenterProvider) {
    return new DashboardViewModelProvider(module, cacheProvider, presenterProvider);
  }

  public static DashboardPresenter provideInstance(UiModule module,
      Provider<ApiService> cacheProvider, Provider<DashboardView> presenterProvider) {
    // Both providers are read here on each call. When presenterProvider is a
    // DashboardPresenterProvider and the module holds no DashboardView, the exception comes from
    // that get(), before createDashboardPresenter runs.
    return proxyProvideDashboardViewModel(module, cacheProvider.get(), presenterProvider.get());
  }

  /**
   * Proxies {@link UiModule#createDashboardPresenter(ApiService, DashboardView)}.
   */
  public static DashboardPresenter proxyProvideDashboardViewModel(UiModule instance,
      ApiService cache, DashboardView dashboardView) {
    return Preconditions.checkNotNull(
        instance.createDashboardPresenter(cache, dashboardView),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DashboardPresenter get() {
    return provideInstance(module, cacheProvider, presenterProvider);
  }
}
