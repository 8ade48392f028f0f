/*
 * Unlike jme3-android's harness, whose game view is a GL surface, the game view here is a plain
 * View. Touch down and up reach the context with y flipped to count from the bottom, and the first
 * queued application task removes the splash.
 */
package com.jme3.app;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.jme3.system.AppSettings;
import com.jme3.system.android.AndroidConfigChooser.ConfigType;
import com.jme3.system.android.OGLESContext;

/**
 * Stand-in for jme3-android's harness: the activity that runs a jME application, with a splash
 * over the game view until the first frame. Its renderer draws nothing.
 */
public class AndroidHarness extends Activity {

    /** Fully qualified class name of the jME application to run. */
    protected String appClass;
    protected int screenOrientation;
    protected int splashPicID;
    protected ConfigType eglConfigType = ConfigType.BEST;
    protected LegacyApplication app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(screenOrientation);
        FrameLayout layout = new FrameLayout(this);
        View view = new View(this);
        ImageView splash = new ImageView(this);
        splash.setImageResource(splashPicID);
        layout.addView(view);
        layout.addView(splash);
        setContentView(layout);

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        AppSettings settings = new AppSettings(true);
        settings.setResolution(metrics.widthPixels, metrics.heightPixels);
        settings.setBitsPerPixel(eglConfigType == ConfigType.FASTEST ? 16 : 24);
        settings.setFrameRate(60);
        settings.setCustomRenderer(OGLESContext.class);
        try {
            app = (LegacyApplication) Class.forName(appClass).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        app.setSettings(settings);
        app.start(true);
        app.enqueue(() -> runOnUiThread(() -> layout.removeView(splash)));

        OGLESContext context = (OGLESContext) app.getContext();
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                context.touch(event.getX(), v.getHeight() - event.getY(), action == MotionEvent.ACTION_DOWN);
            }
            return true;
        });
    }

    @Override
    protected void onDestroy() {
        app.stop(true);
        super.onDestroy();
    }

    public LegacyApplication getJmeApplication() {
        return app;
    }
}
