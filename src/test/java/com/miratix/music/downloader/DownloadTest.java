/*
 * Checks that a download tap on each server screen ends in one DownloadManager request with the
 * expected url, destination file, title and description. It also checks that the tenth counted tap
 * shows a share prompt instead. download walks the storage permission flow: denied first, then
 * asked for, then granted by the test, and it returns the request enqueued after that.
 * assertDownload checks that request. Requests are read from Robolectric's shadow of the system
 * DownloadManager. Because requests from earlier in a test stay listed there, callers compare
 * against counts taken before the tap.
 */
package com.miratix.music.downloader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.miratix.music.downloader.generic.SharedPreferencesManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DownloadTest {
    @Rule
    public final TestHost.StubServer server = new TestHost.StubServer();

    /**
     * Requests enqueued earlier in the same test are still listed here.
     */
    static ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) TestHost.context().getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Taps a row's download button with storage not yet granted, grants what it asks for and hands
     * on the request it enqueues then.
     */
    static ShadowDownloadManager.ShadowRequest download(Activity screen, int row) {
        // Denied first so the tap has to ask, which is the path under test.
        shadowOf(screen.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int before = downloads().getRequestCount();
        int toasts = ShadowToast.shownToastCount();
        TestHost.tapRow(screen, row, R.id.download_btn);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        // Only the storage permission is asked for.
        assertArrayEquals(new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // while the answer is awaited, neither the track lookup (its spinner) nor the download (its toast) starts
        assertFalse(screen.findViewById(R.id.spin_kit).isShown());
        assertEquals(toasts, ShadowToast.shownToastCount());

        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        // The test grants the permission and then calls onRequestPermissionsResult itself with the
        // granted code, as the system would after the user agreed.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // Waits, since some screens first look the track's url up over the network before
        // enqueuing.
        TestHost.waitFor(() -> downloads().getRequestCount() > before);
        // The newest request is the last one in the shadow's list.
        return shadowOf(downloads().getRequest(downloads().getRequestCount() - 1));
    }

    static void assertDownload(ShadowDownloadManager.ShadowRequest request, String url, String title) {
        assertEquals(url, request.getUri().toString());
        // Example: title "Summer Rain" must end up as Summer Rain.mp3 in the "Mp3 Downloader Free"
        // folder of external storage, even though the url names a .wav file.
        File folder = new File(Environment.getExternalStorageDirectory(), "Mp3 Downloader Free");
        assertEquals("file", request.getDestination().getScheme());
        assertEquals(new File(folder, title + ".mp3").getPath(), request.getDestination().getPath());
        assertEquals(title + ".mp3", request.getTitle().toString());
        // The description is the app's name.
        assertEquals(TestHost.context().getString(R.string.app_name), request.getDescription().toString());
    }

    @Test
    public void server2DownloadEnqueuesTheRowsUrl() {
        // The server2 button opens MusicServer1, whose rows carry their own file urls.
        MusicServer1 screen = TestHost.openServer(R.id.search_btn2, MusicServer1.class);
        SearchTest.rows(screen, "harbor");
        assertDownload(download(screen, 0), "http://localhost:8765/files/tone-a.wav", "Sunrise Boulevard");
    }

    @Test
    public void server1DownloadEnqueuesTheUrlItsTrackLookupAnswers() {
        // The server1 button opens MusicServer3, which gets the url from a separate track lookup.
        MusicServer3 screen = TestHost.openServer(R.id.search_btn1, MusicServer3.class);
        SearchTest.rows(screen, "ribeiro");
        assertDownload(download(screen, 0), "http://localhost:8765/files/tone-b.wav", "Midnight Train to Lisbon Station");
    }

    @Test
    public void server3To5DownloadsEnqueueTheirTracksUrl() {
        for (int button : new int[] {R.id.search_btn3, R.id.search_btn4, R.id.search_btn5}) {
            MusicServer2 screen = TestHost.openServer(button, MusicServer2.class);
            SearchTest.rows(screen, "summer");
            assertDownload(download(screen, 0), "http://localhost:8765/files/tone-b.wav", "Summer Rain");
            // Closed before the next button so only one screen is open at a time.
            TestHost.close(screen);
        }
    }

    @Test
    public void tenthCountedDownloadAsksToShareInstead() {
        Object[][] screens = {
                {R.id.search_btn2, MusicServer1.class}, {R.id.search_btn1, MusicServer3.class}, {R.id.search_btn3, MusicServer2.class},
        };
        for (Object[] row : screens) {
            Activity screen = TestHost.openServer((Integer) row[0], (Class<? extends Activity>) row[1]);
            SearchTest.rows(screen, "harbor");
            // nine counted clicks before: a fresh install counts -1, 0, 1 ...
            SharedPreferencesManager.setSomeIntValue(screen, screen.getString(R.string.pref_share_us), 9);
            int requests = downloads().getRequestCount();
            TestHost.tapRow(screen, 0, R.id.download_btn);

            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            TextView title = shadowOf(dialog).getCustomTitleView().findViewById(R.id.myTitle);
            assertEquals("Share App!!", title.getText().toString());
            assertEquals(requests, downloads().getRequestCount());
            assertEquals(0, SharedPreferencesManager.getSomeIntValue(screen, screen.getString(R.string.pref_share_us)));

            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Runs the work the click posted to the main looper before the started activity is
            // read.
            shadowOf(Looper.getMainLooper()).idle();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, share.getAction());
            // The share text must end with the app's store link.
            assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
                    .endsWith("https://play.google.com/store/apps/details?id=com.miratix.music.downloader"));
            TestHost.close(screen);
        }
    }
}
