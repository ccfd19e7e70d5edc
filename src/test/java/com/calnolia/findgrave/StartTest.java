/*
 * Checks how MainActivity starts up. Four navigation items select four pager pages, and swipes are
 * ignored. The location permission flow uses request code 2000: a denial shows a toast and a label
 * and opens the app's system settings page, a tap on the label asks again, and a grant turns on
 * the map's my-location layer. The last test sends an empty result, which Android delivers when a
 * permission request is interrupted, and then grants after a recreation.
 */
package com.calnolia.findgrave;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.calnolia.findgrave.ui.dashboard.MainActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTestBase {

    @Test
    public void opensWithFourTabsThatTheNavigationSwitches() {
        MainActivity activity = launch();
        BottomNavigationView navigation = activity.findViewById(R.id.navigation);
        ViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(4, navigation.getMenu().size());
        assertEquals(4, pager.getAdapter().getCount());
        // The app component's cache must exist once the activity is up.
        assertNotNull(((App) activity.getApplication()).getAppComponent().getCache());

        int[] items = {R.id.navigation_map, R.id.navigation_search, R.id.navigation_account, R.id.navigation_more};
        // Walking from the last item down to the first makes each selection a change of page.
        for (int page = 3; page >= 0; page--) {
            navigation.setSelectedItemId(items[page]);
            assertEquals(page, pager.getCurrentItem());
        }
        MotionEvent swipe = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0);
        // A swipe's ACTION_DOWN is neither consumed nor intercepted, so the pager takes no touch
        // and page changes are left to the navigation.
        assertFalse(pager.onTouchEvent(swipe));
        assertFalse(pager.onInterceptTouchEvent(swipe));
    }

    @Test
    public void deniedPermissionShowsTheLabelWhoseTapAsksAgainAndGrantingTurnsOnLocation() throws Exception {
        MainActivity activity = launch();
        View label = activity.findViewById(R.id.txtAllowPermission);
        assertEquals(2000, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(View.GONE, label.getVisibility());

        answerPermissions(activity, PackageManager.PERMISSION_DENIED);
        assertEquals("To continue, allow location permission.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, label.getVisibility());
        // The denial also opens this app's details screen in system settings, addressed by a
        // package: URI.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + RuntimeEnvironment.getApplication().getPackageName(), settings.getDataString());
        assertFalse(activity.googleMap.isMyLocationEnabled());

        Object firstRequest = shadowOf(activity).getLastRequestedPermission();
        label.performClick();
        // A different request object shows that the tap on the label asked again.
        assertNotSame(firstRequest, shadowOf(activity).getLastRequestedPermission());
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // With both location providers off, the grant must end with an alert dialog showing, as
        // the last assertion checks.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        grantPermissions();
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);

        assertEquals(View.GONE, label.getVisibility());
        assertTrue(activity.googleMap.isMyLocationEnabled());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void anInterruptedRequestChangesNothingAndGrantingAfterARecreationTurnsOnLocation() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The grant below goes to the recreated instance, not the one that setup created.
        MainActivity activity = controller.recreate().get();
        idle();
        // Clears activities started during setup, so the null check below sees only what the empty
        // result starts.
        shadowOf(activity).clearNextStartedActivities();
        // Empty arrays mean the request was interrupted; the label must stay hidden and no
        // settings screen may open.
        activity.onRequestPermissionsResult(2000, new String[0], new int[0]);
        assertEquals(View.GONE, activity.findViewById(R.id.txtAllowPermission).getVisibility());
        assertNull(shadowOf(activity).getNextStartedActivity());

        grantPermissions();
        answerPermissions(activity, PackageManager.PERMISSION_GRANTED);
        assertTrue(activity.googleMap.isMyLocationEnabled());
    }
}
