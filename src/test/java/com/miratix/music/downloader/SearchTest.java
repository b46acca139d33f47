/*
 * Runs searches on the music screens against a local MusicApiServer that TestHost starts for a
 * given country, and checks the rows each list shows, the no-track image and the toasts. Each
 * screen is opened by its FindServers button. The server numbers in the test names follow these
 * buttons: search_btn1 opens MusicServer3, search_btn2 opens MusicServer1, and search_btn3, 4 and
 * 5 open MusicServer2. rows submits a query through the search toolbar, and shownRows waits for
 * the search to end before it reads the list.
 */
package com.miratix.music.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.miratix.music.downloader.Adapters.CustomAdapter2;
import com.miratix.music.downloader.Adapters.CustomAdapter3;
import com.miratix.music.downloader.Adapters.CustomAdapter4;
import com.miratix.music.downloader.ApiService.ListModelTracks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import stubserver.MusicApiServer;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /**
     * Set by the tests that start a server, so that stopServer stops it after each test, even one
     * that fails. It stays null when no server was started.
     */
    private MusicApiServer server;

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** The rows the list shows: title / artist. */
    static List<String> rows(Activity screen, String query) {
        // setQuery with true submits the text, as pressing search on the keyboard would.
        TestHost.openSearch(screen).setQuery(query, true);
        return shownRows(screen);
    }

    /** Waits for the search to end; the rows the list shows then. */
    static List<String> shownRows(Activity screen) {
        // waitForResults returns once the spinner is hidden and either the list has an adapter and
        // is shown, or the no-track image is shown.
        ListView list = TestHost.waitForResults(screen);
        List<String> rows = new ArrayList<>();
        // When the search ends in the no-track image the list is hidden, so the isShown check
        // yields no rows. Only the children the list has laid out are read.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.tv_title)).getText() + " / "
                    + ((TextView) row.findViewById(R.id.tv_artist)).getText());
        }
        return rows;
    }

    @Test
    public void server2ShowsHttpRowsWithLongTitlesTrimmed() throws Exception {
        // The server is started before the screen opens. startServer also registers the Picasso
        // provider and takes its port from the app's loc string.
        server = TestHost.startServer("US");
        // Rows are expected in the server's order. The long title is expected cut to its first 19
        // characters followed by three dots.
        MusicServer1 screen = TestHost.openServer(R.id.search_btn2, MusicServer1.class);
        // a query is sent whole: "the" alone matches Northern Lines too
        assertEquals(List.of("Sunrise Boulevard / The Harbor Lights", "Summer Rain / The Harbor Lights"),
                rows(screen, "the harbor"));
        // the ftp entry of this artist is dropped
        assertEquals(List.of("Midnight Train to L... / Ana Ribeiro"), rows(screen, "ribeiro"));
    }

    @Test
    public void server1ShowsEveryMatch() throws Exception {
        server = TestHost.startServer("US");
        MusicServer3 screen = TestHost.openServer(R.id.search_btn1, MusicServer3.class);
        // The same "ribeiro" query gives two rows here, where the search_btn2 screen gives one.
        assertEquals(List.of("Midnight Train to L... / Ana Ribeiro", "Evening Song / Ana Ribeiro"),
                rows(screen, "ribeiro"));
        assertEquals(List.of("Love Letters / Mira Stone", "Love Radio Live / Mira Stone"), rows(screen, "love"));
    }

    @Test
    public void server3DropsBlocklistedNames() throws Exception {
        server = TestHost.startServer("US");
        MusicServer2 screen = TestHost.openServer(R.id.search_btn3, MusicServer2.class);
        // Each query expects a single row. By the test's name, the matches left out are dropped
        // for a blocklisted name.
        assertEquals(List.of("Summer Rain / The Harbor Lights"), rows(screen, "summer"));
        assertEquals(List.of("Ocean Drive / Northern Lines"), rows(screen, "north"));
    }

    @Test
    public void server4ShowsOnlyHttpEntries() throws Exception {
        server = TestHost.startServer("US");
        // This is the same MusicServer2 class, opened by another button: "love" gives one row
        // here, where the search_btn1 screen gives two.
        MusicServer2 screen = TestHost.openServer(R.id.search_btn4, MusicServer2.class);
        assertEquals(List.of("Love Letters / Mira Stone"), rows(screen, "love"));
        assertEquals(List.of("Sunrise Boulevard / The Harbor Lights", "Summer Rain / The Harbor Lights"),
                rows(screen, "harbor"));
    }

    @Test
    public void server5CountsOnlyTheRowsItKeeps() throws Exception {
        server = TestHost.startServer("US");
        MusicServer2 screen = TestHost.openServer(R.id.search_btn5, MusicServer2.class);
        assertEquals(List.of("Ocean Drive / Northern Lines"), rows(screen, "north"));
        // its only match is blocklisted: no rows, the no-track image
        assertEquals(List.of(), rows(screen, "cloud"));
        // The no-track image is shown when no row is kept, even though the server answered with a
        // match.
        assertTrue(screen.findViewById(R.id.notrack_imgview).isShown());
    }

    @Test
    public void placeholderRowReusedForATrackShowsIt() {
        // No server runs in this test, so Picasso is registered here for the adapters' images.
        TestHost.setupPicasso();
        // Each pair is a FindServers button and the screen class it opens. The adapter class is
        // then chosen from the screen class.
        Object[][] screens = {
                {R.id.search_btn2, MusicServer1.class}, {R.id.search_btn1, MusicServer3.class}, {R.id.search_btn3, MusicServer2.class},
        };
        for (Object[] row : screens) {
            Activity screen = TestHost.openServer((Integer) row[0], (Class<? extends Activity>) row[1]);
            ArrayList<ListModelTracks> tracks = new ArrayList<>();
            BaseAdapter adapter = screen instanceof MusicServer1 ? new CustomAdapter2(screen, tracks, screen.getResources())
                    : screen instanceof MusicServer3 ? new CustomAdapter4(screen, tracks, screen.getResources())
                    : new CustomAdapter3(screen, tracks, screen.getResources());
            FrameLayout parent = new FrameLayout(screen);
            // With an empty list, position 0 still yields a view, the placeholder row.
            View placeholder = adapter.getView(0, null, parent);
            ListModelTracks track = new ListModelTracks();
            track.setTitle("Summer Rain");
            track.setAuthor("The Harbor Lights");
            // The track goes into the same list the adapter holds, so the next getView at position
            // 0 sees it.
            tracks.add(track);
            // Passing the placeholder as convertView checks that a reused placeholder row becomes
            // a track row again, with rl_parent visible.
            View shown = adapter.getView(0, placeholder, parent);
            assertEquals(View.VISIBLE, shown.findViewById(R.id.rl_parent).getVisibility());
            assertEquals("Summer Rain", ((TextView) shown.findViewById(R.id.tv_title)).getText().toString());
            // Each screen is closed before the next one opens, which also drops its controller
            // from TestHost's map.
            TestHost.close(screen);
        }
    }

    @Test
    public void noResultsShowTheNoTrackImage() throws Exception {
        server = TestHost.startServer("US");
        MusicServer1 screen = TestHost.openServer(R.id.search_btn2, MusicServer1.class);
        // "zzz" matches nothing on the server, so the list yields no rows.
        assertEquals(List.of(), rows(screen, "zzz"));
        assertTrue(screen.findViewById(R.id.notrack_imgview).isShown());
    }

    @Test
    public void blockedOrEmptyLocationAsksForNoResults() throws Exception {
        // A new server is started for each country, "IN" and then an empty one. Each time the
        // screen is expected to show the no-track image and set no adapter on the list.
        for (String country : new String[] {"IN", ""}) {
            server = TestHost.startServer(country);
            MusicServer2 screen = TestHost.openServer(R.id.search_btn3, MusicServer2.class);
            TestHost.openSearch(screen).setQuery("harbor", true);
            TestHost.waitForResults(screen);
            assertTrue(screen.findViewById(R.id.notrack_imgview).isShown());
            assertNull(((ListView) screen.findViewById(R.id.list)).getAdapter());
            // The server is stopped here and set to null after the loop, so stopServer does not
            // stop the last one a second time.
            server.stop();
        }
        server = null;
    }

    @Test
    public void emptyQueryAndOfflineShowTheirToasts() throws Exception {
        // No server is started for these checks.
        MusicServer3 screen = TestHost.openServer(R.id.search_btn1, MusicServer3.class);
        // SearchView itself submits no empty text, so the screen's listener is called as it would be
        SearchView.OnQueryTextListener listener =
                ReflectionHelpers.getField(TestHost.searchView(screen), "mOnQueryChangeListener");
        listener.onQueryTextSubmit("");
        assertEquals(screen.getString(R.string.emptysearch), ShadowToast.getTextOfLatestToast());

        // goOffline clears the active network, so the submit below is expected to show the
        // internet toast and leave the spinner hidden.
        TestHost.goOffline();
        TestHost.openSearch(screen).setQuery("harbor", true);
        assertEquals(screen.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.spin_kit).isShown());
    }
}
