/*
 * Adapts UiModule.getAccountPresenter to the javax.inject Provider interface; get() passes through
 * provideInstance to the proxy, which makes the single module call.
 */
package com.calnolia.findgrave.di;

import com.calnolia.findgrave.ui.account.AccountView;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class AccountPresenterProvider implements Provider {
  private final UiModule module;

  public AccountPresenterProvider(UiModule module) {
    this.module = module;
  }

  public static AccountPresenterProvider create(UiModule module) {
    return new AccountPresenterProvider(module);
  }

  public static AccountView provideInstance(UiModule module) {
    return proxyProvideAccountPresenter(module);
  }

  /**
   * Proxies {@link UiModule#getAccountPresenter()}.
   */
  public static AccountView proxyProvideAccountPresenter(UiModule instance) {
    // Only the UiModule constructor that takes an AccountView sets the field read here; with any
    // other constructor it is null and checkNotNull throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.getAccountPresenter(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public AccountView get() {
    return provideInstance(module);
  }
}
