/*
 * Checks requests made without a network and requests the server refuses or fails. The first test
 * removes the active network through Robolectric's ConnectivityManager shadow, then counts toasts
 * and recorded requests. The second signs in, swaps in a bad token, then shuts the server down,
 * and each time waits for the toast text.
 */
package com.calnolia.findgrave;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.calnolia.findgrave.ui.dashboard.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class NetworkTest extends AppTestBase {

    @Test
    public void offlineRequestsToastNoInternetAndSendNothing() {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // A null active network means offline from the start, so the launch itself raises the
        // first toast.
        network.setActiveNetworkInfo(null);
        MainActivity activity = launch();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());

        // A network that exists but is DISCONNECTED must still count as offline: the search adds
        // exactly the second toast.
        network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        signIn("Ana Cruz", "ana@x.ph");
        search(activity, "Rizal");
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("No internet connection.", ShadowToast.getTextOfLatestToast());
        settle();
        // Nothing reached the server at any point, from the launch onward.
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void refusedAndFailedRequestsToastTheirMessage() {
        signIn("Ana Cruz", "ana@x.ph");
        // Overwrites the stored token after signing in, so the server rejects the key.
        preferences().setAccessToken("expired");
        MainActivity activity = launch();
        waitUntil(() -> "Invalid or missing API key.".equals(ShadowToast.getTextOfLatestToast()));

        // With the server stopped the search cannot connect, and the generic failure message is
        // toasted.
        server.shutdown();
        search(activity, "Rizal");
        waitUntil(() -> "Service unavailable at this moment. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
    }

    private static void search(MainActivity activity, String query) {
        EditText field = activity.findViewById(R.id.edit_search);
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }
}
