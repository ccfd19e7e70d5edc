/*
 * Static setters that assign AccountFragment's four injected fields, one dependency per method.
 * They write the fields directly, which needs the same package; setSession is the one that sets
 * the preferences field.
 */
package com.calnolia.findgrave.ui.account;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calnolia.findgrave.storage.AppPreferences;

public final class AccountFragmentInjector {

  public static void setAdapter(AccountFragment target, PostedAdapter adapter) {
    target.adapter = adapter;
  }

  public static void setLayoutManager(AccountFragment target, LinearLayoutManager layoutManager) {
    target.layoutManager = layoutManager;
  }

  public static void setPresenter(AccountFragment target, AccountPresenter presenter) {
    target.presenter = presenter;
  }

  public static void setSession(AccountFragment target, AppPreferences preferences) {
    target.preferences = preferences;
  }
}
