/*
 * Shows graves on a Google map around the device's position and lets a signed-in user add, view,
 * report and delete them. Location fixes set latitude and longitude, reset the paging offset and
 * trigger a fetch through GraveRepository. Fixes come from the last known location and from
 * periodic updates started in onResume and stopped in onPause. The repository answers through the
 * SearchResultListener methods, and onGravesLoaded keeps requesting pages until an empty one
 * arrives. The map is usable only after onMapReady, and sessionManager and presenter are filled by
 * injection in onCreateView. Markers are matched back to graves through their title, which holds
 * the grave id.
 */
package com.calnolia.findgrave.map;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.calnolia.findgrave.App;
import com.calnolia.findgrave.R;
import com.calnolia.findgrave.di.component.UiComponentImpl;
import com.calnolia.findgrave.di.NetworkModule;
import com.calnolia.findgrave.di.UiModule;
import com.calnolia.findgrave.model.ApiResponse;
import com.calnolia.findgrave.model.Grave;
import com.calnolia.findgrave.model.GraveListResponse;
import com.calnolia.findgrave.model.User;
import com.calnolia.findgrave.storage.AppPreferences;
import com.calnolia.findgrave.ui.dashboard.MainActivity;
import com.calnolia.findgrave.utils.ImageLoader;
import com.calnolia.findgrave.utils.KeyboardUtils;
import com.calnolia.findgrave.utils.Loader;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Serves as map-ready callback, map click listener and repository listener at once, so map events
 * and network results all land in this one instance on the main thread.
 */
public class MapFragment extends Fragment implements com.google.android.gms.maps.OnMapReadyCallback, com.google.android.gms.maps.GoogleMap.OnMapClickListener, SearchResultListener {


    /**
     * Injected; every fetch, add, delete and report request goes through it.
     */
    GraveRepository presenter;

    /**
     * Injected; source of the search distance, the follow and show-radius toggles, the access
     * token and the signed-in user.
     */
    AppPreferences sessionManager;

    /**
     * Start point used for the first camera move and for any fetch made before a location fix
     * arrives; every fix overwrites both coordinates.
     */
    private double latitude = 14.5796;
    private double longitude = 121.0704;

    /**
     * Saved in onSaveInstanceState and read back in restoreState. When the key is missing it stays true.
     */
    private boolean requestingLocationUpdates = true;
    /**
     * Offset of the next page: reset to 0 for a fresh load and advanced by each page's size in
     * onGravesLoaded.
     */
    private int loadedCount = 0;
    /**
     * Radius in meters, derived as stored distance times 1000, so a distance of 5 gives 5000. It
     * is used both for the drawn circle and for the marker filter.
     */
    private int searchRadius = 5000;// default radius

    private FusedLocationProviderClient locationClient;
    private LocationCallback locationCallback;
    private LocationRequest locationRequest;
    private AlertDialog addGraveDialog;
    private AlertDialog reportDialog;
    private Uri photoUri;
    private com.google.android.gms.maps.model.Circle radiusCircle;

    /**
     * Graves that have a marker on the map, at most one entry per id. Created in onCreateView, so
     * it exists only after the view has been built.
     */
    private List<Grave> graves;
    private com.google.android.gms.maps.GoogleMap map;
    /**
     * Output buffer reused for Location.distanceBetween, which writes the distance in meters to
     * index 0.
     */
    float[] distanceResults = new float[2];
    private ImageView photoView;
    /**
     * Set in onAttach only when the host is MainActivity; used to build the UI module and to share
     * the map with the host.
     */
    private MainActivity activity;

    /**
     * The location client is created before any view exists, so onResume can start updates.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        locationClient = com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(getActivity());
        // Builds the request here so it exists before onResume passes it to
        // requestLocationUpdates.
        createLocationRequest();
        // Update values using data stored in the Bundle.
        restoreState(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        // The map lives in a child fragment of this layout, so it is found through the child
        // fragment manager.
        SupportMapFragment supportMapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        // The map arrives later through onMapReady(). Until then, map is null.
        supportMapFragment.getMapAsync(this);

        // The component fills the injected fields. sessionManager is read a few lines below, so
        // injection must come first.
        UiComponentImpl.UiComponentBuilder builder = UiComponentImpl.builder();
        builder.setModule(new UiModule(activity, this));
        builder.setAppComponent(((App) getActivity().getApplication()).getAppComponent());
        builder.build().injectBottomSheet(this);
        ButterKnife.bind(this, rootView);

        graves = new ArrayList<>();

        searchRadius = sessionManager.getDistance() * 1000;

        return rootView;
    }

    /**
     * Takes the distance in settings units and discards every marker and the loaded list. It then
     * reloads from offset 0, so only graves in the new range are drawn.
     */
    public void changeSearchRadius(int newRadius) {
        searchRadius = newRadius * 1000;
        graves.clear();
        // map.clear() also removes the circle, which refreshRadiusCircle below redraws.
        map.clear();
        loadedCount = 0;
        loadGraves();

        LatLng myLatLng = new LatLng(latitude, longitude);
        // The camera follows the current position only when that setting is on.
        if (sessionManager.isCurrentLocation()) {
            map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(myLatLng));
        }
        refreshRadiusCircle();
    }

    /**
     * Removes the previous circle and redraws it at the current position only if the show-radius
     * setting is on, so at most one circle is kept in radiusCircle.
     */
    public void refreshRadiusCircle() {
        LatLng myLatLng = new LatLng(latitude, longitude);
        if (radiusCircle != null) {
            radiusCircle.remove();
        }
        if (sessionManager.isShowRadius()) {
            drawRadiusCircle(myLatLng);
        }
    }

    private void loadGraves() {
        // Always asks for pages of 25 starting at loadedCount. It passes the stored distance in
        // settings units, not searchRadius in meters.
        presenter.fetchGraves(latitude, longitude, sessionManager.getDistance(), loadedCount, 25);
    }

    /**
     * The circle is centred on latLng with a radius of searchRadius meters, so it matches the
     * distance filter in onGravesLoaded.
     */
    private void drawRadiusCircle(LatLng latLng) {
        com.google.android.gms.maps.model.CircleOptions circleOptions = new com.google.android.gms.maps.model.CircleOptions();
        circleOptions.center(latLng);
        circleOptions.radius(searchRadius);
        circleOptions.strokeColor(getResources().getColor(R.color.colorPrimary));
        circleOptions.fillColor(getResources().getColor(R.color.colorCircleFill));
        // A stroke width of 0 leaves only the fill visible.
        circleOptions.strokeWidth(0f);
        radiusCircle = map.addCircle(circleOptions);
    }

    /**
     * A new callback is created each time, and updates start only if they were requested. onPause stops
     * them.
     */
    @Override
    public void onResume() {
        super.onResume();
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) {
                    return;
                }
                // Every location in a batch moves the centre and restarts paging from 0. With a
                // stored distance of 0, no fetch is made on updates, though the camera and circle
                // still follow.
                for (Location location : locationResult.getLocations()) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    loadedCount = 0;
                    if (sessionManager.getDistance() != 0) {
                        loadGraves();
                    }

                    LatLng myLatLng = new LatLng(latitude, longitude);
                    if (sessionManager.isCurrentLocation()) {
                        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(myLatLng));
                    }
                    refreshRadiusCircle();
                }
            }
        };

        if (requestingLocationUpdates) {
            startLocationUpdates();
        }
    }

    /**
     * The arguments bundle is empty; nothing in this class reads it.
     */
    public static MapFragment newInstance() {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnIntent);
        // Code 100 matches the gallery picker started from the add dialog; other codes are
        // ignored.
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    if (imageReturnIntent != null) {
                        // The picked URI is kept until a valid submit clears it, and is previewed
                        // in the photoView of the most recent add dialog.
                        photoUri = imageReturnIntent.getData();
                        Picasso.get().load(photoUri).into(photoView);
                    }
                }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The key must match the one restoreState reads.
        outState.putBoolean("REQUESTING_LOCATION_UPDATES_KEY", requestingLocationUpdates);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops updates whenever the fragment leaves the foreground; onResume registers a fresh
        // callback.
        stopLocationUpdates();
    }

    protected void createLocationRequest() {
        // Asks for updates about every 15 seconds, never faster than every 10, at high accuracy.
        locationRequest = LocationRequest.create();
        locationRequest.setInterval(15000);
        locationRequest.setFastestInterval(10000);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
    }

    public void requestLastLocation() {
        try {
            // Returns only when both the fine and coarse permissions are missing; either one is
            // enough to continue.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            this.createLocationRequest();

            // A null location, as when no fix is cached, leaves the start point and camera
            // unchanged.
            locationClient.getLastLocation().addOnSuccessListener(location -> {
                if (location != null) {
                    latitude = location.getLatitude();
                    longitude = location.getLongitude();
                    loadedCount = 0;
                    loadGraves();
                    // Unlike location updates, this moves the camera without animation and sets
                    // zoom 13 whatever the follow setting says.
                    com.google.android.gms.maps.CameraUpdate cameraUpdate = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(
                            new LatLng(location.getLatitude(), location.getLongitude()), 13.0f);
                    map.moveCamera(cameraUpdate);
                    refreshRadiusCircle();
                }
            });
        } catch (SecurityException e) {
            // location permission was revoked; nothing to show
        }
    }

    @Override
    public void onMapReady(com.google.android.gms.maps.GoogleMap googleMap) {
        // The same map object is handed to the host activity.
        map = googleMap;
        activity.googleMap = googleMap;

        // Order matters: the camera first goes to the start point, then requestLastLocation may
        // move it once the cached fix arrives. The loadGraves below uses the start point and runs
        // before that asynchronous fix returns, which then reloads from 0.
        updateMapSettings();

        requestLastLocation();

        map.setOnMapClickListener(this);

        setMapListeners();

        loadGraves();
    }

    public void updateMapSettings() {
        // May be called before the map exists; it then does nothing.
        if (map == null) {
            return;
        }

        LatLng myLatLng = new LatLng(latitude, longitude);
        map.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLng(myLatLng));
        // An instant move to the centre, then an animated zoom to 13.
        map.animateCamera(com.google.android.gms.maps.CameraUpdateFactory.zoomTo(13.0f));

        // Without any location permission the camera still moves, but the my-location layer and
        // the UI controls below stay off.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        this.map.setMyLocationEnabled(true);

        this.map.getUiSettings().setZoomControlsEnabled(true);
        this.map.getUiSettings().setCompassEnabled(true);
        this.map.getUiSettings().setMyLocationButtonEnabled(true);

        this.map.setIndoorEnabled(true);
        this.map.setBuildingsEnabled(true);
    }

    /**
     * Markers carry the grave id as text, set in onGravesLoaded. If the grave is no longer in
     * graves, findGraveById returns null and showGraveDetails just closes any open dialog.
     */
    private void setMapListeners() {
        // Both listeners parse the marker title as an int, so every marker on this map must carry
        // a numeric grave id as its title.
        map.setOnInfoWindowClickListener(marker -> showGraveDetails(findGraveById(Integer.parseInt(marker.getTitle())), marker));

        map.setOnMarkerClickListener(marker -> {
            showGraveDetails(findGraveById(Integer.parseInt(marker.getTitle())), marker);
            // Returning true consumes the click, so the map shows no info window and does not move
            // the camera; the details dialog takes their place.
            return true;
        });
    }

    @Override
    public void onError(int appStatusCode, String message) {
        // Every failure, whether from the network or the offline check, hides the loader so the
        // screen is not left blocked.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        Loader.hide();
    }

    @Override
    public void onGraveAdded(ApiResponse response) {
        Toast.makeText(getContext(), response.getStatus().getMessage(), Toast.LENGTH_SHORT).show();

        Loader.hide();
        // Dismisses whichever dialog addGraveDialog holds, which after a submit is the add form.
        addGraveDialog.dismiss();
        resetAddForm();
        // Reloads from offset 0 so the new grave can appear; graves already listed are replaced by
        // id rather than duplicated.
        loadedCount = 0;
        loadGraves();
    }

    @Override
    public void onGraveDeleted(ApiResponse response) {
        Toast.makeText(getContext(), response.getStatus().getMessage(), Toast.LENGTH_SHORT).show();

        Loader.hide();
        // addGraveDialog holds the details dialog here, since delete is offered only there.
        addGraveDialog.dismiss();
        resetAddForm();
        loadedCount = 0;
        loadGraves();
    }

    @Override
    public void onGraveReported(ApiResponse response) {
        Toast.makeText(getContext(), response.getStatus().getMessage(), Toast.LENGTH_SHORT).show();

        Loader.hide();
        // Only the report dialog closes; the details dialog behind it stays open.
        reportDialog.dismiss();
        resetAddForm();
    }

    @Override
    public void onGravesLoaded(GraveListResponse graveListResponse) {
        // A null response, missing list or empty page ends the paging chain below.
        if (graveListResponse != null && graveListResponse.getGraves() != null && graveListResponse.getGraves().size() > 0) {
            // Advances the offset by the page size. Pages of 25, 25 and 10 leave loadedCount at
            // 60, and an empty fourth page then stops the loop.
            loadedCount += graveListResponse.getGraves().size();
            // Recomputed from the stored distance on every non-empty page.
            searchRadius = sessionManager.getDistance() * 1000;

            for (int i = 0; i < graveListResponse.getGraves().size(); i++) {

                Grave item = graveListResponse.getGraves().get(i);

                // A grave already listed is replaced in the list but gets no new marker, so its
                // existing marker keeps its old position.
                if (!updateGrave(item)) {
                    LatLng myLatLng = new LatLng(item.getLat(), item.getLang());
                    Location.distanceBetween(latitude, longitude, myLatLng.latitude, myLatLng.longitude, distanceResults);
                    // With a stored distance of 5, a grave 4200 m from the centre is shown and one
                    // 6100 m away is skipped; a distance of 0 shows every grave returned.
                    if (distanceResults[0] <= searchRadius || sessionManager.getDistance() == 0) {
                        graves.add(item);

                        MarkerOptions markerOptions = new MarkerOptions();
                        markerOptions.position(myLatLng);
                        // The id goes into the title so the click listeners can find the grave,
                        // and the name goes into the snippet.
                        markerOptions.title(String.valueOf(item.getId()));
                        markerOptions.snippet(item.getName());
                        markerOptions.icon(com.google.android.gms.maps.model.BitmapDescriptorFactory.fromResource(R.drawable.icon_grave));

                        map.addMarker(markerOptions);
                    }
                }
            }

            // Requests the next page at the new offset; the chain ends only when a page comes back
            // empty or the request reports an error.
            loadGraves();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Adding needs an access token; without one the click only shows a message.
        if (sessionManager.getAccessToken() != null) {
            showAddGraveDialog(latLng);
        } else {
            Toast.makeText(getActivity(), "Please login to add grave.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces the entry with the same id in place and returns true, or returns false when the id
     * is new; list order is kept.
     */
    private boolean updateGrave(Grave item) {
        int count = 0;
        for (Grave g : graves) {
            if (g.getId() == item.getId()) {
                graves.set(count, item);
                return true;
            }
            count++;
        }
        return false;
    }

    private void showAddGraveDialog(LatLng latLng) {
        // Closes any open add or details dialog, since both share this field.
        if (addGraveDialog != null && addGraveDialog.isShowing()) {
            addGraveDialog.dismiss();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View view = inflater.inflate(R.layout.add_rip, null);
        EditText edName = view.findViewById(R.id.edit_name);
        EditText edCemetery = view.findViewById(R.id.edit_cemetery);
        EditText edBorn = view.findViewById(R.id.edit_born);
        EditText edDied = view.findViewById(R.id.edit_death);
        EditText edAddress = view.findViewById(R.id.edit_address);
        // Kept in the field so onActivityResult can show the picked photo in this dialog.
        photoView = view.findViewById(R.id.image_photo);
        Button btnAdd = view.findViewById(R.id.btn_add);

        builder.setView(view);
        addGraveDialog = builder.create();

        // Opens the gallery picker with request code 100, which onActivityResult handles.
        photoView.setOnClickListener(e -> {
            //Create an Intent with action as ACTION_PICK
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            //Start Intent to receive result.
            startActivityForResult(intent, 100);
        });

        btnAdd.setOnClickListener(e -> {
            // Stays null when no photo was picked, which makes the repository use the endpoint
            // without a file.
            MultipartBody.Part body = null;
            if (photoUri != null) {
                String path = getImagePath(photoUri);
                File file = new File(path);
                // The file is sent as image/jpeg under the part name "file", with the file's own
                // name.
                RequestBody requestFile =
                        RequestBody.create(MediaType.parse("image/jpeg"), file);
                body =
                        MultipartBody.Part.createFormData("file", file.getName(), requestFile);
            }

            KeyboardUtils.hideKeyboard(getActivity());

            String name = edName.getText().toString().trim();
            String address = edAddress.getText().toString().trim();
            String cemetery = edCemetery.getText().toString().trim();
            String born = edBorn.getText().toString().trim();
            String died = edDied.getText().toString().trim();

            // All five fields must be non-empty after trimming; otherwise the click does nothing
            // and the photo part built above is dropped.
            if (!name.isEmpty() && !address.isEmpty()
                    && !cemetery.isEmpty()
                    && !born.isEmpty()
                    && !died.isEmpty()) {

                User user = sessionManager.getUser();
                // Cleared before sending so the next form starts without a photo; the part built
                // above still carries this one.
                photoUri = null;

                Loader.show(getActivity(), "loading...");
                // latLng is the clicked map point, not the device position.
                presenter.addGrave(sessionManager.getAccessToken(), name, cemetery, born, died, address, latLng.latitude, latLng.longitude, user.getId(), user.getName(), user.getAvatar(), body);
            }
        });

        addGraveDialog.show();

        // Runs after the dialog is shown; the address field is handed to AddressHandler for the
        // looked-up result.
        GeocoderHelper.lookupAddress(latLng.latitude, latLng.longitude, App.context, new AddressHandler(edAddress));
    }

    /**
     * Resolves a content URI to a file path through the DATA column of the first row. Where that
     * column holds no path, as for cloud images, the content is copied to a file in the cache.
     */
    private String getImagePath(Uri uri) {
        String[] projection = {MediaStore.Images.Media.DATA};
        androidx.loader.content.CursorLoader loader = new androidx.loader.content.CursorLoader(App.context, uri, projection, null, null, null);
        Cursor cursor = loader.loadInBackground();
        // getColumnIndexOrThrow throws if the provider's result lacks the DATA column.
        int column_index =
                cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // Only the first row is read.
        cursor.moveToFirst();
        String imgPath = cursor.getString(column_index);
        cursor.close();
        if (imgPath == null) {
            try (InputStream in = App.context.getContentResolver().openInputStream(uri)) {
                // createTempFile gives the copy a unique name that starts with "photo" and ends in
                // ".jpg" inside the cache directory.
                File copy = File.createTempFile("photo", ".jpg", App.context.getCacheDir());
                try (okio.BufferedSink sink = okio.Okio.buffer(okio.Okio.sink(copy))) {
                    sink.writeAll(okio.Okio.source(in));
                }
                imgPath = copy.getPath();
            } catch (IOException e) {
                // The IOException is rethrown unchecked, so the failure surfaces in the submit
                // click instead of returning a null path.
                throw new IllegalStateException("The photo can't be read.", e);
            }
        }
        return imgPath;
    }

    private void showGraveDetails(Grave item, com.google.android.gms.maps.model.Marker marker) {
        if (addGraveDialog != null && addGraveDialog.isShowing()) {
            addGraveDialog.dismiss();
        }
        // An unknown id still closes the previous dialog before returning.
        if (item == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View view = inflater.inflate(R.layout.more_details, null);
        CircleImageView imgAvatar = view.findViewById(R.id.img_avatar);
        ImageView imgReport = view.findViewById(R.id.imgReport);
        ImageView imgClose = view.findViewById(R.id.imgClose);
        ImageView imgPhoto = view.findViewById(R.id.image_photo);
        ImageView imgDirection = view.findViewById(R.id.imgDirection);

        TextView txtUsername = view.findViewById(R.id.txt_username);
        TextView loadingText = view.findViewById(R.id.text_loading);
        TextView txtDate = view.findViewById(R.id.txt_date_value);

        TextView txtName = view.findViewById(R.id.txt_name);
        TextView txtBorn = view.findViewById(R.id.txt_born);
        TextView txtDied = view.findViewById(R.id.txt_died);
        TextView txtCemetery = view.findViewById(R.id.txt_cemetery);

        if (item.getImage() != null && !item.getImage().isEmpty()) {
            // The stored image path is appended as is after the base URL and "/api/v1", so it must
            // begin with its own slash.
            Picasso.get().load(NetworkModule.baseUrl() + "/api/v1" + item.getImage()).into(imgPhoto, new com.squareup.picasso.Callback() {
                @Override
                public void onError(Exception e) {
                    loadingText.setText("Failed to load image.");
                }

                @Override
                public void onSuccess() {
                    loadingText.setVisibility(View.GONE);
                }
            });
        } else {
            loadingText.setText("No image");
        }

        txtName.setText(item.getName());

        txtBorn.setText(item.getBorn());
        txtDied.setText(item.getDied());
        txtCemetery.setText(item.getCemetery());
        txtUsername.setText(item.getUserName());
        txtDate.setText(item.getCreatedAt());

        ImageLoader.load(item.getAvatar(), imgAvatar);

        TextView txtAddress = view.findViewById(R.id.txt_address);
        txtAddress.setText(item.getAddress());

        Button btnClose = view.findViewById(R.id.btn_close);
        Button btnDelete = view.findViewById(R.id.btn_delete);
        // Hidden by default and shown below only for the grave's owner.
        btnDelete.setVisibility(View.GONE);

        builder.setView(view);
        // The details dialog takes over addGraveDialog, so later add or delete results dismiss it.
        addGraveDialog = builder.create();

        imgClose.setOnClickListener(e -> {
            addGraveDialog.dismiss();
        });
        btnClose.setOnClickListener(e -> addGraveDialog.dismiss());

        // The user is read once; the report and delete handlers below use this snapshot.
        User user = sessionManager.getUser();
        if (user != null) {
            if (user.getId() == item.getUserId()) {
                btnDelete.setVisibility(View.VISIBLE);
            }
        }

        // The tag holds the grave id as text.
        btnDelete.setTag(String.valueOf(item.getId()));

        imgReport.setOnClickListener(e -> {
            if (user != null) {
                showReportDialog(item, marker);
            } else {
                Toast.makeText(getActivity(), "Please login to send report.", Toast.LENGTH_SHORT).show();
            }
        });

        imgDirection.setOnClickListener(e -> {
            openNavigation(item.getLat(), item.getLang());
        });

        // The result is delivered to onGraveDeleted, which reloads from offset 0.
        btnDelete.setOnClickListener(e -> {
            KeyboardUtils.hideKeyboard(getActivity());
            Loader.show(getActivity(), "loading...");
            // The marker is removed at once, before the request's outcome is known.
            marker.remove();
            // Uses the user's API key, not the session access token that the other requests send.
            presenter.deleteGrave(user.getApiKey(), item.getId());
        });

        addGraveDialog.show();
    }

    private void openNavigation(double lat, double lang) {
        // Builds a navigation URI such as google.navigation:q=14.5796,121.0704 from the grave's
        // coordinates.
        Uri gmmIntentUri = Uri.parse("google.navigation:q=" + lat + "," + lang);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        // If no installed app handles the intent, nothing happens.
        if (mapIntent.resolveActivity(App.context.getPackageManager()) != null) {
            startActivity(mapIntent);
        }
    }

    private void resetAddForm() {

    }


    private void showReportDialog(Grave item, com.google.android.gms.maps.model.Marker marker) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View view = inflater.inflate(R.layout.report_dialog, null);
        EditText edMessage = view.findViewById(R.id.edit_message);
        Button btnSubmit = view.findViewById(R.id.btn_submit);

        builder.setView(view);
        reportDialog = builder.create();

        ColorDrawable back = new ColorDrawable(Color.TRANSPARENT);
        // Surrounds the dialog window with a 16-pixel transparent inset.
        InsetDrawable inset = new InsetDrawable(back, 16);
        reportDialog.getWindow().setBackgroundDrawable(inset);

        btnSubmit.setOnClickListener(e -> {

            String message = edMessage.getText().toString().trim();

            // An empty message is ignored without feedback.
            if (!message.isEmpty()) {
                KeyboardUtils.hideKeyboard(edMessage, getActivity());

                Loader.show(getActivity(), "loading...");
                // Sends the session's access token and the current user's id.
                presenter.reportGrave(sessionManager.getAccessToken(), sessionManager.getUser().getId(), item.getId(), message);
            }
        });

        reportDialog.show();
    }

    private void startLocationUpdates() {
        // Same either-permission rule as requestLastLocation; with neither permission granted,
        // updates never start.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // A null looper delivers results on the calling thread's looper, which is the main thread
        // here because onResume calls it.
        locationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    /**
     * Removes the callback instance that onResume registered. A new onResume replaces it.
     */
    private void stopLocationUpdates() {
        locationClient.removeLocationUpdates(locationCallback);
    }

    /**
     * Linear search that returns null for an id not in graves.
     */
    private Grave findGraveById(int id) {
        for (Grave item : graves) {
            if (item.getId() == id) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves activity null.
        if (context instanceof MainActivity) {
            activity = (MainActivity) context;
        }
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState == null) return;
        // The key is checked first because getBoolean returns false for a missing key, which would
        // override the default of true.
        if (savedInstanceState.keySet().contains("REQUESTING_LOCATION_UPDATES_KEY")) {
            requestingLocationUpdates = savedInstanceState.getBoolean(
                    "REQUESTING_LOCATION_UPDATES_KEY");
        }
    }
}
