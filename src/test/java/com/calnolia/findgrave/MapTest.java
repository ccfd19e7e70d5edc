/*
 * Robolectric tests of the map in MainActivity. Simulated GPS fixes drive paged radius searches
 * whose graves become markers, marker taps open a details dialog for directions, reports and
 * deletion, and map taps open an add dialog. A shadowed Geocoder answers every lookup with
 * ADDRESS, and a content provider under the "media" authority answers gallery queries, so the
 * address field and the photo pick both run as on a phone. Request bodies recorded by the server
 * show which searches ran; waitUntil and settle let answers from other threads arrive, or show
 * that none came.
 */
package com.calnolia.findgrave;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnolia.findgrave.model.User;
import com.calnolia.findgrave.ui.dashboard.MainActivity;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@Config(shadows = MapTest.PhoneGeocoder.class)
public class MapTest extends AppTestBase {
    private static final String ADDRESS = "12 Mabini St, Manila";
    /**
     * The point the first grave sits on and the point tapped to add graves; an added marker lands
     * exactly here.
     */
    private static final LatLng TAP = new LatLng(14.58, 121.07);
    private MainActivity activity;

    /** The phone's geocoder: the app makes a new Geocoder per lookup, which Robolectric's shadow leaves empty. */
    @Implements(Geocoder.class)
    public static class PhoneGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address address = new Address(Locale.US);
            address.setAddressLine(0, ADDRESS);
            return List.of(address);
        }
    }

    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Set by pickPhoto before the pick and read by query; static because Robolectric builds
         * the provider itself.
         */
        static File photo;
        static boolean inAFile;

        public boolean onCreate() { return true; }

        public Cursor query(Uri uri, String[] projection, String where, String[] args, String order) {
            // Returns one row in the DATA column: the temp file's path, or null as for a photo
            // held only in the cloud.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{inAFile ? photo.getPath() : null});
            return cursor;
        }

        public String getType(Uri uri) { return "image/jpeg"; }

        public Uri insert(Uri uri, ContentValues values) { return null; }

        public int delete(Uri uri, String where, String[] args) { return 0; }

        public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void mapDrawsNearbyGravesAndFollowsEachFixWithCameraAndCircle() {
        preferences().setShowRadius(true);
        int near = grave(poster(), "Jose Rizal", 14.58, 121.07);
        int far = grave(poster(), "Andres Bonifacio", 14.70, 121.07);
        launchWith(1);
        // A marker's title is the grave id and its snippet is the name, so tests find graves by
        // id.
        Marker marker = map().getMarkers().get(0);
        assertEquals(String.valueOf(near), marker.getTitle());
        assertEquals("Jose Rizal", marker.getSnippet());
        assertEquals(TAP.latitude, marker.getPosition().latitude, 1e-9);

        // The fix moves 0.11 degrees north, about 12 km. The far grave, 0.01 degrees or about 1.1
        // km away, comes within radius 5 and is added, while the near grave stays drawn.
        fix(14.69, 121.07);
        waitUntil(() -> map().getMarkers().size() == 2);
        assertEquals(String.valueOf(far), map().getMarkers().get(1).getTitle());
        assertEquals(14.69, map().getCameraTarget().latitude, 1e-9);
        Circle circle = map().getCircles().get(0);
        assertEquals(14.69, circle.getCenter().latitude, 1e-9);
        // Radius 5 in the requests is drawn as a 5000 m circle.
        assertEquals(5000, circle.getRadius(), 0);
    }

    @Test
    public void pagesOf25RunUntilAnEmptyPageAndKnownGravesAreNotDrawnTwice() {
        int owner = poster();
        for (int i = 0; i < 55; i++) {
            grave(owner, "Grave " + i, 14.58, 121.07);
        }
        // 55 graves at one point fill pages of 25, 25 and 5, and the search goes on until offset
        // 55 comes back empty: four requests in all.
        launchWith(55);
        waitUntil(() -> fetches().size() == 4);
        // settle makes sure no fifth request follows the empty page.
        settle();
        assertEquals(Stream.of(0, 25, 50, 55).map(o -> "radius=5&offset=" + o + "&limit=25").collect(Collectors.toList()),
                fetches().stream().map(b -> b.substring(b.indexOf("radius="))).collect(Collectors.toList()));

        fix(14.58, 121.07);
        // The same fix runs the whole four-page search again, yet the count stays 55, because
        // graves already drawn get no second marker.
        waitUntil(() -> fetches().size() == 8);
        settle();
        assertEquals(55, map().getMarkers().size());
    }

    @Test
    public void distanceZeroDrawsFarGravesAndWithFocusOffTheCameraStays() {
        // Distance 0 goes out as radius=0 and the far grave is still drawn; with current location
        // off, the camera keeps its starting target while the circle follows the fix.
        preferences().setDistance(0);
        preferences().setCurrentLocation(false);
        preferences().setShowRadius(true);
        grave(poster(), "Far away", 9.3, 123.3);
        launchWith(1);
        assertTrue(fetches().get(0).contains("radius=0&"));

        fix(14.69, 121.07);
        waitUntil(() -> map().getCircles().size() == 1);
        assertEquals(14.69, map().getCircles().get(0).getCenter().latitude, 1e-9);
        assertEquals(14.5796, map().getCameraTarget().latitude, 1e-9);
    }

    @Test
    public void tappingAMarkerShowsTheGraveAndItsDirectionOpensTheMapsApp() {
        grave(poster(), "Jose Rizal", 14.58, 121.07);
        launchWith(1);
        Marker marker = map().getMarkers().get(0);
        assertTrue(map().clickMarker(marker));
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        // Name, years, cemetery and address are the fixed values grave() passes, and the user name
        // is poster()'s.
        assertEquals("Jose Rizal|1861|1896|Paco Park|Ana Cruz|Manila|No image", Stream.of(R.id.txt_name, R.id.txt_born,
                R.id.txt_died, R.id.txt_cemetery, R.id.txt_username, R.id.txt_address, R.id.text_loading)
                .map(id -> text(details, id)).collect(Collectors.joining("|")));
        // Only the shape of the date is checked: a four-digit year, month and day, then more text.
        assertTrue(text(details, R.id.txt_date_value).matches("\\d{4}-\\d\\d-\\d\\d .*"));
        ImageView avatar = details.findViewById(R.id.img_avatar);
        // The avatar still shows the user placeholder that ImageLoader sets while loading.
        assertEquals(R.drawable.user, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        details.findViewById(R.id.imgDirection).performClick();
        // No maps app is installed yet, so the direction button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        details.findViewById(R.id.imgClose).performClick();
        assertFalse(details.isShowing());

        Intent navigation = installMapsApp(activity, "14.58,121.07");
        // Tapping the info window opens the same dialog as tapping the marker.
        map().clickInfoWindow(marker);
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(again.isShowing());
        again.findViewById(R.id.imgDirection).performClick();
        assertTrue(navigation.filterEquals(shadowOf(activity).getNextStartedActivity()));
    }

    @Test
    public void aSignedInUserReportsAGraveAndAnEmptyMessageIsIgnored() {
        int id = grave(poster(), "Jose Rizal", 14.58, 121.07);
        launchWith(1);
        details(0).findViewById(R.id.imgReport).performClick();
        assertEquals("Please login to send report.", ShadowToast.getTextOfLatestToast());

        User me = signIn("Ben Reyes", "ben@x.ph");
        details(0).findViewById(R.id.imgReport).performClick();
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        EditText message = report.findViewById(R.id.edit_message);
        message.setText("  ");
        // A message of spaces only sends nothing; settle gives any request time to show up.
        report.findViewById(R.id.btn_submit).performClick();
        settle();
        assertNull(request("/api/v1/report"));

        message.setText("Wrong death year");
        report.findViewById(R.id.btn_submit).performClick();
        waitUntil(() -> !report.isShowing());
        // The server records a report as user id, grave id and message joined by slashes.
        assertEquals(List.of(me.getId() + "/" + id + "/Wrong death year"), server.reports());
        assertEquals("Report sent. Thank you.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deletingOwnGraveRemovesItsMarkerAndReloads() {
        User me = signIn("Ben Reyes", "ben@x.ph");
        int theirs = grave(poster(), "Jose Rizal", 14.58, 121.07);
        int mine = grave(me.getId(), "Juan Luna", 14.581, 121.07);
        launchWith(2);
        // Delete is hidden on another user's grave and shown on the signed-in user's own grave.
        assertEquals(View.GONE, details(0).findViewById(R.id.btn_delete).getVisibility());
        AlertDialog details = details(1);
        View delete = details.findViewById(R.id.btn_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());

        int loads = fetches().size();
        delete.performClick();
        // Deleting triggers a new radius search, seen as more fetches than before the tap.
        waitUntil(() -> fetches().size() > loads);
        assertFalse(server.hasGrave(mine));
        assertEquals(me.getApiKey(), request("/api/v1/grave/" + mine).getHeader("Authorization"));
        assertEquals("Grave deleted successfully.", ShadowToast.getTextOfLatestToast());
        assertFalse(details.isShowing());
        settle();
        // After the reload, only the other user's grave keeps a marker.
        assertEquals(1, map().getMarkers().size());
        assertEquals(String.valueOf(theirs), map().getMarkers().get(0).getTitle());
    }

    @Test
    public void tappingTheMapAddsAGraveWithAPhotoFromTheGallery() throws Exception {
        User me = signIn("Ana Cruz", "ana@x.ph");
        launchWith(0);
        // With the death year left empty, the add button sends nothing to addGrave.
        AlertDialog add = addDialog("Jose Rizal", "Paco Park", "1861", "");
        add.findViewById(R.id.btn_add).performClick();
        settle();
        assertNull(request("/api/v1/addGrave"));

        // The first photo comes with a file path and the second with none, as from a cloud album;
        // both end in a new marker.
        pickPhoto(add, true);
        ((EditText) add.findViewById(R.id.edit_death)).setText("1896");
        add.findViewById(R.id.btn_add).performClick();
        waitUntil(() -> map().getMarkers().size() == 1);
        assertEquals("Grave added successfully.", ShadowToast.getTextOfLatestToast());
        // With a photo, the grave goes to addGrave, signed with the user's key.
        assertEquals(me.getApiKey(), request("/api/v1/addGrave").getHeader("Authorization"));
        assertFalse(add.isShowing());

        AlertDialog cloud = addDialog("Juan Luna", "Paco Park", "1857", "1899");
        pickPhoto(cloud, false);
        cloud.findViewById(R.id.btn_add).performClick();
        waitUntil(() -> map().getMarkers().size() == 2);

        // Marker 0 is the first grave added; its address is the geocoded ADDRESS and its poster is
        // the signed-in user.
        AlertDialog details = details(0);
        assertEquals("Jose Rizal|Ana Cruz|" + ADDRESS,
                text(details, R.id.txt_name) + "|" + text(details, R.id.txt_username) + "|" + text(details, R.id.txt_address));
        TextView loading = details.findViewById(R.id.text_loading);
        // Picasso hands results over in batches 200 ms apart on the clock, which moves only when told
        waitUntil(() -> {
            ShadowSystemClock.advanceBy(Duration.ofMillis(100));
            return loading.getVisibility() == View.GONE;
        });
    }

    @Test
    public void withoutAPhotoTheGraveGoesToAddGraveNoPhotoAndSignedOutATapOnlyToasts() {
        launchWith(0);
        // Signed out, a tap on the map only toasts and opens no dialog.
        map().clickMap(TAP);
        assertEquals("Please login to add grave.", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        signIn("Ana Cruz", "ana@x.ph");
        addDialog("Jose Rizal", "Paco Park", "1861", "1896").findViewById(R.id.btn_add).performClick();
        waitUntil(() -> map().getMarkers().size() == 1);
        assertEquals(TAP, map().getMarkers().get(0).getPosition());
        // Without a photo, the grave goes to addGraveNoPhoto and never to addGrave.
        assertNotNull(request("/api/v1/addGraveNoPhoto"));
        assertNull(request("/api/v1/addGrave"));
    }

    private int poster() {
        // Every test grave is posted by this user, whose name appears as txt_username.
        return server.addUser("Ana Cruz", "ana@x.ph", "http://127.0.0.1:1/ana.png");
    }

    private int grave(int poster, String name, double lat, double lng) {
        // Cemetery, years and address are fixed, and they are the values the details test expects.
        return server.addGrave(poster, name, "Paco Park", "1861", "1896", "Manila", lat, lng);
    }

    private void launchWith(int markers) {
        // Permissions are granted before launch, so the activity starts with them already held.
        grantPermissions();
        activity = launch();
        // Waits for the map, at least one radius search and exactly the expected marker count; an
        // extra marker would make the wait time out.
        waitUntil(() -> map() != null && !fetches().isEmpty() && map().getMarkers().size() == markers);
    }

    private GoogleMap map() {
        // Reads the activity's googleMap field; launchWith waits for it to be non-null.
        return activity.googleMap;
    }

    private List<String> fetches() {
        return server.requests().stream().filter(r -> r.getPath().endsWith("/locationByLatLangRadius"))
                .map(r -> r.getBody().clone().readUtf8()).collect(Collectors.toList());
    }

    private RecordedRequest request(String path) {
        // Returns the first request to the exact path, or null when none was made.
        return server.requests().stream().filter(r -> r.getPath().equals(path)).findFirst().orElse(null);
    }

    private void fix(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        // Sets both wall-clock and elapsed-realtime times, as a real fix carries, before
        // simulateLocation hands the fix to the activity's location listeners.
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(activity.getSystemService(LocationManager.class)).simulateLocation(location);
    }

    private AlertDialog details(int marker) {
        // Tapping a marker opens its details dialog, which is returned as the newest AlertDialog.
        map().clickMarker(map().getMarkers().get(marker));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Taps the map, waits for the geocoded address, then types the other fields. */
    private AlertDialog addDialog(String... fields) {
        map().clickMap(TAP);
        AlertDialog add = ShadowAlertDialog.getLatestAlertDialog();
        // The address arrives from a background lookup, so the test waits for ADDRESS before
        // typing.
        waitUntil(() -> text(add, R.id.edit_address).equals(ADDRESS));
        // fields follow this order: name, cemetery, born, death.
        int[] ids = {R.id.edit_name, R.id.edit_cemetery, R.id.edit_born, R.id.edit_death};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) add.findViewById(ids[i])).setText(fields[i]);
        }
        return add;
    }

    /** Picks a JPEG in the gallery, as the phone's media store hands it back: with its file path, or with none as for a cloud photo. */
    private void pickPhoto(AlertDialog add, boolean inAFile) throws Exception {
        MediaStoreProvider.inAFile = inAFile;
        // Makes a new 4 by 4 JPEG file for each pick, deleted when the JVM exits.
        MediaStoreProvider.photo = File.createTempFile("grave", ".jpg");
        MediaStoreProvider.photo.deleteOnExit();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "jpg", MediaStoreProvider.photo);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        add.findViewById(R.id.image_photo).performClick();
        // The photo view must start ACTION_PICK for result; that request is the one answered
        // below.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Intent picked = new Intent().setData(Uri.parse("content://media/external/images/media/7"));
        // Opening the picked URI reads the temp file, whether or not the query gave its path.
        shadowOf(activity.getContentResolver()).registerInputStream(picked.getData(), new FileInputStream(MediaStoreProvider.photo));
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, picked);
    }
}
