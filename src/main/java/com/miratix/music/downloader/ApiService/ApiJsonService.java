/*
 * Fetches JSON from the url given to the constructor and stores parts of it in this object's
 * fields. Each public fetch method hands a Parser to fetch, through either fetchValue, which
 * stores one string in location or file_link, or fetchTracks, which appends one entry per track to
 * five lists. fetch runs the GET, reads the body, parses it and calls the Parser on a new thread,
 * then sets parsingComplete to false whatever happened. The fields are written on that thread, so
 * they are meant to be read only once the flag has turned false.
 */
package com.miratix.music.downloader.ApiService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Fetches one url of a music, track or location server on a thread of its own and parses that
 * service's JSON. Callers wait with {@code while (obj.parsingComplete);}: it turns false when the
 * fetch is over, whether it succeeded or not.
 */
public class ApiJsonService {
    private final String urlString;
    /**
     * Volatile so a thread polling the flag sees the write made on the fetch thread. True means
     * the fetch has not finished yet, and a second fetch on the same object does not set it back
     * to true.
     */
    public volatile boolean parsingComplete = true;
    /**
     * Stays null until fetchLoc succeeds, and stays null if it fails.
     */
    public String location;
    public String file_link;
    /**
     * The five lists run in parallel: fetchTracks adds to all of them for each track, so index i
     * of every list belongs to the same track and all five have the same size.
     */
    private final ArrayList<String> names = new ArrayList<String>();
    private final ArrayList<String> artistNames = new ArrayList<String>();
    private final ArrayList<String> images = new ArrayList<String>();
    private final ArrayList<String> songsIds = new ArrayList<String>();
    private final ArrayList<String> urls = new ArrayList<String>();

    public ApiJsonService(String url) {
        this.urlString = url;
    }

    // Location server
    public void fetchLoc() {
        fetchValue("country", true);
    }

    // server2
    public void fetchJSON() {
        fetchTracks("songs", "song_name", "artist_name", "album_logo", null, "listen_file");
    }

    // server1
    public void fetchKuwoJSON() {
        fetchTracks("list", "name", "artist", null, "rid", null);
    }

    public void fetchKwoTrack() {
        fetchValue("url", false);
    }

    // server3
    public void fetchNachJSON() {
        fetchTracks("data", "title", "singer", "thumb", "song_id", null);
    }

    public void fetchNachTrack() {
        fetchValue("link", false);
    }

    // server5
    public void fetchChiaTracks() {
        fetchTracks("music", "music_title", "music_artist", "music_cover", "music_id", null);
    }

    public void fetchChiaTrack() {
        fetchValue("file_url", false);
    }

    // server4: its ids are the track urls
    public void fetchMguiJSON() {
        fetchTracks("musics", "songName", "singerName", "cover", "mp3", null);
    }

    /**
     * Equals the size of each of the five lists, since they grow together.
     */
    public int getCountValue() {
        return names.size();
    }

    /**
     * Returns the live list, not a copy. The lists are never cleared, so a second track fetch on
     * the same object appends after the first one's entries.
     */
    public ArrayList<String> get_names() {
        return names;
    }

    public ArrayList<String> get_artistNames() {
        return artistNames;
    }

    public ArrayList<String> get_images() {
        return images;
    }

    public ArrayList<String> get_SongsIds() {
        return songsIds;
    }

    public ArrayList<String> Listurls() {
        return urls;
    }

    /** Reads one string field of the answer into location or file_link. */
    private void fetchValue(final String key, final boolean isLocation) {
        fetch(new Parser() {
            @Override
            public void parse(JSONObject json) throws JSONException {
                // getString throws JSONException when the key is missing; fetch catches it and the
                // field keeps its old value.
                String value = json.getString(key);
                if (isLocation) {
                    location = value;
                } else {
                    file_link = value;
                }
            }
        });
    }

    /** Reads the answer's list of tracks; a field this service lacks (null key) reads "". */
    private void fetchTracks(final String listKey, final String titleKey, final String artistKey,
                             final String imageKey, final String idKey, final String urlKey) {
        fetch(new Parser() {
            @Override
            public void parse(JSONObject json) throws JSONException {
                // A missing list key throws here, before anything is added, so all lists stay as
                // they were.
                JSONArray tracks = json.getJSONArray(listKey);
                for (int i = 0; i < tracks.length(); i++) {
                    // If one entry is not an object this throws mid-loop, and the tracks read
                    // before it stay in the lists.
                    JSONObject track = tracks.getJSONObject(i);
                    // optString gives "" for a missing field, so a track that lacks one still gets
                    // an entry in every list and the lists stay aligned.
                    names.add(track.optString(titleKey));
                    artistNames.add(track.optString(artistKey));
                    images.add(track.optString(imageKey));
                    songsIds.add(track.optString(idKey));
                    urls.add(track.optString(urlKey));
                }
            }
        });
    }

    private interface Parser {
        void parse(JSONObject json) throws JSONException;
    }

    private void fetch(final Parser parser) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
                    // Waits at most 10 s to connect and 15 s between reads. A timeout throws and
                    // is caught below like any other failure.
                    conn.setConnectTimeout(10000);
                    conn.setReadTimeout(15000);
                    StringBuilder body = new StringBuilder();
                    BufferedReader reader = new BufferedReader(
                            new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8));
                    try {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            body.append(line);
                        }
                    } finally {
                        // Runs even if reading fails, so the stream and connection are released
                        // before the exception reaches the outer catch.
                        reader.close();
                        conn.disconnect();
                    }
                    // A body that is not a JSON object throws JSONException here, and the Parser
                    // is never called.
                    parser.parse(new JSONObject(body.toString()));
                } catch (Exception e) {
                    // An HTTP error status makes getInputStream throw an IOException, so that case
                    // also ends here and the fields stay unchanged.
                    e.printStackTrace();
                } finally {
                    // In finally, so a waiting caller is released after success, a caught
                    // exception or an Error alike.
                    parsingComplete = false;
                }
            }
        }).start();
    }
}
