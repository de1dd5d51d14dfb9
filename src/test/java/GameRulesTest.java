/*
 * Checks the rules the jobs depend on, using the shared live screen: shop refusals, pick-up
 * ladders, the shield, movement limits, aiming, the money cap and opposite keys. Most tests start
 * from quietPlay and then wait for the game loop to act on what they set.
 */
import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.Test;

/** The rules the jobs rest on: shop refusals, pick-ups, the shield, movement, aiming, money. */
public class GameRulesTest extends GameTestSupport {
	@Test
	public void shopRefusesWhatTheMoneyCannotPayAndASecondOfAKind() throws Exception {
		screen.shieldTimer = -1;
		newGameInShop();
		// Life (item 2) and shield (item 3) both cost 25000, so 24999 buys neither. Item 0 costs
		// 15000, so 10000 leaves buyState at 0.
		GameScreen.money = 24999;
		buy(2);
		assertEquals(24999, GameScreen.money);
		assertEquals(0, screen.lifeLevel);
		buy(3);
		assertFalse(screen.shieldOn);
		GameScreen.money = 10000;
		buy(0);
		assertEquals(0, screen.buyState);
		GameScreen.money = 70000;
		buy(0);
		// From 70000, item 0 leaves 55000 and item 1 is then refused without adding a missile. The
		// shield sells once: the result is 30000, not 5000.
		buy(1);
		assertEquals(55000, GameScreen.money);
		assertEquals(0, screen.missileCount);
		buy(3);
		buy(3);
		assertEquals(30000, GameScreen.money);
	}

	@Test
	public void shieldShowsThePriceItCharges() throws Exception {
		newGameInShop();
		GameScreen.menuCursor = 3;
		frames(1);
		screen.dialogTimers[3] = 0;
		int[] shop = paintScreen();
		int top = screen.screenH - screen.demoFrameImg.getHeight() - 2 + 30;
		Font font = Font.getFont(0, 0, 8);
		Image expected = Image.createImage(screen.screenW, font.getHeight());
		Graphics g = expected.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, screen.screenW, font.getHeight());
		g.setColor(0xffffff);
		g.setFont(font);
		g.drawString("保护罩   价格25000", screen.screenW / 2, 0, 17);
		int[] text = new int[screen.screenW * font.getHeight()];
		expected.getRGB(text, 0, screen.screenW, 0, 0, screen.screenW, font.getHeight());
		int left = (screen.screenW - screen.demoFrameImg.getWidth()) / 2 + 13;
		for (int y = 0; y < font.getHeight(); y++) {
			for (int x = left; x < left + screen.demoFrameImg.getWidth() - 22; x++) {
				assertEquals(text[y * screen.screenW + x] & 0xffffff, pixel(shop, x, top + y));
			}
		}
	}

	@Test
	public void powerUpsClimbTheirLaddersAndPayAtTheTop() throws Exception {
		quietPlay();
		// Plain pick-ups raise the weapon one level up to 3 and pay 1000 beyond that. Green
		// pick-ups go 3 to 5, then 5 to 6, and pay 1000 at 7. A plain pick-up at 7 drops the
		// weapon to 1.
		screen.weaponLevel = 2;
		pickUp(1, false);
		assertEquals(3, screen.weaponLevel);
		int money = GameScreen.money;
		pickUp(1, false);
		assertEquals(3, screen.weaponLevel);
		assertEquals(money + 1000, GameScreen.money);
		pickUp(1, true);
		assertEquals(5, screen.weaponLevel);
		pickUp(1, true);
		assertEquals(6, screen.weaponLevel);
		screen.weaponLevel = 7;
		pickUp(1, true);
		assertEquals(7, screen.weaponLevel);
		assertEquals(money + 2000, GameScreen.money);
		pickUp(1, false);
		assertEquals(1, screen.weaponLevel);
	}

	@Test
	public void lifePickUpsAreCappedByTheLifeLevel() throws Exception {
		quietPlay();
		// Each row holds lifeLevel, lives before and lives after. The rows fit adding three lives
		// with a cap of five plus lifeLevel: for example 3 + 3 is capped to 5, and 4 + 3 is capped
		// to 6 at level 1.
		int[][] levelLivesExpected = {{0, 1, 4}, {0, 3, 5}, {1, 4, 6}, {2, 5, 7}};
		for (int[] c : levelLivesExpected) {
			screen.lifeLevel = c[0];
			screen.lives = c[1];
			pickUp(3, false);
			assertEquals(c[2], screen.lives);
		}
	}

	@Test
	public void shieldTakesHitsUntilUsedUp() throws Exception {
		quietPlay();
		GameScreen.invulnTimer = 0;
		screen.shieldOn = true;
		// A shield whose timer is 1 absorbs a hit and drops to 0. The next hit removes the shield
		// with the player still alive, and only the third hit kills.
		screen.shieldTimer = 1;
		takeHit();
		assertTrue(screen.shieldOn);
		assertEquals(0, screen.shieldTimer);
		takeHit();
		assertFalse(screen.shieldOn);
		assertTrue(GameScreen.playerAlive);
		hitPlayer();
		assertTrue(waitFor(() -> !GameScreen.playerAlive, 1000));
	}

	@Test
	public void movementAcceleratesAndStaysOnScreen() throws Exception {
		quietPlay();
		GameScreen.playerDX = 0;
		// Speed starts at 3, grows by one per call and stops at 6. Turning round starts again at
		// -3.
		int[] speeds = {3, 4, 5, 6, 6};
		for (int speed : speeds) {
			screen.moveHorizontal(1);
			assertEquals(speed, GameScreen.playerDX);
		}
		screen.moveHorizontal(-1);
		assertEquals(-3, GameScreen.playerDX);
		screen.moveVertical(1);
		screen.moveVertical(1);
		assertEquals(4, GameScreen.playerDY);
		// Positions out of range are pulled back within two frames: to at most screenW - 30 and
		// screenH - 45 in stage 1, screenH - 25 in stage 2, and at least 0.
		GameScreen.playerX = 500;
		GameScreen.playerY = 500;
		frames(2);
		assertEquals(screen.screenW - 30, GameScreen.playerX);
		assertEquals(screen.screenH - 45, GameScreen.playerY);
		GameScreen.stageNumber = 2;
		GameScreen.playerY = 500;
		frames(2);
		GameScreen.stageNumber = 1;
		assertEquals(screen.screenH - 25, GameScreen.playerY);
		GameScreen.playerX = -50;
		GameScreen.playerY = -50;
		frames(2);
		assertEquals(0, GameScreen.playerX);
		assertEquals(0, GameScreen.playerY);
	}

	@Test
	public void aimAtMovesTheLongerAxisAtSpeedNine() {
		// The longer axis gets 9 times the speed, and the other axis is scaled from it. From
		// 100,50 to 10,20 the offset is -90,-30, giving -9 and -9*30/90 = -3. From 0,0 to 20,90
		// the x value is 9*20/90 = 2.
		assertArrayEquals(new int[] {-9, -3}, screen.aimAt(100, 50, 10, 20, 1));
		assertArrayEquals(new int[] {2, 9}, screen.aimAt(0, 0, 20, 90, 1));
		assertArrayEquals(new int[] {-18, 18}, screen.aimAt(10, 0, 0, 10, 2));
	}

	@Test
	public void addMoneyCapsTheMoneyAndRaisesOnlyTheHighScore() {
		GameScreen.hiScore = 0;
		// 99999990 + 100 is capped at 99999999 and lifts hiScore to match, while a later smaller
		// total leaves hiScore unchanged.
		GameScreen.money = 99999990;
		screen.addMoney(100);
		assertEquals(99999999, GameScreen.money);
		assertEquals(99999999, GameScreen.hiScore);
		GameScreen.money = 10;
		screen.addMoney(5);
		assertEquals(15, GameScreen.money);
		assertEquals(99999999, GameScreen.hiScore);
	}

	@Test
	public void oppositeKeysClearEachOther() {
		// Each row holds a key code and its keyMask bit, then the opposite key and its bit.
		// Pressing the opposite key clears the first bit, and releasing both keys leaves neither
		// bit set.
		int[][] keyBitOppositeBit = {{52, 1048576, 54, 4194304}, {50, 262144, 56, 16777216}, {49, 131072, 57, 33554432},
				{51, 524288, 55, 8388608}};
		for (int[] c : keyBitOppositeBit) {
			screen.keyPressed(c[0]);
			screen.keyPressed(c[2]);
			assertEquals(0, GameScreen.keyMask & c[1]);
			assertEquals(c[3], GameScreen.keyMask & c[3]);
			screen.keyReleased(c[2]);
			screen.keyReleased(c[0]);
			assertEquals(0, GameScreen.keyMask & (c[1] | c[3]));
		}
	}

	@Test
	public void typeEightEnemyFiresOnItsOwnAnimation() throws Exception {
		quietPlay();
		int slot = spawn(8, 150, 20, 0);
		screen.enemyAnim8[slot] = 10;
		screen.enemyAnim7[slot] = 55;
		frames(3);
		assertEquals(0, activeBombs());
	}

	static void quietPlay() throws InterruptedException {
		newGameInPlay();
		quietStage();
		GameScreen.invulnTimer = 100000;
	}

	static void buy(int item) throws InterruptedException {
		GameScreen.menuCursor = item;
		press(CENTRE);
	}

	/** Puts a pick-up of the kind on the player and waits until it is taken. */
	static void pickUp(int kind, boolean green) throws InterruptedException {
		// Slot 29, the last of the 30 slots that quietStage clears, holds a pick-up placed
		// directly on the player.
		screen.powerupGreen = green;
		screen.powerupBlink = green ? 30 : -1000;
		screen.objKind[29] = kind;
		screen.objX[29] = GameScreen.playerX;
		screen.objY[29] = GameScreen.playerY;
		screen.objActive[29] = true;
		assertTrue(waitFor(() -> !screen.objActive[29], 1000));
	}

	static void takeHit() throws InterruptedException {
		hitPlayer();
		assertTrue(waitFor(() -> activeBombs() == 0, 1000));
	}
}
