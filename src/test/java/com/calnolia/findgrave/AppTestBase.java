/*
 * Shared Robolectric base: each test gets a fresh ApiServer whose URL goes into a system property,
 * plus helpers that drive the main looper, answer platform requests and read the app's stored
 * state. Requests are answered on other threads, so tests call waitUntil to let answers arrive,
 * and settle before asserting that nothing was sent. The permission, maps-app and refresh helpers
 * reach into platform classes the way the phone would, so screens react as they would to real
 * input.
 */
package com.calnolia.findgrave;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.calnolia.findgrave.model.User;
import com.calnolia.findgrave.server.ApiServer;
import com.calnolia.findgrave.storage.AppPreferences;
import com.calnolia.findgrave.ui.dashboard.MainActivity;
import com.google.gson.Gson;
import com.squareup.picasso.PicassoProvider;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs the API stand-in for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer();
        // Each test gets a fresh server; its base URL goes into findgrave.api.url, and signIn
        // builds the avatar URL from the same property.
        System.setProperty("findgrave.api.url", server.start());
        // Sets up Picasso's content provider so Picasso.get(), which ImageLoader calls, has a
        // context before any image loads.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        server.shutdown();
    }

    protected static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Answers the last permission request as the phone's permission dialog does. */
    protected static void answerPermissions(Activity activity, int result) throws Exception {
        // Every requested permission gets the same result. The results go in the two extras that
        // Activity's non-public dispatchRequestPermissionsResult reads, and that method is called
        // by reflection with the request's own code.
        String[] names = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        Intent data = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        Method dispatch = Activity.class.getDeclaredMethod("dispatchRequestPermissionsResult", int.class, Intent.class);
        dispatch.setAccessible(true);
        dispatch.invoke(activity, shadowOf(activity).getLastRequestedPermission().requestCode, data);
    }

    protected static MainActivity launch() {
        // setup() takes the activity through create, start, resume and visible; idle then runs
        // what it posted.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds: answers come back from the stand-in's threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        // Waits five seconds at most; each pass runs the looper first, so main-thread work from
        // the last answer lands before the condition is read.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            sleep(10);
        }
    }

    /** Lets a request that should not happen have the time to happen. */
    protected static void settle() {
        // Gives about 300 ms of sleeps with the looper run between them; used before asserting
        // that a request was never made.
        for (int i = 0; i < 20; i++) {
            idle();
            sleep(15);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Installs a maps app that takes the navigation to this point; returns the Intent it answers. */
    protected static Intent installMapsApp(Activity activity, String latLng) {
        Intent navigation = new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + latLng))
                .setPackage("com.google.android.apps.maps");
        ResolveInfo maps = new ResolveInfo();
        maps.activityInfo = new ActivityInfo();
        maps.activityInfo.packageName = navigation.getPackage();
        maps.activityInfo.name = navigation.getPackage() + ".Navigation";
        // Registers the maps package as able to resolve exactly this Intent, so the app finds an
        // activity for it; tests compare the result with filterEquals.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(navigation, maps);
        return navigation;
    }

    /** The swipe a person makes to refresh: the layout hands it to its listener. */
    protected static void pullToRefresh(View page) throws Exception {
        // Reads the layout's private listener and calls onRefresh directly, skipping the gesture;
        // the field name must match the SwipeRefreshLayout in use.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(page.findViewById(R.id.swipeRefreshLayout))).onRefresh();
    }

    protected static View page(MainActivity activity, Class<?> fragment) {
        // Returns the first fragment of that class, throwing if none is attached; its view is the
        // page the tests search.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(fragment::isInstance).findFirst().get().getView();
    }

    protected static AppPreferences preferences() {
        // Makes a new instance on each call over the store name given here, so tests read what the
        // app last wrote.
        return new AppPreferences(RuntimeEnvironment.getApplication(), "saan_restroom_pref");
    }

    /** A user of the stand-in, stored as signed in, as the account page leaves it. */
    protected User signIn(String name, String email) {
        String avatar = System.getProperty("findgrave.api.url") + "/avatar.png";
        int id = server.addUser(name, email, avatar);
        // Builds the User through Gson so all its fields, including the server's apiKey, are set
        // without setters.
        User user = new Gson().fromJson("{\"id\":" + id + ",\"name\":\"" + name + "\",\"email\":\"" + email
                + "\",\"avatar\":\"" + avatar + "\",\"apiKey\":\"" + server.apiKeyOf(id) + "\"}", User.class);
        preferences().setAccessToken(user.getApiKey());
        preferences().setUser(user);
        return user;
    }
}
