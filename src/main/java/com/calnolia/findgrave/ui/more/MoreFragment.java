/*
 * Settings page of the dashboard: map type, focus on current location, the search radius circle
 * and its size, plus a banner ad. onAttach keeps the host MainActivity. onCreateView injects the
 * preferences, binds views, fills the controls from stored values and wires the listeners.
 * onViewCreated starts the ads SDK and loads the banner. Radius changes are stored in
 * AppPreferences and also pushed to the map page through activity.pagerAdapter.mapFragment, so
 * they need an attached MainActivity whose map page already exists. Map type only changes
 * activity.googleMap and is not stored.
 */
package com.calnolia.findgrave.ui.more;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calnolia.findgrave.App;
import com.calnolia.findgrave.R;
import com.calnolia.findgrave.di.UiModule;
import com.calnolia.findgrave.di.component.UiComponentImpl;
import com.calnolia.findgrave.di.component.UiComponent;
import com.calnolia.findgrave.storage.AppPreferences;
import com.calnolia.findgrave.ui.dashboard.MainActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.maps.GoogleMap;

public class MoreFragment extends Fragment {

    AppPreferences settings;
    @BindView(R.id.btn_layers)
    ImageView btnLayers;
    @BindView(R.id.cb_focus)
    CheckBox cbFocusLocation;
    @BindView(R.id.cb_radius)
    CheckBox cbRadius;
    /**
     * Set only when the host is a MainActivity; every dialog and listener that reaches the map
     * reads it.
     */
    private MainActivity activity;
    @BindView(R.id.txt_distance_value)
    TextView txtDistance;


    /**
     * Called by DashboardPagerAdapter for position 3; the arguments bundle carries nothing.
     */
    public static MoreFragment newInstance() {
        Bundle args = new Bundle();
        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void showMapTypeDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("Choose Map Type")
                .setSingleChoiceItems(R.array.layers_array, -1, (DialogInterface dialog, int i) -> {

                    switch (i) {
                        case 0:
                            activity.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                            break;
                        case 1:
                            activity.googleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                            break;
                        case 2:
                            activity.googleMap.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                            break;
                        case 3:
                            activity.googleMap.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                            break;
                    }
                    dialog.dismiss();
                }).show();
    }

    private void showRadiusDialog() {
        new AlertDialog.Builder(getActivity())
                .setTitle("Choose kilometer radius")
                .setSingleChoiceItems(R.array.distance_array, -1, (DialogInterface dialog, int i) -> {

                    // 5 stays in place for any index outside 0 to 4.
                    int radius = 5;

                    switch (i) {
                        case 0:
                            radius = 1;
                            break;
                        case 1:
                            radius = 3;
                            break;
                        case 2:
                            radius = 5;
                            break;
                        case 3:
                            radius = 10;
                            break;
                        case 4:
                            // Index 4 stores 0, which the label and the startup text show as
                            // "ALL".
                            radius = 0;
                            break;
                    }

                    // The radius is stored, shown and sent to the map, in that order; for example
                    // index 3 stores 10 and labels "10 KM".
                    settings.setDistance(radius);
                    txtDistance.setText((radius != 0 ? String.format("%d KM",radius) : "ALL" ));
                    activity.pagerAdapter.mapFragment.changeSearchRadius(radius);
                    dialog.dismiss();
                }).show();
    }



    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getView() returns the root built in onCreateView, the same view passed in here.
        AdView mAdView = getView().findViewById(R.id.adView);
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(App.context, initializationStatus -> {
                    Log.d("MobileAds","onInitializationComplete");
                }
        );
        // Start loading ads here...
        mAdView.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With any other host, activity stays null.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_more, container, false);
        // A fresh component is built on each view creation and used only to inject settings. It
        // must run before the checkboxes and label are filled from settings below.
        UiComponent dashboardComponent = UiComponentImpl.builder()
                .setModule(new UiModule(activity))
                .setAppComponent(((App) getActivity().getApplication()).getAppComponent())
                .build();
        dashboardComponent.injectMoreFragment(this);
        // Binding must come before the setChecked calls, which use the bound fields.
        ButterKnife.bind(this, root);

        // Initial states are set before the listeners are attached, so these calls neither write
        // back to preferences nor refresh the map.
        cbFocusLocation.setChecked(settings.isCurrentLocation());
        cbRadius.setChecked(settings.isShowRadius());

        // A stored 0 (no limit) is labelled "ALL", as the radius dialog does.
        txtDistance.setText((settings.getDistance() != 0 ? String.format("%d KM",settings.getDistance()) : "ALL" ));

        btnLayers.setOnClickListener(v -> {
            showMapTypeDialog();
        });

        cbFocusLocation.setOnCheckedChangeListener((v,isChecked) -> {
            // Only stored; the map is not told here.
            settings.setCurrentLocation(isChecked);
        });

        cbRadius.setOnCheckedChangeListener((v,isChecked) -> {
            settings.setShowRadius(isChecked);
            // The circle is redrawn after the new flag is stored.
            activity.pagerAdapter.mapFragment.refreshRadiusCircle();
        });

        txtDistance.setOnClickListener(v->{
            showRadiusDialog();
        });
        return root;
    }

}
