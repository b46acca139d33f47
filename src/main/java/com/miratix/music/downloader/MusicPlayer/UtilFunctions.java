/*
 * Walks the services that ActivityManager reports as running and compares serviceName with each
 * one's class name. That name is fully qualified, so a short class name never matches.
 */
package com.miratix.music.downloader.MusicPlayer;

import android.app.ActivityManager;
import android.content.Context;

public class UtilFunctions {

    /**
     * Whether a service of this class name is running in this app.
     */
    public static boolean isServiceRunning(String serviceName, Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceName.equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
