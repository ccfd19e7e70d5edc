/*
 * Each setter assigns one package-private field of MainActivity, which is why this class sits in
 * the same package. Nothing checks the argument, so any value passed, null included, replaces the
 * field.
 */
package com.calnolia.findgrave.ui.dashboard;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.calnolia.findgrave.api.ApiService;

/**
 * Performs field injection for {@link MainActivity}.
 */
public final class MainActivityInjector {

  public static void setLayoutManager(MainActivity mainActivity, LinearLayoutManager layoutManager) {
    mainActivity.layoutManager = layoutManager;
  }

  public static void setPresenter(MainActivity mainActivity, DashboardPresenter presenter) {
    mainActivity.presenter = presenter;
  }

  public static void setApiService(MainActivity mainActivity, ApiService apiService) {
    mainActivity.apiService = apiService;
  }

  public static void setAdapter(MainActivity mainActivity, MainActivityAdapter adapter) {
    mainActivity.adapter = adapter;
  }
}
