import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts MainMidlet once in MicroEmulator without a window and drives its canvas the way the
 * phone does: key codes through keyPressed and keyReleased, with frames left to pass.
 */
public abstract class GameTestSupport {
	static final int LEFT_SOFT = -21;
	static final int RIGHT_SOFT = -22;
	static final int CENTRE = -20;

	static MainMidlet midlet;
	static GameScreen screen;

	@BeforeClass
	public static void startMidlet() throws Exception {
		// @BeforeClass runs once per test class, but these statics live on. The MIDlet therefore
		// starts only once per JVM.
		if (screen != null) {
			return;
		}
		// With the system class loader, the game's classes are the ones the tests see. Reads and
		// writes of GameScreen statics then reach the running game.
		Headless.main(new String[] {"--usesystemclassloader", "MainMidlet"});
		midlet = (MainMidlet) MIDletBridge.getCurrentMIDlet();
		waitFor(() -> Display.getDisplay(midlet).getCurrent() != null, 5000);
		screen = (GameScreen) Display.getDisplay(midlet).getCurrent();
		// Start-up loading may take a while before the title menu (screen 2) is shown.
		waitFor(() -> GameScreen.screenId == 2, 15000);
	}

	interface Condition {
		boolean holds();
	}

	/**
	 * Polls every 10 ms and returns false on timeout instead of failing. Callers must assert the
	 * result themselves.
	 */
	static boolean waitFor(Condition condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.holds()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			Thread.sleep(10);
		}
		return true;
	}

	static void frames(int count) throws InterruptedException {
		// 20 ms slack past the frames. The long cast keeps large counts from overflowing int.
		Thread.sleep(count * (long) GameScreen.frameDelayMs + 20);
	}

	/** A press held past one frame, then released. */
	static void press(int key) throws InterruptedException {
		screen.keyPressed(key);
		// Held 100 ms past one frame delay, so at least one frame sees the key down.
		Thread.sleep(GameScreen.frameDelayMs + 100);
		screen.keyReleased(key);
	}

	static void toMenu() throws InterruptedException {
		// Cleared first, so the menu shows no continue item.
		screen.menuOpen = false;
		screen.setScreen(2);
		frames(1);
	}

	/** Start from the title menu, through loading, into the shop. */
	static void newGameInShop() throws InterruptedException {
		toMenu();
		press(RIGHT_SOFT);
		waitFor(() -> GameScreen.screenId == 15, 5000);
	}

	/** Start from the title menu, through loading and the shop, into stage 1. */
	static void newGameInPlay() throws InterruptedException {
		newGameInShop();
		GameScreen.menuCursor = 4;
		press(RIGHT_SOFT);
		waitFor(() -> GameScreen.screenId == 8, 1000);
	}

	/** Stops the stage script and clears the enemies, their shots and the player's shots. */
	static void quietStage() {
		// A huge countdown stops the script from spawning. The loops cover all 30 enemy and object
		// slots and all 100 bomb slots.
		GameScreen.scriptCountdown = 1000000;
		for (int i = 0; i < 30; i++) {
			GameScreen.enemyKind[i] = 0;
			screen.objKind[i] = 0;
			screen.objActive[i] = false;
		}
		for (int i = 0; i < 100; i++) {
			GameScreen.bombActive[i] = false;
		}
	}

	static int spawn(int kind, int x, int y, int behavior) {
		screen.spawnEnemy(kind, x, y, behavior);
		for (int i = 0; i < 30; i++) {
			// The first slot with this kind and x is taken as the new one. Two enemies alike in
			// both would be confused.
			if (GameScreen.enemyKind[i] == kind && GameScreen.enemyX[i] == x) {
				return i;
			}
		}
		throw new AssertionError("no free enemy slot");
	}

	static void moveOntoPlayer(int slot) throws InterruptedException {
		screen.objX[slot] = GameScreen.playerX;
		screen.objY[slot] = GameScreen.playerY;
		assertTrue(waitFor(() -> !screen.objActive[slot], 1000));
	}

	static void hitPlayer() {
		// A still shot (zero velocity) placed 5 px right of and 10 px below the player's origin.
		screen.spawnEnemyBullet(4, GameScreen.playerX + 5, GameScreen.playerY + 10, 0, 0);
	}

	static int activeShots(int kind) {
		int count = 0;
		for (int i = 0; i < 30; i++) {
			if (GameScreen.bulletActive[i] && GameScreen.bulletKind[i] == kind) {
				count++;
			}
		}
		return count;
	}

	static int activeBombs() {
		int count = 0;
		for (int i = 0; i < 100; i++) {
			if (GameScreen.bombActive[i]) {
				count++;
			}
		}
		return count;
	}

	/** The canvas painted into a mutable image, as 0xRRGGBB pixels. */
	static int[] paintScreen() {
		Image image = Image.createImage(screen.screenW, screen.screenH);
		screen.paint(image.getGraphics());
		int[] rgb = new int[screen.screenW * screen.screenH];
		image.getRGB(rgb, 0, screen.screenW, 0, 0, screen.screenW, screen.screenH);
		for (int i = 0; i < rgb.length; i++) {
			// Alpha is dropped, so comparisons use plain 0xRRGGBB.
			rgb[i] &= 0xffffff;
		}
		return rgb;
	}

	static int pixel(int[] rgb, int x, int y) {
		return rgb[y * screen.screenW + x];
	}
}
