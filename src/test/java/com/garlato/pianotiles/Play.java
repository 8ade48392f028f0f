/*
 * Drives the game as a user would, both for the tests and, through main and the play test, from a
 * terminal. launch resolves the launcher activity from the package manager and creates it. tap
 * sends a down and an up touch to the game view, and screen waits for a frame on the jME thread
 * before reading the GUI node back as text. play prints the logged service lines and the screen,
 * then reads taps until q or the end of input, printing the screen again after each one.
 */
package com.garlato.pianotiles;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jme3.app.AndroidHarness;
import com.jme3.app.SimpleApplication;
import com.jme3.font.BitmapText;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector3f;
import com.jme3.scene.Geometry;
import com.jme3.scene.Spatial;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import static za.co.bruynhuis.tiles.MainApplication.COLUMNS;
import static za.co.bruynhuis.tiles.MainApplication.ROWS;

/**
 * Plays the game from a terminal under Robolectric, started as Android starts it. Taps are read
 * a line each: "column row", counted from 1 at the left and at the bottom; "q" ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class Play {

    public static void main(String[] args) {
        // Running this class's test through JUnit lets Robolectric set up the Android environment;
        // the process exits with 0 on success and 1 on failure.
        System.exit(new JUnitCore().run(Play.class).wasSuccessful() ? 0 : 1);
    }

    /**
     * Creates the activity that the launcher intent names.
     */
    @SuppressWarnings("unchecked")
    static ActivityController<Activity> launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.garlato.pianotiles");
        Class<?> activity = Class.forName(intent.getComponent().getClassName());
        // Only create runs here; callers chain start, resume and visible when they need a running
        // game.
        return Robolectric.buildActivity((Class<Activity>) activity, intent).create();
    }

    /**
     * What the screen shows after the next frame: the board, top row first ('#' black, '.'
     * white, 'x' red), then its texts.
     */
    static String screen(Activity activity) throws Exception {
        SimpleApplication app = (SimpleApplication) ((AndroidHarness) activity).getJmeApplication();
        // Two round trips are needed. jME runs queued tasks at the start of a frame, before it
        // reads input, so a touch queued before this call is handled by the end of the frame that
        // runs the first task. The second task then reads the board after that.
        app.enqueue(() -> true).get(10, TimeUnit.SECONDS);
        return app.enqueue(() -> {
            char[][] board = new char[ROWS][COLUMNS];
            String texts = "";
            for (Spatial spatial : app.getGuiNode().getChildren()) {
                if (spatial.getCullHint() == Spatial.CullHint.Always) {
                    continue;
                } else if (spatial instanceof BitmapText) {
                    // A text may hold a newline, as the game-over text does, so this part can take
                    // more lines than there are texts.
                    texts += ((BitmapText) spatial).getText() + "\n";
                } else if (spatial instanceof Geometry) {
                    Vector3f at = spatial.getLocalTranslation();
                    Object color = ((Geometry) spatial).getMaterial().getParamValue("Color");
                    board[ROWS - 1 - (int) (at.y * ROWS / app.getCamera().getHeight())]
                            [(int) (at.x * COLUMNS / app.getCamera().getWidth())] =
                            ColorRGBA.Black.equals(color) ? '#' : ColorRGBA.Red.equals(color) ? 'x' : '.';
                }
            }
            String rows = "";
            for (char[] row : board) {
                rows += new String(row) + "\n";
            }
            return rows + texts;
        }).get(10, TimeUnit.SECONDS);
    }

    /**
     * Touches the centre of a tile on the game view, down then up.
     */
    static void tap(Activity activity, int column, int row) {
        // The touch goes straight to the game view, child 0 of the harness's frame layout, so the
        // splash at child 1 does not intercept it.
        View game = ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Example: column 1 on an 800-wide view gives x = 0.5 * 800 / 4 = 100, the middle of the
        // leftmost tile.
        float x = (column - 0.5f) * game.getWidth() / COLUMNS;
        // Android's y grows downward, so row 1, the bottom, maps to the height minus half a tile;
        // the harness flips it back for jME.
        float y = game.getHeight() - (row - 0.5f) * game.getHeight() / ROWS;
        long now = SystemClock.uptimeMillis();
        // The harness forwards only down and up, and the game acts on the down alone.
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        game.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void play() throws Exception {
        // Raising the root logger to SEVERE silences jME's info and warning output, so that only
        // the board reaches the terminal.
        Logger.getLogger("").setLevel(Level.SEVERE);
        ActivityController<Activity> controller = launch().start().resume().visible();
        Activity activity = controller.get();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("galago")) {
            System.out.println(item.msg);
        }
        System.out.print(screen(activity));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        // readLine returns null at the end of input, which ends the loop just as q does.
        for (String line; (line = in.readLine()) != null && !line.trim().equals("q"); ) {
            String[] words = line.trim().split("\\s+");
            try {
                int column = Integer.parseInt(words[0]);
                // A blank line splits into one empty word, whose parse throws and falls through to
                // the usage line; a single number passes parsing but fails the length check.
                int row = Integer.parseInt(words[words.length - 1]);
                if (words.length == 2 && column >= 1 && column <= COLUMNS && row >= 1 && row <= ROWS) {
                    tap(activity, column, row);
                    System.out.print(screen(activity));
                    continue;
                }
            } catch (NumberFormatException e) {
                // answered below
            }
            System.out.println("usage: column row (1 to " + COLUMNS + ", from the left and the bottom), or q");
        }
        controller.pause().stop().destroy();
    }
}
