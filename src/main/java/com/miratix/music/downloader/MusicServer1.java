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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.miratix.music.downloader.Adapters.CustomAdapter2;
import com.miratix.music.downloader.ApiService.ListModelTracks;
import com.miratix.music.downloader.Constants.Constants;
import com.miratix.music.downloader.Constants.PlayerConstants;
import com.miratix.music.downloader.MusicPlayer.MusicPlayer;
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
import com.codemybrainsout.ratingdialog.RatingDialog;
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

public class MusicServer1 extends AppCompatActivity {


    ListView list;
    CustomAdapter2 adapter;
    ArrayList<String> artistnametext = new ArrayList<String>();
    ArrayList<String> titletext = new ArrayList<String>();
    ArrayList<String> urlstext = new ArrayList<String>();
    ArrayList<String> imgtext = new ArrayList<String>();


    RelativeLayout bannerLayout;
    static String songurl;
    static String title;
    String img;
    String author_name;
    private static final  int    MY_PERMISSIONS_REQUEST = 100;
    Toolbar toolbar;
    SpinKitView spinKitView;
    ImageView notrack_imge;
    Intent incomingIntent;
    String server;
    static int var=0;
    String server_calling_url;
    int main_count_limit;
    String location;
    String countrycode;
    String locale;

    private com.miratix.music.downloader.ApiService.ApiJsonService obj;


    private static final int TRIGGER_AUTO_COMPLETE = 100;
    private static final long AUTO_COMPLETE_DELAY = 300;
    private Handler handler;
    private AutoSuggestAdapter autoSuggestAdapter;
    Toolbar searchtollbar;
    MenuItem item_search;
    Menu search_menu;


    private StartAppAd startAppAd = new StartAppAd(this);
    private String interstitialAdPlacement = "Interstitial";

    UnityAdsListener myAdsListener = new UnityAdsListener();
    private AppLovinInterstitialAdDialog interstitialAd;
    private AppLovinAd currentAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant(MusicServer1.this);
        setContentView(R.layout.custom_listview);




        AppLovinSdk.initializeSdk(this);
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance( this ), this);

        AppLovinPrivacySettings.setHasUserConsent( true, this);
        if(Pref.getInt(MusicServer1.this, "PREF_PURCHASED", 1) == 2){

            StartAppSDK.init(this, getResources().getString(R.string.startapp_id), false);
        }
        else {


            StartAppSDK.init(this, getResources().getString(R.string.startapp_id), true);

        }
        StartAppAd.disableSplash();
        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                true);
        UnityAds.addListener(myAdsListener);
        UnityAds.initialize(this, getResources().getString(R.string.unity_id));

        bannerLayout = findViewById(R.id.bannerAd);
        if(Pref.getInt(MusicServer1.this, "PREF_PURCHASED", 1) != 2){
            StartAppBannerAd(bannerLayout);}

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Search Music...");
        setSupportActionBar(toolbar);
        setSearchtollbar();



        spinKitView=findViewById(R.id.spin_kit);
        spinKitView.setVisibility(View.INVISIBLE);
        notrack_imge=findViewById(R.id.notrack_imgview);
        notrack_imge.setVisibility(View.INVISIBLE);
        incomingIntent = getIntent();
        server = incomingIntent.getStringExtra("server");
        countrycode = incomingIntent.getStringExtra("countrycode");
        locale = incomingIntent.getStringExtra("locale");
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
    }


    private class UnityAdsListener implements IUnityAdsListener
    {
        @Override
        public void onUnityAdsReady(String placementId) {
        }

        @Override
        public void onUnityAdsStart(String placementId) {
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {
        }

        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            ApplovinAd();

        }
    }




    class LoadingLoc extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            notrack_imge.setVisibility(View.INVISIBLE);
            final Sprite wave = SpriteFactory.create(Style.WAVE);
            spinKitView.setIndeterminateDrawable(wave);
            spinKitView.setVisibility(View.VISIBLE);
        }
        @Override protected Boolean doInBackground(final String... args) {
            try {
                String url=getResources().getString(R.string.loc);
                obj = new com.miratix.music.downloader.ApiService.ApiJsonService(url);
                obj.fetchLoc();
                while(obj.parsingComplete);
                location = obj.location;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override protected void onPostExecute(final Boolean success) {
            MusicServer1.this.dismissProgressDialog();
            try {
                if ( location.contains("IN") || location.equals("IN")||location.contains("RU") || location.equals("RU") || location.contains("JP")
                        || location.equals("JP") || location.contains("HK") || location.equals("HK") || location.isEmpty() || location.equals("null")
                        ||countrycode.contains("in") || countrycode.contains("IN") || locale.contains("IN") || locale.contains("in")
                        ||countrycode.contains("ru") || countrycode.contains("RU") || locale.contains("RU") || locale.contains("ru")
                        ||countrycode.contains("jp") || countrycode.contains("JP") || locale.contains("JP") || locale.contains("jp")
                        ||countrycode.contains("hk") || countrycode.contains("HK") || locale.contains("HK") || locale.contains("hk") ) {

                    notrack_imge.setVisibility(View.VISIBLE);
                }
                else {
                    new LoadingData().execute();
                }
            }catch (NullPointerException e){
                notrack_imge.setVisibility(View.VISIBLE);
                e.printStackTrace();
            }catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }catch (IllegalStateException e)
            {
                e.printStackTrace();
            }
        }
    }
    class LoadingData extends AsyncTask<String, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            final Sprite wave = SpriteFactory.create(Style.WAVE);
            spinKitView.setIndeterminateDrawable(wave);
            spinKitView.setVisibility(View.VISIBLE);
            PlayerConstants.CustomListValuesSearchTracks.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        @Override protected Boolean doInBackground(final String... args) {
            try {
                if (isConnected()){
                    getListData();
                }else {
                    runOnUiThread(new Runnable() {
                        @Override public void run() {
                            Toast toast = Toast.makeText( MusicServer1.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                            toast.setGravity( Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override protected void onPostExecute(final Boolean success) {
            setListData();
            MusicServer1.this.dismissProgressDialog();
        }
    }
    public void setListData(){
        try{
            Resources res = MusicServer1.this.getResources();
            list = findViewById( R.id.list );
            adapter = new CustomAdapter2( this, PlayerConstants.CustomListValuesSearchTracks, res );
            list.setAdapter( adapter );
            if(main_count_limit==0) {
                notrack_imge.setVisibility(View.VISIBLE);
                list.setVisibility(View.INVISIBLE);
            }
            else {
                notrack_imge.setVisibility(View.INVISIBLE);
                list.setVisibility(View.VISIBLE);
                if (server.contains("server2")){
                    for (int i = 0; i < main_count_limit; i++) {
                        final ListModelTracks tracks = new ListModelTracks();
                        tracks.setUrl(urlstext.get(i));
                        tracks.setTitle(titletext.get(i));
                        tracks.setAuthor(artistnametext.get(i));
                        tracks.setImage(imgtext.get(i));
                        PlayerConstants.CustomListValuesSearchTracks.add(tracks);
                    }
                }
                adapter.notifyDataSetChanged();
            }

        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }catch (IllegalStateException e)
        {
            e.printStackTrace();
        }

    }
    public void getListData()
    {
        try{
            //Xia Search
            if (server.contains("server2")){
                titletext.clear();
                imgtext.clear();
                urlstext.clear();
                artistnametext.clear();
                obj = new com.miratix.music.downloader.ApiService.ApiJsonService(server_calling_url);
                obj.fetchJSON();
                while(obj.parsingComplete);
                this.main_count_limit = obj.getCountValue();
                for (int i = 0; i < main_count_limit; i++) {
                    if (obj.Listurls().get(i).contains("http")) {
                        String name = obj.get_names().get(i);
                        String artistNames = obj.get_artistNames().get(i);
                        if(name.contains("cloud")||name.contains("Cloud")||name.contains("CLOUD")||artistNames.contains("cloud")||artistNames.contains("Cloud")
                                ||artistNames.contains("CLOUD")||name.contains("Aai Paapi")||name.contains("aai paapi")||name.contains("Aai paapi")
                                ||name.contains("paapi")||name.contains("Paapi")||name.contains("Aye")||name.contains("aye")
                                ||name.contains("kismat")||name.contains("Kismat")||name.contains("Kismat Konnection")||name.contains("kismat konnection")
                                ||name.contains("Kismat konnection")||name.contains("Neeraj Shridhar")
                                ||name.contains("neeraj shridhar")||name.contains("Neeraj shridhar")||name.contains("MOVE YOUR BODY")||name.contains("move your body")
                                ||name.contains("move")||name.contains("Move")||name.contains("MOVE YOUR BODY NOW")||name.contains("BODY")||name.contains("body")
                                ||name.contains("MUST HAVE DANCE COLLECTION")||name.contains("Bebe Rexha")||name.contains("BEBE REXHA")
                                ||name.contains("Baby")||name.contains("I'm Jealous")||name.contains("Bebe")||name.contains("BEBE")
                                ||name.contains("bebe")||name.contains("Rexha")||name.contains("rexha")||name.contains("REXHA")

                                ||artistNames.contains("Aai Paapi")||artistNames.contains("aai paapi")||artistNames.contains("Aai paapi")
                                ||artistNames.contains("kismat")||artistNames.contains("Kismat Konnection")||artistNames.contains("kismat konnection")
                                ||artistNames.contains("Kismat konnection")||artistNames.contains("Kismat")||artistNames.contains("Neeraj Shridhar")


                                ||artistNames.contains("neeraj shridhar")||artistNames.contains("Neeraj shridhar")||artistNames.contains("MOVE YOUR BODY")
                                ||artistNames.contains("move your body")||artistNames.contains("move")||artistNames.contains("Move")||artistNames.contains("MOVE YOUR BODY NOW")
                                ||artistNames.contains("BODY")||artistNames.contains("body")||artistNames.contains("MUST HAVE DANCE COLLECTION")||artistNames.contains("Bebe Rexha")
                                ||artistNames.contains("BEBE REXHA")||artistNames.contains("Baby")||artistNames.contains("I'm Jealous")||artistNames.contains("Bebe")||artistNames.contains("bebe")
                                ||artistNames.contains("Rexha")||artistNames.contains("BEBE")||artistNames.contains("rexha")||artistNames.contains("REXHA")){
                            //not show any thing
                        }
                        else {
                            titletext.add(name);
                            urlstext.add(obj.Listurls().get(i));
                            imgtext.add(obj.get_images().get(i));
                            artistnametext.add(artistNames);
                        }
                    }
                }
                main_count_limit = titletext.size();
            }
        }catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        catch (NullPointerException e){
            e.printStackTrace();
        }catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    protected void setStatusBarGradiant(Activity activity) {
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.snack_bar_green));
            window.setBackgroundDrawableResource(R.color.snack_bar_green);
        }
    }
    public void onItemClick(int mPosition){

    }
    //Download Music
    public void onDownloadBtnClick(int mPosition){
        if(Pref.getInt(MusicServer1.this, "PREF_PURCHASED", 1) != 2){
            Constants.ADS_DOWNLOAD = SharedPreferencesManager.getSomeIntValue(MusicServer1.this, getResources().getString(R.string.pref_add_download));
            if (Constants.ADS_DOWNLOAD == -4){
                Constants.ADS_DOWNLOAD=0;
            }
            else {
                Constants.ADS_DOWNLOAD=Constants.ADS_DOWNLOAD+1;
            }
            SharedPreferencesManager.setSomeIntValue(MusicServer1.this, getResources().getString(R.string.pref_add_download), Constants.ADS_DOWNLOAD);
            if (Constants.ADS_DOWNLOAD==3){
                Constants.ADS_DOWNLOAD = 0;
                if (UnityAds.isInitialized()) {
                    UnityAds.load(interstitialAdPlacement);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            DisplayInterstitialAd();
                        }
                    }, 2000);
                }
                else {
                    final Handler handler2 = new Handler();
                    handler2.postDelayed(new Runnable() {
                        @Override public void run() {
                            UnityAds.load(interstitialAdPlacement);
                            final Handler handler1 = new Handler();
                            handler1.postDelayed(new Runnable() {
                                @Override public void run() {
                                    DisplayInterstitialAd();
                                }
                            }, 2000);
                        }
                    }, 2000);
                }
                SharedPreferencesManager.setSomeIntValue(MusicServer1.this, getResources().getString(R.string.pref_add_download), Constants.ADS_DOWNLOAD);
            }
        }
        try {
            Constants.SHARE_US = SharedPreferencesManager.getSomeIntValue(MusicServer1.this, getResources().getString(R.string.pref_share_us));
            if (Constants.SHARE_US == -7) {
                Constants.SHARE_US = 0;
            } else {
                Constants.SHARE_US = Constants.SHARE_US + 1;
            }
            SharedPreferencesManager.setSomeIntValue(MusicServer1.this, getResources().getString(R.string.pref_share_us), Constants.SHARE_US);
            if (Constants.SHARE_US == 10)
            {
                Constants.SHARE_US = 0;
                AlertDialog.Builder builder = new AlertDialog.Builder( MusicServer1.this);
                LayoutInflater inflater = getLayoutInflater();

                View alertLayout = inflater.inflate(R.layout.custom_dialog, null);
                TextView myTitle = alertLayout.findViewById(R.id.myTitle);
                myTitle.setText("Share App!!");

                builder.setCustomTitle(alertLayout);
                builder.setMessage("Please Share our App To Continue Downloading").setCancelable(
                        false).setPositiveButton("Share Now",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                try {
                                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                                    sharingIntent.setType("text/plain");
                                    String shareBody = "\nLet me recommend you this application for free music download\n\nhttps://play.google.com/store/apps/details?id="
                                            + getPackageName();
                                    sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Mp3 Music Downloader");
                                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                                    startActivity(Intent.createChooser(sharingIntent, "choose one"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
                SharedPreferencesManager.setSomeIntValue(MusicServer1.this, getResources().getString(R.string.pref_share_us), Constants.SHARE_US);
            }
            else {
                PlayerConstants.SONG_NUMBER = mPosition;
                title = titletext.get(PlayerConstants.SONG_NUMBER );
                songurl = urlstext.get(PlayerConstants.SONG_NUMBER );
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkSelfPermission( Manifest.permission.WRITE_EXTERNAL_STORAGE ) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions( new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST );
                        return;
                    }
                }
                if (isConnected()) {
                    new DownloadFileAsync().execute( songurl );
                }
                else {
                    Toast toast = Toast.makeText( MusicServer1.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                    toast.setGravity( Gravity.CENTER, 0, 0);
                    toast.show();
                }

        }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }
    public void onPlayButtonClick(int mPosition){
        try {
            PlayerConstants.SONG_NUMBER = mPosition;
            songurl = urlstext.get(PlayerConstants.SONG_NUMBER );
            title = titletext.get(PlayerConstants.SONG_NUMBER );
            img = imgtext.get(PlayerConstants.SONG_NUMBER );
            author_name = artistnametext.get(PlayerConstants.SONG_NUMBER );
            if (isConnected()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    Intent intent = new Intent( MusicServer1.this, MusicPlayer.class );
                    intent.putExtra( "song", songurl );
                    intent.putExtra( "name", title );
                    intent.putExtra( "image", img );
                    intent.putExtra( "author", author_name );
                    intent.putExtra( "song_id", songurl );
                    intent.putExtra( "url", "jamendo" );
                    MusicServer1.this.startActivity( intent );
                    if (Pref.getInt( MusicServer1.this, "PREF_PURCHASED", 1 ) != 2) {
                        Constants.ADS_PLAY = SharedPreferencesManager.getSomeIntValue( MusicServer1.this, getResources().getString( R.string.pref_add ) );
                        if (Constants.ADS_PLAY == -3) {
                            Constants.ADS_PLAY = 0;
                        } else {
                            Constants.ADS_PLAY = Constants.ADS_PLAY + 1;
                        }
                        SharedPreferencesManager.setSomeIntValue( MusicServer1.this, getResources().getString( R.string.pref_add ), Constants.ADS_PLAY );
                        if (Constants.ADS_PLAY == 5) {
                            ApplovinAd();
                            Constants.ADS_PLAY = 0;
                            SharedPreferencesManager.setSomeIntValue( MusicServer1.this, getResources().getString( R.string.pref_add ), Constants.ADS_PLAY );
                        }
                        SharedPreferencesManager.setSomeIntValue( MusicServer1.this, getResources().getString( R.string.pref_add ), Constants.ADS_PLAY );
                    }
                    MusicServer1.this.overridePendingTransition( R.anim.start_slide_in_left, R.anim.start_slide_out_left );
                }
            }else {
                Toast toast = Toast.makeText( MusicServer1.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                toast.setGravity( Gravity.CENTER, 0, 0);
                toast.show();
            }
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        catch (IndexOutOfBoundsException e){
            e.printStackTrace();
        }
        catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    new DownloadFileAsync().execute( songurl );
                } else {
                }
                return;
            }

        }
    }

    class DownloadFileAsync extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText( MusicServer1.this, "Downloading:  " + title, Toast.LENGTH_LONG).show();
        }
        @Override
        protected String doInBackground(String... aurl) {
            try {
                URL url = new URL(aurl[0]);
                Uri uri = Uri.parse(url.toString());
                File downloadDir = new File( Environment.getExternalStorageDirectory(), Constants.DOWNLOAD_DIRECTORY );
                downloadDir.mkdirs();
                File target = new File( downloadDir, title + ".mp3" );
                if (!target.getCanonicalPath().startsWith( downloadDir.getCanonicalPath() + File.separator )) {
                    return null;
                }
                DownloadManager.Request request = new DownloadManager.Request( uri );
                request.setTitle( title+".mp3" );
                request.setDescription( getResources().getString(R.string.app_name) );
                request.setDestinationUri( Uri.fromFile( target ) );
                request.setVisibleInDownloadsUi( true );
                request.setNotificationVisibility( DownloadManager.Request.VISIBILITY_VISIBLE);
                DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                downloadManager.enqueue( request );
                }  catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String unused) {
            var=0;
        }
    }
    public boolean isConnected(){
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        else
            return false;
    }
    private void setXiaSearchUrl(){
        try{
            server_calling_url=getResources().getString(R.string.xia_search);
            server_calling_url=server_calling_url.replace("mpi.miasm", "api.xiami");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void dismissProgressDialog() {
        if (spinKitView != null && spinKitView.isShown()) {
           spinKitView.setVisibility(View.INVISIBLE);
        }
    }


    // Search Box

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.action_search:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    circleReveal(R.id.searchtoolbar,1,true,true);
                } else
                    searchtollbar.setVisibility(View.VISIBLE);

                item_search.expandActionView();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public void setSearchtollbar(){

// setting up the toolbar

        searchtollbar = findViewById(R.id.searchtoolbar);
        if (searchtollbar != null) {
            searchtollbar.inflateMenu(R.menu.menu_search);
            search_menu = searchtollbar.getMenu();

            searchtollbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // circle reveal effect for lollipop and plain old visibility change for other versions
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        circleReveal(R.id.searchtoolbar,1,true,false);
                    } else
                        searchtollbar.setVisibility(View.GONE);
                }
            });

            item_search = search_menu.findItem(R.id.action_filter_search);

            MenuItemCompat.setOnActionExpandListener( item_search, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    // circle reveal effect for lollipop and plain old visibility change for other versions
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        circleReveal(R.id.searchtoolbar,1,true,false);
                    } else
                        searchtollbar.setVisibility(View.GONE);

                    return true;
                }

                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    return true;
                }
            });
            // set up the search view inside the search toolbar
            initSearchView();
        }
        else
            Log.d("toolbar", "setSearchtollbar: NULL");

    }

    public void initSearchView(){


        final SearchView searchView = (SearchView) search_menu.findItem(R.id.action_filter_search).getActionView();
        searchView.setSubmitButtonEnabled(false);
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageResource(R.drawable.ic_close);
        // editext for handling the hint and text colors
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        searchEditText.setHint("Search...");
        searchEditText.setHintTextColor(Color.DKGRAY);
        searchEditText.setTextColor(getResources().getColor(R.color.black));
        final AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);

        autoSuggestAdapter = new AutoSuggestAdapter(this,android.R.layout.simple_dropdown_item_1line);
        searchTextView.setThreshold(2);
        searchTextView.setAdapter(autoSuggestAdapter);
       searchTextView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String selected=(String) parent.getItemAtPosition(position);
                        searchTextView.setText("" + selected);
                        String query=Uri.encode(selected);
                        if (isConnected()){
                            if ( server.contains("server2")){
                                setXiaSearchUrl();
                                server_calling_url=server_calling_url+query;
                               new LoadingLoc().execute();
                            }
                            searchView.clearFocus();
                        }
                        else{
                            Toast toast = Toast.makeText( MusicServer1.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                            toast.setGravity( Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    }
                });

        try {
            Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
            mCursorDrawableRes.setAccessible(true);
            mCursorDrawableRes.set(searchTextView, R.drawable.search_cursor); //sets a custom cursor drawable on the search text
        }catch (Exception e){
            e.printStackTrace();
        }




        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (isConnected()) {
                    String text=searchTextView.getText().toString();
                    boolean emptyOrNot = query.isEmpty();
                    if (emptyOrNot){
                        Toast.makeText( MusicServer1.this, getResources().getString(R.string.emptysearch), Toast.LENGTH_LONG).show();
                    }
                    else {
                        String encodedText=Uri.encode(text);
                        if ( server.contains("server2")){
                            setXiaSearchUrl();
                            server_calling_url=server_calling_url+encodedText;
                            new LoadingLoc().execute();
                        }
                    }
                    searchView.clearFocus();
                }
                else
                {
                    Toast toast = Toast.makeText( MusicServer1.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                    toast.setGravity( Gravity.CENTER, 0, 0);
                    toast.show();
                }
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                handler.removeMessages(TRIGGER_AUTO_COMPLETE);
                handler.sendEmptyMessageDelayed(TRIGGER_AUTO_COMPLETE,
                        AUTO_COMPLETE_DELAY);
                return false;
            }

            public void callSearch(String query) {
            }
        });

        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                try {
                    if (msg.what == TRIGGER_AUTO_COMPLETE) {
                        if (!TextUtils.isEmpty( searchTextView.getText())) {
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

    //this is how we will make an API call which returns search suggestions
    private void makeApiCall(String text) {
        ApiCall.make(this, text, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                List<String> stringList = new ArrayList<>();
                try {
                    JSONArray responseArray = new JSONArray(response);
                    for(int j = 0;j<responseArray.getJSONArray(1).length();j++)
                    {
                        stringList.add(responseArray.getJSONArray(1).getString(j));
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

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void circleReveal(int viewID, int posFromRight, boolean containsOverflow, final boolean isShow) {
        final View myView = findViewById(viewID);

        int width = myView.getWidth();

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


    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        UnityAds.removeListener(myAdsListener);
        super.onDestroy();
    }


    public void startapp_ad(){
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {



            @Override
            public void onReceiveAd(Ad ad) {
                // Show the Ad Immediately
                startAppAd.showAd();


            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // show unity ad
                if (UnityAds.isInitialized()) {
                   UnityAds.load(interstitialAdPlacement);
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override public void run() {
                            DisplayInterstitialAd();
                        }
                    }, 5000);
                }
                else {
                    final Handler handler2 = new Handler();
                    handler2.postDelayed(new Runnable() {
                        @Override public void run() {
                            UnityAds.load(interstitialAdPlacement);
                            final Handler handler1 = new Handler();
                            handler1.postDelayed(new Runnable() {
                                @Override public void run() {
                                    DisplayInterstitialAd();
                                }
                            }, 5000);
                        }
                    }, 5000);
                }

            }
        });
    }



    private void DisplayInterstitialAd(){
        if(UnityAds.isReady(interstitialAdPlacement))
        {
            UnityAds.show( MusicServer1.this, interstitialAdPlacement);
        }
    }

    public void StartAppBannerAd(RelativeLayout bannerLayout){
        Banner startAppBanner = new Banner(this);
        bannerLayout.addView(startAppBanner);

// Set a listener/callback for the banner
        startAppBanner.setBannerListener(new BannerListener() {
            @Override
            public void onReceiveAd(View banner) {
            }

            @Override
            public void onFailedToReceiveAd(View arg0) {
            }

            @Override
            public void onImpression(View arg0) {
            }

            @Override
            public void onClick(View arg0) {
            }
        });
    }
    public void ApplovinAd(){

        AppLovinSdk.getInstance( getApplicationContext() ).getAdService().loadNextAd( AppLovinAdSize.INTERSTITIAL,  new AppLovinAdLoadListener() {
            @Override
            public void adReceived(final AppLovinAd ad)
            {
                currentAd = ad;
                interstitialAd.showAndRender( currentAd );

            }

            @Override
            public void failedToReceiveAd(final int errorCode)
            {
                startapp_ad();
            }
        } );
    }
    @Override public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition( R.anim.finish_left_to_right, R.anim.finish_right_to_left );
    }





    public void RatingBox(){
        try {
            new RatingDialog.Builder( MusicServer1.this)
                    .session( 1 )
                    .title("Please Rate US on PLay Store To conitinue Downloading Unlimited Music !!")
                    .onRatingBarFormSumbit(new RatingDialog.Builder.RatingDialogFormListener() {
                        @Override
                        public void onFormSubmitted(String feedback) {
                            System.out.println("Feedback is " + feedback);
                        }
                    }).onRatingChanged(new RatingDialog.Builder.RatingDialogListener() {
                @Override
                public void onRatingSelected(float rating, boolean thanks) {
                    Toast.makeText(MusicServer1.this, "onRatingSelected", Toast.LENGTH_LONG).show();
                }

            }).build().show();
        }catch (OutOfMemoryError e){
            e.printStackTrace();
        }catch (IllegalStateException e)
        {
            e.printStackTrace();
        }
    }
}
