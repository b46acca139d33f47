/*
 * Checks the home screen. The launcher must open it with five server buttons and a StartApp
 * banner. Each button must start its server screen with the expected extras. An offline tap must
 * start nothing and show the internet toast. No StubServer rule is used here.
 */
package com.miratix.music.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RelativeLayout;

import com.startapp.sdk.ads.banner.Banner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindServersTest {

    @Test
    public void launcherShowsFiveServersAndTheBanner() throws Exception {
        // The launch intent comes from the manifest, so this also checks which activity is the
        // launcher.
        Intent launch = TestHost.context().getPackageManager().getLaunchIntentForPackage(TestHost.context().getPackageName());
        assertEquals(FindServers.class.getName(), launch.getComponent().getClassName());
        FindServers home = Robolectric.buildActivity(FindServers.class, launch).setup().get();
        int[] buttons = {R.id.search_btn1, R.id.search_btn2, R.id.search_btn3, R.id.search_btn4, R.id.search_btn5};
        for (int button : buttons) {
            assertTrue(home.findViewById(button).isShown());
        }
        RelativeLayout banner = home.findViewById(R.id.bannerAd);
        // The banner view must be the first child of the bannerAd layout.
        assertTrue(banner.getChildAt(0) instanceof Banner);
    }

    @Test
    public void eachButtonOpensItsServer() {
        FindServers home = Robolectric.setupActivity(FindServers.class);
        // Button numbers and screen class numbers differ: button 1 opens MusicServer3 with server
        // "server1", button 2 opens MusicServer1, and buttons 3 to 5 share MusicServer2. Only
        // buttons 1 and 5 set queryserver, to "noquery"; the others leave it out, so it reads
        // null.
        Object[][] expected = {
                {R.id.search_btn1, MusicServer3.class, "server1", "noquery"},
                {R.id.search_btn2, MusicServer1.class, "server2", null},
                {R.id.search_btn3, MusicServer2.class, "server3", null},
                {R.id.search_btn4, MusicServer2.class, "server4", null},
                {R.id.search_btn5, MusicServer2.class, "server5", "noquery"},
        };
        for (Object[] row : expected) {
            home.findViewById((Integer) row[0]).performClick();
            // Each call takes the next started intent, so every click's intent is checked before
            // the next click.
            Intent started = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), started.getComponent().getClassName());
            assertEquals(row[2], started.getStringExtra("server"));
            assertEquals(row[3], started.getStringExtra("queryserver"));
            assertEquals("US", started.getStringExtra("locale"));
            // Only the extra's presence is checked, not its value.
            assertTrue(started.hasExtra("countrycode"));
        }
    }

    @Test
    public void offlineButtonShowsTheInternetToast() {
        FindServers home = Robolectric.setupActivity(FindServers.class);
        // Goes offline after the screen is up, so only the tap sees it.
        TestHost.goOffline();
        home.findViewById(R.id.search_btn3).performClick();
        assertEquals(null, shadowOf(home).getNextStartedActivity());
        assertEquals(home.getString(R.string.internet), ShadowToast.getTextOfLatestToast());
    }
}
