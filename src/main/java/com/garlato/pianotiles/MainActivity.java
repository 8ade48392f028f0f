/*
 * Configures the game's Android activity by setting fields inherited from AbstractGameActivity.
 * preload names the application class, store links, service switches, ad unit IDs and splash
 * image. init locks portrait orientation and picks the fastest EGL configuration, and postLoad
 * adds nothing.
 */
package com.garlato.pianotiles;

import android.content.pm.ActivityInfo;
import com.bruynhuis.galago.android.AbstractGameActivity;
import com.jme3.system.android.AndroidConfigChooser;

public class MainActivity extends AbstractGameActivity {

    /**
     * Set the settings here
     */
    protected void preload() {
        // The compiler does not check this string, so it must exactly match the application
        // class's fully qualified name.
        APP_PATH = "za.co.bruynhuis.tiles.MainApplication";
        PLAYSTORE_URL = "https://play.google.com/store/apps/details?id=com.garlato.pianotiles";
        MOREAPPS_URL = "https://play.google.com/store/apps/developer?id=";

        //game services
        usePlayServices = true;

        useAnalytics = true;
        ANALYTICS_TRACKER_ID = "";

        //admob
        useAdmob = true;
        ADMOB_ID = "ca-app-pub-0000000000000000/0000000000";

        //admob interstitials
        useAdmobInterstitials = true;
        ADMOB_INTERSTITIALS_ID = "ca-app-pub-0000000000000000/0000000000";

        splashPicID = R.drawable.splash;
    }

    /**
     * Change the settings of eglConfigType and screenOrientation here
     */
    protected void init() {
        // Portrait orientation is fixed here instead of following the device's rotation.
        screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        eglConfigType = AndroidConfigChooser.ConfigType.FASTEST;
    }

    protected void postLoad() {
    }
}
