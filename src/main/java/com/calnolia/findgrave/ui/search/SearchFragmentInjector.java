/*
 * Assigns the search fragment's adapter, layout manager, session and presenter fields through one
 * static setter each. Those fields are package-private, so this class must stay in the same
 * package to reach them.
 */
package com.calnolia.findgrave.ui.search;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calnolia.findgrave.storage.AppPreferences;

public final class SearchFragmentInjector {
  public static void setAdapter(SearchFragment instance, SearchAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void setLayoutManager(SearchFragment instance,
      LinearLayoutManager layoutManager) {
    instance.layoutManager = layoutManager;
  }

  public static void setSession(SearchFragment instance, AppPreferences session) {
    instance.session = session;
  }

  public static void setPresenter(SearchFragment instance, SearchInteractor presenter) {
    instance.presenter = presenter;
  }
}
