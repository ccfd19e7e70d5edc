/*
 * Method-less interface for the dashboard screen, implemented by MainActivity.
 */
package com.calnolia.findgrave.ui.dashboard;

public interface DashboardView {
}
