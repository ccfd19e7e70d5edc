/*
 * Holds the activity and at most one view-side collaborator for a screen, and serves as the
 * factory that the provider classes call to build presenters, adapters, preferences and a layout
 * manager. Which getter returns non-null depends on the constructor: each two-argument constructor
 * sets exactly one of the four collaborator fields, and the provider proxies throw when they are
 * asked for one that was left null. The create methods and providePreferences build a new object
 * on every call. Any sharing within a component comes from the caching wrappers placed around the
 * providers.
 */
package com.calnolia.findgrave.di;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calnolia.findgrave.api.ApiService;
import com.calnolia.findgrave.map.GraveRepository;
import com.calnolia.findgrave.map.SearchResultListener;
import com.calnolia.findgrave.storage.AppPreferences;
import com.calnolia.findgrave.ui.account.AccountPresenter;
import com.calnolia.findgrave.ui.account.AccountView;
import com.calnolia.findgrave.ui.account.PostedAdapter;
import com.calnolia.findgrave.ui.dashboard.DashboardPresenter;
import com.calnolia.findgrave.ui.dashboard.DashboardView;
import com.calnolia.findgrave.ui.dashboard.MainActivityAdapter;
import com.calnolia.findgrave.ui.search.SearchAdapter;
import com.calnolia.findgrave.ui.search.SearchInteractor;
import com.calnolia.findgrave.ui.search.SearchResultView;

import java.util.ArrayList;

public class UiModule {
    /**
     * Set only by the single-argument constructor, where the activity also serves as the Context;
     * the other constructors leave it null.
     */
    public Context context;
    public AppCompatActivity activity;

    /**
     * At most one of these four fields is set, by the constructor whose parameter type matches;
     * the others stay null, and the matching getters return them as they are.
     */
    private AccountView accountPresenter;
    private DashboardView dashboardPresenter;
    private SearchResultListener repository;
    private SearchResultView searchPresenter;

    public UiModule(AppCompatActivity activity) {
        this.activity = activity;
        this.context = activity;
    }

    public UiModule(AppCompatActivity activity, SearchResultListener repository) {
        this.activity = activity;
        this.repository = repository;
    }

    public UiModule(AppCompatActivity activity, AccountView accountPresenter){
        this.activity = activity;
        this.accountPresenter = accountPresenter;
    }

    public UiModule(AppCompatActivity activity, DashboardView dashBoardPresenter) {
        this.activity = activity;
        this.dashboardPresenter = dashBoardPresenter;
    }

    public UiModule(AppCompatActivity activity, SearchResultView searchPresenter) {
        this.activity = activity;
        this.searchPresenter = searchPresenter;
    }

    AppCompatActivity getActivity(){
        return activity;
    }

    AccountPresenter createAccountPresenter(ApiService apiService, AccountView accountPresenter){
        return new AccountPresenter(apiService, accountPresenter);
    }

    AccountView getAccountPresenter() {
        return accountPresenter;
    }

    /**
     * Builds a new AppPreferences under a fixed preference name on each call. It uses the activity
     * argument, not the stored activity field.
     */
    AppPreferences providePreferences(AppCompatActivity activity){
        return new AppPreferences(activity, "saan_restroom_pref");
    }

    /**
     * Each adapter factory starts from its own new empty ArrayList, so no two adapters share a
     * backing list.
     */
    PostedAdapter createPostedAdapter(){
        return new PostedAdapter(new ArrayList<>());
    }

    DashboardPresenter createDashboardPresenter(ApiService cache, DashboardView dashboardView){
        return new DashboardPresenter(cache, dashboardView);
    }

    DashboardView getDashboardPresenter(){
        return dashboardPresenter;
    }

    MainActivityAdapter createMainActivityAdapter(){
        return new MainActivityAdapter(new ArrayList<>());
    }

    SearchResultListener getRepository(){
        return repository;
    }

    GraveRepository createGraveRepository(ApiService cache, SearchResultListener searchResultListener){
        return new GraveRepository(cache, searchResultListener);
    }

    SearchResultView getSearchPresenter(){
        return searchPresenter;
    }

    SearchAdapter createSearchAdapter(){
        return new SearchAdapter(new ArrayList<>());
    }

    SearchInteractor createSearchInteractor(ApiService cache, SearchResultView searchPresenter){
        return new SearchInteractor(cache, searchPresenter);
    }

    LinearLayoutManager createLayoutManager(AppCompatActivity activity){
        return new LinearLayoutManager(activity);
    }
}
