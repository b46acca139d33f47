/*
 * Checks the path from a tapped result row to sound. The row starts MusicPlayer with the song url
 * and details as extras, the player shows them and starts MusicService, and the service's
 * MediaPlayer plays that url. Robolectric records started activities and services without running
 * them, so open and play bring them up by hand. The last test drives pause and resume through the
 * play/pause button and the service's handler.
 */
package com.miratix.music.downloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratix.music.downloader.MusicPlayer.MusicPlayer;
import com.miratix.music.downloader.MusicPlayer.MusicService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PlayTest {
    /**
     * Both files are served by the StubServer rule.
     */
    private static final String TRACK_A = "http://localhost:8765/files/tone-a.wav";
    private static final String TRACK_B = "http://localhost:8765/files/tone-b.wav";
    @Rule
    public final TestHost.StubServer server = new TestHost.StubServer();

    /** Searches, taps a row and hands on the intent that opens the player. */
    static Intent tapToPlay(Activity screen, String query, int row) {
        SearchTest.rows(screen, query);
        TestHost.tapRow(screen, row, R.id.rl_parent);
        // Waits for the start, since on some screens the tap first looks the url up over the
        // network.
        Intent player = TestHost.waitForStarted(screen);
        assertEquals(MusicPlayer.class.getName(), player.getComponent().getClassName());
        return player;
    }

    /** Opens the player as the host would. */
    static MusicPlayer open(Intent playerIntent) {
        // setup runs onCreate, where the player asks for MusicService.
        return Robolectric.buildActivity(MusicPlayer.class, playerIntent).setup().get();
    }

    /** Starts the service that the player asks for, as the host would, and hands on its MediaPlayer. */
    static MediaPlayer play(MusicPlayer player) {
        Intent serviceIntent = shadowOf(player).getNextStartedService();
        assertEquals(MusicService.class.getName(), serviceIntent.getComponent().getClassName());
        String song = serviceIntent.getStringExtra("song");
        // the device's player: this url plays for a second
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // create installs the handler in PlayerConstants. startCommand with flags 0 and start id 1
        // resets the player and starts preparing.
        MusicService service = Robolectric.buildService(MusicService.class, serviceIntent).create().startCommand(0, 1).get();
        // Idling delivers onPrepared, which starts playback.
        shadowOf(Looper.getMainLooper()).idle();
        // Reads the private field by its name, so renaming it in MusicService breaks this test.
        MediaPlayer mediaPlayer = ReflectionHelpers.getField(service, "mp");
        assertEquals(DataSource.toDataSource(song), shadowOf(mediaPlayer).getDataSource());
        return mediaPlayer;
    }

    @Test
    public void server2RowOpensThePlayerWhichPlaysItsUrl() {
        MusicServer1 screen = TestHost.openServer(R.id.search_btn2, MusicServer1.class);
        // Row 1 of the "harbor" results is "Summer Rain" by "The Harbor Lights", with track B.
        Intent playerIntent = tapToPlay(screen, "harbor", 1);
        assertEquals(TRACK_B, playerIntent.getStringExtra("song"));
        assertEquals("http://localhost:8765/files/cover.png", playerIntent.getStringExtra("image"));

        MusicPlayer player = open(playerIntent);
        assertEquals("Summer Rain", ((TextView) player.findViewById(R.id.player_name)).getText().toString());
        assertEquals("The Harbor Lights", ((TextView) player.findViewById(R.id.player_author)).getText().toString());
        assertTrue(play(player).isPlaying());
    }

    @Test
    public void server4RowPlaysItsOwnUrl() {
        MusicServer2 screen = TestHost.openServer(R.id.search_btn4, MusicServer2.class);
        Intent playerIntent = tapToPlay(screen, "love", 0);
        assertEquals(TRACK_A, playerIntent.getStringExtra("song"));
        assertTrue(play(open(playerIntent)).isPlaying());
    }

    @Test
    public void server1RowPlaysTheUrlItsTrackLookupAnswers() {
        MusicServer3 screen = TestHost.openServer(R.id.search_btn1, MusicServer3.class);
        Intent playerIntent = tapToPlay(screen, "harbor", 1);
        assertEquals(TRACK_B, playerIntent.getStringExtra("song"));
        // server1 rows carry "noimagefound", which the player turns into its bundled icon.
        assertEquals("noimagefound", playerIntent.getStringExtra("image"));
        assertEquals("a3", playerIntent.getStringExtra("song_id"));
        assertTrue(play(open(playerIntent)).isPlaying());
    }

    @Test
    public void server3AndServer5RowsPlayTheUrlTheirTrackLookupAnswers() {
        for (int button : new int[] {R.id.search_btn3, R.id.search_btn5}) {
            MusicServer2 screen = TestHost.openServer(button, MusicServer2.class);
            Intent playerIntent = tapToPlay(screen, "sunrise", 0);
            assertEquals(TRACK_A, playerIntent.getStringExtra("song"));
            assertEquals("a1", playerIntent.getStringExtra("song_id"));
            TestHost.close(screen);
        }
    }

    @Test
    public void playerShowsTheFixedIconAndPausesAndResumes() {
        Intent playerIntent = new Intent(TestHost.context(), MusicPlayer.class)
                .putExtra("song", TRACK_A).putExtra("name", "Sunrise Boulevard").putExtra("image", "noimagefound");
        MusicPlayer player = open(playerIntent);
        MediaPlayer mediaPlayer = play(player);
        ImageView art = player.findViewById(R.id.player_image);
        // Picasso sets the image asynchronously, so this waits before checking that the image came
        // from the icon resource.
        TestHost.waitFor(() -> art.getDrawable() != null);
        assertEquals(R.drawable.music_icon, shadowOf(((BitmapDrawable) art.getDrawable()).getBitmap()).getCreatedFromResId());

        // First tap: the song is not paused, so it sends "Pause", and idling the looper lets the
        // service's handler pause the player. The second tap sends "Play" and resumes it.
        player.findViewById(R.id.player_play_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mediaPlayer.isPlaying());
        player.findViewById(R.id.player_play_pause).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(mediaPlayer.isPlaying());
    }
}
