/*
 * Drives the settings on MainActivity's More page and checks their effect on the map, the stored
 * preferences and the requests the server records. choose clicks a view and picks an item from the
 * latest AlertDialog, and more finds views in the More fragment. waitForRadius scans the recorded
 * requests for a body carrying a given radius. One test reads the map circle and the preferences
 * after each pick. The other changes settings and signs in, destroys the first activity and checks
 * that a fresh launch restores both.
 */
package com.calnolia.findgrave;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.calnolia.findgrave.ui.account.AccountFragment;
import com.calnolia.findgrave.ui.dashboard.MainActivity;
import com.google.android.gms.maps.GoogleMap;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MoreTest extends AppTestBase {
    private MainActivity activity;

    @Test
    public void settingsApplyToTheMapAndTheRadiusReloadsIt() {
        server.addGrave(server.addUser("Ana", "ana@x.ph", ""), "Far", "Baguio", "1900", "1990", "Baguio", 16.4, 120.6);
        activity = launch();
        int[] types = {GoogleMap.MAP_TYPE_NORMAL, GoogleMap.MAP_TYPE_HYBRID, GoogleMap.MAP_TYPE_SATELLITE, GoogleMap.MAP_TYPE_TERRAIN};
        // Walking from the last map type down to the first makes each pick differ from the one
        // before it.
        for (int i = 3; i >= 0; i--) {
            choose(R.id.btn_layers, i);
            assertEquals(types[i], activity.googleMap.getMapType());
        }
        more(R.id.cb_focus).performClick();
        more(R.id.cb_radius).performClick();
        assertFalse(preferences().isCurrentLocation());
        assertTrue(preferences().isShowRadius());
        // Circle radius is in metres, so the default 5 KM reads as 5000.
        assertEquals(5000, activity.googleMap.getCircles().get(0).getRadius(), 0);

        // Dialog items in order are 1, 3, 5 and 10 km, then an item stored as 0 and labelled ALL.
        int[] km = {1, 3, 5, 10, 0};
        for (int i = 0; i < 5; i++) {
            // Counting requests before the pick lets waitForRadius look only at requests sent
            // after it.
            int sent = server.requests().size();
            choose(R.id.txt_distance_value, i);
            assertEquals(km[i], preferences().getDistance());
            assertEquals(i < 4 ? km[i] + " KM" : "ALL", label());
            waitForRadius(sent, km[i]);
            // Only positive distances get a circle check; ALL (0) gets none here.
            if (km[i] > 0) {
                assertEquals(km[i] * 1000, activity.googleMap.getCircles().get(0).getRadius(), 0);
            }
        }
        waitUntil(() -> activity.googleMap.getMarkers().size() == 1);
    }

    @Test
    public void accountAndMorePagesShowAnAdBanner() {
        activity = launch();
        for (View page : List.of(page(activity, AccountFragment.class), activity.pagerAdapter.moreFragment.getView())) {
            assertEquals("Ad", ((TextView) page.findViewById(R.id.adView)).getText().toString());
        }
    }

    @Test
    public void settingsAndSessionSurviveARestart() {
        assertNull(preferences().getAccessToken());
        assertNull(preferences().getUser());
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        activity = first.get();
        idle();
        assertTrue(checked(R.id.cb_focus));
        assertFalse(checked(R.id.cb_radius));
        assertEquals("5 KM", label());
        waitForRadius(0, 5);

        more(R.id.cb_focus).performClick();
        more(R.id.cb_radius).performClick();
        choose(R.id.txt_distance_value, 4);
        signIn("Ana Cruz", "ana@x.ph");
        // Taking the first activity through pause, stop and destroy means the relaunched activity
        // can only get settings and session from what was stored.
        first.pause().stop().destroy();
        int sent = server.requests().size();
        activity = launch();

        assertFalse(checked(R.id.cb_focus));
        assertTrue(checked(R.id.cb_radius));
        assertEquals("ALL", label());
        View page = page(activity, AccountFragment.class);
        assertEquals("Ana Cruz", ((TextView) page.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.clLogin).getVisibility());
        waitForRadius(sent, 0);
    }

    private View more(int id) {
        return activity.pagerAdapter.moreFragment.getView().findViewById(id);
    }

    private boolean checked(int id) {
        return ((CheckBox) more(id)).isChecked();
    }

    private String label() {
        return ((TextView) more(R.id.txt_distance_value)).getText().toString();
    }

    private void choose(int view, int item) {
        more(view).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Bodies are cloned before reading because readUtf8 consumes the buffer. The ampersands on
     * both sides keep km 1 from matching a body carrying &radius=10&.
     */
    private void waitForRadius(int after, int km) {
        waitUntil(() -> server.requests().stream().skip(after)
                .anyMatch(r -> r.getBody().clone().readUtf8().contains("&radius=" + km + "&")));
    }
}
