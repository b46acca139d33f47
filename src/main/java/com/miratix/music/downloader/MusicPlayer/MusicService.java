/*
 * Owns one MediaPlayer for its lifetime. Each start command resets it, sets the new url and
 * prepares it in the background. onPrepared then starts playback unless a pause came in meanwhile.
 * While preparing, the handler published in PlayerConstants only records the requested state; it
 * applies that state to the player once prepared is true.
 */
package com.miratix.music.downloader.MusicPlayer;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.miratix.music.downloader.Constants.PlayerConstants;

import java.io.IOException;

/**
 * Plays the "song" url of its start intent; a new start replaces the current song. The player
 * screen pauses and resumes it with "Pause" and "Play" messages on PlayerConstants.PLAY_PAUSE_HANDLER,
 * and PlayerConstants.SONG_PAUSED tells which state it is in.
 */
public class MusicService extends Service implements MediaPlayer.OnPreparedListener {
    private MediaPlayer mp;
    /**
     * False from each reset until onPrepared, the span in which pause and start must not be called
     * on the player.
     */
    private boolean prepared;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mp = new MediaPlayer();
        mp.setOnPreparedListener(this);
        PlayerConstants.PLAY_PAUSE_HANDLER = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Any message object other than "Pause" counts as play.
                PlayerConstants.SONG_PAUSED = "Pause".equals(msg.obj);
                if (prepared) {
                    if (PlayerConstants.SONG_PAUSED) {
                        mp.pause();
                    } else {
                        mp.start();
                    }
                }
                return true;
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            // Cleared before the reset so a message that arrives during preparation is only
            // recorded.
            prepared = false;
            mp.reset();
            // A missing "song" extra or a bad url throws. The catch below logs it, and the player
            // stays reset with prepared false, so nothing plays.
            mp.setDataSource(intent.getStringExtra("song"));
            PlayerConstants.SONG_PAUSED = false;
            mp.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException | NullPointerException e) {
            e.printStackTrace();
        }
        // If the process is killed, the system does not restart this service.
        return START_NOT_STICKY;
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        prepared = true;
        if (!PlayerConstants.SONG_PAUSED) {
            player.start();
        }
    }

    @Override
    public void onDestroy() {
        mp.release();
        PlayerConstants.PLAY_PAUSE_HANDLER = null;
        PlayerConstants.SONG_PAUSED = true;
        super.onDestroy();
    }
}
