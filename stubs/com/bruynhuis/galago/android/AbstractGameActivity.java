/*
 * onCreate calls preload to fill the fields, copies APP_PATH into the harness's appClass and calls
 * init before the harness reads its settings. It then starts the harness, logs each enabled
 * service and calls postLoad.
 */
package com.bruynhuis.galago.android;

import android.os.Bundle;
import android.util.Log;
import com.jme3.app.AndroidHarness;

/**
 * Stand-in for the galago framework's game activity: runs the game's settings hooks around
 * jME's harness. Its ad, sign-in and analytics services are plain stand-ins that log a line
 * each; nothing leaves the machine.
 */
public abstract class AbstractGameActivity extends AndroidHarness {

    protected static final String TAG = "galago";
    protected String APP_PATH;
    protected String PLAYSTORE_URL;
    protected String MOREAPPS_URL;
    protected boolean usePlayServices;
    protected boolean useAnalytics;
    protected String ANALYTICS_TRACKER_ID;
    protected boolean useAdmob;
    protected String ADMOB_ID;
    protected boolean useAdmobInterstitials;
    protected String ADMOB_INTERSTITIALS_ID;

    /**
     * Set the settings here
     */
    protected abstract void preload();

    /**
     * Change the settings of eglConfigType and screenOrientation here
     */
    protected abstract void init();

    /**
     * Called once the game and its services have started
     */
    protected abstract void postLoad();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        preload();
        appClass = APP_PATH;
        init();
        super.onCreate(savedInstanceState);
        startServices();
        postLoad();
    }

    /**
     * Starts the stand-in of each enabled service
     */
    protected void startServices() {
        if (useAdmob) {
            Log.i(TAG, "AdMob banner stand-in, ad unit " + ADMOB_ID);
        }
        if (useAdmobInterstitials) {
            Log.i(TAG, "AdMob interstitials stand-in, ad unit " + ADMOB_INTERSTITIALS_ID);
        }
        if (usePlayServices) {
            Log.i(TAG, "Play game services sign-in stand-in, not signed in");
        }
        if (useAnalytics) {
            Log.i(TAG, "Analytics stand-in, tracker id " + ANALYTICS_TRACKER_ID);
        }
    }
}
