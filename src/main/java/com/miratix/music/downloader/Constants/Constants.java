/*
 * Holds app settings: a per-instance client id picked at random from YOUTUNES_CLIENT_ID, a
 * preference key, static rate, share and ad values that default to 0, and the download folder
 * name.
 */
package com.miratix.music.downloader.Constants;

import java.util.Random;

public class Constants {

    public String[] YOUTUNES_CLIENT_ID = {
            "YOUR_CLIENT_ID"
    };

    Random rn = new Random();
    /**
     * Field initializers run in declaration order, so the array and rn already exist here; nextInt
     * yields 0 to length minus 1, which with one entry is always 0.
     */
    int clientIdIndex = rn.nextInt(YOUTUNES_CLIENT_ID.length);
    String CLIENT_ID = YOUTUNES_CLIENT_ID[clientIdIndex];

    public static final String PREF_PURCHASED = "PREF_PURCHASED";

    public static int RATE_US;
    public static int SHARE_US;

    // server and local ads control
    public static int ADS_FIRST_SERVER7;
    public static int ADS_BACK;
    public static int ADS_PLAY;
    public static int ADS_DOWNLOAD;
    public static int ADS_FIRST_TIME;
    public static int ADS_FIRST_LOCAL;
    public static int ADS_FIRST_SERVER3;

    public static final String DOWNLOAD_DIRECTORY = "Mp3 Downloader Free";
}
