package com.calnolia.findgrave.ui.account;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calnolia.findgrave.storage.AppPreferences;

public final class AccountFragmentInjector {

  public static void injectAdapter(AccountFragment target, PostedAdapter adapter) {
    target.adapter = adapter;
  }

  public static void injectLayoutManager(AccountFragment target, LinearLayoutManager layoutManager) {
    target.layoutManager = layoutManager;
  }

  public static void injectPresenter(AccountFragment target, AccountPresenter presenter) {
    target.presenter = presenter;
  }

  public static void injectPreferences(AccountFragment target, AppPreferences preferences) {
    target.preferences = preferences;
  }
}
