/*
 * Hosts the dashboard: a pager of four fragment pages, switched through the bottom navigation bar,
 * plus a permission flow. onCreate binds views, builds the UI component and injects fields, sets
 * up the pager, then asks for location and storage permissions. When all are already held, or once
 * the first requested one is granted, it prompts the user to enable device location if neither GPS
 * nor network provider is on. On denial it shows a retry label and opens the app's system
 * settings. Public fields such as pagerAdapter and googleMap let the pages reach shared state
 * through the activity.
 */
package com.calnolia.findgrave.ui.dashboard;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnolia.findgrave.App;
import com.calnolia.findgrave.R;
import com.calnolia.findgrave.api.ApiService;
import com.calnolia.findgrave.di.UiModule;
import com.calnolia.findgrave.di.component.UiComponentImpl;
import com.calnolia.findgrave.di.component.UiComponent;
import com.calnolia.findgrave.map.MapFragment;
import com.calnolia.findgrave.utils.CustomViewPager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity extends AppCompatActivity implements DashboardView {


    @BindView(R.id.viewpager)
    CustomViewPager mViewPager;
    @BindView(R.id.navigation)
    BottomNavigationView navigation;
    @BindView(R.id.txtAllowPermission)
    TextView mTxtAllowPermission;

    /**
     * Public so MoreFragment can reach the map page through pagerAdapter.mapFragment.
     */
    public DashboardPagerAdapter pagerAdapter;

    /**
     * presenter, apiService, layoutManager and adapter are assigned through MainActivityInjector
     * rather than in this class.
     */
    DashboardPresenter presenter;
    public UiComponent dashboardComponent;
    ApiService apiService;

    /**
     * Read by MoreFragment's map type dialog.
     */
    public GoogleMap googleMap;

    public String userAvatar;

    LinearLayoutManager layoutManager;

    public String userName;

    MainActivityAdapter adapter;

    public int userId;



    /**
     * Each menu item selects the pager index that DashboardPagerAdapter gives the matching page.
     * Returning true marks the item as selected, and false for an unknown id leaves the selection
     * unchanged.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener navigationListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.navigation_map:
                            mViewPager.setCurrentItem(0);
                            return true;

                        case R.id.navigation_search:
                            mViewPager.setCurrentItem(1);
                            return true;

                        case R.id.navigation_account:
                            mViewPager.setCurrentItem(2);
                            return true;

                        case R.id.navigation_more:
                            mViewPager.setCurrentItem(3);
                            return true;
                    }
                    return false;
                }
            };

    private void setupViewPager() {
        mViewPager.setPagingEnabled(false);
        pagerAdapter = new DashboardPagerAdapter(getSupportFragmentManager());
        // ViewPager keeps this many pages on each side of the current one, so with four pages all
        // are created together and none is destroyed on tab switches. This is what keeps
        // pagerAdapter.mapFragment and moreFragment set once the pager has laid out.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(pagerAdapter);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Views must be bound before anything below touches them, such as mTxtAllowPermission.
        ButterKnife.bind(this);
        // The UI component is built from the application-wide component in App. It must be
        // injected before anything reads presenter, adapter, layoutManager or apiService.
        dashboardComponent = UiComponentImpl.builder()
                .setModule(new UiModule(this, this))
                .setAppComponent(((App) getApplication()).getAppComponent())
                .build();

        dashboardComponent.injectMainActivity(this);
        // The pager is set up before the navigation listener is attached, because the listener
        // calls setCurrentItem on it.
        setupViewPager();
        navigation.setOnNavigationItemSelectedListener(navigationListener);

        // The label is the retry path: after a denial, tapping it repeats the same request.
        mTxtAllowPermission.setOnClickListener(v -> {
            requestLocationPermissions();
        });
        requestLocationPermissions();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void showLocationDialog() {
        // Location counts as on if either provider is enabled, so the dialog appears only when
        // both are off.
        final boolean locationOff = !(isGpsEnabled() || isNetworkEnabled());

        if (locationOff) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(MainActivity.this);
            dialog.setMessage("Please open your device location to improve your location accuracy.");
            // OK opens the system location source settings; the dialog has no other button.
            dialog.setPositiveButton("OK", (paramDialogInterface, paramInt) -> {
                Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(myIntent);
                paramDialogInterface.dismiss();
            });


            dialog.show();
        }
    }

    public void requestLocationPermissions() {
        // All four must be granted to skip the request; if any one is missing, the whole set is
        // requested again.
        final boolean mAllPermissionsGranted = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;

        if (mAllPermissionsGranted) {
            showLocationDialog();
        } else {
            // request location and storage permissions
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    }, 2000);
        }

    }

    public boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Reports whether the user has the GPS provider switched on; the system service is fetched
        // on each call.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public boolean isNetworkEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        // Same check as isGpsEnabled for the network provider; showLocationDialog needs either one
        // on.
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    @Override
    public void onRequestPermissionsResult(int permsRequestCode, String[] permissions, int[] grantResults) {

        switch (permsRequestCode) {

            case 2000:
                // An interrupted request delivers no results: nothing was granted or denied.
                if (grantResults.length == 0) {
                    break;
                }
                // Results follow the order of the requested array, so index 0 is
                // ACCESS_COARSE_LOCATION; the other three results are not examined.
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Hides the retry label, since permission is now held.
                    mTxtAllowPermission.setVisibility(View.GONE);
                    // Relies on page 0 having been created; the pager adapter keeps it in
                    // mapFragment, a page restored after recreation included.
                    MapFragment mapFragment = pagerAdapter.mapFragment;
                    mapFragment.updateMapSettings();
                    mapFragment.requestLastLocation();
                    showLocationDialog();
                } else {
                    // On denial the retry label is shown again, and the app details screen opens
                    // so the user can grant permission there; the Uri takes the form package:<this
                    // app's package name>.
                    Toast.makeText(this, "To continue, allow location permission.", Toast.LENGTH_SHORT).show();
                    mTxtAllowPermission.setVisibility(View.VISIBLE);
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
                break;

        }
    }


}
