/*
 * Shows the name, author and cover art from its intent extras and starts MusicService with the
 * "song" url. The play/pause button reaches the service only through the shared handler that the
 * service installs in its onCreate. Taps made before the service exists, or after it is gone, do
 * nothing.
 */
package com.miratix.music.downloader.MusicPlayer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.miratix.music.downloader.Constants.PlayerConstants;
import com.miratix.music.downloader.R;
import com.squareup.picasso.Picasso;

/**
 * Shows the song that a search screen hands on (extras song, name, author, image, song_id, url)
 * and has MusicService play the song url. Play/pause goes to the service through
 * PlayerConstants.PLAY_PAUSE_HANDLER.
 */
public class MusicPlayer extends AppCompatActivity {
    ImageButton play_pause;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.music_player);

        Intent incomingIntent = getIntent();
        ((TextView) findViewById(R.id.player_name)).setText(incomingIntent.getStringExtra("name"));
        ((TextView) findViewById(R.id.player_author)).setText(incomingIntent.getStringExtra("author"));

        ImageView image_track = findViewById(R.id.player_image);
        String image = incomingIntent.getStringExtra("image");
        // A null value, an empty string or the literal "noimagefound" shows the bundled icon at
        // once. Any other value is loaded as a url, with the icon shown while loading and if the
        // load fails.
        if (image == null || image.isEmpty() || image.equals("noimagefound")) {
            Picasso.get().load(R.drawable.music_icon).into(image_track);
        } else {
            Picasso.get().load(image).placeholder(R.drawable.music_icon).error(R.drawable.music_icon).into(image_track);
        }

        play_pause = findViewById(R.id.player_play_pause);
        play_pause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Null until MusicService.onCreate has run, and null again after its onDestroy.
                if (PlayerConstants.PLAY_PAUSE_HANDLER != null) {
                    // The command is the opposite of the current state: when paused the tap sends
                    // "Play", otherwise "Pause".
                    String command = PlayerConstants.SONG_PAUSED ? "Play" : "Pause";
                    PlayerConstants.PLAY_PAUSE_HANDLER.sendMessage(
                            PlayerConstants.PLAY_PAUSE_HANDLER.obtainMessage(0, command));
                    // The icon shows what the next tap will do. It is set from the command sent,
                    // not from any answer by the service.
                    play_pause.setImageResource(command.equals("Play")
                            ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
                }
            }
        });

        Intent service = new Intent(this, MusicService.class);
        // Only the url goes to the service; the other extras stay with this screen.
        service.putExtra("song", incomingIntent.getStringExtra("song"));
        startService(service);
    }
}
