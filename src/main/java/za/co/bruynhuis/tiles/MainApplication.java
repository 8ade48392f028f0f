/*
 * Runs a four-by-four tap game on jME's GUI node. simpleInitApp builds one quad per tile, the
 * score text and a left-click mapping, then calls newGame, which picks a random black column for
 * each row. showBoard paints the tiles from the black array, whose index 0 is the bottom row
 * because GUI coordinates grow upward. onAction maps each press to a cell: a hit on the bottom
 * row's black tile shifts the rows down and draws a new top row, and any other cell turns red and
 * sets over, so that the next press restarts.
 */
package za.co.bruynhuis.tiles;

import com.jme3.app.SimpleApplication;
import com.jme3.font.BitmapText;
import com.jme3.input.MouseInput;
import com.jme3.input.controls.ActionListener;
import com.jme3.input.controls.MouseButtonTrigger;
import com.jme3.material.Material;
import com.jme3.math.ColorRGBA;
import com.jme3.math.Vector2f;
import com.jme3.scene.Geometry;
import com.jme3.scene.shape.Quad;
import java.util.Random;

/**
 * Piano Tiles: tap the black tile of the bottom row and the board moves down a row; any other
 * tile ends the game.
 */
public class MainApplication extends SimpleApplication implements ActionListener {

    public static final int COLUMNS = 4;
    public static final int ROWS = 4;
    protected static final String TAP = "Tap";

    protected final Random random = new Random();
    /** The black tile's column in each row, the bottom row first. */
    protected final int[] black = new int[ROWS];
    protected final Geometry[][] tiles = new Geometry[ROWS][COLUMNS];
    protected Material white;
    protected Material blackTile;
    protected Material red;
    protected BitmapText text;
    protected int score;
    /**
     * Set by a miss; while it is true, the next press starts a new game instead of being judged.
     */
    protected boolean over;

    @Override
    public void simpleInitApp() {
        setDisplayFps(false);
        setDisplayStatView(false);
        white = material(ColorRGBA.White);
        blackTile = material(ColorRGBA.Black);
        red = material(ColorRGBA.Red);
        float width = cam.getWidth() / (float) COLUMNS;
        float height = cam.getHeight() / (float) ROWS;
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                // Each quad is 2 pixels smaller than its cell and sits 1 pixel in, which leaves a
                // 2-pixel gap between neighbouring tiles; on an 800 by 1280 screen a cell is 200
                // by 320.
                tiles[row][column] = new Geometry("tile", new Quad(width - 2, height - 2));
                tiles[row][column].setLocalTranslation(column * width + 1, row * height + 1, 0);
                guiNode.attachChild(tiles[row][column]);
            }
        }
        text = new BitmapText(guiFont);
        text.setColor(ColorRGBA.Blue);
        // A BitmapText hangs down from its translation, so y at the screen height puts it at the
        // top, and z = 1 keeps it in front of the tiles at z = 0.
        text.setLocalTranslation(0, cam.getHeight(), 1);
        guiNode.attachChild(text);
        inputManager.addMapping(TAP, new MouseButtonTrigger(MouseInput.BUTTON_LEFT));
        inputManager.addListener(this, TAP);
        newGame();
    }

    protected Material material(ColorRGBA color) {
        Material material = new Material(assetManager, "Common/MatDefs/Misc/Unshaded.j3md");
        material.setColor("Color", color);
        return material;
    }

    protected void newGame() {
        score = 0;
        over = false;
        for (int row = 0; row < ROWS; row++) {
            black[row] = random.nextInt(COLUMNS);
        }
        showBoard();
    }

    protected void showBoard() {
        for (int row = 0; row < ROWS; row++) {
            for (int column = 0; column < COLUMNS; column++) {
                tiles[row][column].setMaterial(column == black[row] ? blackTile : white);
            }
        }
        text.setText("Score: " + score);
    }

    @Override
    public void onAction(String name, boolean isPressed, float tpf) {
        // Only presses count, so the release half of each tap is ignored.
        if (!isPressed) {
            return;
        }
        if (over) {
            newGame();
            return;
        }
        Vector2f cursor = inputManager.getCursorPosition();
        // Example with width 800: x = 650 gives 650 * 4 / 800 = 3.25, column 3; min keeps a cursor
        // exactly on the right edge (4.0) in column 3.
        int column = Math.min(COLUMNS - 1, (int) (cursor.x * COLUMNS / cam.getWidth()));
        // The cursor's y counts up from the bottom, so row 0 is the bottom row, matching black[0].
        int row = Math.min(ROWS - 1, (int) (cursor.y * ROWS / cam.getHeight()));
        if (row == 0 && column == black[0]) {
            score++;
            // black[1..3] move to black[0..2], so the old second row becomes the bottom row, and a
            // fresh random column fills the top.
            System.arraycopy(black, 1, black, 0, ROWS - 1);
            black[ROWS - 1] = random.nextInt(COLUMNS);
            showBoard();
        } else {
            over = true;
            // The red tile stays red until newGame repaints the board.
            tiles[row][column].setMaterial(red);
            text.setText("Game over\nScore: " + score);
        }
    }
}
