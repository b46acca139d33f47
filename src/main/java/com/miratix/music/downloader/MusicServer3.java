/*
 * Runs a music search screen that lists results from a remote JSON service and lets the user
 * stream or download a chosen track, with interstitial and banner ads from several ad SDKs. A
 * search starts from the intent in onCreate or from the toolbar SearchView, and always goes
 * through LoadingLoc, which may chain into LoadingData; LoadingData calls getListData on a worker
 * thread and setListData on the UI thread. Play and download taps resolve a track link through
 * LoadingSong or GettingTrackUrl, the latter chaining into DownloadFileAsync and the system
 * DownloadManager. Every one of these paths shares the field server_calling_url, so each rebuilds
 * it from a base string before appending its query or song id. Ad frequency is driven by counters
 * kept in shared preferences, and a PREF_PURCHASED value of 2 turns off the banner and the play
 * and download ad counters.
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
import android.view.LayoutInflater;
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
import com.miratix.music.downloader.Adapters.CustomAdapter4;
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

public class MusicServer3 extends AppCompatActivity {

    /**
     * Debounce handler for search suggestions. It is created at the end of initSearchView, which
     * runs from onCreate, so it exists before onQueryTextChange first uses it.
     */
    private Handler handler;


    /**
     * Message code and delay in milliseconds for the suggestion debounce. Each keystroke cancels
     * the pending TRIGGER_AUTO_COMPLETE message and reposts it 300 ms later, so typing a, b and c
     * 100 ms apart yields one suggestion request, 300 ms after c.
     */
    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private static final long AUTO_COMPLETE_DELAY = 300;
    /**
     * Dropdown adapter whose data is replaced as a whole by makeApiCall on each suggestion
     * response.
     */
    private AutoSuggestAdapter autoSuggestAdapter;

    @Override
    protected void onDestroy() {
        // Hides the spinner and unregisters the Unity Ads listener added in onCreate, so later SDK
        // callbacks such as onUnityAdsError no longer reach this destroyed activity.
        dismissProgressDialog();
        UnityAds.removeListener(myAdsListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-out animation is set after super.onBackPressed finishes the activity, because
        // overridePendingTransition applies to the transition that has just been started.
        overridePendingTransition(R.anim.finish_left_to_right, R.anim.finish_right_to_left);
    }

    Intent incomingIntent;
    /**
     * Title of the last tapped track. It is static, so every instance of this activity shares the
     * value, and DownloadFileAsync reads it later to name the file and the download entry.
     */
    static String title;
    SpinKitView spinKitView;
    ArrayList<String> artistnametext = new ArrayList<String>();
    /**
     * titletext, artistnametext and songsids stay index-aligned. getListData appends to all three
     * together or to none, so row i in the list view maps to the same i in each list.
     */
    ArrayList<String> titletext = new ArrayList<String>();
    ArrayList<String> imgtext = new ArrayList<String>();
    ArrayList<String> songsids = new ArrayList<String>();
    ListView list;
    CustomAdapter4 adapter;
    private ApiJsonService obj;
    /**
     * Id of the last tapped track. onRequestPermissionsResult relies on it being set before the
     * storage permission prompt is shown.
     */
    static String songid;
    /**
     * Request code matched in onRequestPermissionsResult. It has the same value as
     * TRIGGER_AUTO_COMPLETE, but the two are used by unrelated APIs.
     */
    private static final int MY_PERMISSIONS_REQUEST = 100;

    Toolbar toolbar;
    Toolbar searchtollbar;
    MenuItem item_search;
    Menu search_menu;
    /**
     * Set by LoadingSong to decide whether MusicService has to be stopped before the player opens.
     */
    boolean isServiceRunning;
    ImageView notrack_imge;
    ImageButton search_btn;
    // Banner Ad
    RelativeLayout bannerLayout;

    /**
     * Static flag that DownloadFileAsync resets to 0 when it finishes.
     */
    static int var = 0;

    //GET my queries!
    String queryserver, locale, countrycode;
    /**
     * location holds the string fetched by LoadingLoc. Its value decides whether a search goes
     * ahead.
     */
    String author_name, location;

    /****************URLS Of Server****************************/
    String server_calling_url, final_url, img;
    /**
     * Intent extra that picks the data path. Only values containing "server1" lead to a fetch.
     */
    String server;
    /**
     * Number of result rows. It first holds the raw count from the service and, after filtering in
     * getListData, the number of kept rows. A value of 0 makes setListData show the no-track
     * image.
     */
    int main_count_limit;


    /************** On Create ***********/

    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Unity Ads placement id, passed unchanged to load, isReady and show.
     */
    private String interstitialAdPlacement = "Interstitial";
    private AppLovinInterstitialAdDialog interstitialAd;
    /**
     * Last AppLovin ad received, handed to the interstitial dialog for display.
     */
    private AppLovinAd currentAd;
    /**
     * Created together with the activity so the same instance can be both added in onCreate and
     * removed in onDestroy.
     */
    UnityAdsListener myAdsListener = new UnityAdsListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStatusBarGradiant(this);

        setContentView(R.layout.custom_listview);


        // AppLovin is initialized and the interstitial dialog is created once here. ApplovinAd
        // later reuses interstitialAd to show each ad it loads.
        AppLovinSdk.initializeSdk(this);
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);

        // User consent
        AppLovinPrivacySettings.setHasUserConsent(true, this);


        /*********************/
        // Get Premium
        int get_purchased = Pref.getInt(this, "PREF_PURCHASED", 1);
        // A stored PREF_PURCHASED of 2 marks the premium state, and 1 is the default when nothing
        // is stored. The StartApp SDK is initialized in both cases; only the last flag differs.
        if (get_purchased == 2) { // Remove All ADS
            StartAppSDK.init(this, getResources().getString(R.string.startapp_id), false);
        } else {
            StartAppSDK.init(this, getResources().getString(R.string.startapp_id), true);
        }

        StartAppAd.disableSplash();
        // Turns off StartApp's splash ad and records consent, using the current time as its
        // timestamp.
        StartAppSDK.setUserConsent(MusicServer3.this, "pas", System.currentTimeMillis(), true);

        // Find the ad view
        bannerLayout= findViewById(R.id.bannerAd);

        // The listener is registered before initialize, so that callbacks raised while
        // initializing reach UnityAdsListener.
        UnityAds.addListener(myAdsListener);
        // Initialize Unity Ads
        UnityAds.initialize(this, getResources().getString(R.string.unity_id));


        // Check for In-App Purchase
        get_purchased = Pref.getInt(this, "PREF_PURCHASED", 1);
        if (get_purchased != 2) { // NOT PURCHASED
            // Only non-premium users get the StartApp banner in the bannerAd layout.
            StartAppBannerAd(bannerLayout);
        }

        /****** Toolbar ************/
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Search Music...");
        setSupportActionBar(toolbar);
        // Builds the separate search toolbar, its SearchView and the suggestion debounce handler.
        setSearchtollbar();

        spinKitView = findViewById(R.id.spin_kit);
        // The spinner and the no-track image stay hidden until a search starts or returns nothing.
        spinKitView.setVisibility(View.INVISIBLE);

        notrack_imge = findViewById(R.id.notrack_imgview);
        notrack_imge.setVisibility(View.INVISIBLE);

        search_btn = findViewById(R.id.search);


        // Getting Values from comming intent
        incomingIntent = getIntent();

        // These extras drive which path runs. Only server equal to "server1" combined with
        // queryserver equal to "query" starts an initial search. If the server or queryserver
        // extra is missing, the equals call below throws NullPointerException, because its
        // receiver is null.
        server = incomingIntent.getStringExtra("server");
        queryserver = incomingIntent.getStringExtra("queryserver");
        countrycode = incomingIntent.getStringExtra("countrycode");
        locale = incomingIntent.getStringExtra("locale");

        //SERVER 1
        if (server.equals("server1") && queryserver.equals("query")) { // server1 & query
            // The query is URL-encoded before it is appended to the search base URL. For example,
            // "love me" becomes "love%20me".
            String query = Uri.encode(incomingIntent.getStringExtra("query"));
            setKuwoSearchUrl();
            server_calling_url = server_calling_url + query;


            if (isConnected()) { //If internet connection is OK
                // LoadingLoc runs first, and it starts LoadingData to fetch results only when its
                // location check passes.
                new LoadingLoc().execute();


            } else { //If there is internet connection error
                Toast toast = Toast.makeText(MusicServer3.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                toast.show();
            }
        }


        /*** Allow network calls on the main thread ****/
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

    }

    protected void setStatusBarGradiant(Activity activity) {
        // On API 21 and later this paints the status bar and the window background in the same
        // color. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is required for setStatusBarColor to take
        // effect. Older versions keep the theme's colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


            Window window = activity.getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            window.setStatusBarColor(activity.getResources().getColor(R.color.snack_bar_green));
            window.setBackgroundDrawableResource(R.color.snack_bar_green);

        }
    }

    /***********************************************************************************************/

    /****** Function to set data to ArrayList *************/
    public void setListData() {
        // Runs on the UI thread from LoadingData.onPostExecute, after getListData has filled the
        // three aligned lists. A new adapter is bound to the shared
        // PlayerConstants.CustomListValuesSearchTracks list, which LoadingData.onPreExecute
        // emptied, so the rows appended below appear after notifyDataSetChanged.
        try {

            final Resources res = getResources();
            list = findViewById(R.id.list);

            /**************** Create Custom Adapter *********/
            adapter = new CustomAdapter4(this, PlayerConstants.CustomListValuesSearchTracks, res);
            list.setAdapter(adapter);


            // Zero rows, whether none came back or every row was filtered out, replace the list
            // with the no-track image.
            if (main_count_limit == 0) {

                notrack_imge.setVisibility(View.VISIBLE);
                list.setVisibility(View.INVISIBLE);

            } else {
                notrack_imge.setVisibility(View.INVISIBLE);
                list.setVisibility(View.VISIBLE);


                if (server.contains("server1")) {
                    // Copies each kept row into a model. Title, id and artist all come from index
                    // i, which is consistent because getListData adds to the three lists together.
                    for (int i = 0; i < main_count_limit; i++) {
                        final ListModelTracks tracks = new ListModelTracks();

                        /******* Firstly take data in model object ******/
                        tracks.setTitle(titletext.get(i));
                        tracks.setSongsids(songsids.get(i));
                        tracks.setAuthor(artistnametext.get(i));
                        /******** Take Model Object in ArrayList **********/
                        PlayerConstants.CustomListValuesSearchTracks.add(tracks);
                    }
                    adapter.notifyDataSetChanged();

                    Pref.getInt(this, "PREF_PURCHASED", 1);
                } else {

                    // For other servers, a preference counter shows a Unity interstitial once. A
                    // stored -1 restarts the count at 0; any other value is incremented, and the
                    // ad fires only when the result is 1. For example, -1 becomes 0 with no ad, 0
                    // becomes 1 with the ad, and 1 becomes 2 with no further ads after that.
                    Constants.ADS_FIRST_TIME = SharedPreferencesManager.getSomeIntValue(MusicServer3.this, getResources().getString(R.string.pref_first_ad));
                    if (Constants.ADS_FIRST_TIME == -1) {
                        Constants.ADS_FIRST_TIME = 0;
                    } else {
                        Constants.ADS_FIRST_TIME = Constants.ADS_FIRST_TIME + 1;

                    }
                    SharedPreferencesManager.setSomeIntValue(MusicServer3.this, getResources().getString(R.string.pref_first_ad), (Constants.ADS_FIRST_TIME));
                    if (Constants.ADS_FIRST_TIME == 1) {

                        // If Unity Ads is already initialized, the placement is loaded at once and
                        // shown 2 seconds later. Otherwise the load waits 2 seconds and the show
                        // another 2, giving initialization time to finish. DisplayInterstitialAd
                        // shows nothing if the placement is still not ready.
                        if (UnityAds.isInitialized()){
                            UnityAds.load(interstitialAdPlacement);

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DisplayInterstitialAd();
                                }
                            }, 2000);}
                        else {
                            final Handler handler=new Handler();

                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    UnityAds.load(interstitialAdPlacement);
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            DisplayInterstitialAd();
                                        }
                                    }, 2000);
                                }
                            }, 2000);


                        }


                    }
                }

            }


        } catch (IndexOutOfBoundsException ioe) {
            // Failures while building the list are logged and swallowed, which leaves whatever
            // rows were already added.
            ioe.printStackTrace();
        } catch (final NullPointerException ne) {
            ne.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /****** Function to parse Json to ArrayList *************/
    public void getListData() {

        // Runs on LoadingData's worker thread. It clears the three aligned lists, fetches the
        // search JSON for server_calling_url, then keeps each result whose title and artist pass
        // the exclusion filter. The empty loop spins while parsingComplete is true, so the worker
        // thread waits until ApiJsonService clears that flag.
        try {
            if (server.contains("server1")) {

                titletext.clear();
                artistnametext.clear();
                songsids.clear();


                obj = new ApiJsonService(server_calling_url);
                obj.fetchKuwoJSON();

                while (obj.parsingComplete) ;

                // Indexes run up to the service's raw count, and get_names, get_artistNames and
                // get_SongsIds are read at the same i. If any list is shorter,
                // IndexOutOfBoundsException is thrown and caught below, ending the loop with the
                // rows added so far.
                main_count_limit = obj.getCountValue();
                for (int i = 0; i < main_count_limit; i++) {
                    String title_text = obj.get_names().get(i);
                    String artist_text = obj.get_artistNames().get(i);

                    {
                        // A row is dropped when its title or artist contains any listed substring.
                        // The checks are case-sensitive contains calls, which is why several
                        // casings are listed. A short fragment also drops longer words that
                        // include it; for example, "body" excludes the title "Somebody".
                        if (title_text.contains("cloud") || title_text.contains("Cloud") || title_text.contains("CLOUD") || artist_text.contains("cloud") || artist_text.contains("Cloud") || artist_text.contains("CLOUD")
                                || title_text.contains("Aai Paapi") || title_text.contains("aai paapi") || title_text.contains("Aai paapi")
                                || title_text.contains("paapi") || title_text.contains("Paapi") || title_text.contains("Aye") || title_text.contains("aye")
                                || title_text.contains("kismat") || title_text.contains("Kismat") || title_text.contains("Kismat Konnection") || title_text.contains("kismat konnection") || title_text.contains("Kismat konnection") || title_text.contains("Neeraj Shridhar") || title_text.contains("neeraj shridhar") || title_text.contains("Neeraj shridhar")
                                || title_text.contains("MOVE YOUR BODY") || title_text.contains("move your body") || title_text.contains("move") || title_text.contains("Move") || title_text.contains("MOVE YOUR BODY NOW") || title_text.contains("BODY") || title_text.contains("body") || title_text.contains("MUST HAVE DANCE COLLECTION")
                                || title_text.contains("Bebe Rexha") || title_text.contains("BEBE REXHA") || title_text.contains("Baby") || title_text.contains("I'm Jealous") || title_text.contains("Bebe") || title_text.contains("BEBE") || title_text.contains("bebe")
                                || title_text.contains("Rexha") || title_text.contains("rexha") || title_text.contains("REXHA")
                                || artist_text.contains("Aai Paapi") || artist_text.contains("aai paapi") || artist_text.contains("Aai paapi") || artist_text.contains("kismat") || artist_text.contains("Kismat Konnection") || artist_text.contains("kismat konnection") || artist_text.contains("Kismat konnection") || artist_text.contains("Kismat") || artist_text.contains("Neeraj Shridhar") || artist_text.contains("neeraj shridhar") || artist_text.contains("Neeraj shridhar")
                                || artist_text.contains("MOVE YOUR BODY") || artist_text.contains("move your body") || artist_text.contains("move") || artist_text.contains("Move") || artist_text.contains("MOVE YOUR BODY NOW") || artist_text.contains("BODY") || artist_text.contains("body") || artist_text.contains("MUST HAVE DANCE COLLECTION")
                                || artist_text.contains("Bebe Rexha") || artist_text.contains("BEBE REXHA") || artist_text.contains("Baby") || artist_text.contains("I'm Jealous") || artist_text.contains("Bebe") || artist_text.contains("bebe") || artist_text.contains("Rexha") || artist_text.contains("BEBE") || artist_text.contains("rexha") || artist_text.contains("REXHA")) {

                        } else {
                            // Kept rows are appended to all three lists together, which preserves
                            // their alignment.
                            titletext.add(obj.get_names().get(i));
                            songsids.add(obj.get_SongsIds().get(i));
                            artistnametext.add(obj.get_artistNames().get(i));
                        }
                    }
                }
                // The count now reflects the filtered rows, and setListData uses it as its loop
                // bound. For example, 20 fetched rows with 3 dropped give 17.
                main_count_limit = titletext.size();


            }


        } catch (IndexOutOfBoundsException ioe) {
            ioe.printStackTrace();

        } catch (final NullPointerException ne) {
            ne.printStackTrace();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    /************************************************************************************************************************/

    class LoadingData extends AsyncTask<String, Void, Boolean> {


        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // Shows the wave spinner and empties the shared result list before the fetch. The
            // adapter, if one exists, is notified so stale rows disappear at once.
            Sprite wave = SpriteFactory.create(Style.WAVE);
            spinKitView.setIndeterminateDrawable(wave);
            spinKitView.setVisibility(View.VISIBLE);
            PlayerConstants.CustomListValuesSearchTracks.clear();
            if (adapter != null) adapter.notifyDataSetChanged();

        }

        @Override
        protected Boolean doInBackground(String... args) {
            try {
                // Connectivity is checked again on the worker thread. When offline, the toast is
                // posted to the UI thread because a Toast needs a Looper thread to be shown.
                if (isConnected()) {
                    getListData();
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast toast = Toast.makeText(MusicServer3.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        }
                    });
                }
            } catch (Exception e) {

            }

            // The result is always null and is not used. onPostExecute builds the list from
            // whatever getListData left in the fields.
            return null;
        }


        @Override
        protected void onPostExecute(Boolean result) {
            // Runs even when the fetch was skipped; setListData then works from the lists as they
            // were before.
            setListData();
            dismissProgressDialog();

        }
    }


    /*** Function to run on Download Button Click Event ********/
    public void onDownloadBtnClick(int i) {

        // Check for In-App Purchase
        int get_purchased = Pref.getInt(this, "PREF_PURCHASED", 1);
        // For non-premium users, a preference counter shows an AppLovin interstitial on every
        // third download tap. A stored -4 restarts it at 0; otherwise it grows by one, and on
        // reaching 3 it is reset and stored as 0. For example, 0 becomes 1, 1 becomes 2, and 2
        // becomes 3, which shows the ad and stores 0.
        if (get_purchased != 2) { // NOT PURCHASED
            Constants.ADS_DOWNLOAD = SharedPreferencesManager.getSomeIntValue(MusicServer3.this, getResources().getString(R.string.pref_add_download));
            if (Constants.ADS_DOWNLOAD == -4) {
                Constants.ADS_DOWNLOAD = 0;
            } else {
                Constants.ADS_DOWNLOAD = Constants.ADS_DOWNLOAD + 1;
            }
            SharedPreferencesManager.setSomeIntValue(MusicServer3.this, getResources().getString(R.string.pref_add_download), (Constants.ADS_DOWNLOAD));
            if (Constants.ADS_DOWNLOAD == 3) {
                Constants.ADS_DOWNLOAD = 0;
                ApplovinAd();
                SharedPreferencesManager.setSomeIntValue(MusicServer3.this, getResources().getString(R.string.pref_add_download), (Constants.ADS_DOWNLOAD));
            }
        }


//*****************************************************************************************************************//
        //SHARE US
        try {
            // Every tap also advances a share counter, whose restart value is -7. When it reaches
            // 10, the tap shows a share prompt instead of downloading and stores 0. For example, a
            // stored 9 becomes 10, the dialog appears, and the tapped track is not fetched, so the
            // user has to tap again.
            Constants.SHARE_US = SharedPreferencesManager.getSomeIntValue(MusicServer3.this, getResources().getString(R.string.pref_share_us));
            if (Constants.SHARE_US == -7) {
                Constants.SHARE_US = 0;
            } else {
                Constants.SHARE_US = Constants.SHARE_US + 1;
            }
            SharedPreferencesManager.setSomeIntValue(MusicServer3.this, getResources().getString(R.string.pref_share_us), (Constants.SHARE_US));
            if (Constants.SHARE_US == 10) {
                Constants.SHARE_US = 0;
                AlertDialog.Builder builder = new AlertDialog.Builder(MusicServer3.this);
                LayoutInflater inflater = getLayoutInflater();
                View alertLayout = inflater.inflate(R.layout.custom_dialog, null);
                TextView myTitle = alertLayout.findViewById(R.id.myTitle);
                myTitle.setText("Share App!!");
                builder.setCustomTitle(alertLayout);
                // setCancelable(false) with only a positive button means the dialog closes only
                // through Share Now. That button opens the system chooser and then cancels the
                // dialog.
                builder.setMessage("Please Share our App To Continue Downloading").setCancelable(false).setPositiveButton("Share Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        try {
                            Intent sendIntent = new Intent();
                            sendIntent.setAction(Intent.ACTION_SEND);
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Mp3 Music Downloader");
                            String shareBody = "\nLet me recommend you this application for free music download\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
                            sendIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sendIntent, "choose one"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.cancel();
                    }
                });

                // Create the AlertDialog
                AlertDialog dialog = builder.create();
                dialog.show();
                SharedPreferencesManager.setSomeIntValue(MusicServer3.this, getResources().getString(R.string.pref_share_us), (Constants.SHARE_US));

            }

            else {
                // Records the tapped position in the shared SONG_NUMBER and reads the title and id
                // at that index. An out-of-range position throws IndexOutOfBoundsException, which
                // is caught below.
                PlayerConstants.SONG_NUMBER = i;
                title = titletext.get(PlayerConstants.SONG_NUMBER);
                songid = songsids.get(PlayerConstants.SONG_NUMBER);


                // On API 23 and later, if storage permission is missing, the request is made and
                // the method returns; onRequestPermissionsResult then resumes with the songid
                // already stored here. Below API 23 the permission is granted at install time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                        checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            MY_PERMISSIONS_REQUEST

                    );
                    return;

                }


                if (isConnected()) {
                    // Builds the track-detail URL for the song id and resolves it off the UI
                    // thread. executeOnExecutor with the thread pool lets this task run alongside
                    // other AsyncTasks instead of waiting in the serial queue.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        if (server.contains("server1")) {
                            setKuwoTrackUrl();
                            server_calling_url = server_calling_url + songid;
                            new GettingTrackUrl().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                    }


                }
            } }catch (final NullPointerException ne) {
            ne.printStackTrace();

        } catch (IndexOutOfBoundsException ioe) {
            ioe.printStackTrace();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }



    /*** Function to run on Play Button Click Event ********/
    public void onPlayButtonClick(int i) {
        // Stores the position, id, title and artist of the tapped row, rebuilds server_calling_url
        // for that song id, and starts LoadingSong, which resolves the stream link and opens the
        // player. Taps made while offline do nothing.
        try {
            PlayerConstants.SONG_NUMBER = i;
            songid = songsids.get(PlayerConstants.SONG_NUMBER);
            title = titletext.get(PlayerConstants.SONG_NUMBER);
            author_name = artistnametext.get(PlayerConstants.SONG_NUMBER);


            if (isConnected()) { //If internet connection is OK

                setKuwoTrackUrl();
                server_calling_url = server_calling_url + songid;


                new LoadingSong().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);


            } else { //If there is internet connection error

            }
        } catch (final NullPointerException ne) {
            ne.printStackTrace();

        } catch (IndexOutOfBoundsException ioe) {
            ioe.printStackTrace();

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }


    /**
     * Hands the resolved track link to the system DownloadManager and names the file after the
     * static title.
     */
    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(MusicServer3.this, "Downloading:  " + title, Toast.LENGTH_LONG).show();

        }

        @Override
        protected String doInBackground(String... aurl) {
            try {


                // aurl[0] is the link from GettingTrackUrl. Parsing it as a URL first means a
                // malformed link throws MalformedURLException, an IOException, so no request is
                // queued.
                URL url = new URL(aurl[0]);
                Uri downloadUri = Uri.parse(url.toString());

                File downloadDir = new File(Environment.getExternalStorageDirectory(), Constants.DOWNLOAD_DIRECTORY);
                // mkdirs creates the folder and any missing parents, and does nothing when the
                // folder already exists.
                downloadDir.mkdirs();
                File target = new File(downloadDir, title + ".mp3");
                // Comparing canonical paths rejects titles that resolve outside the folder. For
                // example, the title "../x" resolves into the parent directory, which lacks the
                // folder prefix, so an IOException is thrown and nothing is queued. The trailing
                // separator stops a sibling folder whose name starts with the same text from
                // passing the check.
                if (!target.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Destination outside download folder: " + target);
                }

                // The request shows a visible notification while it runs and keeps its entry in
                // the system Downloads list. enqueue returns at once and the system performs the
                // transfer.
                DownloadManager.Request mRequest = new DownloadManager.Request(downloadUri);
                mRequest.setTitle(title + ".mp3");
                mRequest.setDescription(getResources().getString(R.string.app_name));
                mRequest.setDestinationUri(Uri.fromFile(target));
                mRequest.setVisibleInDownloadsUi(true);
                mRequest.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);

                DownloadManager mgr = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                mgr.enqueue(mRequest);

            } catch (IOException ioe) {
                ioe.printStackTrace();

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
     * Resolves a song id into a downloadable link using the track-detail URL prepared in
     * server_calling_url, then starts DownloadFileAsync from the UI thread.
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
        protected Boolean doInBackground(String... args) {
            try {
                // Uses the same wait as getListData: the loop spins while parsingComplete is true,
                // then file_link is read.
                obj = new ApiJsonService(server_calling_url);
                obj.fetchKwoTrack();

                while (obj.parsingComplete) ;
                final_url = obj.file_link;

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Boolean result) {
            dismissProgressDialog();
            // The download starts only when a non-null link is available.
            if (final_url != null) new DownloadFileAsync().execute(final_url);
        }
    }


    /**
     * Resolves the stream link for the tapped track, stops a running MusicService, then opens
     * MusicPlayer and advances the play-ad counter.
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
        protected Boolean doInBackground(String... args) {
            try {
                obj = new ApiJsonService(server_calling_url);
                obj.fetchKwoTrack();

                while (obj.parsingComplete) ;
                final_url = obj.file_link;
                ListModel files = PlayerConstants.CustomListViewValuesArr.get(PlayerConstants.SONG_NUMBER);
                // Looks up MusicService by class name and stops it before the player screen opens.
                isServiceRunning = UtilFunctions.isServiceRunning(MusicService.class.getName(), getApplicationContext());
                if (isServiceRunning) {
                    Intent intent = new Intent(getApplicationContext(), MusicService.class);
                    stopService(intent);
                }

            } catch (final Exception e) {

                e.printStackTrace();


            }

            return null;
        }


        @Override
        protected void onPostExecute(Boolean result) {
            if (isConnected()) {
                dismissProgressDialog();
                // Passes the track's link, title, artist and id to the player, with a fixed
                // placeholder for the image and a fixed string for the source.
                Intent i = new Intent(MusicServer3.this, MusicPlayer.class);
                i.putExtra("song", final_url);
                i.putExtra("name", title);
                i.putExtra("image", "noimagefound");
                i.putExtra("author", author_name);
                i.putExtra("url", "jamendo");
                i.putExtra("song_id", songid);
                startActivity(i);

                // Check for In-App Purchase
                int get_purchased = Pref.getInt(MusicServer3.this, "PREF_PURCHASED", 1);
                // Non-premium play counter. A stored -3 restarts it at 0; otherwise it grows by
                // one, and at 5 a StartApp interstitial is requested and 0 is stored. For example,
                // a stored 4 becomes 5, the ad loads, and the next play counts from 0.
                if (get_purchased != 2) {
                    Constants.ADS_PLAY = SharedPreferencesManager.getSomeIntValue(MusicServer3.this, getResources().getString(R.string.pref_add));
                    if (Constants.ADS_PLAY == -3) {
                        Constants.ADS_PLAY = 0;
                    } else {
                        Constants.ADS_PLAY = Constants.ADS_PLAY + 1;
                    }
                    SharedPreferencesManager.setSomeIntValue(MusicServer3.this, getResources().getString(R.string.pref_add), (Constants.ADS_PLAY));
                    if (Constants.ADS_PLAY == 5) {
                        startapp_ad();
                        Constants.ADS_PLAY = 0;
                        SharedPreferencesManager.setSomeIntValue(MusicServer3.this, getResources().getString(R.string.pref_add), (Constants.ADS_PLAY));
                    }

                    // Writes the counter again with the same value that was just stored above.
                    SharedPreferencesManager.setSomeIntValue(MusicServer3.this, getResources().getString(R.string.pref_add), (Constants.ADS_PLAY));
                }

                // Applied right after startActivity so the player opens with the slide-in
                // animation.
                overridePendingTransition(R.anim.start_slide_in_left, R.anim.start_slide_out_left);


            }
        }
    }


    /**
     * Check run before every search. It fetches a location string from the R.string.loc service
     * and decides whether the search goes ahead.
     */
    class LoadingLoc extends AsyncTask<String, Void, Boolean> {


        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            notrack_imge.setVisibility(View.INVISIBLE);
            Sprite wave = SpriteFactory.create(Style.WAVE);
            spinKitView.setIndeterminateDrawable(wave);
            spinKitView.setVisibility(View.VISIBLE);

        }

        @Override
        protected Boolean doInBackground(String... args) {
            try {
                String url = getResources().getString(R.string.loc);
                // Replaces obj with a new service instance pointed at the location URL.
                obj = new ApiJsonService(url);
                obj.fetchLoc();

                while (obj.parsingComplete) ;
                location = obj.location;


            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }


        @Override
        protected void onPostExecute(Boolean result) {
            dismissProgressDialog();
            try {
                // The search is skipped and the no-track image shown when the fetched location
                // contains IN, RU, JP or HK, is empty, or is the text "null". It is also skipped
                // when the intent's countrycode or locale contains one of those codes in either
                // case. In all other cases LoadingData fetches the results.
                if (location.contains("IN") || location.equals("IN") || location.contains("RU") || location.equals("RU") || location.contains("JP") || location.equals("JP") || location.contains("HK") || location.equals("HK") ||
                        location.isEmpty() || location.equals("null") || countrycode.contains("in") || countrycode.contains("IN") || locale.contains("IN") || locale.contains("in")
                        || countrycode.contains("ru") || countrycode.contains("RU") || locale.contains("RU") || locale.contains("ru")
                        || countrycode.contains("jp") || countrycode.contains("JP") || locale.contains("JP") || locale.contains("jp")
                        || countrycode.contains("hk") || countrycode.contains("HK") || locale.contains("HK") || locale.contains("hk")) {
                    notrack_imge.setVisibility(View.VISIBLE);

                } else {

                    new LoadingData().execute();

                }

            } catch (final NullPointerException ne) {
                // A null location, countrycode or locale makes the check above throw
                // NullPointerException. That case is handled by showing the no-track image instead
                // of searching.
                notrack_imge.setVisibility(View.VISIBLE);
                ne.printStackTrace();

            } catch (IndexOutOfBoundsException ioe) {
                ioe.printStackTrace();

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {

        // Resumes the download that onDownloadBtnClick paused for the storage prompt, using the
        // songid stored before the request. A denial, or an empty grantResults from an interrupted
        // request, does nothing.
        if (requestCode == MY_PERMISSIONS_REQUEST && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                setKuwoTrackUrl();
                server_calling_url = server_calling_url + songid;
                new GettingTrackUrl().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    private void setKuwoSearchUrl() {
        // Resets server_calling_url to the search base from resources, with one host and path
        // segment rewritten by replace, and callers append the encoded query afterwards. replace
        // leaves the string unchanged if the segment is absent, and any exception leaves the field
        // as it was.
        try {
            server_calling_url = getResources().getString(R.string.kuw_search);
            server_calling_url = server_calling_url.replace("music.service.cn/p.s", "search.kuwo.cn/r.s");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setKuwoTrackUrl() {
        // Same pattern as setKuwoSearchUrl, but for the track-detail base, to which callers append
        // a song id.
        try {
            server_calling_url = getResources().getString(R.string.kuw_song_detail);
            server_calling_url = server_calling_url.replace("music.cn/url", "kuwo.cn/url");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isConnected() {
        // Returns false when there is no active network, as in airplane mode, or when the active
        // network is not yet connected.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }

        return false;
    }

    private void dismissProgressDialog() {
        // isShown is false when the view or any of its ancestors is hidden, and in that case there
        // is nothing to hide.
        if (spinKitView != null && spinKitView.isShown()) {
            spinKitView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the home menu that holds the search action. Returning true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_home, menu);






        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The search action reveals the search toolbar with a circular animation on API 21 and
        // later, or simply shows it on older versions. It then expands the search item so the
        // field is ready for typing.
        if (id == R.id.action_search) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                circleReveal(R.id.searchtoolbar, 1, true, true);

            } else
                searchtollbar.setVisibility(View.VISIBLE);

            item_search.expandActionView();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    public void setSearchtollbar() {
        // Sets up the secondary search toolbar: its menu, a navigation button and a collapse
        // listener that both hide it again, and then the SearchView. If the layout has no
        // searchtoolbar, only a debug line is logged, and item_search and handler stay null.
        searchtollbar = findViewById(R.id.searchtoolbar);
        if (searchtollbar != null) {
            searchtollbar.inflateMenu(R.menu.menu_search);
            search_menu = searchtollbar.getMenu();

            searchtollbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        circleReveal(R.id.searchtoolbar, 1, true, false);
                    } else
                        searchtollbar.setVisibility(View.GONE);
                }
            });

            item_search = search_menu.findItem(R.id.action_filter_search);
            // Collapsing the search item, for example with back, runs the same hide animation.
            // Returning true lets the collapse go ahead.
            MenuItemCompat.setOnActionExpandListener(item_search, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        circleReveal(R.id.searchtoolbar, 1, true, false);
                    } else
                        searchtollbar.setVisibility(View.GONE);
                    return true;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {


                    // Returning true allows the item to expand.
                    return true;
                }
            });

            // Must run after search_menu is set, because initSearchView looks up the search item
            // in it.
            initSearchView();

        } else
            Log.d("toolbar", "setSearchtollbar: NULL");

    }


    public void initSearchView() {


        // Configures the SearchView in the search toolbar: its appearance, an auto-complete
        // dropdown fed by makeApiCall, the suggestion-click and submit handlers that start a
        // search, and the debounce handler.
        final SearchView searchView =
                (SearchView) search_menu.findItem(R.id.action_filter_search).getActionView();

        // Enable/Disable Submit button in the keyboard

        searchView.setSubmitButtonEnabled(false);

        // Change search close button

        ImageView closeBtn = searchView.findViewById(R.id.search_close_btn);
        closeBtn.setImageResource(R.drawable.ic_close);

        // Change search text and hint color

        EditText et = searchView.findViewById(R.id.search_src_text);
        et.setHint("Search...");
        et.setHintTextColor(Color.DKGRAY);
        et.setTextColor(getResources().getColor(R.color.black));


        // The query field found above is the AutoCompleteTextView inside the SearchView, so the
        // suggestion adapter attaches to it directly.
        final AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);


        autoSuggestAdapter = new AutoSuggestAdapter(this,
                android.R.layout.simple_dropdown_item_1line);




        // The dropdown appears only after at least 2 characters are typed.
        searchTextView.setThreshold(2);
        searchTextView.setAdapter(autoSuggestAdapter);

        searchTextView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A picked suggestion starts a search at once. Its text is URL-encoded and
                        // appended to the search URL, then LoadingLoc runs the location check and,
                        // if it passes, LoadingData. Servers other than server1 do nothing here.
                        String selected = (String) parent.getItemAtPosition(position);
                        searchTextView.setText("" + selected);
                        String query = Uri.encode(selected);

                        if (isConnected()) { //If internet connection is OK

                            if (server.contains("server1")) {
                                setKuwoSearchUrl();
                                server_calling_url = server_calling_url + query;
                                new LoadingLoc().execute();
                            } else {

                            }
                            // Clearing focus from the search field normally also dismisses the
                            // soft keyboard.
                            searchView.clearFocus();


                        } else { //If there is internet connection error
                            Toast toast = Toast.makeText(MusicServer3.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                            toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                            toast.show();
                        }

                    }
                });


        // Change search cursor drawable
        try {
            // Reflection sets TextView's private cursor drawable field to the custom cursor. If
            // the field is missing or blocked on a given Android version, the exception is caught
            // and the default cursor stays.
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor); //This sets the cursor resource ID to the custom search cursor
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Search query change listener

                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                                              @Override
                                              public boolean onQueryTextSubmit(String query) {


                                                  // Submitting searches with the field's current text.
                                                  // An empty query only shows a toast, and while
                                                  // online the focus is cleared either way.
                                                  if (isConnected()) { //If internet connection is OK
                                                      String selected = searchTextView.getText().toString();

                                                      if (query.isEmpty()) {

                                                          Toast.makeText(MusicServer3.this, getResources().getString(R.string.emptysearch), Toast.LENGTH_LONG).show();
                                                      } else {

                                                          // Encoded the same way as the intent query, for
                                                          // example a space becomes %20.
                                                          String encodedText = Uri.encode(selected);

                                                          if (server.contains("server1")) {
                                                              setKuwoSearchUrl();
                                                              server_calling_url = server_calling_url + encodedText;
                                                              new LoadingLoc().execute();
                                                          } else {

                                                          }
                                                      }

                                                      searchView.clearFocus();


                                                  } else { //If there is internet connection error
                                                      Toast toast = Toast.makeText(MusicServer3.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                                                      toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
                                                      toast.show();
                                                  }

                                                  return true;
                                              }

                                              @Override
                                              public boolean onQueryTextChange(String newText) {

                                                  // Restarts the debounce timer on every change.
                                                  // Returning false keeps the SearchView's default
                                                  // handling of the change.
                                                  handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                                                  handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                                                          AUTO_COMPLETE_DELAY);


                                                  return false;
                                              }

                                              public void callSearch(String query) {
                                              }

                                          }


                );
                // Created last in initSearchView, and its callback runs on the main thread. It
                // requests suggestions only if the field still holds text when the delay ends, so
                // clearing the field within 300 ms means no request is made.
                handler = new Handler(new Handler.Callback() {
                                          @Override
                                          public boolean handleMessage(Message msg) {
                                              try {
                                                  if (msg.what == TRIGGER_AUTO_COMPLETE) {
                                                      if (!TextUtils.isEmpty(searchTextView.getText())) {
                                                          makeApiCall(searchTextView.getText().toString());
                                                      }
                                                  }
                                              } catch (final NullPointerException ne) {
                                                  ne.printStackTrace();
                                              }
                                              return false;
                                          }
                                      }


                );


            }

    /**
     * Fetches search suggestions asynchronously.
     */
    private void makeApiCall(String text) {



        // ApiCall.make sends the request and calls back with the response body. The body is read
        // as a JSON array whose element at index 1 is the array of suggestion strings; for
        // example, ["abc", ["abc one", "abc two"]] yields two suggestions.
        ApiCall.make(this, text, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                //parsing logic
                List<String> stringList = new ArrayList<>();
                try {
                    JSONArray responseArray = new JSONArray(response);
                    JSONArray array = responseArray.getJSONArray(1);

                    for (int i = 0; i < array.length(); i++) {

                        stringList.add(responseArray.getJSONArray(1).getString(i));

                    }
                } catch (Exception e) {
                    // A parse error midway keeps the strings read so far. An unparsable response
                    // gives an empty list, which still replaces the dropdown contents.
                    e.printStackTrace();
                }
                autoSuggestAdapter.setData(stringList);

                autoSuggestAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            // Errors are ignored, so the dropdown keeps its previous suggestions.
            @Override
            public void onErrorResponse(VolleyError error) {
            }

        });

        }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow) {
        // Animates a circular reveal or hide of the given view, centered near its right edge where
        // the action buttons sit.
        final View myView = findViewById(viewID);




        int width = myView.getWidth();

        if (posFromRight > 0) {
            // The center moves left from the right edge by posFromRight button widths minus half a
            // button, and then by the overflow button width. For example, with a 1080 px view, a
            // 168 px button and a 126 px overflow, posFromRight 1 gives 1080 − (168 − 84) = 996,
            // and then 996 − 126 = 870.
            width -= (posFromRight * getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material)) - (getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_material) / 2);
        }
        if (containsOverflow) {
            width -= getResources().getDimensionPixelSize(R.dimen.abc_action_button_min_width_overflow_material);
        }

        int cx = width;
        // The center is at half the view's height, and its x coordinate equals the radius, so the
        // circle just reaches the view's left edge.
        int cy = myView.getHeight() / 2;

        Animator anim;
        // Showing grows the radius from 0 to width; hiding shrinks it from width to 0, over 220
        // ms.
        if (isShow)
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, 0, width);
        else
            anim = ViewAnimationUtils.createCircularReveal(myView, cx, cy, width, 0);





        // make the view invisible when the animation is done
        anim.setDuration(220);


        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only hiding sets the view invisible, once the shrink has finished. Showing makes
                // the view visible before start, because a reveal on an invisible view would not
                // be seen.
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
     * Loads a StartApp interstitial and shows it when it arrives. If none is received, it falls
     * back to Unity Ads with the same load-then-show-after-2-seconds timing used in setListData.
     */
    public void startapp_ad() {
       // Manually Loading the Ad (regular ad example)
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad arg0) {

                    startAppAd.showAd();
            }

            @Override
            public void onFailedToReceiveAd(Ad arg0) {

                if (UnityAds.isInitialized()){


                    UnityAds.load(interstitialAdPlacement);

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            DisplayInterstitialAd();
                        }
                    }, 2000);}
                else {
                    final Handler handler=new Handler();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UnityAds.load(interstitialAdPlacement);
                            handler.postDelayed(new Runnable() {
                                @Override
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

    private void DisplayInterstitialAd(){


        // Shows the Unity placement only if it is ready. Otherwise nothing is shown and no retry
        // is scheduled.
        if (UnityAds.isReady(interstitialAdPlacement)) {
            UnityAds.show(this, interstitialAdPlacement);
            System.out.println("Unity Ads one");


        }

    }
    public void StartAppBannerAd (RelativeLayout bannerLayout){
        // Adds a StartApp banner to the given layout. The listener callbacks are empty, so a
        // failed load leaves the layout as it is.
        Banner banner = new Banner(this);
        bannerLayout.addView(banner);
        banner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View view) {

            }

            @Override
            public void onFailedToReceiveAd(View view) {
            }

            @Override
            public void onImpression(View view) {

            }

            @Override
            public void onClick(View view) {

            }

        });


    }

    public void ApplovinAd() {

        // Loads the next AppLovin interstitial and shows it through the dialog created in
        // onCreate. A failed load falls back to startapp_ad, which in turn falls back to Unity
        // Ads, and a Unity error calls ApplovinAd again through UnityAdsListener.
        AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(final AppLovinAd ad) {

                currentAd = ad;


                interstitialAd.showAndRender(currentAd);

            }

            @Override
            public void failedToReceiveAd(int errorCode) {


                startapp_ad();
            }
        });

    }

    public void onItemClick(int mPosition)
    {
    }

    /**
     * Logs Unity Ads lifecycle events. Only an error triggers further action, which is the
     * fallback to ApplovinAd.
     */
    private class UnityAdsListener implements IUnityAdsListener {

        @Override
        public void onUnityAdsReady(final String placementId) {
            System.out.println("Unity Ads two");
        }

        @Override
        public void onUnityAdsStart(final String placementId) {
            System.out.println("Unity Ads three");

        }

        @Override
        public void onUnityAdsError(final UnityAds.UnityAdsError error, final String message) {
            System.out.println("Unity Ads four");
            ApplovinAd();

        }

        @Override
        public void onUnityAdsFinish(final String placementId, final UnityAds.FinishState state) {




        }
    }



}
