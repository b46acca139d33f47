/*
 * An Android activity that searches one of several remote music catalogues, lists the matching
 * tracks, and either plays a track or downloads it as an mp3, with ads shown between actions. A
 * search goes from the search toolbar to LoadingLoc, which asks a location endpoint first and
 * starts LoadingData only for locations outside a fixed set of region codes. LoadingData fills
 * four parallel lists in getListData on a worker thread, and setListData then copies them into the
 * shared track list behind the adapter. Play and download clicks read those lists at the tapped
 * position, resolve a track URL where needed, and then open MusicPlayer or hand a request to
 * DownloadManager. Ad counters kept in SharedPreferences decide when an interstitial is shown.
 */
package com.miratix.music.downloader;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miratix.music.downloader.Adapters.CustomAdapter3;
import com.miratix.music.downloader.ApiService.ApiJsonService;
import com.miratix.music.downloader.ApiService.ListModel;
import com.miratix.music.downloader.ApiService.ListModelTracks;
import com.miratix.music.downloader.Constants.Constants;
import com.miratix.music.downloader.Constants.PlayerConstants;
import com.miratix.music.downloader.MusicPlayer.MusicPlayer;
import com.miratix.music.downloader.MusicPlayer.MusicService;
import com.miratix.music.downloader.MusicPlayer.UtilFunctions;
import com.miratix.music.downloader.Suggestions.ApiCall;
import com.miratix.music.downloader.Suggestions.AutoSuggestAdapter;
import com.miratix.music.downloader.generic.SharedPreferencesManager;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class MusicServer2 extends AppCompatActivity {


    RelativeLayout bannerLayout;
    /**
     * Four parallel lists: the entry at index i in each list describes the same track. getListData
     * clears and refills them together, and the click handlers index all four with the row
     * position, so they must always be added to in the same order and kept the same length.
     */
    ArrayList<String> artistnametext = new ArrayList<>();
    ArrayList<String> titletext = new ArrayList<>();
    ArrayList<String> imgtext = new ArrayList<>();
    ArrayList<String> songsids = new ArrayList<>();
    /**
     * server_calling_url is built in two steps: a setXxxUrl helper sets the base, then the caller
     * appends a query or song id. final_url holds the playable or downloadable link that the last
     * track lookup resolved.
     */
    String server_calling_url, final_url;
    private ApiJsonService apiService;
    ListView list;
    CustomAdapter3 adapter;
    /**
     * The number of rows setListData copies from the parallel lists. getListData first sets it to
     * the raw result count, then sets it to the number of entries that passed the filters.
     */
    int main_count_limit;
    boolean isServiceRunning;
    ImageButton search_btn;
    SpinKitView spinKitView;
    /**
     * server holds the "server" intent extra; substring checks on it ("server3", "server4",
     * "server5") pick the catalogue for searching, playing and downloading.
     */
    String server, img, author_name;
    /**
     * Reset to 0 each time a download task finishes.
     */
    static int var;
    Toolbar toolbar;
    ImageView notrack_imge;
    Intent incomingIntent;
    /**
     * Static, so the background tasks and the permission callback see the song id and title chosen
     * by the most recent play or download click.
     */
    static String songid, title;
    /**
     * Built with this activity as its context when the instance is created; startapp_ad loads into
     * and shows from this single instance.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Unity Ads placement id used both to load and to show the fallback interstitial in
     * startapp_ad.
     */
    private String interstitialAdPlacement = "Interstitial";
    UnityAdsListener myAdsListener = new UnityAdsListener();
    String countrycode, locale, location;
    SharedPreferences.Editor editor;
    /**
     * Request code for the storage permission; onRequestPermissionsResult matches on it to resume
     * a pending download.
     */
    private static final int MY_PERMISSIONS_REQUEST = 100;
    Toolbar searchtollbar;
    Menu search_menu;
    MenuItem item_search;
    private AutoSuggestAdapter autoSuggestAdapter;
    /**
     * Assigned at the end of initSearchView and used by onQueryTextChange to debounce autocomplete
     * requests.
     */
    private Handler handler;
    private AppLovinInterstitialAdDialog interstitialAd;
    private AppLovinAd currentAd;


    /**
     * Message code for the debounce handler, with the quiet time in milliseconds that must pass
     * after the last keystroke before suggestions are requested.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private static final long AUTO_COMPLETE_DELAY = 300;

    /**
     * Sets up the ad SDKs, the toolbars and the views, and reads the server, country code and
     * locale extras that later steps depend on; no search runs until the user submits one.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarGradiant(this);

        setContentView(R.layout.custom_listview);

        // Initialising AppLovin and creating the interstitial dialog here lets ApplovinAd show an
        // ad as soon as one loads.
        AppLovinSdk.initializeSdk(this);
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), MusicServer2.this);

        AppLovinPrivacySettings.setHasUserConsent(true, this);

        // PREF_PURCHASED defaults to 1; only the value 2 counts as purchased, which hides the
        // StartApp banner and, in the click handlers, skips every ad counter.
        int ispurchased = Pref.getInt(this, "PREF_PURCHASED", 1);
        // The third StartAppSDK.init argument is false for a purchased user and true for everyone
        // else.
        if (ispurchased == 2) {
            StartAppSDK.init(this, getResources().getString(R.string.startapp_id), false);
        } else {
            StartAppSDK.init(this, getResources().getString(R.string.startapp_id), true);
        }
        StartAppAd.disableSplash();
        StartAppSDK.setUserConsent(this, "pas", System.currentTimeMillis(), true);

        bannerLayout = findViewById(R.id.bannerAd);
        // The listener is attached before initialisation so that an init or show error already
        // reaches onUnityAdsError, which falls back to AppLovin.
        UnityAds.addListener(myAdsListener);
        UnityAds.initialize(this, getResources().getString(R.string.unity_id));
        if (ispurchased != 2) {
            StartAppBannerAd(bannerLayout);
        }
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Search Music...");
        setSupportActionBar(toolbar);
        setSearchtollbar();

        spinKitView = findViewById(R.id.spin_kit);
        spinKitView.setVisibility(View.INVISIBLE);
        notrack_imge = findViewById(R.id.notrack_imgview);
        notrack_imge.setVisibility(View.INVISIBLE);
        search_btn = findViewById(R.id.search);

        incomingIntent = getIntent();
        // These extras are not checked for null; server is later used with contains(), and
        // LoadingLoc compares countrycode and locale against region codes.
        server = incomingIntent.getStringExtra("server");
        countrycode = incomingIntent.getStringExtra("countrycode");
        locale = incomingIntent.getStringExtra("locale");


        // Lifts every StrictMode thread rule, so network calls made from the UI thread are not
        // flagged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }

    /**
     * Colours the status bar and the window background with the same green; on versions before
     * Lollipop nothing changes.
     */
    protected void setStatusBarGradiant(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.snack_bar_green));
            window.setBackgroundDrawableResource(R.color.snack_bar_green);
        }
    }

    /**
     * Runs on the UI thread after LoadingData. Binds a new CustomAdapter3 to the shared
     * PlayerConstants.CustomListValuesSearchTracks list, then appends one ListModelTracks per kept
     * result and notifies the adapter. That shared list is not cleared here;
     * LoadingData.onPreExecute clears it, so a new search replaces the old rows rather than adding
     * to them.
     */
    public void setListData() {

        try {
            // Get Resources
            Resources res = getResources();
            list = findViewById(R.id.list);

            adapter = new CustomAdapter3(this, PlayerConstants.CustomListValuesSearchTracks, res);
            list.setAdapter(adapter);


            // A count of 0 swaps the list for the no-track image. That covers no results, every
            // result filtered out, and a failed fetch.
            if (main_count_limit == 0) {
                notrack_imge.setVisibility(View.VISIBLE);
                list.setVisibility(View.INVISIBLE);

            } else {
                notrack_imge.setVisibility(View.INVISIBLE);
                list.setVisibility(View.VISIBLE);

                // The server5, server3 and server4 branches build identical rows; the branches
                // differ only in the ad logic below. Each branch tests its own substring, so one
                // server value can match more than one branch.
                if (server.contains("server5")) {
                    for (int i = 0; i < main_count_limit; i++) {
                        final ListModelTracks tracks = new ListModelTracks();

                        tracks.setTitle(titletext.get(i));
                        tracks.setSongsids(songsids.get(i));
                        tracks.setAuthor(artistnametext.get(i));
                        tracks.setImage(imgtext.get(i));
                        PlayerConstants.CustomListValuesSearchTracks.add(tracks);


                    }
                }


                if (server.contains("server3")) {
                    for (int i = 0; i < main_count_limit; i++) {
                        final ListModelTracks tracks = new ListModelTracks();

                        tracks.setTitle(titletext.get(i));
                        tracks.setSongsids(songsids.get(i));
                        tracks.setAuthor(artistnametext.get(i));
                        tracks.setImage(imgtext.get(i));
                        PlayerConstants.CustomListValuesSearchTracks.add(tracks);


                    }
                    // First-result ad for this catalogue: a stored value of -10 resets the counter
                    // to 0, otherwise it goes up by one and is saved. The AppLovin ad appears only
                    // when the counter becomes exactly 1. Starting from a reset, the first list
                    // load gives 0 (no ad), the second gives 1 (ad), and later loads give 2, 3 and
                    // so on without an ad.
                    int ispurchased = Pref.getInt(this, "PREF_PURCHASED", 1);
                    if (ispurchased != 2) {
                        Constants.ADS_FIRST_SERVER3 = SharedPreferencesManager.getSomeIntValue(
                                this, getResources().getString(R.string.pref_first_server3));
                        if (Constants.ADS_FIRST_SERVER3 == -10) {
                            Constants.ADS_FIRST_SERVER3 = 0;
                        } else {
                            Constants.ADS_FIRST_SERVER3 = Constants.ADS_FIRST_SERVER3 + 1;
                        }
                        SharedPreferencesManager.setSomeIntValue(
                                this, getResources().getString(R.string.pref_first_server3), Constants.ADS_FIRST_SERVER3);
                        if (Constants.ADS_FIRST_SERVER3 == 1) {
                            ApplovinAd();
                        }
                    }
                }


                if (server.contains("server4")) {
                    for (int i = 0; i < main_count_limit; i++) {
                        final ListModelTracks tracks = new ListModelTracks();

                        tracks.setTitle(titletext.get(i));
                        tracks.setSongsids(songsids.get(i));
                        tracks.setAuthor(artistnametext.get(i));
                        tracks.setImage(imgtext.get(i));
                        PlayerConstants.CustomListValuesSearchTracks.add(tracks);


                    }

                }
                adapter.notifyDataSetChanged();
            }
        } catch (IndexOutOfBoundsException e) {

            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Only the error callback acts: any Unity Ads error triggers an AppLovin interstitial. That ad
     * falls back to StartApp if it fails, and StartApp falls back to Unity again.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            ApplovinAd();
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
        }
    }

    /**
     * Plays the row at postion. For server5 and server3 it first resolves a stream URL on a worker
     * thread through LoadingSong. For server4 the stored song id is already the playable link, so
     * MusicPlayer opens at once.
     */
    public void onPlayButtonClick(int postion) {

        try {

            // SONG_NUMBER is set before the lookups, and the four fields below are read at that
            // same index from the parallel lists, so a stale or out-of-range position fails here
            // with IndexOutOfBoundsException.
            PlayerConstants.SONG_NUMBER = postion;

            songid = songsids.get(PlayerConstants.SONG_NUMBER);
            title = titletext.get(PlayerConstants.SONG_NUMBER);
            img = imgtext.get(PlayerConstants.SONG_NUMBER);
            author_name = artistnametext.get(PlayerConstants.SONG_NUMBER);


            if (isConnected()) {

                // executeOnExecutor with THREAD_POOL_EXECUTOR needs Honeycomb; on older versions
                // nothing happens on click.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                    if (server.contains("server5")) {
                        setChiaTrackUrl();
                        // The track-detail URL is the base from setChiaTrackUrl with the song id
                        // appended directly.
                        server_calling_url = server_calling_url + songid;

                        new LoadingSong().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    if (server.contains("server3")) {
                        setNhacTrackUrl();
                        server_calling_url = server_calling_url + songid;

                        new LoadingSong().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                    if (server.contains("server4")) {
                        // For server4 the song id is passed both as the "song" link and as
                        // "song_id".
                        Intent i = new Intent(this, com.miratix.music.downloader.MusicPlayer.MusicPlayer.class);
                        i.putExtra("song", songid);
                        i.putExtra("name", title);
                        i.putExtra("image", img);
                        i.putExtra("author", author_name);
                        i.putExtra("song_id", songid);
                        i.putExtra("url", "jamendo");


                        startActivity(i);
                        // Play ad counter: a stored -3 resets it to 0, otherwise each server4 play
                        // adds one. When it reaches 5 a StartApp ad is requested and the counter
                        // drops back to 0. From 0, plays one to four only count up, and the fifth
                        // play shows the ad. The value is saved again afterwards, so the reset is
                        // what stays stored.
                        int ispurchased = Pref.getInt(this, "PREF_PURCHASED", 1);
                        if (ispurchased != 2) {
                            Constants.ADS_PLAY = SharedPreferencesManager.getSomeIntValue(
                                    this, getResources().getString(R.string.pref_add));
                            if (Constants.ADS_PLAY == -3) {
                                Constants.ADS_PLAY = 0;
                            } else {
                                Constants.ADS_PLAY = Constants.ADS_PLAY + 1;
                            }
                            SharedPreferencesManager.setSomeIntValue(
                                    this, getResources().getString(R.string.pref_add), Constants.ADS_PLAY);
                            if (Constants.ADS_PLAY == 5) {
                                startapp_ad();
                                Constants.ADS_PLAY = 0;

                                SharedPreferencesManager.setSomeIntValue(
                                        this, getResources().getString(R.string.pref_add), Constants.ADS_PLAY);

                            }
                            SharedPreferencesManager.setSomeIntValue(
                                    this, getResources().getString(R.string.pref_add), Constants.ADS_PLAY);
                            // The slide transition runs only for users who have not purchased,
                            // because it sits inside the ad branch.
                            overridePendingTransition(R.anim.start_slide_in_left, R.anim.start_slide_out_left);

                        }
                    }


                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * Download flow. The download ad counter advances on every click. Then a share counter may
     * show a blocking share dialog instead of downloading. Otherwise the storage permission is
     * checked and the track URL is resolved or used directly.
     */
    public void onDownloadBtnClick(int postion) {
        int ispurchased = Pref.getInt(this, "PREF_PURCHASED", 1);

        // Download ad counter: a stored -4 resets it to 0, otherwise it adds one. On reaching 3 an
        // AppLovin interstitial loads and the counter returns to 0, so every third download click
        // after a reset shows an ad.
        if (ispurchased != 2) {
            Constants.ADS_DOWNLOAD = SharedPreferencesManager.getSomeIntValue(
                    this, getResources().getString(R.string.pref_add_download));
            if (Constants.ADS_DOWNLOAD == -4) {
                Constants.ADS_DOWNLOAD = 0;
            } else {
                Constants.ADS_DOWNLOAD = Constants.ADS_DOWNLOAD + 1;
            }
            SharedPreferencesManager.setSomeIntValue(
                    this, getResources().getString(R.string.pref_add_download), Constants.ADS_DOWNLOAD);


            if (Constants.ADS_DOWNLOAD == 3) {
                ApplovinAd();
                Constants.ADS_DOWNLOAD = 0;
                SharedPreferencesManager.setSomeIntValue(
                        this, getResources().getString(R.string.pref_add_download), Constants.ADS_DOWNLOAD);

            }
        }
        try {
            {


                // The share counter runs for purchased users too. A stored -7 resets it to 0,
                // otherwise it adds one. The tenth click shows the dialog instead of downloading
                // and resets the counter to 0, so that click's track is not downloaded and the
                // user must tap again.
                Constants.SHARE_US = SharedPreferencesManager.getSomeIntValue(
                        this, getResources().getString(R.string.pref_share_us));
                if (Constants.SHARE_US == -7) {
                    Constants.SHARE_US = 0;
                } else {
                    Constants.SHARE_US = Constants.SHARE_US + 1;
                }
                SharedPreferencesManager.setSomeIntValue(
                        this, getResources().getString(R.string.pref_share_us), Constants.SHARE_US);

                if (Constants.SHARE_US == 10) {
                    Constants.SHARE_US = 0;
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MusicServer2.this);


                    View customTitleView = getLayoutInflater().inflate(R.layout.custom_dialog, null);
                    ((TextView) customTitleView.findViewById(R.id.myTitle)).setText("Share App!!");
                    alertDialogBuilder.setCustomTitle(customTitleView);

                    // setCancelable(false) with only a positive button means the dialog closes
                    // only through "Share Now".
                    alertDialogBuilder
                            .setMessage("Please Share our App To Continue Downloading")
                            .setCancelable(false)
                            .setPositiveButton("Share Now", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    try {
                                        // Builds a plain-text ACTION_SEND with a recommendation
                                        // message and the store link for this package, then opens
                                        // the system chooser. Any failure is logged and the dialog
                                        // still closes.
                                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                                        shareIntent.setType("text/plain");
                                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Mp3 Music Downloader");
                                        String shareMessage = "\nLet me recommend you this application for free music download\n\n";
                                        shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + getPackageName();
                                        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                                        startActivity(Intent.createChooser(shareIntent, "choose one"));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    dialog.cancel();
                                }
                            });

                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();


                    // Saving the reset value here means the eleventh click starts counting from 1
                    // again.
                    SharedPreferencesManager.setSomeIntValue(
                            this, getResources().getString(R.string.pref_share_us), Constants.SHARE_US);
                } else {


                    // The static title and songid are set before the permission request, so
                    // onRequestPermissionsResult can resume the same track without knowing the
                    // row.
                    PlayerConstants.SONG_NUMBER = postion;
                    title = titletext.get(PlayerConstants.SONG_NUMBER);
                    songid = songsids.get(PlayerConstants.SONG_NUMBER);


                    // From Marshmallow on, the write permission is asked for at runtime. The
                    // method returns, and the download continues in onRequestPermissionsResult
                    // only if the permission is granted.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST);
                            return;
                        }
                    }


                    if (isConnected()) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

                            if (server.contains("server5")) {
                                setChiaTrackUrl();
                                server_calling_url = server_calling_url + songid;
                                // GettingTrackUrl resolves the file link from the track-detail
                                // URL, then starts DownloadFileAsync itself.
                                new GettingTrackUrl().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            if (server.contains("server3")) {
                                setNhacTrackUrl();
                                server_calling_url = server_calling_url + songid;
                                new GettingTrackUrl().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                            }
                            if (server.contains("server4")) {
                                // server4 song ids are direct links, since getListData keeps only
                                // ids containing "http", so the id goes straight to
                                // DownloadFileAsync.
                                new DownloadFileAsync().execute(songid);
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }


    /**
     * Row-click callback that does nothing.
     */
    public void onItemClick(int p) {
    }

    /**
     * Resumes the download that onDownloadBtnClick stopped for the permission request, using the
     * static songid. It does the same per-server dispatch but skips the connectivity check. If the
     * user denies the permission, or the result arrays are empty, nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (server.contains("server5")) {
                        setChiaTrackUrl();
                        server_calling_url = server_calling_url + songid;
                        new GettingTrackUrl().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    if (server.contains("server3")) {
                        setNhacTrackUrl();
                        server_calling_url = server_calling_url + songid;
                        new GettingTrackUrl().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }
                    if (server.contains("server4")) {
                        new DownloadFileAsync().execute(songid);
                    }
                }
                return;
            }
        }
    }


    /**
     * Search task. onPreExecute shows the spinner and empties the shared track list.
     * doInBackground fills the parallel lists through getListData. onPostExecute rebuilds the rows
     * and hides the spinner.
     */
    class LoadingData extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Sprite wave = SpriteFactory.create(Style.WAVE);
            spinKitView.setIndeterminateDrawable(wave);

            spinKitView.setVisibility(View.VISIBLE);
            // The shared list is cleared before fetching, so the adapter is told at once and does
            // not keep pointing at rows that are gone.
            PlayerConstants.CustomListValuesSearchTracks.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        }


        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // When offline, a centred toast is posted to the UI thread and the lists keep
                // their earlier contents, which setListData then shows again.
                if (isConnected()) {
                    getListData();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast toast = Toast.makeText(MusicServer2.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                }
            } catch (Exception e) {

            }
            return null;
        }

        protected void onPostExecute(Boolean result) {
            setListData();
            dismissProgressDialog();
        }
    }

    /**
     * Download-link task for server5 and server3. It fetches the track detail from
     * server_calling_url, stores the resolved file link in final_url, and on the UI thread starts
     * DownloadFileAsync with that link.
     */
    class GettingTrackUrl extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Sprite wave = SpriteFactory.create(Style.WAVE);
            spinKitView.setIndeterminateDrawable(wave);

            spinKitView.setVisibility(View.VISIBLE);
        }


        @Override
        protected Boolean doInBackground(String... strings) {
            try {

                // A new ApiJsonService replaces the shared apiService field on each run, so
                // overlapping tasks would overwrite each other's service.
                apiService = new ApiJsonService(server_calling_url);

                if (server.contains("server5")) {
                    apiService.fetchChiaTrack();
                }
                if (server.contains("server3")) {
                    apiService.fetchNachTrack();
                }


                while (apiService.parsingComplete) ;

                final_url = apiService.file_link;


            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        protected void onPostExecute(Boolean result) {

            dismissProgressDialog();
            // The download starts only when a link was resolved; a null final_url just hides the
            // spinner.
            if (final_url != null) new DownloadFileAsync()
                    .execute(final_url);
        }
    }
    /**
     * Play-link task. It resolves the stream URL the same way GettingTrackUrl does, stops
     * MusicService if it is running so the new track does not overlap with the old one, then opens
     * MusicPlayer with the URL and the song details.
     */
    class LoadingSong extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            Sprite wave = SpriteFactory.create(Style.WAVE);
            spinKitView.setIndeterminateDrawable(wave);

            spinKitView.setVisibility(View.VISIBLE);
        }


        @Override
        protected Boolean doInBackground(String... strings) {
            try {

                apiService = new ApiJsonService(server_calling_url);

                if (server.contains("server5")) {
                    apiService.fetchChiaTrack();
                }
                if (server.contains("server3")) {
                    apiService.fetchNachTrack();
                }

                while (apiService.parsingComplete) ;

                final_url = apiService.file_link;
                final ListModel data = (PlayerConstants.CustomListViewValuesArr.get(PlayerConstants.SONG_NUMBER));

                // isServiceRunning checks by class name; stopping the service from a background
                // thread only sends the stop request to the system.
                isServiceRunning = UtilFunctions.isServiceRunning(MusicService.class.getName(), getApplicationContext());
                if (isServiceRunning) {
                    Intent serviceIntent = new Intent(getApplicationContext(), MusicService.class);
                    stopService(serviceIntent);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        protected void onPostExecute(Boolean result) {
            // The player opens only if the device is still online when the lookup finishes.
            // Otherwise the spinner stays visible.
            if (isConnected()) {

                dismissProgressDialog();
                Intent i = new Intent(MusicServer2.this, MusicPlayer.class);
                i.putExtra("song", final_url);
                i.putExtra("name", title);
                i.putExtra("image", img);
                i.putExtra("author", author_name);
                i.putExtra("url", "jamendo");
                i.putExtra("song_id", songid);
                startActivity(i);
                overridePendingTransition(R.anim.start_slide_in_left, R.anim.start_slide_out_left);


            }

        }
    }
    /**
     * Queues the download with the system DownloadManager, so the transfer runs and shows its
     * notification outside this activity. The argument is the file URL, and the file name comes
     * from the static title.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(MusicServer2.this, "Downloading:  " + title, Toast.LENGTH_LONG).show();

        }

        @Override
        protected String doInBackground(String... aurl) {

                try {
                    // new URL only checks the form of the string. A malformed link throws
                    // MalformedURLException, an IOException, which is logged, and nothing is
                    // queued.
                    URL url = new URL(aurl[0]);
                    Uri source = Uri.parse(url.toString());
                    //Find SDcard path
                    File downloadDir = new File(Environment.getExternalStorageDirectory(), Constants.DOWNLOAD_DIRECTORY);
                    //Create file folder if not present
                    downloadDir.mkdirs();

                    // The title is passed through toFileName so that a slash in it cannot add
                    // folders; for example "AC/DC Live" is saved as "AC_DC Live.mp3".
                    Uri destination = Uri.fromFile(new File(downloadDir, toFileName(title) + ".mp3"));
                    DownloadManager.Request request = new DownloadManager
                            .Request(source);

                    //add title
                    request.setTitle(title + ".mp3");
                    //add description
                    request.setDescription(getResources().getString(R.string.app_name));
                    //add destination
                    request.setDestinationUri(destination);
                    //make it visible
                    request.setVisibleInDownloadsUi(true);

                    request.setNotificationVisibility(DownloadManager
                            .Request.VISIBILITY_VISIBLE);

                    // Enqueue a new download
                    DownloadManager downloadManager = (DownloadManager)
                            getSystemService(Context.DOWNLOAD_SERVICE);
                    // enqueue returns at once; the transfer continues in the system service.
                    downloadManager.enqueue(request);
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            var = 0;

        }
    }

    /**
     * Turns a track title into one safe path segment. It replaces '/', '\' and NUL characters with
     * '_', and turns a name of exactly "." or ".." into "_" or "__". Because of String.valueOf, a
     * null title becomes "null". Other characters pass through unchanged.
     */
    private static String toFileName(String name) {
        String fileName = String.valueOf(name).replaceAll("[/\\\\\\x00]", "_");
        if (fileName.equals(".") || fileName.equals("..")) {
            fileName = fileName.replace('.', '_');
        }
        return fileName;
    }

    /**
     * Runs on LoadingData's worker thread. For the catalogue named in server it clears the
     * parallel lists, fetches the search results from server_calling_url, waits for parsing, and
     * appends only the results that pass the name filters. main_count_limit ends as the number of
     * tracks kept. Errors are logged and leave the lists partly filled.
     */
    public void getListData() {

        try {


            if (server.contains("server5")) {
                titletext.clear();
                imgtext.clear();
                artistnametext.clear();
                songsids.clear();

                apiService = new ApiJsonService(server_calling_url);
                apiService.fetchChiaTracks();

                // Wait for completion
                while (apiService.parsingComplete) ;


                // The raw count comes from the service. main_count_limit briefly holds it and is
                // set again after filtering.
                int count = apiService.getCountValue();
                main_count_limit = count;

                for (int ch = 0; ch < count; ch++) {


                    String name = apiService.get_names().get(ch);
                    String artist_name = apiService.get_artistNames().get(ch);

                    // A result is dropped when its title or its artist name contains any of the
                    // listed substrings. contains() is case-sensitive, so each spelling is listed
                    // on its own, and the first match skips the result.
                    if (name.contains("cloud")) {
                        continue;
                    } else if (name.contains("Cloud")) {
                        continue;
                    } else if (name.contains("CLOUD")) {
                        continue;
                    } else if (artist_name.contains("cloud")) {
                        continue;
                    } else if (artist_name.contains("Cloud")) {
                        continue;
                    } else if (artist_name.contains("CLOUD")) {
                        continue;
                    } else if (name.contains("Aai Paapi")) {
                        continue;
                    } else if (name.contains("aai paapi")) {
                        continue;
                    } else if (name.contains("Aai paapi")) {
                        continue;
                    } else if (name.contains("paapi")) {
                        continue;
                    } else if (name.contains("Paapi")) {
                        continue;
                    } else if (name.contains("Aye")) {
                        continue;
                    } else if (name.contains("aye")) {
                        continue;
                    } else if (name.contains("kismat")) {
                        continue;
                    } else if (name.contains("Kismat")) {
                        continue;
                    } else if (name.contains("Kismat Konnection")) {
                        continue;
                    } else if (name.contains("kismat konnection")) {
                        continue;
                    } else if (name.contains("Kismat konnection")) {
                        continue;
                    } else if (name.contains("Neeraj Shridhar")) {
                        continue;
                    } else if (name.contains("neeraj shridhar")) {
                        continue;
                    } else if (name.contains("Neeraj shridhar")) {
                        continue;
                    } else if (name.contains("MOVE YOUR BODY")) {
                        continue;
                    } else if (name.contains("move your body")) {
                        continue;
                    } else {
                        if (name.contains("move")) {
                            continue;
                        } else if (name.contains("Move")) {
                            continue;
                        } else if (name.contains("MOVE YOUR BODY NOW")) {
                            continue;
                        } else if (name.contains("BODY")) {
                            continue;
                        } else if (name.contains("body")) {
                            continue;
                        } else if (name.contains("MUST HAVE DANCE COLLECTION")) {
                            continue;
                        } else if (name.contains("Bebe Rexha")) {
                            continue;
                        } else if (name.contains("BEBE REXHA")) {
                            continue;
                        } else if (name.contains("Baby")) {
                            continue;
                        } else if (name.contains("I'm Jealous")) {
                            continue;
                        } else if (name.contains("Bebe")) {
                            continue;
                        } else if (name.contains("BEBE")) {
                            continue;
                        } else if (name.contains("bebe")) {
                            continue;
                        } else if (name.contains("Rexha")) {
                            continue;
                        } else if (name.contains("rexha")) {
                            continue;
                        } else if (name.contains("REXHA")) {
                            continue;
                        } else if (artist_name.contains("Aai Paapi")) {
                            continue;
                        } else if (artist_name.contains("aai paapi")) {
                            continue;
                        } else if (artist_name.contains("Aai paapi")) {
                            continue;
                        } else if (artist_name.contains("kismat")) {
                            continue;
                        } else if (artist_name.contains("Kismat Konnection")) {
                            continue;
                        } else if (artist_name.contains("kismat konnection")) {
                            continue;
                        } else if (artist_name.contains("Kismat konnection")) {
                            continue;
                        } else if (artist_name.contains("Kismat")) {
                            continue;
                        } else if (artist_name.contains("Neeraj Shridhar")) {
                            continue;
                        } else if (artist_name.contains("neeraj shridhar")) {
                            continue;
                        } else if (artist_name.contains("Neeraj shridhar")) {
                            continue;
                        } else if (artist_name.contains("MOVE YOUR BODY")) {
                            continue;
                        } else if (artist_name.contains("move your body")) {
                            continue;
                        } else if (artist_name.contains("move")) {
                            continue;
                        } else if (artist_name.contains("Move")) {
                            continue;
                        } else if (artist_name.contains("MOVE YOUR BODY NOW")) {
                            continue;
                        } else if (artist_name.contains("BODY")) {
                            continue;
                        } else if (artist_name.contains("body")) {
                            continue;
                        } else if (artist_name.contains("MUST HAVE DANCE COLLECTION")) {
                            continue;
                        } else if (artist_name.contains("Bebe Rexha")) {
                            continue;
                        } else if (artist_name.contains("BEBE REXHA")) {
                            continue;
                        } else if (artist_name.contains("Baby")) {
                            continue;
                        } else if (artist_name.contains("I'm Jealous")) {
                            continue;
                        } else if (artist_name.contains("Bebe")) {
                            continue;
                        } else if (artist_name.contains("bebe")) {
                            continue;
                        } else if (artist_name.contains("Rexha")) {
                            continue;
                        } else if (artist_name.contains("BEBE")) {
                            continue;
                        } else if (artist_name.contains("rexha")) {
                            continue;
                        } else if (artist_name.contains("REXHA")) {
                            continue;
                        } else {
                            // A kept result adds one entry to each of the four lists at the same
                            // index ch of the service's lists, which keeps them aligned.
                            titletext.add(apiService.get_names().get(ch));
                            imgtext.add(apiService.get_images().get(ch));
                            artistnametext.add(apiService.get_artistNames().get(ch));
                            songsids.add(apiService.get_SongsIds().get(ch));
                        }
                    }
                }
                // After filtering, main_count_limit is the number of tracks kept, not the raw
                // count; for example 100 results with 7 filtered out leave 93.
                main_count_limit = titletext.size();
            }


            if (server.contains("server3")) {
                titletext.clear();
                imgtext.clear();
                artistnametext.clear();
                songsids.clear();

                apiService = new ApiJsonService(server_calling_url);
                // The server3 search uses fetchNachJSON, and the same filter follows.
                apiService.fetchNachJSON();

                // Wait for completion
                while (apiService.parsingComplete) ;

                int count = apiService.getCountValue();
                main_count_limit = count;

                for (int ch = 0; ch < count; ch++) {

                    String name = apiService.get_names().get(ch);
                    String artist_name = apiService.get_artistNames().get(ch);

                    if (name.contains("cloud")) {
                        continue;
                    } else if (name.contains("Cloud")) {
                        continue;
                    } else if (name.contains("CLOUD")) {
                        continue;
                    } else if (artist_name.contains("cloud")) {
                        continue;
                    } else if (artist_name.contains("Cloud")) {
                        continue;
                    } else if (artist_name.contains("CLOUD")) {
                        continue;
                    } else if (name.contains("Aai Paapi")) {
                        continue;
                    } else if (name.contains("aai paapi")) {
                        continue;
                    } else if (name.contains("Aai paapi")) {
                        continue;
                    } else if (name.contains("paapi")) {
                        continue;
                    } else if (name.contains("Paapi")) {
                        continue;
                    } else if (name.contains("Aye")) {
                        continue;
                    } else if (name.contains("aye")) {
                        continue;
                    } else if (name.contains("kismat")) {
                        continue;
                    } else if (name.contains("Kismat")) {
                        continue;
                    } else if (name.contains("Kismat Konnection")) {
                        continue;
                    } else if (name.contains("kismat konnection")) {
                        continue;
                    } else if (name.contains("Kismat konnection")) {
                        continue;
                    } else if (name.contains("Neeraj Shridhar")) {
                        continue;
                    } else if (name.contains("neeraj shridhar")) {
                        continue;
                    } else if (name.contains("Neeraj shridhar")) {
                        continue;
                    } else if (name.contains("MOVE YOUR BODY")) {
                        continue;
                    } else if (name.contains("move your body")) {
                        continue;
                    } else {
                        if (name.contains("move")) {
                            continue;
                        } else if (name.contains("Move")) {
                            continue;
                        } else if (name.contains("MOVE YOUR BODY NOW")) {
                            continue;
                        } else if (name.contains("BODY")) {
                            continue;
                        } else if (name.contains("body")) {
                            continue;
                        } else if (name.contains("MUST HAVE DANCE COLLECTION")) {
                            continue;
                        } else if (name.contains("Bebe Rexha")) {
                            continue;
                        } else if (name.contains("BEBE REXHA")) {
                            continue;
                        } else if (name.contains("Baby")) {
                            continue;
                        } else if (name.contains("I'm Jealous")) {
                            continue;
                        } else if (name.contains("Bebe")) {
                            continue;
                        } else if (name.contains("BEBE")) {
                            continue;
                        } else if (name.contains("bebe")) {
                            continue;
                        } else if (name.contains("Rexha")) {
                            continue;
                        } else if (name.contains("rexha")) {
                            continue;
                        } else if (name.contains("REXHA")) {
                            continue;
                        } else if (artist_name.contains("Aai Paapi")) {
                            continue;
                        } else if (artist_name.contains("aai paapi")) {
                            continue;
                        } else if (artist_name.contains("Aai paapi")) {
                            continue;
                        } else if (artist_name.contains("kismat")) {
                            continue;
                        } else if (artist_name.contains("Kismat Konnection")) {
                            continue;
                        } else if (artist_name.contains("kismat konnection")) {
                            continue;
                        } else if (artist_name.contains("Kismat konnection")) {
                            continue;
                        } else if (artist_name.contains("Kismat")) {
                            continue;
                        } else if (artist_name.contains("Neeraj Shridhar")) {
                            continue;
                        } else if (artist_name.contains("neeraj shridhar")) {
                            continue;
                        } else if (artist_name.contains("Neeraj shridhar")) {
                            continue;
                        } else if (artist_name.contains("MOVE YOUR BODY")) {
                            continue;
                        } else if (artist_name.contains("move your body")) {
                            continue;
                        } else if (artist_name.contains("move")) {
                            continue;
                        } else if (artist_name.contains("Move")) {
                            continue;
                        } else if (artist_name.contains("MOVE YOUR BODY NOW")) {
                            continue;
                        } else if (artist_name.contains("BODY")) {
                            continue;
                        } else if (artist_name.contains("body")) {
                            continue;
                        } else if (artist_name.contains("MUST HAVE DANCE COLLECTION")) {
                            continue;
                        } else if (artist_name.contains("Bebe Rexha")) {
                            continue;
                        } else if (artist_name.contains("BEBE REXHA")) {
                            continue;
                        } else if (artist_name.contains("Baby")) {
                            continue;
                        } else if (artist_name.contains("I'm Jealous")) {
                            continue;
                        } else if (artist_name.contains("Bebe")) {
                            continue;
                        } else if (artist_name.contains("bebe")) {
                            continue;
                        } else if (artist_name.contains("Rexha")) {
                            continue;
                        } else if (artist_name.contains("BEBE")) {
                            continue;
                        } else if (artist_name.contains("rexha")) {
                            continue;
                        } else if (artist_name.contains("REXHA")) {
                            continue;
                        } else {
                            titletext.add(apiService.get_names().get(ch));
                            imgtext.add(apiService.get_images().get(ch));
                            songsids.add(apiService.get_SongsIds().get(ch));
                            artistnametext.add(apiService.get_artistNames().get(ch));
                        }
                    }

                }
                // songsids has the same length as the other three lists here, so its size serves
                // as the kept count.
                count = songsids.size();
                main_count_limit = count;
            }
            if (server.contains("server4")) {
                titletext.clear();
                imgtext.clear();
                artistnametext.clear();
                songsids.clear();

                apiService = new ApiJsonService(server_calling_url);
                // The server4 search uses fetchMguiJSON.
                apiService.fetchMguiJSON();

                // Wait for completion
                while (apiService.parsingComplete) ;

                int count = apiService.getCountValue();
                main_count_limit = count;

                for (int ch = 0; ch < count; ch++) {

                    String file = apiService.get_SongsIds().get(ch);
                    // For server4 only results whose song id contains "http" are considered,
                    // because that id is used directly as the play and download link.
                    if (file.contains("http")) {
                        String name = apiService.get_names().get(ch);
                        String artist_name = apiService.get_artistNames().get(ch);

                        if (name.contains("cloud")) {
                            continue;
                        } else if (name.contains("Cloud")) {
                            continue;
                        } else if (name.contains("CLOUD")) {
                            continue;
                        } else if (artist_name.contains("cloud")) {
                            continue;
                        } else if (artist_name.contains("Cloud")) {
                            continue;
                        } else if (artist_name.contains("CLOUD")) {
                            continue;
                        } else if (name.contains("Aai Paapi")) {
                            continue;
                        } else if (name.contains("aai paapi")) {
                            continue;
                        } else if (name.contains("Aai paapi")) {
                            continue;
                        } else if (name.contains("paapi")) {
                            continue;
                        } else if (name.contains("Paapi")) {
                            continue;
                        } else if (name.contains("Aye")) {
                            continue;
                        } else if (name.contains("aye")) {
                            continue;
                        } else if (name.contains("kismat")) {
                            continue;
                        } else if (name.contains("Kismat")) {
                            continue;
                        } else if (name.contains("Kismat Konnection")) {
                            continue;
                        } else if (name.contains("kismat konnection")) {
                            continue;
                        } else if (name.contains("Kismat konnection")) {
                            continue;
                        } else if (name.contains("Neeraj Shridhar")) {
                            continue;
                        } else if (name.contains("neeraj shridhar")) {
                            continue;
                        } else if (name.contains("Neeraj shridhar")) {
                            continue;
                        } else if (name.contains("MOVE YOUR BODY")) {
                            continue;
                        } else if (name.contains("move your body")) {
                            continue;
                        } else {
                            if (name.contains("move")) {
                                continue;
                            } else if (name.contains("Move")) {
                                continue;
                            } else if (name.contains("MOVE YOUR BODY NOW")) {
                                continue;
                            } else if (name.contains("BODY")) {
                                continue;
                            } else if (name.contains("body")) {
                                continue;
                            } else if (name.contains("MUST HAVE DANCE COLLECTION")) {
                                continue;
                            } else if (name.contains("Bebe Rexha")) {
                                continue;
                            } else if (name.contains("BEBE REXHA")) {
                                continue;
                            } else if (name.contains("Baby")) {
                                continue;
                            } else if (name.contains("I'm Jealous")) {
                                continue;
                            } else if (name.contains("Bebe")) {
                                continue;
                            } else if (name.contains("BEBE")) {
                                continue;
                            } else if (name.contains("bebe")) {
                                continue;
                            } else if (name.contains("Rexha")) {
                                continue;
                            } else if (name.contains("rexha")) {
                                continue;
                            } else if (name.contains("REXHA")) {
                                continue;
                            } else if (artist_name.contains("Aai Paapi")) {
                                continue;
                            } else if (artist_name.contains("aai paapi")) {
                                continue;
                            } else if (artist_name.contains("Aai paapi")) {
                                continue;
                            } else if (artist_name.contains("kismat")) {
                                continue;
                            } else if (artist_name.contains("Kismat Konnection")) {
                                continue;
                            } else if (artist_name.contains("kismat konnection")) {
                                continue;
                            } else if (artist_name.contains("Kismat konnection")) {
                                continue;
                            } else if (artist_name.contains("Kismat")) {
                                continue;
                            } else if (artist_name.contains("Neeraj Shridhar")) {
                                continue;
                            } else if (artist_name.contains("neeraj shridhar")) {
                                continue;
                            } else if (artist_name.contains("Neeraj shridhar")) {
                                continue;
                            } else if (artist_name.contains("MOVE YOUR BODY")) {
                                continue;
                            } else if (artist_name.contains("move your body")) {
                                continue;
                            } else if (artist_name.contains("move")) {
                                continue;
                            } else if (artist_name.contains("Move")) {
                                continue;
                            } else if (artist_name.contains("MOVE YOUR BODY NOW")) {
                                continue;
                            } else if (artist_name.contains("BODY")) {
                                continue;
                            } else if (artist_name.contains("body")) {
                                continue;
                            } else if (artist_name.contains("MUST HAVE DANCE COLLECTION")) {
                                continue;
                            } else if (artist_name.contains("Bebe Rexha")) {
                                continue;
                            } else if (artist_name.contains("BEBE REXHA")) {
                                continue;
                            } else if (artist_name.contains("Baby")) {
                                continue;
                            } else if (artist_name.contains("I'm Jealous")) {
                                continue;
                            } else if (artist_name.contains("Bebe")) {
                                continue;
                            } else if (artist_name.contains("bebe")) {
                                continue;
                            } else if (artist_name.contains("Rexha")) {
                                continue;
                            } else if (artist_name.contains("BEBE")) {
                                continue;
                            } else if (artist_name.contains("rexha")) {
                                continue;
                            } else if (artist_name.contains("REXHA")) {
                                continue;
                            } else {
                                titletext.add(apiService.get_names().get(ch));
                                imgtext.add(apiService.get_images().get(ch));
                                songsids.add(apiService.get_SongsIds().get(ch));
                                artistnametext.add(apiService.get_artistNames().get(ch));
                            }

                        }
                    }
                }
                // Sets the kept count as in the other branches; results without an http id are
                // left out of it too.
                count = titletext.size();
                main_count_limit = count;
            }


        } catch (IndexOutOfBoundsException e) {

            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /**
     * Runs before every search. It fetches a location string from the R.string.loc endpoint and,
     * in onPostExecute, either shows the no-track image or starts LoadingData.
     */
    class LoadingLoc extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Hides the no-track image left from an earlier search while the location lookup runs.
            notrack_imge.setVisibility(View.INVISIBLE);

            Sprite wave = SpriteFactory.create(Style.WAVE);
            spinKitView.setIndeterminateDrawable(wave);

            spinKitView.setVisibility(View.VISIBLE);
        }


        @Override
        protected Boolean doInBackground(String... strings) {
            try {

                String url = getResources().getString(R.string.loc);
                apiService = new ApiJsonService(url);
                // The location lookup shares the same apiService field and the same spin-wait on
                // parsingComplete.
                apiService.fetchLoc();

                // Wait for completion
                while (apiService.parsingComplete) ;

                location = apiService.location;


            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        /**
         * The search runs only when no check matches. The fetched location must not contain any of
         * the four listed region codes and must not be empty or the text "null", and the
         * countrycode and locale extras must contain none of those codes in upper or lower case.
         * Any match just shows the no-track image. For example, location "DE" with countrycode
         * "de" and locale "de_DE" starts LoadingData.
         */
        protected void onPostExecute(Boolean result) {
            dismissProgressDialog();
            try {
                if (location.contains("IN") || location.equals("IN")) {
                    notrack_imge.setVisibility(View.VISIBLE);
                } else if (location.contains("RU") || location.equals("RU")) {
                    notrack_imge.setVisibility(View.VISIBLE);
                } else if (location.contains("JP") || location.equals("JP")) {
                    notrack_imge.setVisibility(View.VISIBLE);
                } else if (location.contains("HK") || location.equals("HK")) {
                    notrack_imge.setVisibility(View.VISIBLE);
                } else if (location.isEmpty() || location.equals("null")) {
                    notrack_imge.setVisibility(View.VISIBLE);
                } else if (countrycode.contains("in") || countrycode.contains("IN")) {
                    notrack_imge.setVisibility(View.VISIBLE);
                } else if (locale.contains("IN") || locale.contains("in")) {
                    notrack_imge.setVisibility(View.VISIBLE);
                } else if (countrycode.contains("ru") || countrycode.contains("RU")) {
                    notrack_imge.setVisibility(View.VISIBLE);
                } else if (locale.contains("RU") || locale.contains("ru")) {
                    notrack_imge.setVisibility(View.VISIBLE);
                } else if (countrycode.contains("jp") || countrycode.contains("JP")) {
                    notrack_imge.setVisibility(View.VISIBLE);
                } else if (locale.contains("JP") || locale.contains("jp")) {
                    notrack_imge.setVisibility(View.VISIBLE);
                } else if (countrycode.contains("hk") || countrycode.contains("HK")) {
                    notrack_imge.setVisibility(View.VISIBLE);
                } else if (locale.contains("HK") || locale.contains("hk")) {
                    notrack_imge.setVisibility(View.VISIBLE);
                } else {
                    new LoadingData().execute();
                }
            } catch (NullPointerException e) {
                notrack_imge.setVisibility(View.VISIBLE);
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Each URL helper reads a base URL from string resources and swaps one host name for another
     * with String.replace. If the placeholder host is absent, the string stays as it is. Callers
     * append the query or song id afterwards.
     */
    private void setChiaSearchUrl() {
        try {

            server_calling_url = getResources().getString(R.string.chia_search);
            server_calling_url = server_calling_url.replace("mpi.hiacneacia.com", "search.chiasenhac.vn");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setChiaTrackUrl() {
        try {

            server_calling_url = getResources().getString(R.string.chia_song_detail);
            server_calling_url = server_calling_url.replace("mpi.hiacneacia.com", "old.chiasenhac.vn");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setNhacSearchUrl() {
        try {

            server_calling_url = getResources().getString(R.string.nhac_search);
            server_calling_url = server_calling_url.replace("mpi.canh.com", "api.nhac.vn");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setNhacTrackUrl() {
        try {

            server_calling_url = getResources().getString(R.string.nhac_song_detail);
            server_calling_url = server_calling_url.replace("mpi.canh.com", "api.nhac.vn");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the deprecated NetworkInfo API: the device counts as online only when an active network
     * exists and reports isConnected.
     */
    public boolean isConnected() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Hides the spinner only if it is currently shown; it is safe to call when already hidden or
     * before spinKitView is set.
     */
    private void dismissProgressDialog() {
        if (spinKitView != null && spinKitView.isShown()) {
            spinKitView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    /**
     * The search action reveals the search toolbar (with a circular reveal on Lollipop and later)
     * and expands its search item, so the keyboard opens straight away.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_search:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    circleReveal(R.id.searchtoolbar, 1, true, true);
                } else {
                    searchtollbar.setVisibility(View.VISIBLE);
                }
                // item_search is set in setSearchtollbar; if the search toolbar was not found
                // there, this field stays null.
                item_search.expandActionView();
                return true;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Wires up the second toolbar used only for searching. Its navigation icon and the collapse of
     * its search item both hide it again. It must run before initSearchView, which reads
     * search_menu.
     */
    public void setSearchtollbar() {
        searchtollbar = findViewById(R.id.searchtoolbar);
        if (searchtollbar != null) {
            searchtollbar.inflateMenu(R.menu.menu_search);
            search_menu = searchtollbar.getMenu();

            searchtollbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        circleReveal(R.id.searchtoolbar, 1, true, false);
                    } else {
                        searchtollbar.setVisibility(View.GONE);
                    }
                }
            });

            item_search = search_menu.findItem(R.id.action_filter_search);
            // Returning true from both callbacks lets the expand and collapse go ahead; only
            // collapse hides the toolbar.
            MenuItemCompat.setOnActionExpandListener(item_search, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        circleReveal(R.id.searchtoolbar, 1, true, false);
                    } else {
                        searchtollbar.setVisibility(View.GONE);
                    }
                    return true;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }
            });

            initSearchView();

        } else {
            Log.d("toolbar", "setSearchtollbar: NULL");
        }
    }

    /**
     * Configures the SearchView text field. A chosen suggestion or a submitted query builds the
     * per-server search URL and starts LoadingLoc. Text changes are debounced through handler, and
     * makeApiCall fetches suggestions for the dropdown.
     */
    public void initSearchView() {

        SearchView searchView =
                (SearchView) search_menu.findItem(R.id.action_filter_search).getActionView();

        // Enable/Disable Submit button in the keyboard

        searchView.setSubmitButtonEnabled(false);

        // Change search close button image
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        // The close button, the text field and the AutoCompleteTextView are looked up by the
        // support library's internal view ids.
        closeButton.setImageResource(R.drawable.ic_close);

        // set hint and the text colors

        EditText txtSearch = searchView.findViewById(R.id.search_src_text);
        txtSearch.setHint("Search...");
        txtSearch.setHintTextColor(Color.DKGRAY);
        txtSearch.setTextColor(getResources().getColor(R.color.black));

        final AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);
        autoSuggestAdapter = new AutoSuggestAdapter(this,
                android.R.layout.simple_dropdown_item_1line);
        // With a threshold of 2 the dropdown opens only once at least two characters are typed.
        searchTextView.setThreshold(2);
        searchTextView.setAdapter(autoSuggestAdapter);
        searchTextView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String selected = (String) parent.getItemAtPosition(position);
                        searchTextView.setText("" + selected);

                        // The suggestion is URL-encoded before it is appended to the search URL.
                        String query = Uri.encode(selected);
                        if (isConnected()) {
                            if (server.contains("server5")) {
                                setChiaSearchUrl();
                                // The server5 query carries a fixed code and asks for up to 100
                                // results per page; server4 asks for type 2 and up to 100 rows.
                                server_calling_url = server_calling_url + query + "&code=csn22052018&per_page=100";
                                new LoadingLoc().execute();
                            }
                            if (server.contains("server3")) {
                                setNhacSearchUrl();
                                server_calling_url = server_calling_url + query;
                                new LoadingLoc().execute();
                            }
                            if (server.contains("server4")) {
                                server_calling_url = getResources().getString(R.string.mgui) + query + "&type=2&rows=100";
                                new LoadingLoc().execute();
                            }
                            // Clearing focus hides the keyboard so the results are visible.
                            searchView.clearFocus();

                        } else {
                            Toast toast = Toast.makeText(MusicServer2.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }

                    }
                });

        // Sets the cursor drawable through TextView's private mCursorDrawableRes field by
        // reflection. If the field is absent or access is refused, the exception is logged and the
        // default cursor stays.
        try {
            Field cursorField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorField.setAccessible(true);
            cursorField.set(searchTextView, R.drawable.search_cursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // listening to search query text change
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // An empty query only shows a toast. The search text is read from the field and
                // URL-encoded, then appended to the per-server base the same way as a suggestion
                // click.
                if (isConnected()) {
                    String text = searchTextView.getText().toString();
                    if (query.isEmpty()) {
                        Toast.makeText(MusicServer2.this, getResources().getString(R.string.emptysearch), Toast.LENGTH_LONG).show();
                    } else {
                        String encodedText = Uri.encode(text);
                        if (server.contains("server5")) {
                            setChiaSearchUrl();
                            server_calling_url = server_calling_url + encodedText + "&code=csn22052018&per_page=100";
                            new LoadingLoc().execute();
                        }
                        if (server.contains("server3")) {
                            setNhacSearchUrl();
                            server_calling_url = server_calling_url + encodedText;
                            new LoadingLoc().execute();
                        }
                        if (server.contains("server4")) {
                            server_calling_url = getResources().getString(R.string.mgui) + encodedText + "&type=2&rows=100";
                            new LoadingLoc().execute();
                        }
                    }
                    searchView.clearFocus();

                } else {
                    Toast toast = Toast.makeText(MusicServer2.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            }

            // Debounce: each change cancels the pending message and posts a new one 300 ms ahead,
            // so a suggestion request goes out only after 300 ms without typing. Typing "abc" with
            // 100 ms between keys sends a single request about 300 ms after "c". Returning false
            // leaves the default handling in place.
            @Override
            public boolean onQueryTextChange(String query) {
                handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE, AUTO_COMPLETE_DELAY);
                return false;
            }

            public void callSearch(String query) {
            }
        });


        // The handler is created on the UI thread while this method runs, so it exists before any
        // text change can reach onQueryTextChange. It calls makeApiCall only if the field is not
        // empty when the delay ends.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    if (msg.what == TRIGGER_AUTO_COMPLETE) {
                        if (!TextUtils.isEmpty(searchTextView.getText())) {
                            makeApiCall(searchTextView.getText().toString());
                        }
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }

                return false;
            }
        });
    }

    //make call to api
    private void makeApiCall(String text) {
        // The response is read as a JSON array whose element at index 1 is the array of suggestion
        // strings. If parsing fails the list stays empty, and setting it clears the dropdown.
        // Network errors are ignored, and the old suggestions stay.
        ApiCall.make(this, text, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<String> stringList = new ArrayList<>();
                try {
                    JSONArray responseArray = new JSONArray(response);
                    JSONArray array = responseArray.getJSONArray(1);

                    for (int i = 0; i < array.length(); i++) {

                        stringList.add(array.getString(i));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //IMPORTANT: set data here and notify
                autoSuggestAdapter.setData(stringList);
                autoSuggestAdapter.notifyDataSetChanged();

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });


    }

    /**
     * Animates the search toolbar with a circular reveal centred near its right edge, vertically
     * centred. The radius grows from 0 to the centre x when showing and shrinks back when hiding.
     * posFromRight counts action buttons from the right edge, and containsOverflow takes off the
     * overflow button's width.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void circleReveal(int actionbarid, int posFromRight, boolean containsOverflow, final boolean isShow) {
        final View myView = findViewById(actionbarid);

        int width = myView.getWidth();

        // Worked example: if the view were 1080 px wide, with a 144 px button minimum and a 108 px
        // overflow width, the centre would be 1080 − (1·144 − 72) − 108 = 900 px.
        if (posFromRight > 0)
            width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
        if (containsOverflow)
            width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);

        int cx = width;
        int cy = myView.getHeight() / 2;

        Animator anim;
        if (isShow)
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, width);
        else
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, width, 0);

        anim.setDuration(220);

        // make the view invisible when the animation is done
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (!isShow) {
                    super.onAnimationEnd(animation);
                    myView.setVisibility(View.INVISIBLE);
                }
            }
        });

        // make the view visible and start the animation
        if (isShow)
            myView.setVisibility(View.VISIBLE);

        // start the animation
        anim.start();


    }

    /**
     * Removes the Unity listener so that Unity callbacks stop reaching this finished activity.
     */
    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        UnityAds.removeListener(myAdsListener);
        super.onDestroy();
    }

    /**
     * Loads a StartApp interstitial and shows it when it arrives. If it fails, it falls back to a
     * Unity Ads interstitial: when Unity is initialised it loads the placement and tries to show
     * it 2 s later; otherwise it waits 2 s, loads, and tries again 2 s after that.
     */
    public void startapp_ad() {
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad arg0) {
                startAppAd.showAd();

            }

            @Override
            public void onFailedToReceiveAd(Ad arg0) {
                if (UnityAds.isInitialized()) {
                    UnityAds.load(interstitialAdPlacement);
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            DisplayInterstitialAd();
                        }
                    }, 2000);
                } else {
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UnityAds.load(interstitialAdPlacement);
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    DisplayInterstitialAd();
                                }
                            }, 2000);
                        }
                    }, 2000);
                }
            }
        });

    }

    /**
     * Shows the Unity placement only if it has finished loading; otherwise nothing is shown and
     * nothing is retried.
     */
    private void DisplayInterstitialAd() {
        if (UnityAds.isReady(interstitialAdPlacement)) {
            UnityAds.show(MusicServer2.this, interstitialAdPlacement);
        }
    }

    /**
     * Adds a StartApp banner to the given layout; its listener callbacks do nothing.
     */
    public void StartAppBannerAd(RelativeLayout bannerLayout) {

        Banner startAppBanner = new Banner(this);
        bannerLayout.addView(startAppBanner);
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View arg0) {
            }

            @Override
            public void onImpression(View arg0) {

            }

            @Override
            public void onFailedToReceiveAd(View arg0) {
            }

            @Override
            public void onClick(View arg0) {

            }
        });

    }

    /**
     * Loads an AppLovin interstitial and shows it in the dialog made in onCreate. If loading fails
     * it falls through to startapp_ad.
     */
    public void ApplovinAd() {
        AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {

            @Override
            public void adReceived(final AppLovinAd ad) {
                currentAd = ad;
                interstitialAd.showAndRender(currentAd);
            }

            @Override
            public void failedToReceiveAd(final int errorCode) {
                startapp_ad();
            }
        });
    }

    /**
     * Plays the finish slide transition after the default back handling.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.finish_left_to_right, R.anim.finish_right_to_left);
    }
}
