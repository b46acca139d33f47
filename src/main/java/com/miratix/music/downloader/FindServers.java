/*
 * Shows five search buttons that each open a music server screen when a network is up, passing
 * along the device's country details, and runs several ad services in the background. The
 * PREF_PURCHASED value decides whether the banner is added and whether back presses count toward
 * interstitial ads. The back-press count is kept in SharedPreferences, so it carries across
 * launches. When an interstitial is due, the chain starts with StartApp, moves to Unity Ads after
 * a delay if StartApp fails, and any Unity Ads error starts an AppLovin load. If AppLovin then
 * fails, the chain goes back to StartApp.
 */
package com.miratix.music.downloader;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class FindServers extends AppCompatActivity{
    /**
     * Created in onCreate; ApplovinAd shows each received ad through this dialog.
     */
    private AppLovinInterstitialAdDialog interstitialAd;
    private AppLovinAd currentAd;
    /**
     * Built at field initialisation and reused by every startapp_ad call, so each load replaces
     * the previous StartApp request.
     */
    private StartAppAd startAppAd = new StartAppAd(this);
    /**
     * Same placement id is used for UnityAds.load, isReady and show, so all three must keep
     * matching.
     */
    private String interstitialAdPlacement = "Interstitial";
    Button search_btn1,search_btn2,search_btn3,search_btn4,search_btn5;
    RelativeLayout bannerLayout;
    SharedPreferences.Editor editor;
    private final String PREFERENCE_NAME = "preference_search_servers";
    private final String COUNTER_ADS_BACK = "ad_counter_back";
    /**
     * Back presses counted since the last interstitial attempt; it is restored in onCreate and
     * saved in onBackPressed.
     */
    private int mAdCounter_back = 0;
    /**
     * Both stay null if the lookup in onCreate throws, and the null values are still passed as
     * extras.
     */
    String locale,countryCodeValue;
    /**
     * Registered in onCreate and removed in onDestroy, so its error callback only runs while this
     * activity exists.
     */
    UnityAdsListener myAdsListener = new UnityAdsListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarGradiant(this);
        setContentView(R.layout.search_servers);
        // The counter must be restored before any back press, otherwise the count would start
        // again at 0 on each launch.
        SharedPreferences shardPrefs = getSharedPreferences(PREFERENCE_NAME,MODE_PRIVATE);
        editor = shardPrefs.edit();
        mAdCounter_back = shardPrefs.getInt(COUNTER_ADS_BACK, 0);
        AppLovinSdk.initializeSdk(this);
        interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        AppLovinPrivacySettings.setHasUserConsent(true,this);

        // Only a stored value of exactly 2 passes false as the third argument; the default of 1 or
        // any other value passes true.
        if (Pref.getInt(this,"PREF_PURCHASED",1) == 2) {
            StartAppSDK.init(this, getResources().getString(R.string.startapp_id), false);
        } else {
            StartAppSDK.init(this, getResources().getString(R.string.startapp_id), true);
        }

        StartAppAd.disableSplash();
        // Consent is recorded as given, with the current time as its timestamp.
        StartAppSDK.setUserConsent (this,
                "pas",
                System.currentTimeMillis(),
                true);

        UnityAds.addListener(myAdsListener);
        UnityAds.initialize(this, getResources().getString(R.string.unity_id));

        bannerLayout = findViewById(R.id.bannerAd);
       
        // The banner is skipped under the same value of 2 that also turns off the back-press ads.
        if (Pref.getInt(this,"PREF_PURCHASED",1) != 2) {
            StartAppBannerAd(bannerLayout);
        }

        search_btn1 = findViewById(R.id.search_btn1);
        search_btn2 = findViewById(R.id.search_btn2);
        search_btn3 = findViewById(R.id.search_btn3);
        search_btn4 = findViewById(R.id.search_btn4);
        search_btn5 = findViewById(R.id.search_btn5);

        // If getSystemService returns null, the call on tm throws NullPointerException; it is
        // caught so the screen still opens, and countryCodeValue then stays null.
        try {
            Configuration config = getResources().getConfiguration();
            locale = config.locale.getCountry();
            TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
            countryCodeValue = tm.getNetworkCountryIso();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // Button 1 opens MusicServer3 and button 2 opens MusicServer1, while buttons 3 to 5 all
        // open MusicServer2 and are told apart only by the "server" extra. Only buttons 1 and 5
        // add the "queryserver" extra.
        search_btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connection nothing is started, and a centred long toast shows the
                // "internet" string instead.
                if (isConnected()){
                    Intent i1 = new Intent(FindServers.this,MusicServer3.class);
                    i1.putExtra("server","server1");
                    i1.putExtra("queryserver","noquery");
                    i1.putExtra("countrycode",countryCodeValue);
                    i1.putExtra("locale",locale);
                    startActivity(i1);
                    overridePendingTransition(R.anim.start_slide_in_left, R.anim.start_slide_out_left);
                } else {
                    Toast toast = Toast.makeText(FindServers.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        search_btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()){
                    Intent i1 = new Intent(FindServers.this,MusicServer1.class);
                    i1.putExtra("server","server2");
                    i1.putExtra("countrycode",countryCodeValue);
                    i1.putExtra("locale",locale);
                    startActivity(i1);
                    overridePendingTransition(R.anim.start_slide_in_left,R.anim.start_slide_out_left);
                } else {
                    Toast toast = Toast.makeText(FindServers.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        search_btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()){
                    Intent i1 = new Intent(FindServers.this,MusicServer2.class);
                    i1.putExtra("server","server3");
                    i1.putExtra("countrycode",countryCodeValue);
                    i1.putExtra("locale",locale);
                    startActivity(i1);
                    overridePendingTransition(R.anim.start_slide_in_left,R.anim.start_slide_out_left);
                } else {
                    Toast toast = Toast.makeText(FindServers.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        search_btn4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()){
                    Intent i1 = new Intent(FindServers.this,MusicServer2.class);
                    i1.putExtra("server","server4");
                    i1.putExtra("countrycode",countryCodeValue);
                    i1.putExtra("locale",locale);
                    startActivity(i1);
                    overridePendingTransition(R.anim.start_slide_in_left,R.anim.start_slide_out_left);
                } else {
                    Toast toast = Toast.makeText(FindServers.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });

        search_btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isConnected()){
                    Intent i1 = new Intent(FindServers.this,MusicServer2.class);
                    i1.putExtra("server","server5");
                    i1.putExtra("queryserver","noquery");
                    i1.putExtra("countrycode",countryCodeValue);
                    i1.putExtra("locale",locale);
                    startActivity(i1);
                    overridePendingTransition(R.anim.start_slide_in_left,R.anim.start_slide_out_left);
                } else {
                    Toast toast = Toast.makeText(FindServers.this, getResources().getString(R.string.internet), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    /**
     * Colours the status bar and window background on API 21 and above; on older versions the
     * method does nothing.
     */
    protected void setStatusBarGradiant(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(activity.getResources().getColor(R.color.snack_bar_green));
            window.setBackgroundDrawableResource(R.color.snack_bar_green);
        }
    }

    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when no network is active, and in that case this returns
        // false instead of throwing.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Adds a new StartApp banner to the given layout each time it is called; all four listener
     * callbacks are empty, so load failures are ignored.
     */
    public void StartAppBannerAd(RelativeLayout banner){
        Banner startAppBanner = new Banner(this);
        banner.addView(startAppBanner);
        startAppBanner.setBannerListener(new BannerListener() {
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

    /**
     * Asks AppLovin for the next interstitial and shows it as soon as it arrives; a failed load
     * falls back to startapp_ad.
     */
    public void ApplovinAd(){
        AppLovinSdk.getInstance(getApplicationContext()).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                currentAd = ad;
                interstitialAd.showAndRender(currentAd);
            }
            @Override
            public void failedToReceiveAd(int errorCode) {
                startapp_ad();
            }
        });
    }

    public void startapp_ad(){
        // On a successful load the ad is handed to startAppAd.onBackPressed(). On failure the code
        // switches to Unity Ads.
        startAppAd.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
                startAppAd.onBackPressed();
            }
            @Override
            public void onFailedToReceiveAd(Ad ad) {
                // If Unity Ads is already initialised, it loads at once and tries to show the ad
                // 2000 ms later.
                if (UnityAds.isInitialized()){
                    UnityAds.load(interstitialAdPlacement);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                    DisplayInterstitialAd();
                        }
                    }, 2000/*Delay Time*/);
                } else {
                    // If Unity Ads is not yet initialised, it waits 2000 ms before loading and
                    // another 2000 ms before trying to show, so about 4 s pass in total.
                    final Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            UnityAds.load(interstitialAdPlacement);
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    DisplayInterstitialAd();
                                }
                            }, 2000/*Delay Time*/);
                        }
                    }, 2000/*Delay Time*/);
                }
            }
        });
    }

    /**
     * Only onUnityAdsError does anything; it starts ApplovinAd, which can lead back to startapp_ad
     * and so restart the chain.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        public void onUnityAdsReady (String placementId){}
        public void onUnityAdsStart (String placementId){}
        public void onUnityAdsFinish (String placementId, UnityAds.FinishState result){}

        public void onUnityAdsError (UnityAds.UnityAdsError error, String message){
            ApplovinAd();
        }
    }

    /**
     * Shows the ad only if the placement finished loading; if it is not ready after the fixed
     * delay, nothing is shown and nothing retries.
     */
    private void DisplayInterstitialAd() {
        if (UnityAds.isReady(interstitialAdPlacement)) {
            UnityAds.show(this, interstitialAdPlacement);
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the listener added in onCreate so Unity Ads errors no longer start AppLovin
        // loads for this activity.
        UnityAds.removeListener(myAdsListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Example: a stored count of 2 becomes 3, 3 % 3 == 0, so the count is reset to 0 and
        // startapp_ad runs; 0 is then saved. A stored count of 0 becomes 1 and is saved with no
        // ad. With a value of 2 nothing is counted or saved.
        if (Pref.getInt(this,"PREF_PURCHASED",1) != 2) {
            mAdCounter_back++;
            if (mAdCounter_back % 3 == 0) {
                mAdCounter_back = 0;
                startapp_ad();
            }
            // Saved after the possible reset, so the stored value always lies between 0 and 2.
            // commit writes synchronously before the activity finishes.
            editor.putInt(COUNTER_ADS_BACK, mAdCounter_back);
            editor.commit();
        }
        // The activity finishes whether or not an ad was requested; the ad callbacks may still
        // arrive after this point.
        super.onBackPressed();
        overridePendingTransition(R.anim.finish_left_to_right, R.anim.finish_right_to_left);
    }
}
