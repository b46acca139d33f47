/*
 * Sends the URL-encoded query, appended to the suggest string resource, as a GET through one
 * Volley queue shared by all calls. Volley hands the raw body to listener or the failure to
 * errorListener.
 */
package com.miratix.music.downloader.Suggestions;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.miratix.music.downloader.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Asks the suggestion server for words that complete the typed text. The answer is
 * [text, [suggestion, ...]].
 */
public class ApiCall {
    private static RequestQueue requestQueue;

    /**
     * Synchronized so concurrent first calls create only one queue. The application context keeps
     * the queue from holding on to an activity.
     */
    private static synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static void make(Context context, String query, Response.Listener<String> listener,
                            Response.ErrorListener errorListener) {
        try {
            // Form encoding turns "love songs" into "love+songs". UTF-8 is always supported, so
            // the catch is not expected to run.
            String url = context.getResources().getString(R.string.suggest) + URLEncoder.encode(query, "UTF-8");
            getRequestQueue(context).add(new StringRequest(Request.Method.GET, url, listener, errorListener));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
