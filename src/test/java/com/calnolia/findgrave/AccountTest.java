/*
 * Robolectric tests of the account page inside MainActivity. Google sign-in is driven by answering
 * the activity-for-result that the sign-in button starts, and the test server records each request
 * body so the tests can check exactly which calls the page made. Sign-in either registers a new
 * email or logs in a known one. The page then lists that user's graves ten at a time, with paging
 * on scroll, pull-to-refresh, a details dialog, deletion and logout.
 */
package com.calnolia.findgrave;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolia.findgrave.model.User;
import com.calnolia.findgrave.ui.account.AccountFragment;
import com.calnolia.findgrave.ui.dashboard.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import okhttp3.mockwebserver.RecordedRequest;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppTestBase {
    private MainActivity activity;
    private View page;

    private void start() {
        activity = launch();
        // Drops activities started during launch, so later getNextStartedActivity checks see only
        // what the test's own taps start.
        shadowOf(activity).clearNextStartedActivities();
        page = page(activity, AccountFragment.class);
    }

    /**
     * Stores Ann as signed in, adds one grave owned by Bo, then count graves owned by Ann, and
     * opens the page; the return takes grave ids to be consecutive, so twelve graves ending at id
     * 13 give 2, the id of Rosa 1.
     */
    private int signedInWithGraves(int count) {
        User me = signIn("Ann", "ann@x.com");
        server.addGrave(server.addUser("Bo", "bo@x.com", ""), "Lily", "South", "1901", "1981", "Road", 1, 1);
        int last = 0;
        for (int i = 1; i <= count; i++) {
            last = server.addGrave(me.getId(), "Rosa " + i, "North", "1900", "1980", "Street", 1.5, 2.5);
        }
        start();
        return last - count + 1;
    }

    private void googleSignIn(Intent result) {
        page.findViewById(R.id.btn_google).performClick();
        // The sign-in button must start an activity for result with the Google sign-in action;
        // that Intent is answered with RESULT_OK and the given extras.
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("com.google.android.gms.auth.GOOGLE_SIGN_IN", started.getAction());
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
    }

    private Intent account(String email) {
        return new Intent().putExtra("id", "g1").putExtra("email", email).putExtra("givenName", "Ann")
                .putExtra("familyName", "Lee").putExtra("photoUrl", "http://127.0.0.1:1/ann.png");
    }

    private RecyclerView list() {
        return page.findViewById(R.id.recyclerView);
    }

    private void rows(int count) {
        waitUntil(() -> list().getAdapter().getItemCount() == count);
    }

    private void scrollDownTo(int rows) {
        // Scrolls far past the end; the page then requests more rows, and the wait checks the new
        // adapter count.
        list().scrollBy(0, 10000);
        rows(rows);
    }

    private View row(int position, int id) {
        return list().findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return page.findViewById(id).getVisibility();
    }

    private List<String> bodies(String path) {
        // Bodies are cloned before reading, since reading a recorded Buffer consumes it and a
        // second call would see empty bodies.
        return server.requests().stream().filter(r -> r.getPath().equals(path))
                .map(r -> r.getBody().clone().readUtf8()).collect(Collectors.toList());
    }

    private RecordedRequest last(String method) {
        List<RecordedRequest> all = server.requests().stream().filter(r -> r.getMethod().equals(method)).collect(Collectors.toList());
        return all.get(all.size() - 1);
    }

    @Test
    public void googleSignInRegistersLogsInStoresTheUserAndShowsTheirPage() {
        start();
        assertEquals(View.VISIBLE, visibility(R.id.clLogin));
        googleSignIn(account("ann@x.com"));
        waitUntil(() -> visibility(R.id.txtPostedResult) == View.VISIBLE);

        // Registration sends the Google email, the given and family names joined, and the photo
        // URL, all form-encoded.
        assertEquals(List.of("email=ann%40x.com&name=Ann%20Lee&avatar=http%3A%2F%2F127.0.0.1%3A1%2Fann.png"),
                bodies("/api/v1/register"));
        User me = preferences().getUser();
        assertEquals("Ann Lee", me.getName());
        assertEquals("http://127.0.0.1:1/ann.png", me.getAvatar());
        assertEquals(server.apiKeyOf(me.getId()), preferences().getAccessToken());
        assertEquals("Ann Lee", text(R.id.tv_name));
        assertEquals(View.GONE, visibility(R.id.clLogin));
        assertEquals(View.VISIBLE, visibility(R.id.imgLogout));
        assertEquals(List.of("user_id=" + me.getId() + "&offset=0&limit=10"), bodies("/api/v1/locationByUser"));
    }

    @Test
    public void aRegisteredEmailLogsInAndShowsItsGravesAndAFailedSignInToastsUnlessCancelled() {
        server.addGrave(server.addUser("Bo Ray", "bo@x.com", ""), "Lily", "South", "1901", "1981", "Road", 1, 1);
        start();
        googleSignIn(new Intent().putExtra("statusCode", 12501));
        assertNull(ShadowToast.getTextOfLatestToast());
        googleSignIn(new Intent().putExtra("statusCode", 8));
        assertEquals(activity.getString(R.string.err_msg_login_failed), ShadowToast.getTextOfLatestToast());
        assertNull(preferences().getUser());

        googleSignIn(account("bo@x.com"));
        waitUntil(() -> list().findViewHolderForAdapterPosition(0) != null);
        // The stored name is the server's "Bo Ray", not the "Ann Lee" the Google extras carry, so
        // a known email logs in rather than registering again.
        assertEquals("Bo Ray", preferences().getUser().getName());
        assertEquals("Bo Ray", text(R.id.tv_name));
        assertEquals("Lily", ((TextView) row(0, R.id.txt_name)).getText().toString());
    }

    @Test
    public void yourGravesPageOnScrollRefreshAndARowOpensDetailsToNavigateOrDelete() throws Exception {
        int first = signedInWithGraves(12);
        // The ten graves of the first page show as 11 adapter rows, one more than the graves
        // loaded.
        rows(11);
        assertEquals("North", ((TextView) row(0, R.id.txt_cemetery)).getText().toString());
        // This scroll fetches offset 10 and adds Ann's last two graves: 12 graves, 13 rows.
        scrollDownTo(13);
        // A second scroll fetches offset 12, which returns nothing; the count then drops to 12.
        scrollDownTo(12);
        // Refresh starts over at offset 0, which brings the list back to 11 rows and makes a
        // fourth request.
        pullToRefresh(page);
        rows(11);
        assertEquals(List.of("user_id=1&offset=0&limit=10", "user_id=1&offset=10&limit=10", "user_id=1&offset=12&limit=10",
                "user_id=1&offset=0&limit=10"), bodies("/api/v1/locationByUser"));

        list().findViewHolderForAdapterPosition(0).itemView.performClick();
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Rosa 1", ((TextView) details.findViewById(R.id.txt_name)).getText().toString());
        details.findViewById(R.id.imgDirection).performClick();
        // With no app able to take the navigation Intent, the direction button starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
        Intent navigation = installMapsApp(activity, "1.5,2.5");
        details.findViewById(R.id.imgDirection).performClick();
        // Once a maps app answers, the started Intent matches the navigation to the grave's
        // 1.5,2.5.
        assertTrue(navigation.filterEquals(shadowOf(activity).getNextStartedActivity()));

        details.findViewById(R.id.btn_delete).performClick();
        waitUntil(() -> !details.isShowing());
        assertFalse(server.hasGrave(first));
        assertEquals("/api/v1/grave/" + first, last("DELETE").getPath());
        assertEquals(preferences().getAccessToken(), last("DELETE").getHeader("Authorization"));
        assertEquals("Grave deleted successfully.", ShadowToast.getTextOfLatestToast());
        // After the refresh the list held 11 rows; deleting Rosa 1 leaves 10.
        assertEquals(10, list().getAdapter().getItemCount());

        idle();
        // Row 0 is now Rosa 2, id first + 1; its close button deletes it on the server without
        // opening the details dialog.
        row(0, R.id.imgClose).performClick();
        waitUntil(() -> !server.hasGrave(first + 1));
    }

    @Test
    public void logoutClearsTheSessionShowsTheLoginPanelAndEmptiesTheListAndSigningInAgainPagesOncePerScroll() {
        signedInWithGraves(12);
        rows(11);
        page.findViewById(R.id.imgLogout).performClick();
        assertNull(preferences().getAccessToken());
        assertNull(preferences().getUser());
        assertEquals(View.VISIBLE, visibility(R.id.clLogin));
        assertEquals(View.GONE, visibility(R.id.imgLogout));
        assertEquals("", text(R.id.tv_name));
        assertEquals(0, list().getAdapter().getItemCount());
        assertEquals(0, list().getChildCount());

        googleSignIn(account("ann@x.com"));
        rows(11);
        // Signing in again loads offset 0; one long scroll gives only one offset-10 request, and
        // settle leaves time for any second one to appear.
        scrollDownTo(13);
        settle();
        assertEquals(List.of("user_id=1&offset=0&limit=10", "user_id=1&offset=0&limit=10", "user_id=1&offset=10&limit=10"),
                bodies("/api/v1/locationByUser"));
    }
}
