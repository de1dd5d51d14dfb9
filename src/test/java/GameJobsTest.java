/*
 * Drives each job of the game end to end against the one MainMidlet and GameScreen that
 * GameTestSupport starts, by sending key codes, letting frames pass, and then checking
 * GameScreen's fields and the pixels paintScreen returns. All tests share that live screen and its
 * static fields, so every test after the first starts by returning to the title menu or starting a
 * fresh game.
 */
import static org.junit.Assert.*;

import java.util.Arrays;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.media.Player;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** One test for each job the game offers, driven with the phone's keys. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GameJobsTest extends GameTestSupport {
	@Test
	public void job01StartShowsTheTitleMenuWithMusic() {
		assertEquals(2, GameScreen.screenId);
		assertNotNull(GameScreen.bgmPlayer);
		assertNotNull(screen.playerImg);
		assertNotNull(screen.sprites[10]);
	}

	@Test
	public void job02MenuCyclesItsItemsAndOffersContinueAfterAGame() throws Exception {
		toMenu();
		// Code 54 moves the cursor down and 52 moves it up, wrapping at the ends: 0 goes to 1, two
		// moves up go 1, 0, 4, and down from 4 goes back to 0, so the plain menu has five items.
		press(54);
		assertEquals(1, GameScreen.menuCursor);
		press(52);
		press(52);
		assertEquals(4, GameScreen.menuCursor);
		press(54);
		assertEquals(0, GameScreen.menuCursor);
		// With menuOpen set the menu gains a sixth item, so moving up from 0 wraps to 5 instead of
		// 4.
		screen.menuOpen = true;
		press(52);
		assertEquals(5, GameScreen.menuCursor);
	}

	@Test
	public void job03HelpFlipsItsPagesAndGoesBack() throws Exception {
		toMenu();
		GameScreen.menuCursor = 1;
		press(RIGHT_SOFT);
		assertEquals(10, GameScreen.screenId);
		int[] firstPage = paintScreen();
		press(RIGHT_SOFT);
		assertEquals(1, GameScreen.pageIndex);
		assertFalse(Arrays.equals(firstPage, paintScreen()));
		press(LEFT_SOFT);
		assertEquals(2, GameScreen.screenId);
	}

	@Test
	public void job04AboutShowsAndGoesBack() throws Exception {
		toMenu();
		GameScreen.menuCursor = 2;
		press(RIGHT_SOFT);
		assertEquals(5, GameScreen.screenId);
		press(LEFT_SOFT);
		assertEquals(2, GameScreen.screenId);
	}

	@Test
	public void job05MusicStopsAndRestarts() throws Exception {
		toMenu();
		GameScreen.menuCursor = 3;
		press(RIGHT_SOFT);
		// Stopping leaves the player PREFETCHED rather than closed, so the centre key can start
		// the same player again.
		assertFalse(screen.musicOn);
		assertEquals(Player.PREFETCHED, GameScreen.bgmPlayer.getState());
		GameScreen.menuCursor = 3;
		press(CENTRE);
		assertTrue(screen.musicOn);
		assertEquals(Player.STARTED, GameScreen.bgmPlayer.getState());
	}

	@Test
	public void job07NewGameLoadsWithAProgressBarThenOpensTheShop() throws Exception {
		toMenu();
		// These values start away from the new-game values, so the asserts below show the reset:
		// 30000 money, five lives and weapon level 1.
		GameScreen.money = 0;
		screen.lives = 1;
		screen.weaponLevel = 6;
		press(RIGHT_SOFT);
		assertEquals(7, GameScreen.screenId);
		assertEquals(30000, GameScreen.money);
		assertEquals(5, screen.lives);
		assertEquals(1, screen.weaponLevel);
		int[] loading = paintScreen();
		boolean barFrame = false;
		// The frame is painted mid-load, and some pixel in the column 50 left of centre must be
		// the grey 0x808080 of the bar.
		for (int y = 0; y < screen.screenH; y++) {
			barFrame |= pixel(loading, screen.screenW / 2 - 50, y) == 0x808080;
		}
		assertTrue(barFrame);
		assertTrue(waitFor(() -> GameScreen.screenId == 15, 5000));
	}

	@Test
	public void job08ShopSellsItsItemsAndLeavesForPlay() throws Exception {
		newGameInShop();
		// Starting from 30000, item 0 costs 15000 and gives 20 ammo, and the cursor ends on 4. Two
		// moves up reach item 2, which costs 25000 and adds a life level and a sixth life. One
		// move down reaches the shield, and the right soft key also buys it. One more move reaches
		// 4, where the right soft key leaves for play.
		press(CENTRE);
		assertEquals(15000, GameScreen.money);
		assertEquals(20, screen.ammoLeft);
		assertEquals(4, GameScreen.menuCursor);
		GameScreen.money = 50000;
		press(52);
		press(52);
		press(CENTRE);
		assertEquals(25000, GameScreen.money);
		assertEquals(1, screen.lifeLevel);
		assertEquals(6, screen.lives);
		press(54);
		press(RIGHT_SOFT);
		assertEquals(0, GameScreen.money);
		assertTrue(screen.shieldOn);
		assertEquals(5, screen.shieldTimer);
		press(54);
		press(RIGHT_SOFT);
		assertEquals(8, GameScreen.screenId);
	}

	@Test
	public void job09PlayMovesFiresAndMeetsTheStageScript() throws Exception {
		newGameInPlay();
		quietStage();
		// No fire key is held, yet kind 0 shots are expected in flight. Setting invulnTimer to
		// 1000 keeps enemy fire from killing the player during the test.
		GameScreen.invulnTimer = 1000;
		screen.keyPressed(54);
		frames(3);
		screen.keyReleased(54);
		assertTrue(GameScreen.playerX > 2);
		assertTrue(activeShots(0) > 0);
		int slot = spawn(1, 120, GameScreen.playerY, 0);
		int money = GameScreen.money;
		assertTrue(waitFor(() -> !GameScreen.enemyAlive[slot], 3000));
		assertEquals(money + 100, GameScreen.money);
		// Rewinding the script to step 1 with no countdown makes it spawn a kind 7 enemy within a
		// second, and enemy bombs must follow.
		GameScreen.scriptPos = 1;
		GameScreen.scriptCountdown = 0;
		assertTrue(waitFor(() -> Arrays.stream(GameScreen.enemyKind).anyMatch(k -> k == 7), 1000));
		assertTrue(waitFor(() -> activeBombs() > 0, 5000));
		assertEquals(0x30f2aa, pixel(paintScreen(), 0, 0));
	}

	@Test
	public void job10SpecialWeaponFiresAVolleyAndWaitsForIt() throws Exception {
		newGameInPlay();
		quietStage();
		screen.buyState = 1;
		screen.ammoLeft = 20;
		// Key 48 fires a five-shot kind 10 volley for one round. A second press while the volley
		// flies costs nothing, and only after bulletHit is set does a press spend another round.
		press(48);
		assertEquals(19, screen.ammoLeft);
		assertEquals(5, activeShots(10));
		press(48);
		assertEquals(19, screen.ammoLeft);
		assertTrue(waitFor(() -> screen.bulletHit, 3000));
		press(48);
		assertEquals(18, screen.ammoLeft);
	}

	@Test
	public void job11FlaggedEnemiesDropPowerUpsAndLives() throws Exception {
		newGameInPlay();
		quietStage();
		GameScreen.invulnTimer = 1000;
		// Behaviour 1 leaves a pick-up at the enemy's slot index. With powerupBlink far below zero
		// and powerupGreen false, taking it raises the weapon from 1 to 2; behaviour 3 instead
		// takes 2 lives to 5.
		int powered = spawn(1, 120, GameScreen.playerY, 1);
		assertTrue(waitFor(() -> screen.objActive[powered], 3000));
		screen.powerupBlink = -1000;
		screen.powerupGreen = false;
		moveOntoPlayer(powered);
		assertEquals(2, screen.weaponLevel);
		screen.lives = 2;
		int life = spawn(1, 120, GameScreen.playerY, 3);
		assertTrue(waitFor(() -> screen.objActive[life], 3000));
		moveOntoPlayer(life);
		assertEquals(5, screen.lives);
	}

	@Test
	public void job12PauseFreezesPlayAndHidingPauses() throws Exception {
		newGameInPlay();
		quietStage();
		// A kind 4 enemy drifts left while play runs, so an x that stays the same over three
		// frames shows the pause holds.
		int slot = spawn(4, 150, 20, 0);
		press(LEFT_SOFT);
		assertTrue(screen.paused);
		int x = GameScreen.enemyX[slot];
		frames(3);
		assertEquals(x, GameScreen.enemyX[slot]);
		assertEquals(0, pixel(paintScreen(), 2, screen.screenH / 2));
		press(LEFT_SOFT);
		assertFalse(screen.paused);
		frames(2);
		assertTrue(GameScreen.enemyX[slot] < x);
		Display display = Display.getDisplay(midlet);
		// Making another displayable current pauses the game, and so does showing the canvas
		// again. paused is cleared after each check so later tests find the game running.
		display.setCurrent(new Form("call"));
		assertTrue(waitFor(() -> screen.paused, 2000));
		screen.paused = false;
		display.setCurrent(screen);
		assertTrue(waitFor(() -> screen.paused, 2000));
		screen.paused = false;
	}

	@Test
	public void job13LeavingPlayOffersContinueAndNewGame() throws Exception {
		newGameInPlay();
		GameScreen.money = 12345;
		// Leaving play opens the menu with menuOpen set. From there the right soft key continues
		// with the money kept, while one step down starts a new game at 30000.
		press(RIGHT_SOFT);
		assertEquals(2, GameScreen.screenId);
		assertTrue(screen.menuOpen);
		press(RIGHT_SOFT);
		assertEquals(8, GameScreen.screenId);
		assertEquals(12345, GameScreen.money);
		press(RIGHT_SOFT);
		press(54);
		press(RIGHT_SOFT);
		assertEquals(7, GameScreen.screenId);
		assertEquals(30000, GameScreen.money);
		assertTrue(waitFor(() -> GameScreen.screenId == 15, 5000));
	}

	@Test
	public void job14DeathExplodesRespawnsAndEndsTheGameOnTheLastLife() throws Exception {
		newGameInPlay();
		quietStage();
		GameScreen.invulnTimer = 0;
		// With invulnTimer at 0, one enemy shot kills. Respawning costs a life (5 to 4) and gives
		// invulnTimer above zero.
		hitPlayer();
		assertTrue(waitFor(() -> !GameScreen.playerAlive, 1000));
		// the explosion shows pexp.png down to its own height, below eexp.png's
		int[] explosion = paintScreen();
		assertEquals(0xb2237d, pixel(explosion, GameScreen.playerX + 1, GameScreen.playerY + screen.pexpImg.getHeight() - 2));
		assertTrue(waitFor(() -> GameScreen.playerAlive, 3000));
		assertEquals(4, screen.lives);
		assertTrue(GameScreen.invulnTimer > 0);
		// A hit on the last life ends the game, which shows black with white text and then the
		// menu without its continue item.
		screen.lives = 1;
		GameScreen.invulnTimer = 0;
		hitPlayer();
		assertTrue(waitFor(() -> GameScreen.gameOver, 3000));
		int[] gameOver = paintScreen();
		assertEquals(0, pixel(gameOver, 2, 50));
		assertTrue(Arrays.stream(gameOver).anyMatch(rgb -> rgb == 0xffffff));
		assertTrue(waitFor(() -> GameScreen.screenId == 2, 3000));
		assertFalse(screen.menuOpen);
	}

	@Test
	public void job15BossesLeadThroughTheShopToTheNextStageAndTheEnd() throws Exception {
		newGameInPlay();
		for (int stage = 1; stage <= 3; stage++) {
			quietStage();
			GameScreen.invulnTimer = 100000;
			// The boss for stage n is kind 11 + n, so kinds 12, 13 and 14 are used. With hp 1, a
			// single shot clears the stage.
			int boss = spawn(11 + stage, 60, GameScreen.playerY - 20, 0);
			GameScreen.enemyHp[boss] = 1;
			assertTrue(waitFor(() -> GameScreen.stageCleared, 3000));
			assertEquals(0, pixel(paintScreen(), 2, 50));
			GameScreen.stageTimer = 35;
			if (stage < 3) {
				// Stages 1 and 2 lead through loading into the shop with stageNumber raised, and
				// item 4 then starts the next stage.
				assertTrue(waitFor(() -> GameScreen.screenId == 7, 3000));
				assertEquals(stage + 1, GameScreen.stageNumber);
				assertTrue(waitFor(() -> GameScreen.screenId == 15, 5000));
				GameScreen.menuCursor = 4;
				press(RIGHT_SOFT);
				assertEquals(8, GameScreen.screenId);
			}
		}
		assertTrue(waitFor(() -> GameScreen.screenId == 9, 3000));
		press(RIGHT_SOFT);
		assertEquals(2, GameScreen.screenId);
	}
}
