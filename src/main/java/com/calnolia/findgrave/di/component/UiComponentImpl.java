/*
 * Builds the screen-level object graph from a UiModule and an AppComponent, and copies the results
 * into activities and fragments through their Injector helpers. initialize links one provider per
 * binding, each wrapped in DoubleCheck, so the first object a provider yields is reused for the
 * life of this component. The ApiService comes from the AppComponent, while AppPreferences are
 * built anew on every request. Nothing is constructed until an inject method calls get(), so a
 * UiModule that lacks the collaborator a screen needs fails only when that screen is injected. The
 * builder requires both the module and the app component.
 */
package com.calnolia.findgrave.di.component;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.calnolia.findgrave.api.ApiService;
import com.calnolia.findgrave.di.AccountPresenterProvider;
import com.calnolia.findgrave.di.AccountViewModelProvider;
import com.calnolia.findgrave.di.ActivityProvider;
import com.calnolia.findgrave.di.DashboardPresenterProvider;
import com.calnolia.findgrave.di.DashboardViewModelProvider;
import com.calnolia.findgrave.di.DataManagerProvider;
import com.calnolia.findgrave.di.LayoutManagerProvider;
import com.calnolia.findgrave.di.MainActivityAdapterProvider;
import com.calnolia.findgrave.di.PostedAdapterProvider;
import com.calnolia.findgrave.di.PreferencesProvider;
import com.calnolia.findgrave.di.RepositoryProvider;
import com.calnolia.findgrave.di.SearchAdapterProvider;
import com.calnolia.findgrave.di.SearchPresenterProvider;
import com.calnolia.findgrave.di.SearchPresenterProvider2;
import com.calnolia.findgrave.di.UiModule;
import com.calnolia.findgrave.map.GraveRepository;
import com.calnolia.findgrave.map.MapFragment;
import com.calnolia.findgrave.map.MapFragmentInjector;
import com.calnolia.findgrave.map.SearchResultListener;
import com.calnolia.findgrave.storage.AppPreferences;
import com.calnolia.findgrave.ui.account.AccountFragment;
import com.calnolia.findgrave.ui.account.AccountFragmentInjector;
import com.calnolia.findgrave.ui.account.AccountPresenter;
import com.calnolia.findgrave.ui.account.AccountView;
import com.calnolia.findgrave.ui.account.PostedAdapter;
import com.calnolia.findgrave.ui.dashboard.DashboardPresenter;
import com.calnolia.findgrave.ui.dashboard.DashboardView;
import com.calnolia.findgrave.ui.dashboard.MainActivity;
import com.calnolia.findgrave.ui.dashboard.MainActivityAdapter;
import com.calnolia.findgrave.ui.dashboard.MainActivityInjector;
import com.calnolia.findgrave.ui.more.MoreFragment;
import com.calnolia.findgrave.ui.more.MoreFragmentInjector;
import com.calnolia.findgrave.ui.search.SearchAdapter;
import com.calnolia.findgrave.ui.search.SearchFragment;
import com.calnolia.findgrave.ui.search.SearchFragmentInjector;
import com.calnolia.findgrave.ui.search.SearchInteractor;
import com.calnolia.findgrave.ui.search.SearchResultView;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class UiComponentImpl implements UiComponent {
  private Provider<AppCompatActivity> activityProvider;

  /**
   * Cached, so every screen injected by this component receives the same LinearLayoutManager
   * instance.
   */
  private Provider<LinearLayoutManager> layoutManagerProvider;

  private Provider<DashboardView> dashboardPresenterProvider;

  /**
   * Holds DashboardPresenter objects. In these fields the ViewModel-named providers yield
   * presenters, and the Presenter-named ones yield the view interfaces those presenters receive.
   */
  private Provider<DashboardPresenter> dashboardViewModelProvider;

  private Provider<MainActivityAdapter> mainActivityAdapterProvider;

  private Provider<SearchResultListener> repositoryProvider;

  private Provider<GraveRepository> dataManagerProvider;

  private Provider<AccountView> accountPresenterProvider;

  private Provider<AccountPresenter> accountViewModelProvider;

  private Provider<PostedAdapter> postedAdapterProvider;

  private Provider<SearchResultView> searchPresenterProvider;

  private Provider<SearchInteractor> searchViewModelProvider;

  private Provider<SearchAdapter> searchAdapterProvider;

  /**
   * Kept for getPreferences, which calls the module directly instead of going through a cached
   * provider.
   */
  private UiModule uiModule;

  /**
   * Not wrapped in DoubleCheck; it relies on the AppComponent returning the same ApiService each
   * time, which AppComponentImpl does.
   */
  private CacheProvider cacheProvider;

  private AppComponent appComponent;

  private UiComponentImpl(UiComponentBuilder builder) {

    initialize(builder);
  }

  public static UiComponentBuilder builder() {
    return new UiComponentBuilder();
  }

  /**
   * Builds a new AppPreferences on every call, so the account, map, more and search screens each
   * get their own instance, even within one component.
   */
  private AppPreferences getPreferences() {
    return PreferencesProvider.create(this.uiModule, activityProvider.get());
  }

  private void initialize(final UiComponentBuilder builder) {

    this.appComponent = builder.appComponent;
    this.activityProvider = DoubleCheck.provider(ActivityProvider.create(builder.uiModule));
    this.layoutManagerProvider =
        DoubleCheck.provider(LayoutManagerProvider.create(builder.uiModule, activityProvider));
    // Must be assigned before the presenter and repository providers below, because their create
    // calls capture this field's current value; assigning it later would pass them null.
    this.cacheProvider = new CacheProvider(builder.appComponent);
    this.dashboardPresenterProvider =
        DoubleCheck.provider(DashboardPresenterProvider.create(builder.uiModule));
    // Wraps the cached dashboardPresenterProvider, so both the DashboardPresenter and the
    // DashboardView it receives are created once per component.
    this.dashboardViewModelProvider =
        DoubleCheck.provider(DashboardViewModelProvider.create(builder.uiModule, cacheProvider, dashboardPresenterProvider));
    this.mainActivityAdapterProvider =
        DoubleCheck.provider(MainActivityAdapterProvider.create(builder.uiModule));
    this.repositoryProvider = DoubleCheck.provider(RepositoryProvider.create(builder.uiModule));
    this.dataManagerProvider = DoubleCheck.provider(DataManagerProvider.create(builder.uiModule, cacheProvider, repositoryProvider));
    // Assigned partway through; only getPreferences reads it, and that runs after initialize has
    // returned.
    this.uiModule = builder.uiModule;
    this.accountPresenterProvider =
        DoubleCheck.provider(AccountPresenterProvider.create(builder.uiModule));
    this.accountViewModelProvider =
        DoubleCheck.provider(AccountViewModelProvider.create(builder.uiModule, cacheProvider, accountPresenterProvider));
    this.postedAdapterProvider = DoubleCheck.provider(PostedAdapterProvider.create(builder.uiModule));
    this.searchPresenterProvider =
        DoubleCheck.provider(SearchPresenterProvider.create(builder.uiModule));
    this.searchViewModelProvider =
        DoubleCheck.provider(SearchPresenterProvider2.create(builder.uiModule, cacheProvider, searchPresenterProvider));
    this.searchAdapterProvider = DoubleCheck.provider(SearchAdapterProvider.create(builder.uiModule));
  }

  /**
   * The presenter is set first. Its get() reaches accountPresenterProvider, which throws if the
   * UiModule holds no AccountView, and in that case none of the later fields are set.
   */
  private AccountFragment injectAccountFragment2(AccountFragment instance) {
    AccountFragmentInjector.setPresenter(instance, accountViewModelProvider.get());
    AccountFragmentInjector.setSession(instance, getPreferences());
    AccountFragmentInjector.setLayoutManager(instance, layoutManagerProvider.get());
    AccountFragmentInjector.setAdapter(instance, postedAdapterProvider.get());
    return instance;
  }

  private MainActivity injectMainActivity2(MainActivity instance) {
    // Reads the ApiService straight from the AppComponent rather than through cacheProvider, with
    // the same null check.
    MainActivityInjector.setApiService(instance, Preconditions.checkNotNull(appComponent.getCache(), "Cannot return null from a non-@Nullable component method"));
    MainActivityInjector.setLayoutManager(instance, layoutManagerProvider.get());
    // A UiModule built without a DashboardView makes this call throw after the ApiService and
    // layout manager have already been set on the activity.
    MainActivityInjector.setPresenter(instance, dashboardViewModelProvider.get());
    MainActivityInjector.setAdapter(instance, mainActivityAdapterProvider.get());
    return instance;
  }

  /**
   * The map fragment needs a module built with a SearchResultListener; otherwise
   * dataManagerProvider.get() throws before the preferences are set.
   */
  private MapFragment injectBottomSheet2(MapFragment instance) {
    MapFragmentInjector.setPresenter(instance, dataManagerProvider.get());
    MapFragmentInjector.setSessionManager(instance, getPreferences());
    return instance;
  }

  /**
   * Only preferences are set, so this screen never reaches any presenter, repository or view
   * provider.
   */
  private MoreFragment injectMoreFragment2(MoreFragment instance) {
    MoreFragmentInjector.setSettings(instance, getPreferences());
    return instance;
  }

  private SearchFragment injectSearchFragment2(SearchFragment instance) {
    SearchFragmentInjector.setPresenter(instance, searchViewModelProvider.get());
    SearchFragmentInjector.setSession(instance, getPreferences());
    // Same cached instance as the one given to the account fragment and main activity injected by
    // this component.
    SearchFragmentInjector.setLayoutManager(instance, layoutManagerProvider.get());
    SearchFragmentInjector.setAdapter(instance, searchAdapterProvider.get());
    return instance;
  }

  /**
   * Each public entry point delegates to a private helper that returns the instance; the returned
   * value is discarded here.
   */
  @Override
  public void injectMainActivity(MainActivity activity) {
    injectMainActivity2(activity);
  }

  @Override
  public void injectBottomSheet(MapFragment mapFragment) {
    injectBottomSheet2(mapFragment);
  }

  @Override
  public void injectMoreFragment(MoreFragment moreFragment) {
    injectMoreFragment2(moreFragment);
  }

  @Override
  public void injectSearchFragment(SearchFragment searchFragment) {
    injectSearchFragment2(searchFragment);
  }

  @Override
  public void injectAccountFragment(AccountFragment accountFragment) {
    injectAccountFragment2(accountFragment);
  }

  /**
   * Adapts AppComponent.getCache() to a Provider, so the module-level providers can take the
   * ApiService as a dependency. Each get() asks the component again.
   */
  private static class CacheProvider implements Provider<ApiService> {
    private final AppComponent appComponent;

    CacheProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      return Preconditions.checkNotNull(appComponent.getCache(), "Cannot return null from a non-@Nullable component method");
    }
  }

  public static final class UiComponentBuilder {
    private UiModule uiModule;

    private AppComponent appComponent;

    private UiComponentBuilder() {
    }

    /**
     * Both dependencies are mandatory and neither has a default. build throws
     * IllegalStateException naming whichever type was left unset, checking the module first.
     */
    public UiComponent build() {
      if (uiModule == null) {
        throw new IllegalStateException(UiModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new UiComponentImpl(this);
    }

    /**
     * Null is rejected here by checkNotNull, at set time rather than at build time.
     */
    public UiComponentBuilder setModule(UiModule module) {
      this.uiModule = Preconditions.checkNotNull(module);
      return this;
    }

    public UiComponentBuilder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
