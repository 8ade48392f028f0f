/*
 * Launches the app through Play as the launcher would, then checks it through Play.screen's text
 * picture of the GUI node. The first test covers portrait orientation, the splash, the chosen
 * application and pixel depth, the starting board, and the lines logged under the galago tag. The
 * second taps a hit, then a miss, then any cell, and checks the score, the game-over text and the
 * restart.
 */
package com.garlato.pianotiles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.jme3.app.AndroidHarness;
import com.jme3.app.LegacyApplication;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static final String AD_UNIT = "ca-app-pub-0000000000000000/0000000000";

    @Test
    public void launchShowsTheSplashUntilTheGameRuns() throws Exception {
        ActivityController<Activity> controller = Play.launch();
        Activity activity = controller.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        // Child 0 of the content view is the harness's frame layout; within it, child 0 is the
        // game view and child 1 is the splash drawn over it.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        ImageView splash = (ImageView) layout.getChildAt(1);
        assertEquals(R.drawable.splash, shadowOf(splash.getDrawable()).getCreatedFromResId());

        LegacyApplication app = ((AndroidHarness) activity).getJmeApplication();
        assertEquals("za.co.bruynhuis.tiles.MainApplication", app.getClass().getName());
        // The harness gives 16 bits per pixel only for the FASTEST config type, so this shows that
        // the activity chose FASTEST.
        assertEquals(16, app.getContext().getSettings().getBitsPerPixel());
        String[] screen = Play.screen(activity).split("\n");
        for (int row = 0; row < 4; row++) {
            // Each board row holds exactly one '#', so removing it leaves the other three
            // characters.
            assertEquals(screen[row], 3, screen[row].replace("#", "").length());
        }
        assertEquals("Score: 0", screen[4]);
        // Running the main looper's queued tasks lets the splash removal, posted from the
        // application's first queued task, take effect, which leaves only the game view.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, layout.getChildCount());

        // These four lines must appear, in startServices' order and with nothing else, under the
        // galago tag.
        assertEquals(Arrays.asList("AdMob banner stand-in, ad unit " + AD_UNIT,
                "AdMob interstitials stand-in, ad unit " + AD_UNIT,
                "Play game services sign-in stand-in, not signed in",
                "Analytics stand-in, tracker id "),
                ShadowLog.getLogsForTag("galago").stream().map(item -> item.msg).toList());
        controller.destroy();
    }

    @Test
    public void tapsScoreEndAndRestartTheGame() throws Exception {
        ActivityController<Activity> controller = Play.launch().start().resume().visible();
        Activity activity = controller.get();
        String[] before = Play.screen(activity).split("\n");
        // screen prints the top row first, so before[3] is the bottom row; indexOf + 1 turns its
        // black index into tap's 1-based column, and row 1 is the bottom.
        Play.tap(activity, before[3].indexOf('#') + 1, 1);
        String[] after = Play.screen(activity).split("\n");
        // A hit moves every row down one, so the old top three rows become the new bottom three.
        assertArrayEquals(Arrays.copyOfRange(before, 0, 3), Arrays.copyOfRange(after, 1, 4));
        assertEquals("Score: 1", after[4]);

        // Example: black at index 2 gives white = 3, the next column round, which is white because
        // a row has one black tile.
        int white = (after[3].indexOf('#') + 1) % 4;
        Play.tap(activity, white + 1, 1);
        String[] over = Play.screen(activity).split("\n");
        assertEquals('x', over[3].charAt(white));
        assertEquals("Game over", over[4]);
        assertEquals("Score: 1", over[5]);

        // While the game is over, any press restarts, so tapping the same cell again starts a new
        // game.
        Play.tap(activity, white + 1, 1);
        String[] again = Play.screen(activity).split("\n");
        assertEquals(-1, String.join("", again).indexOf('x'));
        assertEquals("Score: 0", again[4]);
        controller.pause().stop().destroy();
    }
}
