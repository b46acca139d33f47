/*
 * Checks parts of the music screens in Robolectric that need no music server: the search toolbar
 * that the search action reveals and a collapse hides, the rating dialog, the grid adapter that
 * picks an icon from a label, and the song list adapter. Each test builds what it needs through
 * TestHost, which opens a screen by clicking its button on FindServers.
 */
package com.miratix.music.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.miratix.music.downloader.Adapter.SongAdapter;
import com.miratix.music.downloader.Adapters.ImageAdapter;
import com.miratix.music.downloader.Model.SongsList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ScreenPartsTest {

    @Test
    public void searchActionRevealsTheSearchToolbarAndCollapseHidesIt() {
        MusicServer2 screen = TestHost.openServer(R.id.search_btn3, MusicServer2.class);
        // The search toolbar is hidden when the screen opens and is shown only after the toolbar's
        // search action is tapped.
        Toolbar searchToolbar = screen.findViewById(R.id.searchtoolbar);
        assertFalse(searchToolbar.isShown());

        TestHost.openSearch(screen);
        assertTrue(searchToolbar.isShown());
        // Opening the search also expands the filter item's action view, so its SearchView is
        // ready to take text.
        assertTrue(searchToolbar.getMenu().findItem(R.id.action_filter_search).isActionViewExpanded());

        searchToolbar.collapseActionView();
        // The hide is checked only after 500 ms of main-looper time have run, so that tasks posted
        // or delayed by the collapse run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(searchToolbar.isShown());
    }

    @Test
    public void ratingBoxShowsTheRatingDialog() {
        MusicServer1 screen = TestHost.openServer(R.id.search_btn2, MusicServer1.class);
        screen.RatingBox();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RatingDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void imageAdapterPicksTheIconByTheExactLabel() {
        // ImageAdapter's icons load through Picasso, so its provider is registered before any
        // getView.
        TestHost.setupPicasso();
        // Labels are matched exactly: the lower-case "More apps" is expected to get no icon, which
        // the 0 in icons stands for.
        String[] labels = {"DOWNLOADED MUSIC", "PRIVACY POLICY", "MORE APPS", "More apps"};
        int[] icons = {R.drawable.downloaded_music, R.drawable.privacy_icon, R.drawable.more_icon, 0};
        ImageAdapter adapter = new ImageAdapter(TestHost.context(), labels);
        FrameLayout parent = new FrameLayout(TestHost.context());
        View[] cells = new View[labels.length];
        for (int i = 0; i < labels.length; i++) {
            cells[i] = adapter.getView(i, null, parent);
            assertEquals(labels[i], ((TextView) cells[i].findViewById(R.id.grid_item_label)).getText().toString());
        }
        // a cell the grid hands back for another position shows that position's label and icon
        cells[0] = adapter.getView(1, cells[0], parent);
        assertEquals(labels[1], ((TextView) cells[0].findViewById(R.id.grid_item_label)).getText().toString());
        // Cell 0 now shows position 1, so its expected icon becomes the privacy icon.
        icons[0] = icons[1];
        // Icons load off the main thread, and waitFor runs the looper until the first three cells
        // have a drawable. The fourth cell is left out because it is expected to stay empty.
        TestHost.waitFor(() -> ((ImageView) cells[0].findViewById(R.id.grid_item_image)).getDrawable() != null
                && ((ImageView) cells[1].findViewById(R.id.grid_item_image)).getDrawable() != null
                && ((ImageView) cells[2].findViewById(R.id.grid_item_image)).getDrawable() != null);
        for (int i = 0; i < labels.length; i++) {
            ImageView icon = cells[i].findViewById(R.id.grid_item_image);
            if (icons[i] == 0) {
                assertNull(icon.getDrawable());
            } else {
                // Robolectric records which resource a bitmap was decoded from, so each drawable
                // is traced back to its drawable id.
                assertEquals(icons[i], shadowOf(((BitmapDrawable) icon.getDrawable()).getBitmap()).getCreatedFromResId());
            }
        }
    }

    @Test
    public void songAdapterShowsTitleAndSubtitle() {
        ArrayList<SongsList> songs = new ArrayList<>();
        songs.add(new SongsList("Sunrise Boulevard", "The Harbor Lights"));
        songs.add(new SongsList("Ocean Drive", "Northern Lines"));
        // Position 1 is asked for, so the row must show the second song's title and artist, not
        // the first's.
        View row = new SongAdapter(TestHost.context(), songs).getView(1, null, new FrameLayout(TestHost.context()));
        assertEquals("Ocean Drive", ((TextView) row.findViewById(R.id.tv_music_name)).getText().toString());
        assertEquals("Northern Lines", ((TextView) row.findViewById(R.id.tv_music_subtitle)).getText().toString());
    }
}
