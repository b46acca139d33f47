/*
 * Types into a music screen's search box without submitting, reads the suggestion dropdown, then
 * clicks its first line and checks that this runs a search. The rule starts a "US" server before
 * each test and stops it after. typeAndPickFirst returns the suggestions, and SearchTest.shownRows
 * reads the rows of the search the pick started.
 */
package com.miratix.music.downloader;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListPopupWindow;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {
    @Rule
    public final TestHost.StubServer server = new TestHost.StubServer();

    /** Types the text, waits for the dropdown and picks its first line; returns what it showed. */
    static List<String> typeAndPickFirst(Activity screen, String text) {
        TestHost.openSearch(screen);
        AutoCompleteTextView textView = screen.findViewById(R.id.search_src_text);
        // Passing false only sets the text, so suggestions are fetched while no search has been
        // submitted.
        TestHost.searchView(screen).setQuery(text, false);
        TestHost.waitFor(textView::isPopupShowing);
        ListAdapter adapter = textView.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            shown.add((String) adapter.getItem(i));
        }
        // The dropdown's list is held in the AutoCompleteTextView's private mPopup. Its rows exist
        // only after the looper lays them out, so waitFor runs until there is at least one child.
        ListView dropDown = ReflectionHelpers.<ListPopupWindow>getField(textView, "mPopup").getListView();
        TestHost.waitFor(() -> dropDown.getChildCount() > 0);
        dropDown.performItemClick(dropDown.getChildAt(0), 0, 0);
        return shown;
    }

    @Test
    public void server2ShowsSuggestionsAndPickingOneSearches() {
        MusicServer1 screen = TestHost.openServer(R.id.search_btn2, MusicServer1.class);
        // On this screen the suggestions are artist names, and picking one searches for that
        // artist.
        assertEquals(List.of("The Harbor Lights"), typeAndPickFirst(screen, "harb"));
        assertEquals(List.of("Sunrise Boulevard / The Harbor Lights", "Summer Rain / The Harbor Lights"),
                SearchTest.shownRows(screen));
    }

    @Test
    public void server1ShowsSuggestionsAndPickingOneSearches() {
        MusicServer3 screen = TestHost.openServer(R.id.search_btn1, MusicServer3.class);
        // Here the suggestions are track titles. Picking "Love Letters" yields just that track,
        // while a plain "love" search gives two rows.
        assertEquals(List.of("Love Letters", "Love Radio Live"), typeAndPickFirst(screen, "love"));
        assertEquals(List.of("Love Letters / Mira Stone"), SearchTest.shownRows(screen));
    }

    @Test
    public void server3ShowsSuggestionsAndPickingOneSearches() {
        MusicServer2 screen = TestHost.openServer(R.id.search_btn3, MusicServer2.class);
        assertEquals(List.of("Ocean Drive"), typeAndPickFirst(screen, "ocean"));
        assertEquals(List.of("Ocean Drive / Northern Lines"), SearchTest.shownRows(screen));
    }
}
