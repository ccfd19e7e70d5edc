/*
 * Dashboard presenter; its constructor receives an API service and view.
 */
package com.calnolia.findgrave.ui.dashboard;

import com.calnolia.findgrave.api.ApiService;

public class DashboardPresenter {


    public DashboardPresenter(final ApiService apiService, final DashboardView view) {

    }
}
