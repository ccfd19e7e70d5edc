/*
 * Adapts UiModule.createPostedAdapter to the javax.inject Provider interface; get() passes through
 * provideInstance to the proxy, which makes the single module call.
 */
package com.calnolia.findgrave.di;

import com.calnolia.findgrave.ui.account.PostedAdapter;

import javax.inject.Provider;

import dagger.internal.Preconditions;

public final class PostedAdapterProvider implements Provider {
  private final UiModule module;

  public PostedAdapterProvider(UiModule module) {
    this.module = module;
  }

  public static PostedAdapterProvider create(UiModule module) {
    return new PostedAdapterProvider(module);
  }

  public static PostedAdapter provideInstance(UiModule module) {
    return proxyProvidePostedAdapter(module);
  }

  /**
   * Proxies {@link UiModule#createPostedAdapter()}.
   */
  public static PostedAdapter proxyProvidePostedAdapter(UiModule instance) {
    // With UiModule as shown, this check cannot fail, because createPostedAdapter always returns a
    // new adapter over an empty ArrayList. Each call yields a separate adapter.
    return Preconditions.checkNotNull(
        instance.createPostedAdapter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public PostedAdapter get() {
    return provideInstance(module);
  }
}
