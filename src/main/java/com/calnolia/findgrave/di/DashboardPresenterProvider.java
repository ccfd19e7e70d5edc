/*
 * Adapts UiModule.getDashboardPresenter to the javax.inject Provider interface; get() passes
 * through provideInstance to the proxy, which makes the single module call.
 */
package com.calnolia.findgrave.di;

import com.calnolia.findgrave.ui.dashboard.DashboardView;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class DashboardPresenterProvider implements Provider {
  private final UiModule module;

  public DashboardPresenterProvider(UiModule module) {
    this.module = module;
  }

  public static DashboardPresenterProvider create(UiModule module) {
    return new DashboardPresenterProvider(module);
  }

  public static DashboardView provideInstance(UiModule module) {
    return proxyProvideDashboardPresenter(module);
  }

  /**
   * Proxies {@link UiModule#getDashboardPresenter()}.
   */
  public static DashboardView proxyProvideDashboardPresenter(UiModule instance) {
    // Only the UiModule constructor that takes a DashboardView sets the field read here; with any
    // other constructor the getter returns null and checkNotNull throws NullPointerException.
    return Preconditions.checkNotNull(
        instance.getDashboardPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public DashboardView get() {
    return provideInstance(module);
  }
}
