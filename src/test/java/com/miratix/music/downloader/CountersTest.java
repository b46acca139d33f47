/*
 * Checks the preference counters that decide when an ad chain starts: back presses on the home
 * screen, downloads, plays and server3 searches. It also checks that a paid user leaves those
 * counters unset. Each test runs with TestHost's StubServer rule. TestHost.lastTaskDueIn, called
 * with the chain's delay, serves as the sign that the chain started. Counters are read back
 * through the same preferences the app writes.
 */
package com.miratix.music.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.widget.RelativeLayout;

import com.miratix.music.downloader.Constants.Constants;
import com.miratix.music.downloader.generic.SharedPreferencesManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CountersTest {
    @Rule
    public final TestHost.StubServer server = new TestHost.StubServer();

    /**
     * Turns a string resource id into its text and uses that as the preference key; -1 means the
     * key was never written.
     */
    static int counter(int key) {
        return SharedPreferencesManager.getSomeIntValue(TestHost.context(), TestHost.context().getString(key));
    }

    /**
     * The back-press counter is read straight from its own preferences file, under a literal key.
     */
    static int backPresses() {
        return TestHost.context().getSharedPreferences("preference_search_servers", Context.MODE_PRIVATE)
                .getInt("ad_counter_back", -1);
    }

    @Test
    public void everyThirdBackPressStartsTheAdChain() {
        // Expected counter after each press: 1, then 2, then 0 on the third press when the chain
        // starts, then 1 again.
        int[] saved = {1, 2, 0, 1};
        for (int press = 1; press <= 4; press++) {
            // A new home screen is opened for each press, so the count must carry over through
            // preferences and not through the activity.
            FindServers home = Robolectric.setupActivity(FindServers.class);
            home.onBackPressed();
            assertEquals(saved[press - 1], backPresses());
            // StartApp and AppLovin fill nothing, so the chain ends in a try to show Unity 2 s later
            assertEquals(press == 3, TestHost.lastTaskDueIn(2000));
        }
    }

    @Test
    public void everyThirdDownloadStartsTheAdChain() {
        MusicServer2 screen = TestHost.openServer(R.id.search_btn4, MusicServer2.class);
        SearchTest.rows(screen, "love");
        // Granted up front, so each tap goes straight to the download without a permission
        // request.
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // a fresh install counts from -1: 0, 1, 2, then 3 starts the chain and resets to 0
        int[] saved = {0, 1, 2, 0};
        for (int click = 1; click <= 4; click++) {
            TestHost.tapRow(screen, 0, R.id.download_btn);
            assertEquals(click == 4, TestHost.lastTaskDueIn(2000));
            assertEquals(saved[click - 1], counter(R.string.pref_add_download));
            // Copied into a local because the lambda needs an effectively final value. Waiting for
            // each enqueue keeps the next tap from overlapping it.
            int downloads = click;
            TestHost.waitFor(() -> DownloadTest.downloads().getRequestCount() == downloads);
        }
    }

    @Test
    public void fifthPlayStartsTheAdChain() {
        MusicServer1 screen = TestHost.openServer(R.id.search_btn2, MusicServer1.class);
        SearchTest.rows(screen, "harbor");
        // Counter preset to 3: the next play saves 4 with no chain, and the one after resets it to
        // 0 and starts the chain.
        SharedPreferencesManager.setSomeIntValue(screen, screen.getString(R.string.pref_add), 3);
        TestHost.tapRow(screen, 0, R.id.rl_parent);
        assertEquals(4, counter(R.string.pref_add));
        assertFalse(TestHost.lastTaskDueIn(5000));
        TestHost.tapRow(screen, 0, R.id.rl_parent);
        assertEquals(0, counter(R.string.pref_add));
        assertTrue(TestHost.lastTaskDueIn(5000));
    }

    @Test
    public void secondServer3SearchTriesOneAd() {
        MusicServer2 screen = TestHost.openServer(R.id.search_btn3, MusicServer2.class);
        for (int search = 0; search <= 2; search++) {
            SearchTest.rows(screen, "harbor");
            // Counter after each search: 0, 1, 2, since it counts up from -1.
            assertEquals(search, counter(R.string.pref_first_server3));
        }
    }

    @Test
    public void paidUsersSkipTheBannerAndTheAdCounters() {
        // With this purchase value, the banner stays empty and the back, download and play
        // counters stay at -1.
        Pref.setInt(TestHost.context(), Constants.PREF_PURCHASED, 2);
        FindServers home = Robolectric.setupActivity(FindServers.class);
        assertEquals(0, ((RelativeLayout) home.findViewById(R.id.bannerAd)).getChildCount());
        home.onBackPressed();
        assertEquals(-1, backPresses());

        MusicServer2 screen = TestHost.openServer(R.id.search_btn4, MusicServer2.class);
        SearchTest.rows(screen, "love");
        DownloadTest.download(screen, 0);
        TestHost.tapRow(screen, 0, R.id.rl_parent);
        assertEquals(-1, counter(R.string.pref_add_download));
        assertEquals(-1, counter(R.string.pref_add));
        // the share prompt counts for everyone
        assertEquals(0, counter(R.string.pref_share_us));
    }
}
