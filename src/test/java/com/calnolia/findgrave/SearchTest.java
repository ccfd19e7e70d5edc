/*
 * Exercises paged grave search on the Search page. start seeds twelve graves matching "rosa" and
 * one that does not match. The tests then type queries, scroll and pull to refresh. searches()
 * reduces each recorded search request, in order, to its offset and query for comparison. Row
 * counts include one extra row after the results, which the tests expect while more may come and
 * expect gone after an empty page.
 */
package com.calnolia.findgrave;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnolia.findgrave.model.User;
import com.calnolia.findgrave.ui.search.SearchFragment;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SearchTest extends AppTestBase {
    private View page;

    @Before
    public void start() {
        User me = signIn("Ann", "ann@x.com");
        for (int i = 1; i <= 12; i++) {
            server.addGrave(me.getId(), "Rosa " + i, "North Park", "1900", "1980", "Street " + i, 1.5, 2.5);
        }
        server.addGrave(me.getId(), "Lily", "South", "1901", "1981", "Road", 1, 1);
        page = page(launch(), SearchFragment.class);
    }

    private RecyclerView list() {
        return page.findViewById(R.id.recyclerView);
    }

    private void search(String query) {
        EditText edit = page.findViewById(R.id.edit_search);
        edit.setText(query);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private void scrollDownTo(int rows) {
        list().scrollBy(0, 10000);
        rows(rows);
    }

    private void rows(int count) {
        // Waits rather than asserting, since rows arrive only after the request returns.
        waitUntil(() -> list().getAdapter().getItemCount() == count);
    }

    private List<String> searches() {
        return server.requests().stream().filter(r -> r.getPath().equals("/api/v1/searchGrave"))
                .map(r -> r.getBody().clone().readUtf8().replace("user_id=1&", "").replace("&limit=10", ""))
                .collect(Collectors.toList());
    }

    @Test
    public void searchKeyListsMatchesTenAtATimeMoreOnScrollRefreshRepeatsAndARowOpensDetails() throws Exception {
        search("");
        settle();
        // An empty query sends no search request at all.
        assertTrue(searches().isEmpty());

        search("rosa");
        // 11 rows are the first ten matches plus the extra row.
        rows(11);
        View row = list().findViewHolderForAdapterPosition(0).itemView;
        assertEquals("North Park", ((TextView) row.findViewById(R.id.txt_cemetery)).getText().toString());
        row.performClick();
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(details.isShowing());
        assertEquals("Rosa 1", ((TextView) details.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("North Park", ((TextView) details.findViewById(R.id.txt_cemetery)).getText().toString());
        details.findViewById(R.id.imgClose).performClick();
        assertFalse(details.isShowing());

        // The second page brings the last two matches: 12 graves plus the extra row make 13.
        scrollDownTo(13);
        pullToRefresh(page);
        rows(11);
        // The refresh starts over at offset 0 and shows one page again.
        assertEquals(List.of("offset=0&query=rosa", "offset=10&query=rosa", "offset=0&query=rosa"), searches());
    }

    @Test
    public void offsetsGrowByWhatCameAndTheLoadingRowGoesAfterAnEmptyPageOrWithNoMatch() {
        View empty = page.findViewById(R.id.txtPostedResult);
        search("nobody");
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        // "nobody" matches nothing, so the list stays empty and the empty-result label shows.
        assertEquals(0, list().getAdapter().getItemCount());

        search("rosa");
        rows(11);
        assertEquals(View.GONE, empty.getVisibility());
        scrollDownTo(13);
        // The first page brought 10, so the next request asked offset 10. That brought 2, so this
        // one asks offset 12, gets nothing, and the extra row goes, leaving 12.
        scrollDownTo(12);
        settle();
        assertEquals(List.of("offset=0&query=nobody", "offset=0&query=rosa", "offset=10&query=rosa",
                "offset=12&query=rosa"), searches());
    }
}
