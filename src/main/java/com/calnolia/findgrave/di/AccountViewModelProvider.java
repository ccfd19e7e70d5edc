/*
 * Builds an AccountPresenter from an ApiService and an AccountView by calling
 * UiModule.createAccountPresenter, which creates a new presenter on each call. Both dependencies
 * come from injected providers and are resolved again on every get(), so reuse depends on those
 * providers and on any caching wrapper placed around this one.
 */
package com.calnolia.findgrave.di;

import com.calnolia.findgrave.api.ApiService;
import com.calnolia.findgrave.ui.account.AccountPresenter;
import com.calnolia.findgrave.ui.account.AccountView;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AccountViewModelProvider implements Provider {
  private final UiModule module;

  private final Provider<ApiService> cacheProvider;

  private final Provider<AccountView> presenterProvider;

  public AccountViewModelProvider(UiModule module,
      Provider<ApiService> cacheProvider, Provider<AccountView> presenterProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.presenterProvider = presenterProvider;
  }

  public static AccountViewModelProvider create(UiModule module,
      Provider<ApiService> cacheProvider, Provider<AccountView> presenterProvider) {
    return new AccountViewModelProvider(module, cacheProvider, presenterProvider);
  }

  public static AccountPresenter provideInstance(UiModule module,
      Provider<ApiService> cacheProvider, Provider<AccountView> presenterProvider) {
    // Both providers are read here on each call. When presenterProvider is an
    // AccountPresenterProvider and the module holds no AccountView, the exception comes from that
    // get(), before createAccountPresenter runs.
    return proxyProvideAccountViewModel(module, cacheProvider.get(), presenterProvider.get());
  }

  /**
   * Proxies {@link UiModule#createAccountPresenter(ApiService, AccountView)}.
   */
  public static AccountPresenter proxyProvideAccountViewModel(UiModule instance,
      ApiService cache, AccountView accountPresenter) {
    return Preconditions.checkNotNull(
        instance.createAccountPresenter(cache, accountPresenter),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountPresenter get() {
    return provideInstance(module, cacheProvider, presenterProvider);
  }
}
