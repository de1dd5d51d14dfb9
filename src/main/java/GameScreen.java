/*
 * Runs a side-scrolling shooter on a fixed 176x204 canvas, with every screen (logos, loaders,
 * title menu, help, shop and play) selected by the integer screenId. A thread started in the
 * constructor runs updateGame, then handleInput, then repaint on a fixed frame delay; paint draws
 * whichever screen screenId names, and setScreen is the single place that switches screens and
 * resets their cursor and tick. Play state lives in parallel fixed-size arrays: 30 player-shot
 * slots, 30 enemy slots that share their index with pickup slots, and 100 enemy-bullet slots, each
 * filled by a linear scan for the first free slot. A per-stage script table fed through runScript
 * and spawnWave creates enemy formations; killing a boss clears the stage, which leads through the
 * stage loader (screen 7) and the shop (screen 15) back to play (screen 8). Keys arrive as
 * one-shot flags and a bitmask set on the UI thread and consumed by handleInput on the game
 * thread.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.rms.RecordStore;

/**
 * Runs its own frame loop on the thread started in the constructor; commandAction has an empty
 * body, so all input comes through keyPressed and keyReleased.
 */
public class GameScreen extends Canvas implements Runnable, CommandListener {
	public boolean soundToggled;
	public boolean started;
	public boolean weaponLocked;
	/**
	 * Set when an enemy of kind 14 dies; while set the player takes no hits, and the stage-end
	 * step goes to the all-clear screen 9 instead of the stage loader.
	 */
	public boolean finalBossDead;
	/**
	 * True when the next air-missile volley may be fired: set when a kind-10 shot leaves the right
	 * edge, hits an enemy or shows its hit effect, and cleared by handleInput when a volley goes
	 * out. resetStage sets it so the first volley of a stage is allowed.
	 */
	public boolean bulletHit;
	/**
	 * Same gate for the ground bombs (kind 11): set when a bomb lands, hits or reaches the last
	 * blast frame, cleared when a new trio is launched.
	 */
	public boolean missileHit;
	/**
	 * Set by the 0 key and cleared on release as well as by handleInput after one use, so each
	 * press fires at most one special volley.
	 */
	public boolean fireHeld;
	/**
	 * One counter for every power-up on screen: paint adds one per active power-up each frame,
	 * showing yellow below 30 and green from 30 to 59, then wraps to 0.
	 */
	public int powerupBlink;
	/**
	 * Colour on screen when the power-up is collected; updateGame reads it to choose the yellow or
	 * the green weapon path.
	 */
	public boolean powerupGreen;
	public Image powGreenImg;
	/**
	 * While on, hits cost shield charges instead of a life. A purchase sets shieldTimer to 5 and
	 * each absorbed hit takes one; the shield drops once the count goes below 0, so it soaks six
	 * hits (5, 4, 3, 2, 1, 0, then -1 turns it off).
	 */
	public boolean shieldOn;
	/**
	 * The shop sells a shield only while this is 0; the stage-end step resets it to 0.
	 */
	public int shieldTimer;//保护时间
	/**
	 * Holds back the shop's ground-bomb demo from launching a new trio until the previous blast
	 * reaches its last frame.
	 */
	public boolean groundDemoBusy;
	/**
	 * Pickup slots, indexed like the enemy slots: when enemy e dies with objKind[e] 1 (power-up)
	 * or 3 (extra lives), slot e becomes an active pickup at the enemy's position.
	 */
	public boolean[] objActive = new boolean[30];
	public int[] objX = new int[30];
	public int[] objY = new int[30];
	public int[] stageFlags = new int[30];
	public boolean[] objFlags = new boolean[30];
	public int[] objStage = new int[30];
	public int[] objValues = new int[30];
	/**
	 * Set from spawnEnemy's behavior argument and later read as the pickup kind. spawnEnemy only
	 * takes a slot whose objKind is 0, and objKind is cleared only where a pickup is collected or
	 * drifts off screen.
	 */
	public int[] objKind = new int[30];
	public Image powYellowImg;
	public Image lifeGreenImg;
	/**
	 * Frames spent on each shop item; the first 29 frames show the item's name and price before
	 * its demo starts. Moving to another item zeroes the other counters, so the text shows again
	 * on return.
	 */
	public int[] dialogTimers = new int[4];
	public int lifeDemoTimer;
	public int shieldFrame;
	public Image moneyImg;
	public boolean groundDemoSpawned = false;
	public boolean airDemoSpawned = false;
	/**
	 * Air-missile volleys left (kind 10); a purchase gives 20 and each volley uses one.
	 */
	public int ammoLeft;
	/**
	 * Ground-bomb volleys left (kind 11); a purchase gives 20 and each launch of three bombs uses
	 * one.
	 */
	public int missileCount;
	public Image numberImg;
	/**
	 * Per-slot countdown for special shots: a kind-10 shot moves at its base speed while this is 0
	 * or more and five times faster along x once it turns negative; paint uses its sign to pick
	 * the sprite frame.
	 */
	public int[] bulletAge = new int[30];
	/**
	 * Per-slot blast frame for special shots, advanced in paint after the shot goes inactive.
	 */
	public int[] bulletFrame = new int[30];
	/**
	 * Which special weapon is owned this stage: 0 none, 1 air missiles, 2 ground bombs. Both shop
	 * items require 0, so only one can be bought per stage; the stage-end step resets it.
	 */
	public int buyState;//购买状态
	public int[] shopSlots = new int[5];
	public Image lifeIcon1;
	public Image lifeIcon0;
	public Image lifeIcon2;
	public Image lifeIcon3;
	public Image protectImg;
	/**
	 * Shop icons cut from 28x28 cells: buyIcons from the sheet's top row, buyIconsDim from the
	 * second row. The fifth bright icon has no dim version because the leave item is always drawn
	 * bright.
	 */
	public Image[] buyIcons = new Image[5];
	public Image[] buyIconsDim = new Image[4];
	public Image yesImg;
	public Image buyFrameImg;
	public Image demoFrameImg;
	public Image priceFrameImg;
	public Image objectsSheet;
	/**
	 * Cleared at the start of every play frame and set when a shot hits the matching boss kind
	 * (12, 13, 14), so paint shows the boss's hit frame for that one frame only.
	 */
	public boolean bossLeftHit;
	public boolean bossRightHit;
	public boolean bossCenterHit;
	public int[] reserveX = new int[10];
	public int[] reserveY = new int[10];
	public int[] reserveTimer = new int[10];
	public Image[] extraImgs = new Image[4];
	public int[] itemSlots = new int[5];
	/**
	 * Animation counters for the player sprite: [0] while moving down, [1] while moving up, [2]
	 * otherwise; the shop demos reuse [2].
	 */
	public int[] playerFrames = new int[3];
	public Image[] bgImgs = new Image[4];
	public Image pexpImg;
	public boolean powerMaxed;
	public boolean roundFlag;
	public int[] objTimers = new int[30];
	public int idleCounter = 0;
	public int[] objSpeeds = new int[30];
	public int tickCount;
	public Image playerImg;
	public boolean deathPending;
	public boolean deathShown;
	public int keyHeld;
	public int extraCounter = 0;
	public int extraTimer = 0;
	public int extraIndex = 0;
	public Image fontImg;
	public Image[] arrowImgs = new Image[2];
	public Image arrowImg;
	/**
	 * Freezes updateGame's play logic and the play-screen drawing; toggled by the pause key and
	 * forced on by showNotify and hideNotify.
	 */
	public boolean paused = false;
	public boolean blinkToggle;
	/**
	 * Frame counter advanced by run() every frame; it times the startup logos and scrolls the play
	 * background.
	 */
	private int scrollOffset = 0;
	private Image netLogoImg;
	private Image cpImg;
	private Font menuFont;
	public boolean menuOpen;
	public boolean menuFlag = false;
	private InputStream midiStream;
	/**
	 * Created once in the constructor and shared; the music menu item stops and restarts it
	 * instead of creating a new player.
	 */
	public static Player bgmPlayer;
	public boolean musicOn = true;
	public int optionIndex = 0;
	public boolean optionFlag = true;
	public boolean demoFlag = false;
	/**
	 * Life upgrade level from 0 to 2, raised in the shop; it picks the life-bar icon and raises
	 * the extra-life pickup's cap from 5 to 6 or 7 lives.
	 */
	public int lifeLevel = 0;
	public int lifeBonus = 0;
	public int[] menuValues = new int[4];
	public boolean bossFlag = false;
	/**
	 * Set together with gameOver when the last life is lost; it stops the player explosion from
	 * being drawn.
	 */
	public boolean outOfLives = false;
	public boolean pauseFlag = false;
	/**
	 * Must be true for the player explosion to be drawn; newGame and every respawn set it.
	 */
	public boolean canFire = true;
	/**
	 * Frame counter for the player's death explosion, four frames of three paints each.
	 */
	public int playerExplodeFrame = 0;
	public int shotCounter = 0;
	/**
	 * One explosion counter shared by every dying enemy drawn in a frame, not one per slot.
	 */
	public int explodeFrame = 0;
	/**
	 * Per-slot animation counters, one array per enemy kind, advanced only in paint. The firing
	 * checks for kinds 7 to 11 in updateGame compare against these counters, so their shot timing
	 * follows the paint calls.
	 */
	public int[] enemyAnim1 = new int[30];
	public int[] enemyAnim2 = new int[30];
	public int[] enemyAnim3 = new int[30];
	public int[] enemyAnim4 = new int[30];
	public int[] enemyAnim5 = new int[30];
	public int[] enemyAnim6 = new int[30];
	public int[] enemyAnim7 = new int[30];
	public int[] enemyAnim8 = new int[30];
	public int[] enemyAnim9 = new int[30];
	public int[] enemyAnim10 = new int[30];
	public int[] enemyAnim11 = new int[30];
	public boolean[] unlockedLevels = new boolean[9];
	public Image eexpImg;
	public byte difficulty = 1;
	public byte gameMode = 0;
	public boolean demoMode = false;
	public boolean stageReset;
	public int[] enemyTimers = new int[30];
	public int weaponLevel;//武器等级
	/**
	 * Per-slot movement phase; each kind's case in updateGame defines what its values mean.
	 */
	public int[] enemyPhase = new int[30];
	public static int stageNo = 1;
	public boolean loaded = false;
	public MainMidlet midlet;
	public Display display;
	public Thread gameThread;
	public Random rng;
	public int screenW;
	public int screenH;
	public final int fontH = Font.getDefaultFont().getHeight();//字体高度
	public final int centerX;//屏幕中点
	/**
	 * Velocity tables with amplitude 10; the kind-2 enemy bullet reads both at indices 1, 5, ...,
	 * 29 to aim the eight fragments it splits into.
	 */
	public static final int[] SIN_TABLE = new int[] {
		0, -2, -3, -6, -7, -8, -9, -10, -10, -10, -9, -8, -7, -6, -3, -2, 0,
		2, 3, 6, 7, 8, 9, 10, 10, 10, 9, 8, 7, 6, 3, 2, 0, -2, -3, -6, -7, -8, -9, -10
	};

	public static final int[] COS_TABLE = new int[] {
		10, 10, 9, 8, 7, 6, 3, 2, 0, -2, -3, -6, -7, -8, -9, -10, -10, -10,
		-9, -8, -7, -6, -3, -2, 0, 2, 3, 6, 7, 8, 9, 10, 10, 10, 9, 8, 7, 6, 3, 2
	};
	public static final int[] shotSize = new int[] {50,30};
	public static final int[] shotSizeAlt = new int[] {
		30, 50
	};
	public static final int[] stageXs = new int[] {862, 733, 511, 430, 999, 543, 484, 447, 483, 443};
	public static final int[] stageYs = new int[] {
		579, 455, 711, 586, 707, 585, 701, 541, 410, 370, 416, 357
	};
	public static final int[] stageSpeeds = new int[] {
		269, 250, 248, 315, 313, 296, 298, 313, 315, 330, 330, 283, 285, 325, 340
	};
	
	/**
	 * Current screen. Values used here: 0 first asset load, 1 timed intro, 2 title menu, 5 about,
	 * 6 startup logos (the start value), 7 stage asset load, 8 play, 9 all-clear, 10 help, 15
	 * shop. Change it only through setScreen, which also resets the cursor, tick and labels.
	 */
	public static int screenId = 6;
	/**
	 * Minimum milliseconds between frames in run(); setScreen sets 100, or 150 on the play screen
	 * when soundFlags[1] is false.
	 */
	public static int frameDelayMs = 100;
	/**
	 * Frames since the last setScreen; the loaders on screens 0 and 7 use it as their step counter
	 * and paint turns it into the loading bar's width.
	 */
	public static int screenTick = 0;
	/**
	 * Bitmask of held keys, set in keyPressed and cleared in keyReleased. Movement reads 262144
	 * up, 16777216 down, 1048576 left, 4194304 right, and 131072, 524288, 8388608, 33554432 for
	 * the diagonal keys 1, 3, 7 and 9.
	 */
	public static int keyMask = 0;
	public static int gameAction = 0;
	/**
	 * One-shot key flags set by keyPressed on the UI thread and cleared by handleInput on the game
	 * thread once acted on.
	 */
	public static boolean pausePressed = false;
	public static boolean softLeftPressed = false;
	public static boolean selectPressed = false;
	public static boolean upPressed = false;
	public static boolean downPressed = false;
	public static boolean leftPressed = false;
	public static boolean rightPressed = false;
	public static int introTimer = 0;
	public static int introDelay = 0;
	public static int stageTimer = 0;
	/**
	 * Every setScreen resets it to 0, so each screen opens on its first item.
	 */
	public static int menuCursor = 0;//菜单光标
	public static int menuTarget = 0;
	public static String[] helpLines = null;
	public static String[] infoLines = null;
	public InputStream resStream;
	public static String softRightLabel = "";
	public static String softLeftLabel = "";
	public RecordStore hiScoreStore;
	/**
	 * Record ID of the high-score entry, taken as one less than the store's next ID.
	 */
	public static int hiScoreRecordId = 0;
	public static Image titleImg;
	public Image[] sprites = new Image[14];
	public Image[] shotImgs = new Image[23];
	public Image[] enemyShotImgs = new Image[10];
	public static boolean playerAlive = true;//player是否还活着
	public static int deathTimer = 0;
	public static int playerX;//主角x位置
	public static int playerY;//主角y位置
	public static int playerDX;//主角坐标x增量
	public static int playerDY;//主角坐标y增量
	/**
	 * 0 lets the player auto-fire; handleInput copies moveCtrl into it every play frame.
	 */
	public static int fireReady;//开枪
	public static int moveCtrl;
	/**
	 * Counted down once per play frame; the player sprite is skipped on odd values, which makes it
	 * blink, and no hit is taken while it is 1 or more.
	 */
	public static int invulnTimer = 0;//无敌时间
	public static int flashTimer = 0;
	public static int fireCooldown;
	public static int spawnIndex;
	/**
	 * Player shot pool of 30 slots. Kinds 0 and 1 are the normal shots of weapon levels 1-3 and
	 * 5-7, kind 10 the air missile, kind 11 the ground bomb.
	 */
	public static boolean[] bulletActive = new boolean[30];
	public static int[] bulletKind = new int[30];
	public static int[] bulletX = new int[30];//x方向
	public static int[] bulletY = new int[30];//y方向
	public static int[] bulletDX = new int[30];//x增量
	public static int[] bulletDY = new int[30];//y增量
	/**
	 * Frames until the next script step; set to 14 after each step and to 0 by resetStage, so the
	 * first step runs on the first play frame.
	 */
	public static int scriptCountdown;
	public static int[] enemyKind = new int[30];//敌机种类
	public static boolean[] enemyAlive = new boolean[30];//敌机是否还活着
	public static int[] enemyHp = new int[30];//敌机血量
	/**
	 * Top-left corner of each enemy; with enemyW and enemyH from spawnEnemy's size table it forms
	 * the hit box.
	 */
	public static int[] enemyX = new int[30];
	public static int[] enemyY = new int[30];
	public static int[] enemyW = new int[30];
	public static int[] enemyH = new int[30];
	public static int[] enemyDir = new int[30];
	public static int[] enemyCounter = new int[30];
	/**
	 * Frames since the enemy died; the slot is freed after 5 so its explosion can play.
	 */
	public static int[] enemyDead = new int[30];
	public static int[] enemyScoreValue = new int[30];
	public static int bossStateTimer = 0;
	public static int[] bombCounters = new int[5];
	public static boolean[] shopBought = new boolean[5];
	public static boolean[] shopEquipped = new boolean[5];
	public static int shopCursor = 0;
	public static int[] itemTimers = new int[5];
	public static int[] itemDurations = new int[5];
	public static int[] itemCosts = new int[5];
	public static int[] itemMaxes = new int[5];
	public static int[] itemLevels = new int[5];
	public static int[] itemCharges = new int[5];
	public static int[] itemX = new int[5];
	public static int[] itemFlags = new int[5];
	public static int[] itemY = new int[5];
	public static int[] itemTypes = new int[5];
	public static int[] itemCounts = new int[5];
	public static boolean bossSpawned;
	public static int bossPhase;
	public static int bossHp;
	/**
	 * Enemy bullet pool of 100 slots; bombKind picks the sprite, the movement and the hit-box
	 * size.
	 */
	public static boolean[] bombActive = new boolean[100];
	public static int[] bombKind = new int[100];
	public static int[] bombX = new int[100];
	public static int[] bombY = new int[100];
	public static int[] bombDX = new int[100];
	public static int[] bombDY = new int[100];
	/**
	 * Per-bullet frame counter; updateGame advances it for kind 1, paint advances it for kinds 0,
	 * 2 and 3.
	 */
	public static int[] bombFrame = new int[100];
	public static int[] shopPrice = new int[5];
	public static int bonusCounter = 0;
	public static boolean[] soundFlags = new boolean[3];
	public static int musicTrack = 1;
	public static int stageNumber = 1;//第几关
	/**
	 * Also serves as the score: kills add their value through addMoney and the shop spends from
	 * it.
	 */
	public static int money = 0;//金钱
	/**
	 * Highest money seen, loaded from the record store at start-up.
	 */
	public static int hiScore = 0;//最高分
	public static int moneyCounter = 0;
	public static int killCount = 0;
	public static int stageProgress = 0;
	public static int enemySpawnCount = 0;
	public static int enemyKilledCount = 0;
	public static int weaponStep = 1;
	public int lives = 5;//生命数
	public static boolean stageCleared = false;//小关是否已经被清除
	public static boolean gameOver = false;
	/**
	 * 0 runs the spawn script every 14 frames; 1 waits 45 frames and then becomes 2; while 2,
	 * every enemy stops moving and firing.
	 */
	public static int bossState = 0;//boss状态
	/**
	 * Index of the next script entry for runScript.
	 */
	public static int scriptPos = 0;
	public static int hitFlashTimer = 0;
	public static int fxTimer = 0;
	public static int endTimer = 0;
	public static int pageIndex = 0;//页索引
	public static int keyRepeat = 0;
	public static int[] aimVector = new int[2];
	
	/**
	 * Sets up music, the default progress values and the high score, then starts the game thread;
	 * no stage state is built until newGame runs.
	 */
	public GameScreen(Display display, MainMidlet midlet) {
		super.setFullScreenMode(true);//全屏显示
		// All layout uses this fixed 176x204 area, not the size the canvas reports.
		screenW = 176;//宽
		screenH = 204;//高
		enemyAnim1[0] = 0;
		try {
			midiStream = getClass().getResourceAsStream("/1.mid");
			// The one MIDI player is created here and kept in the static field; a MediaException
			// or IOException is only printed.
			bgmPlayer = Manager.createPlayer(this.midiStream, "audio/midi");//播放MIDI
		} catch (MediaException e) {
			System.out.println(e.toString());
		} catch (IOException e) {
			System.out.println("2");
		}
		this.started = true;
		if (this.musicOn) {
			try {
				bgmPlayer.setLoopCount(-1);//一直播放
				bgmPlayer.start();//播放
			} catch (Exception e) {
			}
		}
		// Only the first level starts unlocked.
		this.unlockedLevels[0] = true;
		
		for (int i = 1; i < 9; i++) {
			this.unlockedLevels[i] = false;
		}
		
		this.groundDemoBusy = false;
		this.shieldTimer = 0;
		this.buyState = 0;
		// newGame replaces this with 30000 before play starts.
		money = 15000;//15000金币
		this.stageReset = false;
		this.display = null;
		this.gameThread = null;
		this.rng = new Random();
		// 88 for the 176-pixel-wide layout.
		this.centerX = this.screenW / 2;//x轴中点
		this.resStream = null;
		this.hiScoreStore = null;
		this.midlet = midlet;
		this.display = display;
		this.weaponLevel = 1;
		// The stored high score is read before the game thread starts, so it is in place before
		// the first frame.
		this.loadHiScore();//加载历史最高分
		
		// With every sound flag true, newGame picks music track 1 and the play screen runs with
		// 100 ms frames.
		for (int i = 0; i < soundFlags.length; i++) {
			soundFlags[i] = true;
		}
		
		// The thread starts while screenId is 6, so the first frames run the startup logos.
		this.gameThread = new Thread(this);
		this.gameThread.start();//启动线程
		this.updateSoftKeyLabels();
	}
	
	/**
	 * Draws the screen chosen by screenId. Several screens also advance animation counters here
	 * that updateGame reads, and the soft-key labels are drawn last over every screen.
	 */
	public void paint(Graphics g) {//绘制图形
		switch (screenId) {
		case 2:
			try {
				// Title images load lazily because handleInput drops them when play starts; coming
				// back to the menu loads them again.
				if (titleImg == null) {
					titleImg = Image.createImage("/title.png");
				}
				
				if (fontImg == null) {
					fontImg = Image.createImage("/imgfont.png");
				}
				
				if (arrowImg == null) {
					arrowImg = Image.createImage("/imgjt.png");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL));
			g.setClip(0, 0, this.getWidth(), this.getHeight());
			g.setColor(0);
			g.fillRect(0, 0, this.screenW, this.screenH);
			g.drawImage(titleImg, 0, 0, Graphics.TOP | Graphics.LEFT);
			// The closed menu has five items: new game, help, about, music, exit. The open menu,
			// shown when play is suspended, puts a resume item first and shifts the rest by one.
			// Each item is a 53x13 row of the font sheet, drawn centred at x 61, y 184.
			if (!this.menuOpen) {
				switch (menuCursor) {
				case 0:
					g.drawRegion(fontImg, 0, 0, 53, 13, Sprite.TRANS_NONE, (this.screenW - 53) / 2, this.screenH - 20, Graphics.TOP | Graphics.LEFT);
					break;
				case 1:
					g.drawRegion(fontImg, 0, 13, 53, 13, Sprite.TRANS_NONE, (this.screenW - 53) / 2, this.screenH - 20, Graphics.TOP | Graphics.LEFT);
					break;
				case 2:
					g.drawRegion(fontImg, 0, 26, 53, 13, Sprite.TRANS_NONE, (this.screenW - 53) / 2, this.screenH - 20, Graphics.TOP | Graphics.LEFT);
					break;
				case 3:
					// The music item shows one sheet row while music is on and another while it is
					// off.
					if (this.musicOn) {
						g.drawRegion(fontImg, 0, 52, 53, 13, Sprite.TRANS_NONE, (this.screenW - 53) / 2, this.screenH - 20, Graphics.TOP | Graphics.LEFT);
					} else {
						g.drawRegion(fontImg, 0, 39, 53, 13, Sprite.TRANS_NONE, (this.screenW - 53) / 2, this.screenH - 20, Graphics.TOP | Graphics.LEFT);
					}
					break;
				case 4:
					g.drawRegion(fontImg, 0, 65, 53, 13, Sprite.TRANS_NONE, (this.screenW - 53) / 2, this.screenH - 20, Graphics.TOP | Graphics.LEFT);
					break;
				default:
					break;
				}
			} else {
				switch (menuCursor) {
				case 0:
					g.drawRegion(fontImg, 0, 78, 53, 13, Sprite.TRANS_NONE, (this.screenW - 53) / 2, this.screenH - 20, Graphics.TOP | Graphics.LEFT);
					break;
				case 1:
					g.drawRegion(fontImg, 0, 0, 53, 13, Sprite.TRANS_NONE, (this.screenW - 53) / 2, this.screenH - 20, Graphics.TOP | Graphics.LEFT);
					break;
				case 2:
					g.drawRegion(fontImg, 0, 13, 53, 13, Sprite.TRANS_NONE, (this.screenW - 53) / 2, this.screenH - 20, Graphics.TOP | Graphics.LEFT);
					break;
				case 3:
					g.drawRegion(fontImg, 0, 26, 53, 13, Sprite.TRANS_NONE, (this.screenW - 53) / 2, this.screenH - 20, Graphics.TOP | Graphics.LEFT);
					break;
				case 4:
					if (this.musicOn) {
						g.drawRegion(fontImg, 0, 52, 53, 13, Sprite.TRANS_NONE, (this.screenW - 53) / 2, this.screenH - 20, Graphics.TOP | Graphics.LEFT);
					} else {
						g.drawRegion(fontImg, 0, 39, 53, 13, Sprite.TRANS_NONE, (this.screenW - 53) / 2, this.screenH - 20, Graphics.TOP | Graphics.LEFT);
					}
					break;
				case 5:
					g.drawRegion(fontImg, 0, 65, 53, 13, Sprite.TRANS_NONE, (this.screenW - 53) / 2, this.screenH - 20, Graphics.TOP | Graphics.LEFT);
					break;
				default:
					break;
				}
			}
			
			// 菜单项两侧的箭头闪烁
			this.blinkToggle = !this.blinkToggle;
			// The arrows sit 12 px left of the label (x 49) and 4 px right of it (x 118), drawn on
			// every other paint.
			if (this.blinkToggle) {
				g.drawRegion(arrowImg, 0, 0, 8, 13, Sprite.TRANS_NONE, (this.screenW - 53) / 2 - 8 - 1 - 3, this.screenH - 20, Graphics.TOP | Graphics.LEFT);
				g.drawRegion(arrowImg, 8, 0, 8, 13, Sprite.TRANS_NONE, (this.screenW - 53) / 2 + 53 + 1 + 3, this.screenH - 20, Graphics.TOP | Graphics.LEFT);
			}
			break;
		case 5:
			// Static text; the pause key leaves this screen through handleInput.
			g.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.setColor(0, 0, 0);
			g.fillRect(0, 0, this.screenW, this.screenH);
			g.setColor(255, 255, 255);
			g.drawString("关于", 88, 2, Graphics.HCENTER | Graphics.TOP);
			g.drawString("示例游戏工作室", 4, 20, 0);
			g.drawString("示例软件部", 4, 40, 0);
			g.drawString("客服电话：", 4, 60, 0);
			g.drawString("(000)00000000", 4, 80, 0);
			g.drawString("客服邮箱：", 4, 100, 0);
			g.drawString("service@studio.example", 4, 120, 0);
			g.drawString("返回", 5, this.screenH - 20, 0);
			break;
		case 6:
			try {
				// Timing rides on scrollOffset: below 30 the first logo shows; from 30 the second
				// logo shows and setScreen(0) hands over to the asset loader. keyPressed can jump
				// the offset to 20 or 40 to skip ahead.
				if (netLogoImg == null) {
					netLogoImg = Image.createImage("/net.png");
				}
				
				cpImg = Image.createImage("/cp.png");
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			menuFont = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_BOLD, Font.SIZE_SMALL);
			g.setFont(menuFont);
			g.setColor(255, 255, 255);
			g.fillRect(0, 0, this.screenW, this.screenH);
			if (this.scrollOffset < 30) {
				g.drawImage(netLogoImg, (this.getWidth() - netLogoImg.getWidth()) / 2, (this.getHeight() - netLogoImg.getHeight()) / 2, 0);
			} else if (this.scrollOffset < 50) {
				g.drawImage(cpImg, (this.getWidth() - cpImg.getWidth()) / 2, (this.getHeight() - cpImg.getHeight()) / 2, 0);
				this.setScreen(0);
			} else {
				// From 50 on, both logo images are released and the title menu is entered.
				netLogoImg = null;
				cpImg = null;
				System.gc();
				this.setScreen(2);
			}
			break;
		case 7:
			try {
				if (cpImg == null) {
					cpImg = Image.createImage("/cp.png");
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			g.setColor(0xffffff);
			g.fillRect(0, 0, screenW, screenH);
			g.setColor(0);
			g.drawString("加载中....", screenW / 3, screenH / 2, 0);
			g.setColor(0x808080);
			// The bar is 101 px wide, placed below where the logo would sit. Its fill grows with
			// screenTick, and updateGame leaves this screen after tick 23, so the fill ends at 99
			// px. Example: tick 12 fills 12*99/23 = 51 px.
			g.drawRect(screenW / 2 - 50, (this.getHeight() - cpImg.getHeight()) / 2 + cpImg.getHeight() + 10, 101, 6);
			g.setColor(0xffffff);
			g.setColor(55555);
			g.fillRect(screenW / 2 - 50 + 1, (this.getHeight() - cpImg.getHeight()) / 2 + cpImg.getHeight() + 11,
					screenTick * 99 / 23, 4);
			g.setColor(0xffffff);
			break;
		case 8:
			// When paused the scene is skipped and only the pause banner further down is drawn.
			if (!paused) {
				g.setColor(0xffffff);
				g.fillRect(0, 0, screenW, screenH);
				// Two copies of the background, offset by scrollOffset modulo the width, tile
				// seamlessly. Example: offset 200 puts them at x -24 and x 152.
				g.drawImage(bgImgs[stageNumber - 1], -scrollOffset % screenW, 0, 0);
				g.drawImage(bgImgs[stageNumber - 1], -scrollOffset % screenW + screenW, 0, 0);
				for (int i = 0; i < 30; i++) {
					if (objActive[i]) {
						if (objKind[i] == 1) {
							// powerupBlink advances once per active power-up, so with several on
							// screen the colour changes faster.
							powerupBlink++;
							if (powerupBlink < 30) {
								powerupGreen = false;
								g.drawImage(powYellowImg, objX[i], objY[i], 0);
							} else if (powerupBlink < 60) {
								g.drawImage(powGreenImg, objX[i], objY[i], 0);
								powerupGreen = true;
							} else {
								powerupBlink = 0;
								powerupGreen = false;
								g.drawImage(powYellowImg, objX[i], objY[i], 0);
							}
						}
						if (objKind[i] == 3) {
							g.drawImage(lifeGreenImg, objX[i], objY[i], 0);
						}
					}
				}
				for (int i = 0; i < 30; i++) {
					if (enemyKind[i] != 0) {
						if (enemyAlive[i]) { // 判断敌机状态
							switch (enemyKind[i]) {
							case 1: 
								// Enemy sheets are horizontal strips of frames: clipping to one
								// frame's width at the enemy position and drawing the image k
								// frame-widths to the left shows frame k. Kind 1 holds frame 0
								// while approaching, then steps through frames 1 to 4 and stays on
								// frame 4.
								g.setClip(enemyX[i], enemyY[i], sprites[0]
										.getWidth() / 5, sprites[0].getHeight());
								if (enemyPhase[i] == 0) {
									g.drawImage(sprites[0], enemyX[i],
											enemyY[i], 0);
								} else if (enemyPhase[i] == 1) {
									enemyAnim1[i]++;
									if (enemyAnim1[i] < 4) {
										g.drawImage(sprites[0], enemyX[i]
												- sprites[0].getWidth() / 5,
												enemyY[i], 0);
									} else if (enemyAnim1[i] < 7) {
										g.drawImage(sprites[0], enemyX[i]
												- sprites[0].getWidth() / 5
												* 2, enemyY[i], 0);
									} else if (enemyAnim1[i] < 10) {
										g.drawImage(sprites[0], enemyX[i]
												- sprites[0].getWidth() / 5
												* 3, enemyY[i], 0);
									} else if (enemyAnim1[i] < 13) {
										g.drawImage(sprites[0], enemyX[i]
												- sprites[0].getWidth() / 5
												* 4, enemyY[i], 0);
									} else {
										g.drawImage(sprites[0], enemyX[i]
												- sprites[0].getWidth() / 5
												* 4, enemyY[i], 0);
									}
								}
								g.setClip(0, 0, screenW, screenH);
								break;
							case 2: 
								g.drawImage(sprites[1], enemyX[i], enemyY[i], 0);
								break;
							case 3:
								// Two-frame loop: frame 0 for counts 1 to 3, frame 1 for 4 to 6,
								// then back to 0 at 7.
								g.setClip(enemyX[i], enemyY[i],
										sprites[2].getWidth() / 2, sprites[2].getHeight());
								enemyAnim3[i]++;
								if (enemyAnim3[i] < 4) {
									g.drawImage(sprites[2], enemyX[i],
											enemyY[i], 0);
								} else if (enemyAnim3[i] < 7) {
									g.drawImage(sprites[2], enemyX[i]
											- sprites[2].getWidth() / 2,
											enemyY[i], 0);
								} else {
									g.drawImage(sprites[2], enemyX[i],
											enemyY[i], 0);
									enemyAnim3[i] = 0;
								}
								g.setClip(0, 0, screenW, screenH);
								break;
							case 4: 
								enemyAnim4[i]++;
								g.setClip(enemyX[i], enemyY[i],sprites[3].getWidth() / 2, sprites[3].getHeight());
								if (enemyAnim4[i] < 4) {
									g.drawImage(sprites[3], enemyX[i],
											enemyY[i], 0);
								} else if (enemyAnim4[i] < 7) {
									g.drawImage(sprites[3], enemyX[i]
											- sprites[3].getWidth() / 2,
											enemyY[i], 0);
								} else {
									enemyAnim4[i] = 0;
									g.drawImage(sprites[3], enemyX[i],
											enemyY[i], 0);
								}
								g.setClip(0, 0, screenW, screenH);
								break;
							case 5:
								g.setClip(enemyX[i], enemyY[i],
										sprites[4].getWidth() / 2,
										sprites[4].getHeight());
								enemyAnim5[i]++;
								// Frame 0 for counts 1 and 2, frame 1 for 3 to 5, reset at 6.
								if (enemyAnim5[i] < 3) {
									g.drawImage(sprites[4], enemyX[i],
											enemyY[i], 0);
								} else if (enemyAnim5[i] < 6) {
									g.drawImage(sprites[4], enemyX[i]
											- sprites[4].getWidth() / 2,
											enemyY[i], 0);
								} else {
									g.drawImage(sprites[4], enemyX[i],
											enemyY[i], 0);
									enemyAnim5[i] = 0;
								}
								g.setClip(0, 0, screenW, screenH);
								break;
							case 6: // 敌机-6号
								g.setClip(enemyX[i], enemyY[i], sprites[5]
										.getWidth() / 3, sprites[5].getHeight());
								// Kind 6 picks its frame from its movement phase instead of a
								// counter: phase 0 frame 0, phase 2 frame 1, phase 1 frame 2.
								if (enemyPhase[i] == 0) {
									g.drawImage(sprites[5], enemyX[i],
											enemyY[i], 0);
								} else if (enemyPhase[i] == 2) {
									g.drawImage(sprites[5], enemyX[i]
											- sprites[5].getWidth() / 3,
											enemyY[i], 0);
								} else if (enemyPhase[i] == 1) {
									g.drawImage(sprites[5], enemyX[i]
											- sprites[5].getWidth() / 3 * 2,
											enemyY[i], 0);
								}
								g.setClip(0, 0, screenW, screenH);
								break;
							case 7:// 敌机-7号
								enemyAnim7[i]++;
								g.setClip(enemyX[i], enemyY[i], sprites[6].getWidth() / 5, sprites[6].getHeight());
								// Ten counts per frame, stepping 0, 1, 2, 3, 4, 4, 3, 2, 1, 0 over
								// 100 counts, then reset. updateGame fires this kind's shots at
								// counts 5, 28, 55 and 78.
								if (enemyAnim7[i] < 10) {
									g.drawImage(sprites[6], enemyX[i],
											enemyY[i], 0);
								}
								else if (enemyAnim7[i] < 20) {
									g.drawImage(sprites[6], enemyX[i]
											- sprites[6].getWidth() / 5,
											enemyY[i], 0);
								}
								else if (enemyAnim7[i] < 30) {
									g.drawImage(sprites[6], enemyX[i]
											- sprites[6].getWidth() / 5 * 2,
											enemyY[i], 0);
								}
								else if (enemyAnim7[i] < 40) {
									g.drawImage(sprites[6], enemyX[i]
											- sprites[6].getWidth() / 5 * 3,
											enemyY[i], 0);
								}
								else if (enemyAnim7[i] < 50) {
									g.drawImage(sprites[6], enemyX[i]
											- sprites[6].getWidth() / 5 * 4,
											enemyY[i], 0);
								}
								else if (enemyAnim7[i] < 60) {
									g.drawImage(sprites[6], enemyX[i]
											- sprites[6].getWidth() / 5 * 4,
											enemyY[i], 0);
								}
								else if (enemyAnim7[i] < 70) {
									g.drawImage(sprites[6], enemyX[i]
											- sprites[6].getWidth() / 5 * 3,
											enemyY[i], 0);
								}
								else if (enemyAnim7[i] < 80) {
									g.drawImage(sprites[6], enemyX[i]
											- sprites[6].getWidth() / 5 * 2,
											enemyY[i], 0);
								}
								else if (enemyAnim7[i] < 90) {
									g.drawImage(sprites[6], enemyX[i]
											- sprites[6].getWidth() / 5,
											enemyY[i], 0);
								}
								else if (enemyAnim7[i] < 100) {
									g.drawImage(sprites[6], enemyX[i],
											enemyY[i], 0);
								} else {
									enemyAnim7[i] = 0;
									g.drawImage(sprites[6], enemyX[i],
											enemyY[i], 0);
								}
								g.setClip(0, 0, screenW, screenH);
								break;
							case 8:
								g.setClip(enemyX[i], enemyY[i],
										sprites[7].getWidth() / 5,
										sprites[7].getHeight());
								enemyAnim8[i]++;
								// Five frames of ten counts; at exactly 50 it draws frame 0 and
								// resets.
								if (enemyAnim8[i] < 10) {
									g.drawImage(sprites[7], enemyX[i],
											enemyY[i], 0);
								} else if (enemyAnim8[i] < 20) {
									g.drawImage(sprites[7], enemyX[i]
											- sprites[7].getWidth() / 5,
											enemyY[i], 0);
								} else if (enemyAnim8[i] < 30) {
									g.drawImage(sprites[7], enemyX[i]
											- sprites[7].getWidth() / 5 * 2,
											enemyY[i], 0);
								} else if (enemyAnim8[i] < 40) {
									g.drawImage(sprites[7], enemyX[i]
											- sprites[7].getWidth() / 5 * 3,
											enemyY[i], 0);
								} else if (enemyAnim8[i] < 50) {
									g.drawImage(sprites[7], enemyX[i]
											- sprites[7].getWidth() / 5 * 4,
											enemyY[i], 0);
								} else if (enemyAnim8[i] == 50) {
									g.drawImage(sprites[7], enemyX[i],
											enemyY[i], 0);
									enemyAnim8[i] = 0;
								}
								g.setClip(0, 0, screenW, screenH);
								break;
							case 9:
								g.setClip(enemyX[i], enemyY[i],
										sprites[8].getWidth() / 3,
										sprites[8].getHeight());
								enemyAnim9[i]++;
								// Frames 2, 1, 0, 1, 2 for twenty counts each; updateGame fires
								// this kind at counts 18 and 38.
								if (enemyAnim9[i] < 20) {
									g.drawImage(sprites[8], enemyX[i]
											- sprites[8].getWidth() / 3 * 2,
											enemyY[i], 0);
								} else if (enemyAnim9[i] < 40) {
									g.drawImage(sprites[8], enemyX[i]
											- sprites[8].getWidth() / 3,
											enemyY[i], 0);
								} else if (enemyAnim9[i] < 60) {
									g.drawImage(sprites[8], enemyX[i],
											enemyY[i], 0);
								} else if (enemyAnim9[i] < 80) {
									g.drawImage(sprites[8], enemyX[i]
											- sprites[8].getWidth() / 3,
											enemyY[i], 0);
								} else if (enemyAnim9[i] < 100) {
									g.drawImage(sprites[8], enemyX[i]
											- sprites[8].getWidth() / 3 * 2,
											enemyY[i], 0);
								} else {
									g.drawImage(sprites[8], enemyX[i],
											enemyY[i], 0);
									enemyAnim9[i] = 0;
								}
								g.setClip(0, 0, screenW, screenH);
								break;
							case 10:
								g.setClip(enemyX[i], enemyY[i],
										sprites[9].getWidth() / 5,
										sprites[9].getHeight());
								enemyAnim10[i]++;
								// Five frames of twenty counts, reset at exactly 100; the fire
								// counts 18, 38 and 82 fall in frames 0, 1 and 4.
								if (enemyAnim10[i] < 20) {
									g.drawImage(sprites[9], enemyX[i],
											enemyY[i], 0);
								} else if (enemyAnim10[i] < 40) {
									g.drawImage(sprites[9], enemyX[i]
											- sprites[9].getWidth() / 5,
											enemyY[i], 0);
								} else if (enemyAnim10[i] < 60) {
									g.drawImage(sprites[9], enemyX[i]
											- sprites[9].getWidth() / 5 * 2,
											enemyY[i], 0);
								} else if (enemyAnim10[i] < 80) {
									g.drawImage(sprites[9], enemyX[i]
											- sprites[9].getWidth() / 5 * 3,
											enemyY[i], 0);
								} else if (enemyAnim10[i] < 100) {
									g.drawImage(sprites[9], enemyX[i]
											- sprites[9].getWidth() / 5 * 4,
											enemyY[i], 0);
								} else if (enemyAnim10[i] == 100) {
									g.drawImage(sprites[9], enemyX[i],
											enemyY[i], 0);
									enemyAnim10[i] = 0;
								}
								g.setClip(0, 0, screenW, screenH);
								break;
							case 11:
								g.setClip(enemyX[i], enemyY[i],
										sprites[10].getWidth() / 5,
										sprites[10].getHeight());
								enemyAnim11[i]++;
								// Five frames of fifteen counts, reset at exactly 75.
								if (enemyAnim11[i] < 15) {
									g.drawImage(sprites[10], enemyX[i],
											enemyY[i], 0);
								} else if (enemyAnim11[i] < 30) {
									g.drawImage(sprites[10], enemyX[i]
											- sprites[10].getWidth() / 5,
											enemyY[i], 0);
								} else if (enemyAnim11[i] < 45) {
									g.drawImage(sprites[10], enemyX[i]
											- sprites[10].getWidth() / 5 * 2,
											enemyY[i], 0);
								} else if (enemyAnim11[i] < 60) {
									g.drawImage(sprites[10], enemyX[i]
											- sprites[10].getWidth() / 5 * 3,
											enemyY[i], 0);
								} else if (enemyAnim11[i] < 75) {
									g.drawImage(sprites[10], enemyX[i]
											- sprites[10].getWidth() / 5 * 4,
											enemyY[i], 0);
								} else if (enemyAnim11[i] == 75) {
									g.drawImage(sprites[10], enemyX[i],
											enemyY[i], 0);
									enemyAnim11[i] = 0;
								}
								g.setClip(0, 0, screenW, screenH);
								break;
							case 12:
								g.setClip(enemyX[i], enemyY[i],
										sprites[11].getWidth() / 2,
										sprites[11].getHeight());
								// Boss sheets hold a normal frame and a hit frame; the hit frame
								// shows only on frames where a shot struck, because updateGame
								// clears the flag at the start of each frame.
								if (!bossLeftHit) {
									g.drawImage(sprites[11], enemyX[i],
											enemyY[i], 0);
								} else {
									g.drawImage(sprites[11], enemyX[i]
											- sprites[11].getWidth() / 2,
											enemyY[i], 0);
								}
								g.setClip(0, 0, screenW, screenH);
								break;
							case 13:
								g.setClip(enemyX[i], enemyY[i],
										sprites[12].getWidth(),
										sprites[12].getHeight());
								// Kind 13 clips to the full image width and shifts by the full
								// width when hit.
								if (!bossRightHit) {
									g.drawImage(sprites[12], enemyX[i],
											enemyY[i], 0);
								} else {
									g.drawImage(sprites[12], enemyX[i]
											- sprites[12].getWidth(),
											enemyY[i], 0);
								}
								g.setClip(0, 0, screenW, screenH);
								break;
							case 14:
								g.setClip(enemyX[i], enemyY[i],
										sprites[13].getWidth() / 2,
										sprites[13].getHeight());
								if (!bossCenterHit) {
									g.drawImage(sprites[13], enemyX[i],
											enemyY[i], 0);
								} else {
									g.drawImage(sprites[13], enemyX[i]
											- sprites[13].getWidth() / 2,
											enemyY[i], 0);
								}
								g.setClip(0, 0, screenW, screenH);
								break;
							default:
								break;
							}
						} else {
							// Dying enemies play a four-frame explosion of two paints per frame.
							// explodeFrame is shared, so enemies dying together take their frames
							// from one advancing count; updateGame frees each slot five frames
							// after its death.
							explodeFrame++;
							g.setClip(enemyX[i], enemyY[i], eexpImg.getWidth() / 4, eexpImg.getHeight());
							if (explodeFrame < 3) {
								g.drawImage(eexpImg, enemyX[i], enemyY[i], 0);
							} else if (explodeFrame < 5) {
								g.drawImage(eexpImg, enemyX[i] - eexpImg.getWidth() / 4,enemyY[i], 0);
							} else if (explodeFrame < 7) {
								g.drawImage(eexpImg, enemyX[i] - eexpImg.getWidth() / 4 * 2,enemyY[i], 0);
							} else if (explodeFrame < 9) {
								g.drawImage(eexpImg, enemyX[i] - eexpImg.getWidth() / 4 * 3,enemyY[i], 0);
							} else {
								explodeFrame = 0;
								g.drawImage(eexpImg, enemyX[i], enemyY[i], 0);
							}
							g.setClip(0, 0, screenW, screenH);
						}
					}
				}
				for (int i = 0; i < 30; i++) {
					// Normal shots draw their kind's image directly, air missiles pick one of two
					// frames by the sign of bulletAge, and ground bombs use a single image.
					if (bulletActive[i] && 
							bulletKind[i] != 10 && 
							bulletKind[i] != 11) {
						g.drawImage(shotImgs[bulletKind[i]], bulletX[i],
								bulletY[i], 0);
					} else if (bulletActive[i]
							&& bulletKind[i] == 10) {
						g.setClip(bulletX[i], bulletY[i], shotImgs[10]
								.getWidth() / 2, shotImgs[10].getHeight());
						if (bulletAge[i] >= 0) {
							g.drawImage(shotImgs[10], bulletX[i],
									bulletY[i], 0);
						} else {
							g.drawImage(shotImgs[10], bulletX[i]
									- shotImgs[10].getWidth() / 2,
									bulletY[i], 0);
						}
						g.setClip(0, 0, screenW, screenH);
					} else if (bulletActive[i]
							&& bulletKind[i] == 11) {
						g.drawImage(shotImgs[11], bulletX[i], bulletY[i],
								0);
					}
					// An inactive ground bomb keeps kind 11, so its six-frame blast plays at its
					// last position; the final frame sets missileHit, which allows the next
					// launch.
					if (!bulletActive[i] && bulletKind[i] == 11) {
						bulletFrame[i]++;
						g.setClip(bulletX[i], bulletY[i], shotImgs[13].getWidth() / 6, shotImgs[13].getHeight());
						if (bulletFrame[i] < 3) {
							g.drawImage(shotImgs[13], bulletX[i], bulletY[i],0);
						} else if (bulletFrame[i] < 5) {
							g.drawImage(shotImgs[13], bulletX[i] - shotImgs[13]
									.getWidth() / 6,
									bulletY[i], 0);
						} else if (bulletFrame[i] < 7) {
							g.drawImage(shotImgs[13], bulletX[i] - shotImgs[13]
									.getWidth() / 6 * 2,
									bulletY[i], 0);
						} else if (bulletFrame[i] < 9) {
							g.drawImage(shotImgs[13], bulletX[i] - shotImgs[13]
									.getWidth() / 6 * 3,
									bulletY[i], 0);
						} else if (bulletFrame[i] < 11) {
							g.drawImage(shotImgs[13], bulletX[i] - shotImgs[13]
									.getWidth() / 6 * 4,
									bulletY[i], 0);
						} else if (bulletFrame[i] < 13) {
							g.drawImage(shotImgs[13], bulletX[i] - shotImgs[13]
									.getWidth() / 6 * 5,
									bulletY[i], 0);
							missileHit = true;
						}
					}
					// An inactive air missile draws its hit effect when bulletFrame is 10, the
					// value spawnBulletTimed gives it, then resets to 0, so the effect shows once
					// and allows the next volley.
					if (!bulletActive[i] && bulletKind[i] == 10 && bulletFrame[i] == 10) {
						bulletHit = true;
						bulletFrame[i] = 0;
						g.drawImage(shotImgs[12], bulletX[i], bulletY[i], 0);
					}
				}
				if (playerAlive) {
					// Skipping the sprite on odd invulnerability values makes the player blink
					// after a respawn.
					if ((invulnTimer & 1) == 0) {
						g.setClip(playerX, playerY, playerImg.getWidth() / 6,
								playerImg.getHeight());
						// In the six-frame strip, moving down uses frames 2-3, moving up frames
						// 4-5 and level flight frames 0-1, each pair cycling first, second, first
						// over three paints.
						if (downPressed) {
							playerFrames[0]++;
							if (playerFrames[0] < 2) {
								g.drawImage(playerImg, playerX - playerImg
										.getWidth() / 6 * 2, playerY, 0);
							} else if (playerFrames[0] < 3) {
								g.drawImage(playerImg, playerX - playerImg
										.getWidth() / 6 * 3, playerY, 0);
							} else {
								g.drawImage(playerImg, playerX - playerImg
										.getWidth() / 6 * 2, playerY, 0);
								playerFrames[0] = 0;
							}
						} else if (upPressed) {
							playerFrames[1]++;
							if (playerFrames[1] < 2) {
								g.drawImage(playerImg, playerX - playerImg
										.getWidth() / 6 * 4, playerY, 0);
							} else if (playerFrames[1] < 3) {
								g.drawImage(playerImg, playerX - playerImg
										.getWidth() / 6 * 5, playerY, 0);
							} else {
								g.drawImage(playerImg, playerX - playerImg
										.getWidth() / 6 * 4, playerY, 0);
								playerFrames[1] = 0;
							}
						} else {
							playerFrames[2]++;
							if (playerFrames[2] < 2) {
								g.drawImage(playerImg, playerX, playerY, 0);
							} else if (playerFrames[2] < 3) {
								g.drawImage(playerImg, playerX
										- playerImg.getWidth() / 6, playerY,
										0);
							} else {
								g.drawImage(playerImg, playerX, playerY, 0);
								playerFrames[2] = 0;
							}
						}
						g.setClip(0, 0, screenW, screenH);
					}
					// Shield overlay: four frames of two paints each; on the ninth count nothing
					// is drawn and the counter resets.
					if (shieldOn) {
						shieldFrame++;
						g.setClip(playerX, playerY, protectImg.getWidth() / 4,protectImg.getHeight());
						if (shieldFrame < 3) {
							g.drawImage(protectImg, playerX, playerY, 0);
						} else if (shieldFrame < 5) {
							g.drawImage(protectImg, playerX - protectImg.getWidth() / 4, playerY, 0);
						} else if (shieldFrame < 7) {
							g.drawImage(protectImg, playerX - protectImg.getWidth() / 4 * 2, playerY, 0);
						} else if (shieldFrame < 9) {
							g.drawImage(protectImg, playerX - protectImg.getWidth() / 4 * 3, playerY, 0);
						} else {
							shieldFrame = 0;
						}
						g.setClip(0, 0, screenW, screenH);
					}
				} else if (!outOfLives && canFire) {
					playerExplodeFrame++;
					g.setClip(playerX, playerY, pexpImg.getWidth() / 4, pexpImg.getHeight());

					if (playerExplodeFrame < 3) {
						g.drawImage(pexpImg, playerX, playerY, 0);
					} else if (playerExplodeFrame < 6) {
						g.drawImage(pexpImg, playerX - pexpImg.getWidth() / 4, playerY, 0);
					} else if (playerExplodeFrame < 9) {
						g.drawImage(pexpImg, playerX - pexpImg.getWidth() / 4 * 2, playerY, 0);
					} else if (playerExplodeFrame < 12) {
						g.drawImage(pexpImg, playerX - pexpImg.getWidth() / 4 * 3, playerY, 0);
					} else {
						playerExplodeFrame = 0;
						g.drawImage(pexpImg, playerX, playerY, 0);
					}
					g.setClip(0, 0, screenW, screenH);
				}
				for (int i = 0; i < 100; i++) {
					if (bombActive[i]) {
						// Kind 0 cycles frame 0, frame 1, frame 0 over three paints.
						if (bombKind[i] == 0) {
							g.setClip(bombX[i], bombY[i], enemyShotImgs[0].getWidth() / 2, enemyShotImgs[0].getHeight());
							bombFrame[i]++;
							if (bombFrame[i] < 2) {
								g.drawImage(enemyShotImgs[0], bombX[i], bombY[i], 0);
							} else if (bombFrame[i] < 3) {
								g.drawImage(enemyShotImgs[0], bombX[i] - enemyShotImgs[0].getWidth() / 2, bombY[i], 0);
							} else {
								bombFrame[i] = 0;
								g.drawImage(enemyShotImgs[0], bombX[i], bombY[i], 0);
							}
							g.setClip(0, 0, screenW, screenH);
						} else if (bombKind[i] == 1) {
							g.setClip(bombX[i], bombY[i], enemyShotImgs[1].getWidth() / 2, enemyShotImgs[1].getHeight());
							if (bombFrame[i] > 4) {
								g.drawImage(enemyShotImgs[1], bombX[i] - enemyShotImgs[1]
										.getWidth() / 2, bombY[i], 0);
							} else {
								g.drawImage(enemyShotImgs[1], bombX[i], bombY[i], 0);
							}
							g.setClip(0, 0, screenW, screenH);
						} else if (bombKind[i] == 2) {
							bombFrame[i]++;
							g.setClip(bombX[i], bombY[i], enemyShotImgs[2].getWidth() / 2, enemyShotImgs[2].getHeight());
							if (bombFrame[i] < 3) {
								g.drawImage(enemyShotImgs[2], bombX[i], bombY[i], 0);
							} else if (bombFrame[i] < 6) {
								g.drawImage(enemyShotImgs[2], bombX[i]
										- enemyShotImgs[2].getWidth() / 2, bombY[i], 0);
							} else if (bombFrame[i] < 9) {
								g.drawImage(enemyShotImgs[2], bombX[i], bombY[i], 0);
							} else if (bombFrame[i] < 12) {
								g.drawImage(enemyShotImgs[2], bombX[i]
										- enemyShotImgs[2].getWidth() / 2, bombY[i], 0);
							} else if (bombFrame[i] < 15) {
								g.drawImage(enemyShotImgs[2], bombX[i], bombY[i], 0);
								bombFrame[i] = 0;
							}
							g.setClip(0, 0, screenW, screenH);
						} else if (bombKind[i] == 3) {
							bombFrame[i]++;
							g.setClip(bombX[i], bombY[i], enemyShotImgs[3].getWidth() / 2, enemyShotImgs[3].getHeight());
							if (bombFrame[i] < 3) {
								g.drawImage(enemyShotImgs[3], bombX[i], bombY[i], 0);
							} else if (bombFrame[i] < 6) {
								g.drawImage(enemyShotImgs[3], bombX[i]
										- enemyShotImgs[3].getWidth() / 2, bombY[i], 0);
							} else {
								g.drawImage(enemyShotImgs[3], bombX[i], bombY[i], 0);
								bombFrame[i] = 0;
							}
							g.setClip(0, 0, screenW, screenH);
						} else if (bombKind[i] == 4) {
							g.drawImage(enemyShotImgs[4], bombX[i], bombY[i], 0);
						} else if (bombKind[i] == 5) {
							g.drawImage(enemyShotImgs[5], bombX[i], bombY[i], 0);
						} else if (bombKind[i] == 6) {
							g.drawImage(enemyShotImgs[6], bombX[i], bombY[i], 0);
						} else if (bombKind[i] == 7) {
							g.drawImage(enemyShotImgs[7], bombX[i], bombY[i], 0);
						} else if (bombKind[i] == 8) {
							g.drawImage(enemyShotImgs[8], bombX[i], bombY[i], 0);
						} else if (bombKind[i] == 9) {
							g.drawImage(enemyShotImgs[9], bombX[i], bombY[i], 0);
						}
					}
				}
				// The game-over and stage-clear overlays cover the scene, but the HUD is still
				// drawn on top of them.
				if (gameOver) {
					g.setColor(0);
					g.fillRect(0, 0, screenW, screenH);
					g.setColor(0x808080);
					g.drawString("游戏结束", screenW / 2, screenH / 2 + 1, Graphics.HCENTER | Graphics.TOP);
					g.setColor(0xffffff);
					g.drawString("游戏结束", screenW / 2, screenH / 2, Graphics.HCENTER | Graphics.TOP);
				} else if (stageCleared) {
					g.setColor(0);
					g.fillRect(0, 0, screenW, screenH);
					g.setColor(0x808080);
					g.drawString("恭喜您！ 此关任务完成！", screenW / 2, screenH / 2, Graphics.HCENTER | Graphics.TOP);
					g.setColor(0xffffff);
					g.drawString("恭喜您！ 此关任务完成！", screenW / 2, screenH / 2, Graphics.HCENTER | Graphics.TOP);
				}
				g.drawImage(this.moneyImg, 0, 0, 0);
				// Money is shown as six 8x10 digits to the right of the coin icon.
				drawNumber(g, numberImg, money, this.moneyImg.getWidth(), 1, 8, 10);
				// Ground-bomb and air-missile stock, each as a two-digit counter.
				drawHudIcons(g, 1, missileCount);
				drawHudIcons(g, 2, ammoLeft);
				// The life-bar icon follows the shop's life upgrade level.
				if (lifeLevel == 0) {
					g.drawImage(lifeIcon1, 0, screenH - lifeIcon1.getHeight() - 1, 0);
				} else if (lifeLevel == 1) {
					g.drawImage(lifeIcon2, 0, screenH - lifeIcon2.getHeight() - 1, 0);
				} else if (lifeLevel == 2) {
					g.drawImage(lifeIcon3, 0, screenH - lifeIcon3.getHeight() - 1, 0);
				}
				if (!gameOver) {
					// One icon per life, 10 px apart along the bottom edge.
					for (int i = 0; i < lives; i++) {
						g.drawImage(lifeIcon0, 10 * i, screenH - 7 + 2, 0);
					}
				}
				break;
			}
			
			// Reached only when paused: a black strip across the middle with the pause hint.
			g.setColor(0, 0, 0);
			g.fillRect(0, screenH / 2 - 10, screenW, 20);
			g.setColor(0xffffff);
			g.drawString("暂停游戏，左软键返回", screenW / 2, screenH / 2 - 8, Graphics.HCENTER | Graphics.TOP);
			break;
		case 9:
			// Soft-left or select returns from here to the title menu.
			g.setColor(0);
			g.fillRect(0, 0, screenW, screenH);
			g.setColor(0x808080);
			g.drawString("恭喜您！ 所有任务完成！", screenW / 2, screenH / 2 + 1, Graphics.HCENTER | Graphics.TOP);
			g.setColor(0xffffff);
			g.drawString("恭喜您！ 所有任务完成！", screenW / 2, screenH / 2, Graphics.HCENTER | Graphics.TOP);
			g.drawString("返回", 136, screenH - 25, 0);
			break;
		case 10: {
			g.setColor(0);
			g.fillRect(0, 0, this.screenW + 1, this.screenH + 1);
			// Three pages of six lines each; the left soft key toggles pageIndex between 0 and 1
			// only.
			String[][] pages = new String[][]{{"游戏玩法和键位控制", "2或上：向上移动", "4或左：向左移动", "6或右：向右移动", "8或下：向下移动", "0：特殊武器"}, {"游戏共分3个小关", "在每个小关结束之后", "您可以利用你在游戏中", "所获得的金币购买道具", "使您变的更加强大", ""}, {"", "", "", "", "", ""}};
			
			for (int line = 0; line < 6; ++line) {
				g.setColor(16777215);
				g.drawString(pages[pageIndex][line], 2, (fontH + 2) * line + 2, Graphics.TOP | Graphics.LEFT);
			}
			break;
		}
		case 15:
			// Cleared on every shop paint; leaving the shop through buyItem sets it, and the demo
			// effects below draw only while it is false.
			weaponLocked = false;
			g.setColor(0);
			g.fillRect(0, 0, screenW + 1, screenH + 1);
			g.drawImage(bgImgs[3], 0, 0, 0);
			g.setClip(0, 0, screenW, screenH);
			g.drawImage(priceFrameImg, screenW - 15, 15, Graphics.TOP | Graphics.RIGHT);
			g.drawImage(demoFrameImg, (screenW - demoFrameImg.getWidth()) / 2, screenH - demoFrameImg.getHeight() - 2, 0);
			g.drawImage(buyFrameImg, (screenW - buyFrameImg.getWidth()) / 2, screenH - demoFrameImg.getHeight() - 5 - buyFrameImg.getHeight(), 0);
			g.setColor(0xffffff);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawString("  金钱", screenW - 15 - priceFrameImg.getWidth() + 6, 20, 0);
			drawNumber(g, numberImg, money, screenW - 15 - priceFrameImg.getWidth() + 6, 40, 8, 10);
			
			// Icons are bright when the item can be bought: the two special weapons need 15000 and
			// no weapon yet this stage, the life upgrade needs 25000, the shield needs 25000 and
			// no shield; the leave item is always bright.
			if (money >= 15000 && buyState == 0) {
				g.drawImage(buyIcons[0], (screenW - buyFrameImg.getWidth()) / 2 + 3,
						screenH - demoFrameImg.getHeight() - buyFrameImg.getHeight() + 4, 0);
			} else {
				g.drawImage(buyIconsDim[0], (screenW - buyFrameImg.getWidth()) / 2 + 3,
						screenH - demoFrameImg.getHeight() - buyFrameImg.getHeight() + 4, 0);
			}
			
			if (money >= 15000 && buyState == 0) {
				g.drawImage(buyIcons[1],
						(screenW - buyFrameImg.getWidth()) / 2 + 3 + yesImg.getWidth(), 
						screenH - demoFrameImg.getHeight() - buyFrameImg.getHeight() + 4, 0);
			} else {
				g.drawImage(buyIconsDim[1], 
						(screenW - buyFrameImg.getWidth()) / 2 + 3 + yesImg.getWidth(), 
						screenH - demoFrameImg.getHeight() - buyFrameImg.getHeight() + 4, 0);
			}
			
			if (money >= 25000) {
				g.drawImage(buyIcons[2],
						(screenW - buyFrameImg.getWidth()) / 2 + 3 + yesImg.getWidth() * 2, 
						screenH - demoFrameImg.getHeight() - buyFrameImg.getHeight() + 4, 0);
			} else {
				g.drawImage(buyIconsDim[2], 
						(screenW - buyFrameImg.getWidth()) / 2 + 3 + yesImg.getWidth() * 2, 
						screenH - demoFrameImg.getHeight() - buyFrameImg.getHeight() + 4, 0);
			}
			
			if (money >= 25000 && shieldTimer == 0) {// 保护罩
				g.drawImage(buyIcons[3], (screenW - buyFrameImg.getWidth()) / 2 + 3 + yesImg.getWidth() * 3, 
						screenH - demoFrameImg.getHeight() - buyFrameImg.getHeight() + 4, 0);
			} else {
				g.drawImage(buyIconsDim[3], (screenW - buyFrameImg.getWidth()) / 2 + 3 + yesImg.getWidth() * 3, 
						screenH - demoFrameImg.getHeight() - buyFrameImg.getHeight() + 4, 0);
			}
			
			g.drawImage(buyIcons[4], 
					(screenW - buyFrameImg.getWidth()) / 2 + 3 + yesImg.getWidth() * 4, 
					screenH - demoFrameImg.getHeight() - buyFrameImg.getHeight() + 4, 0);
			
			// Cursor 0 previews the air missile. updateGame has no shop case, so the demo shots
			// are moved here; spawnBulletTimed takes the first free slots, which the checks below
			// treat as slots 0 to 4.
			if (menuCursor == 0) {
				groundDemoBusy = false;
				g.drawImage(yesImg, (screenW - buyFrameImg.getWidth()) / 2 + 3, 
						screenH - demoFrameImg.getHeight() - buyFrameImg.getHeight() - 4, 0);
				g.setColor(0);
				g.fillRect((screenW - demoFrameImg.getWidth()) / 2 + 13, 
						screenH - demoFrameImg.getHeight() - 2 + 10, 
						demoFrameImg.getWidth() - 22, 
						demoFrameImg.getHeight() - 20);
				
				// Drops ground-bomb demo shots left over from cursor 1 so they do not show in this
				// preview.
				for (int idx = 0; idx < 3; ++idx) {
					if (bulletActive[idx] && bulletKind[idx] == 11) {
						bulletActive[idx] = false;
					}
				}
				
				for (int idx = 1; idx < 4; ++idx) {
					dialogTimers[idx] = 0;
				}
				++dialogTimers[0];
				// The first 29 frames show the name and price; the demo starts on frame 30.
				if (dialogTimers[0] < 30) {
					g.setColor(0xffffff);
					g.drawString("对空导弹   价格15000", screenW / 2, screenH - demoFrameImg.getHeight() - 2 + 30, Graphics.HCENTER | Graphics.TOP);
					break;
				}
				g.setClip((screenW - demoFrameImg.getWidth()) / 2 + 25, screenH - demoFrameImg.getHeight() - 2 + 30, playerImg.getWidth() / 6,
						playerImg.getHeight());
				playerFrames[2]++;
				if (playerFrames[2] < 2) {
					g.drawImage(playerImg, (screenW - demoFrameImg.getWidth()) / 2 + 25, screenH - demoFrameImg.getHeight() - 2 + 30, 0);
				} else if (playerFrames[2] < 3) {
					g.drawImage(playerImg, (screenW - demoFrameImg.getWidth()) / 2 + 25 - playerImg.getWidth() / 6,
							screenH - demoFrameImg.getHeight() - 2 + 30, 0);
				} else {
					g.drawImage(playerImg, (screenW - demoFrameImg.getWidth()) / 2 + 25, screenH - demoFrameImg.getHeight() - 2 + 30, 0);
					playerFrames[2] = 0;
				}
				g.setClip(0, 0, this.screenW, this.screenH);
				// The five-missile formation launches once and is launched again after all five
				// slots go inactive.
				if (!airDemoSpawned) {
					spawnBulletTimed(10, 2, 0, (screenW - demoFrameImg.getWidth()) / 2 + 15 + 5 - 60 + 29 + 10,
							screenH - demoFrameImg.getHeight() - 2 + 30 + 8, 8, 10);
					spawnBulletTimed(10, 2, 0, (screenW - demoFrameImg.getWidth()) / 2 + 15 + 2 - 60 + 29 + 10,
							screenH - demoFrameImg.getHeight() - 2 + 30 + 10 + 8, 8, 10);
					spawnBulletTimed(10, 2, 0, (screenW - demoFrameImg.getWidth()) / 2 + 15 + 2 - 60 + 29 + 10,
							screenH - demoFrameImg.getHeight() - 2 + 30 + 8 - 10, 8, 10);
					spawnBulletTimed(10, 2, 0, (screenW - demoFrameImg.getWidth()) / 2 + 15 - 1 - 60 + 29 + 10,
							screenH - demoFrameImg.getHeight() - 2 + 30 + 20 + 8, 8, 10);
					spawnBulletTimed(10, 2, 0, (screenW - demoFrameImg.getWidth()) / 2 + 15 - 1 - 60 + 29 + 10,
							screenH - demoFrameImg.getHeight() - 2 + 30 - 20 + 8, 8, 10);
					airDemoSpawned = true;
				}
				if (!bulletActive[0] && !bulletActive[1] && !bulletActive[2] && !bulletActive[3] && !bulletActive[4]) {
					airDemoSpawned = false;
				}
				for (int idx = 0; idx < 5; idx++) {
					bulletAge[idx]--;
					if (bulletAge[idx] >= 0) {
						bulletX[idx] += bulletDX[idx];
						bulletY[idx] += bulletDY[idx];
					} else {
						bulletX[idx] += bulletDX[idx] * 5;
						bulletY[idx] += bulletDY[idx];
					}
					// Demo missiles end at x 126 (screenW - 50) so they stay inside the demo
					// frame.
					if (bulletX[idx] >= screenW - 50) {
						bulletActive[idx] = false;
					}
				}
				for (int idx = 0; idx < 5; idx++) {
					if (bulletActive[idx]) {
						g.setClip(bulletX[idx], bulletY[idx], shotImgs[10]
								.getWidth() / 2, shotImgs[10].getHeight());
						if (bulletAge[idx] >= 0) {
							g.drawImage(shotImgs[10], bulletX[idx],
									bulletY[idx], 0);
						} else {
							g.drawImage(shotImgs[10], bulletX[idx]
									- shotImgs[10].getWidth() / 2,
									bulletY[idx], 0);
						}
						g.setClip(0, 0, screenW, screenH);
					}
				}
				for (int idx = 0; idx < 5; idx++) {
					if (!bulletActive[idx] && 
							bulletKind[idx] == 10 &&
							bulletFrame[idx] == 10
							&& !weaponLocked) {
						bulletFrame[idx] = 0;
						g.drawImage(shotImgs[12], bulletX[idx] + 20,
								bulletY[idx], 0);
					}
				}
				break;
			}
			// Cursor 1 previews the ground bombs: three bombs fall at (2,4) per frame until y 184
			// or past the right edge, then play their blast; groundDemoBusy holds the next launch
			// until the blast reaches its last frame.
			if (menuCursor == 1) {
				dialogTimers[0] = 0;
				dialogTimers[2] = 0;
				dialogTimers[3] = 0;
				g.setColor(0);
				g.fillRect((screenW - demoFrameImg.getWidth()) / 2 + 13, 
						screenH - demoFrameImg.getHeight() - 2 + 10, 
						demoFrameImg.getWidth() - 22, 
						demoFrameImg.getHeight() - 20);
				g.drawImage(yesImg, (screenW - buyFrameImg.getWidth()) / 2 + 3 + yesImg.getWidth(), 
						screenH - demoFrameImg.getHeight() - buyFrameImg.getHeight() - 4, 0);
				
				// Clears air-missile demo shots left over from cursor 0.
				for (int idx = 0; idx < 5; ++idx) {
					if (bulletActive[idx] && bulletKind[idx] == 10) {
						bulletActive[idx] = false;
					}
				}
				
				dialogTimers[1]++;
				if (dialogTimers[1] < 30) {
					g.setColor(0xffffff);
					g.drawString("对地炸弹   价格15000", screenW / 2, screenH - demoFrameImg.getHeight() - 2 + 30, Graphics.HCENTER | Graphics.TOP);
					break;
				}
				g.setClip((screenW - demoFrameImg.getWidth()) / 2 + 35, screenH - demoFrameImg.getHeight() - 2 + 10, 
						playerImg.getWidth() / 6, playerImg.getHeight());
				playerFrames[2]++;
				if (playerFrames[2] < 2) {
					g.drawImage(playerImg, (screenW - demoFrameImg.getWidth()) / 2 + 35, screenH - demoFrameImg.getHeight() - 2 + 10, 0);
				} else if (playerFrames[2] < 3) {
					g.drawImage(playerImg, (screenW - demoFrameImg.getWidth()) / 2 + 35 - playerImg.getWidth() / 6,
							screenH - demoFrameImg.getHeight() - 2 + 10, 0);
				} else {
					g.drawImage(playerImg, (screenW - demoFrameImg.getWidth()) / 2 + 35, screenH - demoFrameImg.getHeight() - 2 + 10, 0);
					playerFrames[2] = 0;
				}
				g.setClip(0, 0, this.screenW, this.screenH);
				if (!groundDemoSpawned && !groundDemoBusy) {
					spawnBulletTimed(11, 2, 4, (screenW - demoFrameImg.getWidth()) / 2 + 35 + 24, screenH - demoFrameImg.getHeight() - 2 + 10 + 8, 8, 0);
					spawnBulletTimed(11, 2, 4, (screenW - demoFrameImg.getWidth()) / 2 + 35 + 24 - 10, screenH - demoFrameImg.getHeight() - 2 + 10 + 16, 8, 0);
					spawnBulletTimed(11, 2, 4, (screenW - demoFrameImg.getWidth()) / 2 + 35 + 24 + 10, screenH - demoFrameImg.getHeight() - 2 + 10 + 16, 8, 0);
					groundDemoSpawned = true;
					groundDemoBusy = true;
				}
				if (!bulletActive[0] && !bulletActive[1] && !bulletActive[2]) {
					groundDemoSpawned = false;
				}
				for (int idx = 0; idx < 3; idx++) {
					if (bulletActive[idx]) {
						g.drawImage(shotImgs[11], bulletX[idx], bulletY[idx], 0);
					}
				}
				for (int idx = 0; idx < 3; idx++) {
					if (bulletActive[idx]) {
						bulletX[idx] += bulletDX[idx];
						bulletY[idx] += bulletDY[idx];
						if (bulletY[idx] >= screenH - 20) {
							bulletActive[idx] = false;
						}
						if (bulletX[idx] > screenW) {
							bulletActive[idx] = false;
						}
					}
				}
				for (int idx = 0; idx < 3; idx++) {
					if (!bulletActive[idx] && bulletKind[idx] == 11 && !weaponLocked) {
						bulletFrame[idx]++;
						g.setClip(bulletX[idx] - 10, bulletY[idx] - 40,
								shotImgs[13].getWidth() / 4, shotImgs[13]
										.getHeight());
						if (bulletFrame[idx] < 3) {
							g.drawImage(shotImgs[13], bulletX[idx] - 10,
									bulletY[idx] - 40, 0);
						} else if (bulletFrame[idx] < 5) {
							g.drawImage(shotImgs[13], bulletX[idx] - 10
									- shotImgs[13].getWidth() / 4,
									bulletY[idx] - 40, 0);
						} else if (bulletFrame[idx] < 7) {
							g.drawImage(shotImgs[13], bulletX[idx] - 10
									- shotImgs[13].getWidth() / 4,
									bulletY[idx] - 40, 0);
						} else if (bulletFrame[idx] < 9) {
							g.drawImage(shotImgs[13], bulletX[idx] - 10
									- shotImgs[13].getWidth() / 4,
									bulletY[idx] - 40, 0);
						} else if (bulletFrame[idx] < 11) {
							g.drawImage(shotImgs[13], bulletX[idx] - 10
									- shotImgs[13].getWidth() / 4,
									bulletY[idx] - 40, 0);
						} else if (bulletFrame[idx] < 13) {
							g.drawImage(shotImgs[13], bulletX[idx] - 10
									- shotImgs[13].getWidth() / 4,
									bulletY[idx] - 40, 0);
							groundDemoBusy = false;
						}
						g.setClip(0, 0, this.screenW, this.screenH);
					}
				}
				break;
			}
			if (menuCursor == 2) {
				groundDemoBusy = false;
				dialogTimers[0] = 0;
				dialogTimers[1] = 0;
				dialogTimers[3] = 0;
				g.setColor(0);
				g.fillRect((screenW - demoFrameImg.getWidth()) / 2 + 13, 
						screenH - demoFrameImg.getHeight() - 2 + 10, 
						demoFrameImg.getWidth() - 22, 
						demoFrameImg.getHeight() - 20);
				
				g.drawImage(yesImg, (screenW - buyFrameImg.getWidth()) / 2 + 3 + yesImg.getWidth() * 2, 
						screenH - demoFrameImg.getHeight() - buyFrameImg.getHeight() - 4, 0);
				dialogTimers[2]++;
				if (dialogTimers[2] < 30) {
					g.setColor(0xffffff);
					g.drawString("生命加强   价格25000", screenW / 2, screenH - demoFrameImg.getHeight() - 2 + 30, Graphics.HCENTER | Graphics.TOP);
					break;
				}
				// Cursor 2 shows the upgraded life bar and alternates five and seven life icons:
				// counts 1 to 4 show five, 5 to 8 show seven, and count 9 resets with no icons
				// that frame.
				g.drawImage(lifeIcon3, (screenW - demoFrameImg.getWidth()) / 2 + 13 + 10, screenH - lifeIcon3.getHeight() - 21, 0);
				lifeDemoTimer++;
				if (lifeDemoTimer < 5) {
					for (int idx = 0; idx < 5; idx++) {
						g.drawImage(lifeIcon0, (screenW - demoFrameImg.getWidth()) / 2 + 13 + 10 + 10 * idx, screenH - 27 + 2, 0);
					}
					break;
				}
				if (lifeDemoTimer < 9) {
					for (int idx = 0; idx < 7; idx++) {
						g.drawImage(lifeIcon0, (screenW - demoFrameImg.getWidth()) / 2 + 13 + 10 + 10 * idx, screenH - 27 + 2, 0);
					}
					break;
				}
				lifeDemoTimer = 0;
				break;
			}
			if (menuCursor == 3) {
				groundDemoBusy = false;
				dialogTimers[0] = 0;
				dialogTimers[1] = 0;
				dialogTimers[2] = 0;
				g.setColor(0);
				g.fillRect((screenW - demoFrameImg.getWidth()) / 2 + 13, 
						screenH - demoFrameImg.getHeight() - 2 + 10, 
						demoFrameImg.getWidth() - 22, 
						demoFrameImg.getHeight() - 20);
				g.drawImage(yesImg, (screenW - buyFrameImg.getWidth()) / 2 + 3 + yesImg.getWidth() * 3, 
						screenH - demoFrameImg.getHeight() - buyFrameImg.getHeight() - 4, 0);
				dialogTimers[3]++;
				if (dialogTimers[3] < 30) {
					g.setColor(0xffffff);
					g.drawString("保护罩   价格25000", screenW / 2, screenH - demoFrameImg.getHeight() - 2 + 30, Graphics.HCENTER | Graphics.TOP);
					break;
				}
				// Cursor 3 draws the player with the shield animation over it, using the same
				// frame timing as in play.
				g.setClip((screenW - demoFrameImg.getWidth()) / 2 + 40, screenH - demoFrameImg.getHeight() - 2 + 30, playerImg.getWidth() / 6,
						playerImg.getHeight());
				playerFrames[2]++;
				if (playerFrames[2] < 2) {
					g.drawImage(playerImg, (screenW - demoFrameImg.getWidth()) / 2 + 40, screenH - demoFrameImg.getHeight() - 2 + 30, 0);
				} else if (playerFrames[2] < 3) {
					g.drawImage(playerImg, (screenW - demoFrameImg.getWidth()) / 2 + 40 - playerImg.getWidth() / 6,
							screenH - demoFrameImg.getHeight() - 2 + 30, 0);
				} else {
					g.drawImage(playerImg, (screenW - demoFrameImg.getWidth()) / 2 + 40, screenH - demoFrameImg.getHeight() - 2 + 30, 0);
					playerFrames[2] = 0;
				}
				g.setClip((screenW - demoFrameImg.getWidth()) / 2 + 40, screenH - demoFrameImg.getHeight() - 2 + 30, protectImg.getWidth() / 4,
						protectImg.getHeight());
				shieldFrame++;
				if (shieldFrame < 3) {
					g.drawImage(protectImg, (screenW - demoFrameImg.getWidth()) / 2 + 40, screenH - demoFrameImg.getHeight() - 2 + 30, 0);
					break;
				}
				if (shieldFrame < 5) {
					g.drawImage(protectImg, (screenW - demoFrameImg.getWidth()) / 2 + 40 - protectImg.getWidth() / 4,
							screenH - demoFrameImg.getHeight() - 2 + 30, 0);
					break;
				}
				if (shieldFrame < 7) {
					g.drawImage(protectImg, (screenW - demoFrameImg.getWidth()) / 2 + 40 - protectImg.getWidth() / 4 * 2,
							screenH - demoFrameImg.getHeight() - 2 + 30, 0);
					break;
				}
				if (shieldFrame < 9) {
					g.drawImage(protectImg, (screenW - demoFrameImg.getWidth()) / 2 + 40 - protectImg.getWidth() / 4 * 3,
							screenH - demoFrameImg.getHeight() - 2 + 30, 0);
					break;
				}
				shieldFrame = 0;
				break;
			}
			if (menuCursor == 4) {//离开
				// Cursor 4 only shows the leave message; buyItem starts the stage when it is
				// confirmed.
				groundDemoBusy = false;
				g.drawImage(yesImg, (screenW - buyFrameImg.getWidth()) / 2 + 3 + yesImg.getWidth() * 4, 
						screenH - demoFrameImg.getHeight() - buyFrameImg.getHeight() - 4, 0);
				
				for (int idx = 0; idx < 4; ++idx) {
					dialogTimers[idx] = 0;
				}
				g.setColor(0xffffff);
				g.drawString("退出菜单,准备战斗!", screenW / 2, 
						screenH - demoFrameImg.getHeight() - 2 + 30, Graphics.HCENTER | Graphics.TOP);
			}
			break;
		default:
			break;
		}
		
		g.setColor(0xffffff);
		// Both soft-key labels are drawn at the bottom corners over every screen; most screens
		// leave them empty.
		g.drawString(softLeftLabel, 0, this.screenH - this.fontH, Graphics.TOP | Graphics.LEFT);
		g.drawString(softRightLabel, this.screenW - 30, this.screenH - this.fontH, Graphics.TOP | Graphics.LEFT);
	}

	/**
	 * Game loop: waits until frameDelayMs has passed since the last frame, then runs one update,
	 * processes input, advances scrollOffset and asks for a repaint. Input is applied after the
	 * update, so a key acts on the next update. An exception inside a frame is printed and skips
	 * only the rest of that frame.
	 */
	public void run() {
		//游戏线程,运行此线程
		long lastFrameTime = 0L;

		try {
			while (true) {
				// Yielding in this busy loop gives the UI thread time to deliver key events and
				// paint.
				Thread.yield();
				try {
					if (System.currentTimeMillis() - lastFrameTime >= frameDelayMs) {
						lastFrameTime = System.currentTimeMillis();
						updateGame();
						handleInput();
						scrollOffset++;
						repaint();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			return;
		}
	}

	public void commandAction(Command cmd, Displayable displayable) {
	}

	/**
	 * Advances the active screen by one frame: staged asset loading on screens 0 and 7, intro
	 * timing on 1, and the whole simulation on 8. For play the order is death and respawn, timers,
	 * shots and hits, pickups, auto-fire, enemy bullets, enemies, hits on the player, the spawn
	 * script, and stage end.
	 */
	public void updateGame() {
		//状态更新
		switch (screenId) {
		case 0:
			try {
				// Tick 0 only advances the counter; ticks 1 to 21 load shot, bullet, HUD and
				// pickup images, each skipped once loaded; tick 22 loads the player, explosion,
				// digits, shop background and enemy sprites 0 to 10, then opens the title menu.
				if (screenTick != 0) {
					if (screenTick >= 1 && screenTick < 22) {
						if (shotImgs[0] == null) {
							this.shotImgs[0] = Image.createImage("/tshot0.png");
						}

						if (shotImgs[1] == null) {
							this.shotImgs[1] = Image.createImage("/tshot1.png");
						}

						if (shotImgs[10] == null) {
							this.shotImgs[10] = Image.createImage("/tshot10.png");
						}

						if (shotImgs[12] == null) {
							this.shotImgs[12] = Image.createImage("/tshot10xg.png");
						}

						if (shotImgs[11] == null) {
							this.shotImgs[11] = Image.createImage("/tshot11.png");
						}

						if (shotImgs[13] == null) {
							this.shotImgs[13] = Image.createImage("/tshot11xg.png");
						}

						for (int i = 0; i < 10; ++i) {
							if (this.enemyShotImgs[i] == null) {
								this.enemyShotImgs[i] = Image.createImage("/eshot" + i + ".png");
							}
						}

						if (this.lifeIcon1 == null) {
							this.lifeIcon1 = Image.createImage("/lifeicon1.png");
						}

						if (this.lifeIcon0 == null) {
							this.lifeIcon0 = Image.createImage("/lifeicon0.png");
						}

						if (this.lifeIcon2 == null) {
							this.lifeIcon2 = Image.createImage("/lifeicon2.png");
						}

						if (this.lifeIcon3 == null) {
							this.lifeIcon3 = Image.createImage("/lifeicon3.png");
						}

						if (this.moneyImg == null) {
							this.moneyImg = Image.createImage("/money.png");
						}

						this.powYellowImg = Image.createImage("/powyellow.png");
						this.powGreenImg = Image.createImage("/powgreen.png");
						this.lifeGreenImg = Image.createImage("/lifegreen.png");
					} else {
						if (this.playerImg == null) {
							this.playerImg = Image.createImage("/player.png");
						}

						if (this.eexpImg == null) {
							this.eexpImg = Image.createImage("/eexp.png");
						}

						this.numberImg = Image.createImage("/s_number.png");
						this.bgImgs[3] = Image.createImage("/bg3.png");

						for (int i = 0; i < 11; ++i) {
							if (this.sprites[i] == null) {
								this.sprites[i] = Image.createImage("/z" + i + ".png");
							}
						}

						this.setScreen(2);
					}
				}

				++screenTick;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 1:
			++introTimer;
			// Twenty frames, then the title menu.
			if (introTimer >= 20) {
				this.setScreen(2);
			}
			break;
		case 7:
			try {
				// Ticks 1 to 22 load the shop and effect images and cut the shop icons; tick 23
				// opens the shop. The stage images are chosen from stageNumber.
				if (screenTick != 0) {
					if (screenTick >= 1 && screenTick < 23) {
						if (protectImg == null) {
							this.protectImg = Image.createImage("/protect.png");
						}

						if (this.pexpImg == null) {
							this.pexpImg = Image.createImage("/pexp.png");
						}

						if (this.yesImg == null) {
							this.yesImg = Image.createImage("/yes.png");
						}

						if (this.buyFrameImg == null) {
							this.buyFrameImg = Image.createImage("/buyframe.png");
						}

						if (this.demoFrameImg == null) {
							this.demoFrameImg = Image.createImage("/demoframe.png");
						}

						if (this.priceFrameImg == null) {
							this.priceFrameImg = Image.createImage("/priceframe.png");
						}

						if (this.objectsSheet == null) {
							this.objectsSheet = Image.createImage("/objects.png");
						}

						for (int i = 0; i < 5; ++i) {
							if (this.buyIcons[i] == null) {
								// Bright icons come from the sheet's row at y 0 and dim icons from
								// the row at y 28; the sheet reference is dropped afterwards.
								this.buyIcons[i] = Image.createImage(this.objectsSheet, i * 28, 0, 28, 28, Sprite.TRANS_NONE);
							}
						}

						for (int i = 0; i < 4; ++i) {
							if (this.buyIconsDim[i] == null) {
								this.buyIconsDim[i] = Image.createImage(this.objectsSheet, i * 28, 28, 28, 28, Sprite.TRANS_NONE);
							}
						}

						if (this.objectsSheet != null) {
							this.objectsSheet = null;
						}

						System.gc();
						// Each stage loads its background and its boss sheet and drops the
						// previous stage's: stage 1's boss kind 12 draws from sprites[11], stage
						// 2's kind 13 from sprites[12], stage 3's kind 14 from sprites[13].
						if (stageNumber == 1) {
							if (this.bgImgs[0] == null) {
								this.bgImgs[0] = Image.createImage("/bg0.png");
							}

							this.sprites[11] = Image.createImage("/z11.png");
						} else if (stageNumber == 2) {
							if (this.bgImgs[0] != null) {
								this.bgImgs[0] = null;
							}

							if (this.sprites[11] != null) {
								this.sprites[11] = null;
							}

							System.gc();
							if (this.bgImgs[1] == null) {
								this.bgImgs[1] = Image.createImage("/bg1.png");
							}

							this.sprites[12] = Image.createImage("/z12.png");
						} else if (stageNumber == 3) {
							if (this.sprites[12] != null) {
								this.sprites[12] = null;
							}

							if (this.bgImgs[1] != null) {
								this.bgImgs[1] = null;
							}

							System.gc();
							if (this.bgImgs[2] == null) {
								this.bgImgs[2] = Image.createImage("/bg2.png");
							}

							this.sprites[13] = Image.createImage("/z13.png");
						}
					} else {
						this.setScreen(15);
					}
				}

				++screenTick;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case 8:
			if (!paused) {
				// The player stays dead for 8 frames, since deathTimer must exceed 7. With more
				// than one life the player returns with 30 invulnerable frames and one life fewer;
				// on the last life the game ends, so lives never counts down to 0 here. Example:
				// starting with 5 lives gives four respawns.
				if (!playerAlive) {
					this.deathPending = false;
					this.deathShown = false;
					deathTimer++;
					if (deathTimer > 7) {
						deathTimer = 0;
						if (this.lives > 1) {
							playerAlive = true;
							deathTimer = 0;
							playerDX = 0;
							playerDY = 0;
							invulnTimer = 30;
							lives--;
							canFire = true;
							stageNo = 1;
							difficulty = 2;
						} else {
							gameOver = true;
							outOfLives = true;
						}
					}
				}

				// Boss hit flags last one frame; the shot loop below sets them again.
				bossLeftHit = false;
				bossRightHit = false;
				bossCenterHit = false;
				if (flashTimer > 0) {
					--flashTimer;
				}

				if (invulnTimer > 0) {
					--invulnTimer;// 玩家无敌时间
				}

				if (hitFlashTimer > 0) {
					--hitFlashTimer;
				}

				if (fxTimer > 0) {
					--fxTimer;
				}

				// The shot loop runs twice per frame, so every player shot moves and tests for
				// hits twice per frame: a kind-0 shot at speed 8 covers 16 px.
				for (int pass = 0; pass < 2; ++pass) {
					for (int b = 0; b < 30; ++b) {
						if (bulletActive[b]) {
							if (bulletKind[b] != 10
									&& bulletKind[b] != 11) {
								bulletX[b] += bulletDX[b]; // 子弹坐标
								bulletY[b] += bulletDY[b];
							} else if (bulletKind[b] == 10) {
								bulletAge[b]--; // 子弹寿命
								if (bulletAge[b] >= 0) {
									bulletX[b] += bulletDX[b];
									bulletY[b] += bulletDY[b];
								} else {
									bulletX[b] += bulletDX[b] * 5;
									bulletY[b] += bulletDY[b];
								}
								// Leaving the right edge allows the next air-missile volley.
								if (bulletX[b] > screenW) {
									bulletHit = true;
								}
							} else if (bulletKind[b] == 11) {
								bulletX[b] += bulletDX[b];
								bulletY[b] += bulletDY[b];
								// Ground bombs land 50 px above the bottom edge, except on stage 2
								// where they fall past it; either way landing allows the next
								// launch.
								if (stageNumber != 2 && bulletY[b] > screenH - 50) {
									bulletActive[b] = false;
									missileHit = true;
								}
								if (stageNumber == 2 && bulletY[b] > screenH + 10) {
									bulletActive[b] = false;
									missileHit = true;
								}
							}
							if (bulletX[b] > screenW + 15) {
								bulletActive[b] = false;
							}
							if (bulletY[b] < -20) {
								bulletActive[b] = false;
							}
							if (bulletY[b] > screenH + 10) {
								bulletActive[b] = false;
							}
							// Each shot is a 7x6 box tested against every live enemy; the scan
							// continues after a hit, so one shot damages every enemy it overlaps
							// in that pass.
							for (int e = 0; e < 30; e++) {
								if (enemyKind[e] != 0 && enemyAlive[e]
										&& bulletX[b] < enemyX[e] + enemyW[e]
										&& bulletX[b] + 7 > enemyX[e]
										&& bulletY[b] < enemyY[e] + enemyH[e]
										&& bulletY[b] + 6 > enemyY[e]) {
									bulletActive[b] = false;
									if (enemyKind[e] == 12) {
										bossLeftHit = true;
									}
									if (enemyKind[e] == 13) {
										bossRightHit = true;
									}
									if (enemyKind[e] == 14) {
										bossCenterHit = true;
									}
									// Special shots deal 7 on top of the usual 1, 8 in total.
									// Example: a type-2 enemy with 20 hp takes 20 normal hits or 3
									// special ones.
									if (bulletKind[b] == 10) {
										enemyHp[e] -= 7;
										bulletHit = true;
									}
									if (bulletKind[b] == 11) {
										enemyHp[e] -= 7;
										missileHit = true;
									}
									enemyHp[e]--;
									// A kill turns on the slot's pickup if the enemy carried one
									// and pays its score, and any boss kind clears the stage.
									if (enemyHp[e] <= 0) {
										if (objKind[e] == 1 || objKind[e] == 3) {
											objActive[e] = true;
											objX[e] = enemyX[e];
											objY[e] = enemyY[e];
										}
										enemyAlive[e] = false;
										addMoney(enemyScoreValue[e]);
										if (enemyKind[e] == 12 || enemyKind[e] == 13 || enemyKind[e] == 14) {
											stageCleared = true;
										}
										if (enemyKind[e] == 14) {
											finalBossDead = true;
										}
									}
								}
							}
						}
					}
				}

				for (int i = 0; i < 30; i++) {
					// The player's pickup box is 30x25 from playerX, playerY; the yellow image's
					// size is used for every pickup kind.
					if (objActive[i]
							&& objX[i] < playerX + 30
							&& objX[i] + powYellowImg.getWidth() > playerX
							&& objY[i] < playerY + 25
							&& objY[i] + powYellowImg.getHeight() > playerY) {
						if (objKind[i] == 1) {
							// Yellow raises levels 1 to 3 by one; at 3 or 4 it pays 1000 instead,
							// and above 4 (the green levels) it drops the weapon back to 1. Green
							// jumps to 5, then goes to 6 and 7, and at 7 pays 1000.
							if (!powerupGreen) {
								if (weaponLevel > 4) {
									weaponLevel = 1;
								} else if (weaponLevel < 3) {
									weaponLevel++;
								} else {
									addMoney(1000);
									powerMaxed = true;
								}
							} else {
								if (weaponLevel < 5) {
									weaponLevel = 5;
								} else if (weaponLevel >= 5 && weaponLevel <= 6) {
									weaponLevel++;
								} else if (weaponLevel == 7) {
									addMoney(1000);
									powerMaxed = true;
								}
							}
						}
						if (objKind[i] == 3) {
							// Extra lives: +3 up to a cap of 5, 6 or 7 set by lifeLevel. Example
							// at level 0: 2 lives become 5, and 4 lives also become 5.
							if (lifeLevel == 0) {
								if (lives >= 3) {
									lives = 5;
								} else {
									lives += 3;
								}
							} else if (lifeLevel == 1) {
								if (lives >= 4) {
									lives = 6;
								} else {
									lives += 3;
								}
							} else if (lifeLevel == 2) {
								if (lives >= 5) {
									lives = 7;
								} else {
									lives += 3;
								}
							}
						}
						// Collecting frees the pickup and clears objKind, which lets spawnEnemy
						// reuse the slot.
						objActive[i] = false;
						objStage[i] = 0;
						objKind[i] = 0;
					}
				}

				for (int i = 0; i < 30; ++i) {
					if (objActive[i]) {
						if (objKind[i] == 1) {
							// Power-ups fly a four-leg path: left at 2 px to x 50, diagonally
							// down-right until y 169 or x 136, diagonally up-left until x 30 or y
							// under 30, then right until off screen at x 197.
							switch (objStage[i]) {
							case 0:
								objX[i] -= 2;
								if (objX[i] <= 50) {
									objStage[i] = 1;
								}
								break;
							case 1:
								objX[i] += 1;
								objY[i] += 1;
								if (objY[i] >= screenH - 35
										|| objX[i] >= screenW - 40) {
									objStage[i] = 2;
								}
								break;
							case 2:
								objX[i] -= 1;
								objY[i] -= 1;
								if (objX[i] <= 30 || objY[i] < 30) {
									objStage[i] = 3;
								}
								break;
							case 3:
								objX[i] += 1;
								if (objX[i] > screenW + 20) {
									objActive[i] = false;
									objStage[i] = 0;
									objKind[i] = 0;
								}
								break;
							default:
								break;
							}
						}
						// Extra-life pickups drift left at 2 px and vanish past x -25.
						if (objKind[i] == 3) {
							objX[i] -= 2;
							if (objX[i] < -25) {
								objActive[i] = false;
								objKind[i] = 0;
							}
						}
					}
				}

				// Auto-fire: fireCooldown is set to 2 after each volley and tested after the
				// decrement, so the player fires every second frame. Weapon levels 1 to 3 fire one
				// to three kind-0 shots and 5 to 7 the same patterns with kind 1, spread by 3 or 6
				// px.
				if (playerAlive && fireReady == 0) {
					tickCount++;
					fireCooldown--;
					if (fireCooldown <= 0) {
						if (weaponLevel == 1) {
							spawnPlayerShot(0, 8, 0, playerX + 24, playerY + 10);
						} else if (weaponLevel == 2) {
							spawnPlayerShot(0, 8, 0, playerX + 24,
									playerY + 10 - 3);
							spawnPlayerShot(0, 8, 0, playerX + 24,
									playerY + 10 + 3);
						} else if (weaponLevel == 3) {
							spawnPlayerShot(0, 8, 0, playerX + 24,
									playerY + 10 - 3 - 3);
							spawnPlayerShot(0, 8, 0, playerX + 24, playerY + 10);
							spawnPlayerShot(0, 8, 0, playerX + 24, playerY + 10
									+ 3 + 3);
						} else if (weaponLevel == 5) {
							spawnPlayerShot(1, 8, 0, playerX + 24, playerY + 10);
						} else if (weaponLevel == 6) {
							spawnPlayerShot(1, 8, 0, playerX + 24,
									playerY + 10 - 3);
							spawnPlayerShot(1, 8, 0, playerX + 24,
									playerY + 10 + 3);
						} else if (weaponLevel == 7) {
							spawnPlayerShot(1, 8, 0, playerX + 24,
									playerY + 10 - 3 - 3);
							spawnPlayerShot(1, 8, 0, playerX + 24, playerY + 10);
							spawnPlayerShot(1, 8, 0, playerX + 24, playerY + 10
									+ 3 + 3);
						}
						fireCooldown = 2;
					}
				}

				for (int i = 0; i < 100; ++i) {
					if (bombActive[i]) {
						switch (bombKind[i]) {
						case 0:
							// Kind 0 moves a third of its velocity with integer division: an aimed
							// velocity of (-9,-3) moves (-3,-1) per frame, and components between
							// -2 and 2 do not move at all.
							bombX[i] += bombDX[i] / 3;
							bombY[i] += bombDY[i] / 3;
							break;
						case 1:
							// Kind 1 waits until its counter passes 4 before it starts to move.
							bombFrame[i]++;
							if (bombFrame[i] > 4) {
								bombX[i] += bombDX[i];
								bombY[i] += bombDY[i];
							}
							break;
						case 2:
							// Kind 2 flies until paint's counter reaches 10, then splits into
							// eight kind-0 bullets using table indices 1, 5, ..., 29. Example:
							// index 1 gives (10,-2), which moves (3,0) per frame.
							if (bombFrame[i] < 10) {
								bombX[i] += bombDX[i];
								bombY[i] += bombDY[i];
								break;
							}
							// 散开成八个方向的子弹
							bombActive[i] = false;
							for (int dir = 1; dir < 32; dir += 4) {
								this.spawnEnemyBullet(0, bombX[i], bombY[i], COS_TABLE[dir], SIN_TABLE[dir]);
							}
							break;
						case 3:
						case 4:
						case 5:
						case 6:
						case 7:
						case 8:
						case 9:
							bombX[i] += bombDX[i];
							bombY[i] += bombDY[i];
							break;
						default:
							break;
						}
						// Bullets are freed 40 px beyond the left or top edge, 20 px past the
						// right and 30 px below the bottom.
						if (bombX[i] <= -40) {
							bombActive[i] = false;
						}
						if (bombX[i] >= screenW + 20) {
							bombActive[i] = false;
						}
						if (bombY[i] <= -40) {
							bombActive[i] = false;
						}
						if (bombY[i] >= screenH + 30) {
							bombActive[i] = false;
						}
					}
				}

				// Enemies move and fire only while bossState is not 2.
				if (bossState != 2) {
					for (int i = 0; i < 30; ++i) {
						// A dead enemy keeps its slot for 5 frames while the explosion plays, then
						// the slot is freed.
						if (enemyKind[i] != 0 && !enemyAlive[i]) {
							enemyDead[i]++;
							if (enemyDead[i] >= 5) {
								enemyKind[i] = 0;
							}
						} else {
							switch (enemyKind[i]) {
							case 0:
								break;
							case 1:
								// Kind 1 flies left at 6 px until x 68, then turns back right. It
								// fires one aimed shot only when it turns exactly at 68: spawned
								// at x 176 it reaches 68, turns and fires at 74; spawned at 191 it
								// turns at 65 and passes 71 and 77 without firing.
								switch (enemyPhase[i]) {
								case 0:
									enemyX[i] -= 6;
									if (enemyX[i] <= screenW / 2 - 20) {
										enemyPhase[i] = 1;
									}
									break;
								case 1:
									enemyX[i] += 6;
									break;
								default:
									break;
								}

								if (enemyPhase[i] == 1 && enemyX[i] == screenW / 2 - 20 + 6) {
									aimVector = this.aimAt(enemyX[i], enemyY[i], playerX, playerY, 1);
									this.spawnEnemyBullet(0, enemyX[i], enemyY[i], aimVector[0], aimVector[1]);
								}
								if (enemyX[i] >= screenW + 1
										&& enemyPhase[i] == 1) {
									this.freeEnemy(i);
								}
								break;
							case 2:
								// enemyDir from spawn chooses the route: 1 (spawned at or above
								// the top) descends to three sprite heights, holds 30 frames,
								// drifts down-right, and repeats; 0 (spawned at or below the
								// bottom) climbs up-left to six sprite heights, holds, drifts
								// down-right and returns to the hold.
								if (enemyDir[i] == 1) {
									switch (enemyPhase[i]) {
									case 0:
										enemyY[i] += 2;
										if (enemyY[i] >= sprites[1]
												.getHeight() * 3) {
											enemyPhase[i] = 1;
										}
										break;
									case 1:
										enemyCounter[i]++;
										if (enemyCounter[i] >= 30) {
											enemyPhase[i] = 2;
										}
										break;
									case 2:
										enemyX[i]++;
										enemyY[i]++;
										enemyCounter[i]++;
										if (enemyCounter[i] > 80) {
											enemyCounter[i] = 0;
											enemyPhase[i] = 0;
										}
										break;
									default:
										break;
									}
								} else if (enemyDir[i] == 0) {
									switch (enemyPhase[i]) {
									case 0:
										enemyY[i] -= 2;
										enemyX[i] -= 2;
										if (enemyY[i] <= sprites[1]
												.getHeight() * 6) {
											enemyPhase[i] = 1;
										}
										break;
									case 1:
										enemyCounter[i]++;
										if (enemyCounter[i] >= 30) {
											enemyPhase[i] = 2;
										}
										break;
									case 2:
										enemyX[i] += 2;
										enemyY[i] += 2;
										enemyCounter[i]++;
										if (enemyCounter[i] > 80) {
											enemyCounter[i] = 0;
											enemyPhase[i] = 1;
										}
										break;
									default:
										break;
									}
								}

								// While holding it fires a three-bullet column to the left
								// whenever the counter is a multiple of 11, including 0, so a
								// 30-frame hold gives volleys at 0, 11 and 22.
								if (enemyCounter[i] % 11 == 0 && enemyPhase[i] == 1) {
									this.spawnEnemyBullet(1, enemyX[i] + 8, enemyY[i] + 2, -5, 0);
									this.spawnEnemyBullet(1, enemyX[i] + 8, enemyY[i] + 2 + 20, -5, 0);
									this.spawnEnemyBullet(1, enemyX[i] + 8, enemyY[i] + 2 - 20, -5, 0);
								}
								// Freed once past x 216 after leaving its approach phase.
								if (enemyX[i] > screenW + 40
										&& enemyPhase[i] != 0) {
									this.freeEnemy(i);
								}
								break;
							case 3:
								// Kind 3 with enemyDir 1 drops at 3 px to y 122, then weaves left
								// at 5 px between y 122 and 132; with enemyDir 0 it climbs to y
								// 102, then flies left at 3 px.
								if (enemyDir[i] == 1) {
									switch (enemyPhase[i]) {
									case 0:
										enemyY[i] += 3;
										if (enemyY[i] >= screenH / 2 + 20) {
											enemyPhase[i] = 1;
										}
										break;
									case 1:
										enemyX[i] -= 5;
										enemyY[i]++;
										if (enemyX[i] < -22) {
											this.freeEnemy(i);
										}
										if (enemyY[i] >= screenH / 2 + 20 + 10) {
											enemyPhase[i] = 2;
										}
										break;
									case 2:
										enemyX[i] -= 5;
										enemyY[i]--;
										if (enemyX[i] < -22) {
											this.freeEnemy(i);
										}
										if (enemyY[i] <= screenH / 2 + 20) {
											enemyPhase[i] = 1;
										}
										break;
									default:
										break;
									}
								} else if (enemyDir[i] == 0) {
									switch (enemyPhase[i]) {
									case 0:
										enemyY[i] -= 3;
										if (enemyY[i] <= screenH / 2) {
											enemyPhase[i] = 1;
										}
										break;
									case 1:
										enemyX[i] -= 3;
										if (enemyX[i] < -22) {
											this.freeEnemy(i);
										}
										break;
									default:
										break;
									}
								} else {
									enemyX[i] -= 4;
									if (enemyX[i] < -22) {
										this.freeEnemy(i);
									}
								}
								// Every 40 frames it fires one shot aimed at the player.
								enemyCounter[i]++;
								if (enemyCounter[i] >= 40) {
									aimVector = this.aimAt(enemyX[i], enemyY[i], playerX, playerY, 1);
									this.spawnEnemyBullet(0, enemyX[i], enemyY[i], aimVector[0], aimVector[1]);
									enemyCounter[i] = 0;
								}
								break;
							case 4:
								enemyX[i] -= 3;
								if (enemyX[i] < -22) {
									this.freeEnemy(i);
								}
								break;
							case 5:
								switch (enemyPhase[i]) {
								// Kind 5 enters until its right half is on screen, then sweeps
								// between y 3 and two sprite heights above the bottom, firing a
								// kind-2 burst bullet every 20 counts on the way down.
								case 0:
									enemyX[i] -= 3;
									if (enemyX[i] < screenW
											- sprites[4].getWidth() / 2) {
										enemyPhase[i] = 1;
									}
									break;
								case 1:
									enemyCounter[i]++;
									enemyY[i] += 3;
									if (enemyY[i] >= screenH
											- sprites[4].getHeight() * 2) {
										enemyPhase[i] = 2;
									}
									break;
								case 2:
									enemyCounter[i]++;
									enemyY[i] -= 3;
									if (enemyY[i] <= 3) {
										enemyPhase[i] = 1;
									}
									break;
								default:
									break;
								}

								if (enemyPhase[i] == 1
										&& enemyCounter[i] % 20 == 0) {
									this.spawnEnemyBullet(2, enemyX[i],
											enemyY[i], -4, 0);
								}
								break;
							case 6:
								// Kind 6 enters from the left at 5 px until one frame width from
								// the right edge. From the upper half (enemyDir 1) it descends,
								// then climbs out of the top; from the lower half it climbs, then
								// descends out of the bottom. The slot is freed directly, without
								// freeEnemy's count.
								if (enemyDir[i] == 1) {
									switch (enemyPhase[i]) {
									case 0:
										enemyX[i] += 5;
										if (enemyX[i] >= screenW
												- sprites[5].getWidth() / 3) {
											enemyPhase[i] = 1;
										}
										break;
									case 1:
										enemyCounter[i]++;
										enemyY[i] += 3;
										if (enemyY[i] >= screenH
												- sprites[5].getHeight()) {
											enemyPhase[i] = 2;
										}
										break;
									case 2:
										enemyCounter[i]++;
										enemyY[i] -= 3;
										if (enemyY[i] <= -sprites[5]
												.getHeight()) {
											enemyKind[i] = 0;
										}
										break;
									default:
										break;
									}
								} else if (enemyDir[i] == 0) {
									switch (enemyPhase[i]) {
									case 0:
										enemyX[i] += 5;
										if (enemyX[i] >= screenW
												- sprites[5].getWidth() / 3) {
											enemyPhase[i] = 1;
										}
										break;
									case 1:
										enemyCounter[i]++;
										enemyY[i] -= 3;
										if (enemyY[i] <= sprites[5]
												.getHeight()) {
											enemyPhase[i] = 2;
										}
										break;
									case 2:
										enemyCounter[i]++;
										enemyY[i] += 3;
										if (enemyY[i] >= screenH
												+ sprites[5].getHeight()) {
											enemyKind[i] = 0;
										}
										break;
									default:
										break;
									}
								}

								// Fires a kind-2 burst bullet every 40 counts while in phase 1.
								if (enemyPhase[i] == 1
										&& enemyCounter[i] % 40 == 0) {
									this.spawnEnemyBullet(2, enemyX[i],
											enemyY[i], -4, 0);
								}
								break;
							case 7:
								// Kinds 7 to 11 crawl left and fire at fixed values of their
								// animation counters, which paint advances.
								enemyX[i] -= 2;
								if (enemyAnim7[i] == 5
										|| enemyAnim7[i] == 55) {
									this.spawnEnemyBullet(9, enemyX[i] + 20,
											enemyY[i], 4, -4);
								}
								if (enemyAnim7[i] == 28
										|| enemyAnim7[i] == 78) {
									this.spawnEnemyBullet(7, enemyX[i] + 10,
											enemyY[i], 0, -4);
								}
								if (enemyX[i] < -40) {
									enemyKind[i] = 0;
								}
								break;
							case 8:
								enemyX[i]--;
								if (enemyAnim8[i] == 5
										|| enemyAnim8[i] == 55) {
									this.spawnEnemyBullet(3, enemyX[i] + 7,
											enemyY[i] - 3, -4, -4);
								}
								if (enemyAnim8[i] == 28
										|| enemyAnim8[i] == 78) {
									this.spawnEnemyBullet(3, enemyX[i] + 7,
											enemyY[i] - 3, 0, -4);
								}
								if (enemyX[i] < -40) {
									enemyKind[i] = 0;
								}
								break;
							case 9:
								enemyX[i] -= 2;
								if (enemyX[i] < -40) {
									enemyKind[i] = 0;
								}
								if (enemyAnim9[i] == 18) {
									this.spawnEnemyBullet(0, enemyX[i],
											enemyY[i], -15, -3);
								}
								if (enemyAnim9[i] == 38) {
									this.spawnEnemyBullet(0, enemyX[i],
											enemyY[i], -21, -3);
								}
								break;
							case 10:
								enemyX[i] -= 2;
								if (enemyX[i] < -40) {
									enemyKind[i] = 0;
								}
								if (enemyAnim10[i] == 18) {
									this.spawnEnemyBullet(5, enemyX[i],
											enemyY[i], -5, -7);
								}
								if (enemyAnim10[i] == 38) {
									this.spawnEnemyBullet(7, enemyX[i],
											enemyY[i], 0, -6);
								}
								if (enemyAnim10[i] == 82) {
									this.spawnEnemyBullet(9, enemyX[i],
											enemyY[i], 5, -7);
								}
								break;
							case 11:
								enemyX[i] -= 2;
								if (enemyX[i] < -40) {
									enemyKind[i] = 0;
								}
								if (enemyAnim11[i] == 18) {
									this.spawnEnemyBullet(5, enemyX[i] + 3,
											enemyY[i] - 4, -5, -7);
								}
								if (enemyAnim11[i] == 38) {
									this.spawnEnemyBullet(7, enemyX[i],
											enemyY[i] - 4, 0, -6);
								}
								if (enemyAnim11[i] == 62) {
									this.spawnEnemyBullet(9, enemyX[i] + 4,
											enemyY[i] - 4, 5, -7);
								}
								break;
							case 12:
								// Kind 12 loops a rectangle: left to mid-screen, up to the top,
								// down to the bottom, then right to near the edge.
								switch (enemyPhase[i]) {
								case 0:
									enemyX[i] -= 2;
									if (enemyX[i] <= screenW / 2) {
										enemyPhase[i] = 1;
									}
									break;
								case 1:
									enemyY[i] -= 3;
									if (enemyY[i] <= 0) {
										enemyPhase[i] = 2;
									}
									break;
								case 2:
									enemyY[i] += 4;
									if (enemyY[i] >= screenH
											- sprites[11].getHeight()) {
										enemyPhase[i] = 3;
									}
									break;
								case 3:
									enemyX[i] += 2;
									if (enemyX[i] > screenW
											- sprites[11].getWidth() / 2) {
										enemyPhase[i] = 0;
									}
									break;
								default:
									break;
								}

								// enemyDir serves as this boss's shot clock: every 15 counts a
								// double row of 14 kind-4 bullets; every 35 counts of enemyCounter
								// a five-way kind-3 spread. Both counters wrap at 60000.
								enemyDir[i]++;
								if (enemyDir[i] % 15 == 0) {
									this.spawnEnemyBullet(4, enemyX[i],
											enemyY[i], -4, 0);
									this.spawnEnemyBullet(4, enemyX[i] + 4,
											enemyY[i], -4, 0);
									this.spawnEnemyBullet(4, enemyX[i] + 8,
											enemyY[i], -4, 0);
									this.spawnEnemyBullet(4, enemyX[i] + 12,
											enemyY[i], -4, 0);
									this.spawnEnemyBullet(4, enemyX[i] + 16,
											enemyY[i], -4, 0);
									this.spawnEnemyBullet(4, enemyX[i] + 20,
											enemyY[i], -4, 0);
									this.spawnEnemyBullet(4,
											enemyX[i] + 2, enemyY[i] + 3,
											-4, 0);
									this.spawnEnemyBullet(4,
											enemyX[i] + 5, enemyY[i] + 3,
											-4, 0);
									this.spawnEnemyBullet(4,
											enemyX[i] + 8, enemyY[i] + 3,
											-4, 0);
									this.spawnEnemyBullet(4,
											enemyX[i] + 11, enemyY[i] + 3,
											-4, 0);
									this.spawnEnemyBullet(4,
											enemyX[i] + 14, enemyY[i] + 3,
											-4, 0);
									this.spawnEnemyBullet(4,
											enemyX[i] + 17, enemyY[i] + 3,
											-4, 0);
									this.spawnEnemyBullet(4,
											enemyX[i] + 20, enemyY[i] + 3,
											-4, 0);
									this.spawnEnemyBullet(4,
											enemyX[i] + 23, enemyY[i] + 3,
											-4, 0);
								}
								if (enemyDir[i] == 60000) {
									enemyDir[i] = 0;
								}
								enemyCounter[i]++;
								if (enemyCounter[i] % 35 == 0) {
									this.spawnEnemyBullet(3,
											enemyX[i] + 11, enemyY[i] + 3,
											-3, 0);
									this.spawnEnemyBullet(3,
											enemyX[i] + 11, enemyY[i] + 3,
											-3, 2);
									this.spawnEnemyBullet(3,
											enemyX[i] + 11, enemyY[i] + 3,
											-3, 4);
									this.spawnEnemyBullet(3,
											enemyX[i] + 11, enemyY[i] + 3,
											-3, -2);
									this.spawnEnemyBullet(3,
											enemyX[i] + 11, enemyY[i] + 3,
											-3, -4);
								}
								if (enemyCounter[i] == 60000) {
									enemyCounter[i] = 0;
								}
								break;
							case 13:
								switch (enemyPhase[i]) {
								case 0:
									enemyX[i] -= 2;
									if (enemyX[i] <= screenW / 2 + 20) {
										enemyPhase[i] = 1;
									}
									break;
								case 1:
									enemyY[i] -= 3;
									if (enemyY[i] <= 0) {
										enemyPhase[i] = 2;
									}
									break;
								case 2:
									enemyY[i] += 4;
									if (enemyY[i] >= screenH
											- sprites[12].getHeight()) {
										enemyPhase[i] = 3;
									}
									break;
								case 3:
									enemyX[i] += 2;
									if (enemyX[i] > screenW
											- sprites[12].getWidth() / 2) {
										enemyPhase[i] = 0;
									}
									break;
								default:
									break;
								}

								enemyDir[i]++;
								// Only the first matching modulus in the chain fires. Example:
								// count 26 fires the 13 branch at speed 4; count 47 is not a
								// multiple of 13, 83 or 135 and fires the 47 branch at speed 6.
								// This clock wraps at 200.
								if (enemyDir[i] % 13 == 0) {
									this.spawnEnemyBullet(3, enemyX[i],
											enemyY[i], -4, 0);
								} else if (enemyDir[i] % 83 == 0) {
									this.spawnEnemyBullet(3, enemyX[i] + 4,
											enemyY[i], -6, 0);
								} else if (enemyDir[i] % 135 == 0) {
									this.spawnEnemyBullet(3, enemyX[i] + 4,
											enemyY[i], -6, 0);
								} else if (enemyDir[i] % 47 == 0) {
									this.spawnEnemyBullet(3, enemyX[i] + 4,
											enemyY[i], -6, 0);
								} else if (enemyDir[i] % 70 == 0) {
									this.spawnEnemyBullet(3, enemyX[i] + 4,
											enemyY[i], -6, 0);
								} else if (enemyDir[i] % 191 == 0) {
									this.spawnEnemyBullet(3, enemyX[i] + 4,
											enemyY[i], -6, 0);
								} else if (enemyDir[i] % 84 == 0) {
									this.spawnEnemyBullet(3, enemyX[i] + 4,
											enemyY[i], -6, 0);
								} else if (enemyDir[i] % 57 == 0) {
									this.spawnEnemyBullet(3, enemyX[i] + 4,
											enemyY[i], -6, 0);
								}

								if (enemyDir[i] == 200) {
									enemyDir[i] = 0;
								}

								++enemyCounter[i];
								if (enemyCounter[i] == 60000) {
									enemyCounter[i] = 0;
								}
								break;
							case 14:
								// Kind 14 enters from the left and loops: right to near the edge,
								// up to the top, down to two heights above the bottom, then left
								// to x 20.
								switch (enemyPhase[i]) {
								case 0:
									enemyX[i] += 2;
									if (enemyX[i] > screenW - sprites[13]
											.getWidth() / 2) {
										enemyPhase[i] = 1;
									}
									break;
								case 1:
									enemyY[i] -= 3;
									if (enemyY[i] <= 3) {
										enemyPhase[i] = 2;
									}
									break;
								case 2:
									enemyY[i] += 3;
									if (enemyY[i] >= screenH
											- sprites[13].getHeight() * 2) {
										enemyPhase[i] = 3;
									}
									break;
								case 3:
									enemyX[i] -= 2;
									if (enemyX[i] <= 20) {
										enemyPhase[i] = 0;
									}
									break;
								default:
									break;
								}

								enemyDir[i]++;
								// A kind-2 burst bullet every 100 counts and a seven-way kind-3
								// spread every 35.
								if (enemyDir[i] % 100 == 0) {
									this.spawnEnemyBullet(2,
											enemyX[i] + 11,
											enemyY[i] + 10, -4, 0);
								}
								if (enemyDir[i] == 60000) {
									enemyDir[i] = 0;
								}
								enemyCounter[i]++;
								if (enemyCounter[i] % 35 == 0) {
									this.spawnEnemyBullet(3,
											enemyX[i] + 11, enemyY[i] + 8,
											-4, 0);
									this.spawnEnemyBullet(3,
											enemyX[i] + 11, enemyY[i] + 8,
											-4, 2);
									this.spawnEnemyBullet(3,
											enemyX[i] + 11, enemyY[i] + 8,
											-4, 1);
									this.spawnEnemyBullet(3,
											enemyX[i] + 11, enemyY[i] + 8,
											-4, -2);
									this.spawnEnemyBullet(3,
											enemyX[i] + 11, enemyY[i] + 8,
											-4, -1);
									this.spawnEnemyBullet(3,
											enemyX[i] + 11, enemyY[i] + 8,
											-4, 3);
									this.spawnEnemyBullet(3,
											enemyX[i] + 11, enemyY[i] + 8,
											-4, -3);
								}
								if (enemyCounter[i] == 60000) {
									enemyCounter[i] = 0;
								}
								break;
							default:
								// Unlisted kinds fall 6 px per frame.
								enemyY[i] += 6;
								break;
							}
						}
					}
				}
				if (playerAlive) {
					for (int i = 0; i < 30; ++i) {
						// The player's hit box is 29 px wide (30 against bullets) and 7 px tall,
						// starting 9 px below playerY. No hits are taken while invulnTimer is 1 or
						// more or after the final boss dies. Enemy contact is tested every frame,
						// so while shielded each overlapping frame costs one shield charge.
						if (!finalBossDead
								&& invulnTimer < 1
								&& enemyKind[i] != 0
								&& enemyAlive[i]
								&& playerX < enemyX[i] + enemyW[i]
								&& playerX + 29 > enemyX[i]
								&& playerY + 9 < enemyY[i] + enemyH[i]
								&& playerY + 9 + 7 > enemyY[i]) {
							if (!shieldOn) {
								this.killPlayer();
							} else {
								shieldTimer--;
								if (shieldTimer < 0) {
									shieldOn = false;
								}
							}
						}
					}
					// Enemy bullet hit sizes indexed by bombKind and halved in the test. Example:
					// kind 3 tests a 5x4 box.
					int[] hitWidths = new int[] { 5, 9, 4, 10, 3, 4, 6, 4, 8, 4, 4, 6 };
					int[] hitHeights = new int[] { 5, 5, 4, 8, 2, 4, 6, 4, 8, 4, 4, 6 };

					for (int i = 0; i < 100; ++i) {
						if (!finalBossDead
								&& invulnTimer < 1
								&& bombActive[i]
								&& playerX < bombX[i] + hitWidths[bombKind[i]] / 2
								&& playerX + 30 > bombX[i]
								&& playerY + 9 < bombY[i] + hitHeights[bombKind[i]] / 2
								&& playerY + 9 + 7 > bombY[i]) {
							// The bullet is used up even when the shield takes the hit.
							bombActive[i] = false;
							if (!shieldOn) {
								this.killPlayer();
							} else {
								shieldTimer--;
								if (shieldTimer < 0) {
									shieldOn = false;
								}
							}
						}
					}
				}

				switch (bossState) {
				case 0:
					// The first script step runs on the first frame after resetStage and then
					// every 14 frames; with 100 ms frames that is one entry every 1.4 s.
					--scriptCountdown;
					if (scriptCountdown <= 0) {
						this.runScript();
						scriptCountdown = 14;
					}
					break;
				case 1:
					++bossStateTimer;
					// After 45 frames in state 1 the enemies freeze (state 2) and onStageLoad is
					// called.
					if (bossStateTimer >= 45) {
						bossState = 2;
						this.onStageLoad(stageNumber);
					}
					break;
				default:
					break;
				}

				if (!gameOver) {
					if (!stageCleared) {
						break;
					}
					++stageTimer;
					// The stage ends 40 frames after it is cleared. Killing enemy type 14 sets
					// finalBossDead, which routes to the all-clear screen (9) instead of the shop
					// loader (7).
					if (stageTimer >= 40) {
						++stageNumber;
						// Special weapons, their stock and the shield do not carry over into the
						// next stage.
						buyState = 0;
						ammoLeft = 0;
						missileCount = 0;
						shieldTimer = 0;
						if (!finalBossDead) {
							this.setScreen(7);
							break;
						}
						this.setScreen(9);
						menuOpen = false;
					}
					break;
				}
				// After game over, the closed title menu opens after 10 frames.
				endTimer++;
				if (endTimer >= 10) {
					menuOpen = false;
					this.setScreen(2);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Picks the current stage's spawn table and spawns the wave at scriptPos, then advances the
	 * cursor. Each entry is a wave number for spawnWave; 0 and numbers without a case spawn
	 * nothing.
	 */
	public void runScript() {
		int[] scriptTable;
		switch (stageNumber) {
		case 1:
			scriptTable = new int[] { 0, 17, 0, 1, 0, 27, 0, 11, 19, 2, 0, 19,
					0, 10, 0, 22, 22, 28, 0, 5, 0, 6, 0, 8, 0, 0, 0, 7, 18, 0,
					17, 9, 0, 0, 0, 0, 0, 0, 17, 0, 0, 19, 0, 19, 0, 18, 18, 1,
					13, 0, 0, 0, 27, 0, 0, 0, 28, 0, 0, 17, 0, 0, 0, 14, 0, 2,
					0, 30, 0, 0, 0, 0, 1, 0, 0, 23, 0, 0, 0, 0, 0, 0, 0, 17, 0,
					0, 0, 5, 0, 23, 0, 0, 19, 19, 0, 0, 1, 1, 0, 77, 0, 0, 0, 0 };
			break;
		case 2:
			scriptTable = new int[] { 0, 0, 10, 3, 0, 1, 0, 0, 4, 0, 1, 0, 2,
					0, 16, 0, 0, 9, 5, 0, 0, 0, 9, 0, 13, 0, 3, 0, 4, 1, 0, 0,
					5, 0, 6, 0, 13, 14, 2, 0, 0, 12, 0, 0, 8, 0, 0, 5, 2, 5, 0,
					11, 0, 0, 15, 0, 11, 0, 0, 12, 0, 0, 3, 0, 0, 0, 0, 31, 0,
					0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 15, 0, 0, 0, 0, 12, 0,
					0, 1, 0, 0, 0, 2, 0, 0, 13, 0, 0, 7, 0, 6, 0, 0, 7, 0, 77,
					0 };
			break;
		case 3:
			scriptTable = new int[] { 0, 0, 17, 17, 0, 0, 19, 19, 19, 1, 0, 0,
					27, 0, 0, 18, 18, 18, 2, 0, 0, 0, 7, 0, 0, 0, 1, 0, 20, 0,
					21, 19, 18, 20, 0, 0, 13, 0, 0, 0, 9, 14, 6, 0, 0, 0, 20,
					20, 20, 0, 18, 0, 18, 19, 19, 0, 20, 0, 0, 0, 21, 0, 17, 0,
					0, 0, 0, 0, 32, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
					0, 0, 0, 0, 0, 0, 17, 0, 17, 0, 18, 0, 18, 0, 0, 0, 0, 0,
					2, 0, 19, 0, 19, 19, 0, 0, 77, 0 };
			break;
		case 4:
			scriptTable = new int[] { 0, 0, 0, 0, 0 };
			break;
		case 5:
			scriptTable = new int[] { 0, 0, 13, 0, 14, 0, 15, 0, 16, 0, 0, 15,
					0, 16, 0, 17, 18, 0, 0, 13, 17, 0, 19, 0, 19, 0, 0, 0, 0,
					0, 0, 0, 0, 0, 0 };
			break;
		default:
			scriptTable = null;
			break;
		}

		// 77 marks the end of a stage's waves: the cursor jumps to index 90 and the entry there is
		// spawned instead.
		if (scriptTable[scriptPos] == 77) {
			scriptPos = 90;
		}

		// The cursor only moves forward and is reset only by resetStage. Once it passes the end of
		// the table, the next call indexes out of range, and run() catches and prints the exception.
		spawnWave(scriptTable[scriptPos]);
		++scriptPos;
		if (scriptPos >= scriptTable.length) {
		}
	}

	/**
	 * Removes an enemy that left the screen alive and counts it in enemyKilledCount, which
	 * setScreen(12) uses for stageProgress; kills and the kinds that clear enemyKind directly are
	 * not counted.
	 */
	public void freeEnemy(int index) {
		enemyKind[index] = 0;
		enemyKilledCount++;
	}

	/**
	 * Adds to money, capped at 99999999, and raises hiScore to match. Example: 99999000 plus 10000
	 * becomes 99999999.
	 */
	public void addMoney(int score) {
		money += score;
		if (money > 99999999) {
			money = 99999999;
		}

		if (hiScore < money) {
			hiScore = money;
		}
	}

	/**
	 * Starts the death sequence; updateGame handles the respawn delay and the life count.
	 */
	public void killPlayer() {
		playerAlive = false;
		fireReady = 0;
		moveCtrl = 0;
	}

	/**
	 * Fills the first free slot of the 30-slot shot pool; with no free slot the shot is dropped.
	 * bulletAge and bulletFrame keep their old values, which normal shots do not read.
	 */
	public void spawnPlayerShot(int type, int vx, int vy, int x, int y) {
		for (int idx = 0; idx < 30; idx++) {
			if (!bulletActive[idx]) {
				bulletActive[idx] = true;
				bulletKind[idx] = type;
				bulletX[idx] = x;
				bulletY[idx] = y;
				bulletDX[idx] = vx;
				bulletDY[idx] = vy;
				break;
			}
		}
	}

	/**
	 * Like spawnPlayerShot but also sets the countdown and frame the special shots use; passing
	 * frame 10 for an air missile makes its hit effect draw once when it ends.
	 */
	public void spawnBulletTimed(int type, int vx, int vy, int x,
			int y, int age, int frame) {
		for (int idx = 0; idx < 30; idx++) {
			if (!bulletActive[idx]) {
				bulletActive[idx] = true;
				bulletKind[idx] = type;
				bulletX[idx] = x;
				bulletY[idx] = y;
				bulletDX[idx] = vx;
				bulletDY[idx] = vy;
				bulletAge[idx] = age;
				bulletFrame[idx] = frame;
				break;
			}
		}
	}

	/**
	 * Takes the first free slot of the 100-slot enemy bullet pool and drops the bullet when the
	 * pool is full. The frame counter restarts at 0, which kind 1's launch delay and kind 2's
	 * burst time depend on.
	 */
	public void spawnEnemyBullet(int type, int x, int y, int vx, int vy) {
		for (int i = 0; i < 100; i++) {
			if (!bombActive[i]) {
				bombActive[i] = true;
				bombKind[i] = type;
				bombX[i] = x;
				bombY[i] = y;
				bombDX[i] = vx;
				bombDY[i] = vy;
				bombFrame[i] = 0;
				break;
			}
		}
	}

	/**
	 * Maps a script value to a formation. Enemies start off the right edge or beyond the top or
	 * bottom; the last argument becomes objKind, so 1 makes the enemy drop a power-up and 3 extra
	 * lives. Waves 30, 31 and 32 spawn the bosses of stages 1, 2 and 3.
	 */
	public void spawnWave(int wave) {
		switch (wave) {
		case 1:
			// The middle enemy carries a power-up.
			spawnEnemy(1, screenW + 15, 20, 0);
			spawnEnemy(1, screenW, 40, 1);
			spawnEnemy(1, screenW + 8, 60, 0);
			break;
		case 2:
			// In this formation one enemy carries a power-up and another carries extra lives.
			spawnEnemy(1, screenW + 15, screenH / 2, 0);
			spawnEnemy(1, screenW, screenH / 2 + 25, 1);
			spawnEnemy(1, screenW - 4, screenH / 2 - 25, 3);
			break;
		case 3:
			spawnEnemy(2, screenW / 2 - 10, -20, 0);
			break;
		case 4:
			spawnEnemy(2, screenW + 10, screenH + 10, 0);
			break;
		case 5:
			spawnEnemy(1, screenW, screenH / 2 - 30, 0);
			spawnEnemy(1, screenW + 22, screenH / 2 - 30, 0);
			spawnEnemy(1, screenW + 44, screenH / 2 - 30, 0);
			spawnEnemy(1, screenW + 66, screenH / 2 - 30, 0);
			break;
		case 6:
			spawnEnemy(1, screenW, screenH / 2 + 30, 0);
			spawnEnemy(1, screenW + 22, screenH / 2 + 30, 0);
			spawnEnemy(1, screenW + 44, screenH / 2 + 30, 0);
			spawnEnemy(1, screenW + 66, screenH / 2 + 30, 0);
			break;
		case 7:
			spawnEnemy(1, screenW, screenH / 2, 0);
			spawnEnemy(1, screenW + 22, screenH / 2 + 20, 0);
			spawnEnemy(1, screenW + 44, screenH / 2 + 40, 0);
			spawnEnemy(1, screenW + 66, screenH / 2 + 60, 0);
			break;
		case 8:
			spawnEnemy(1, screenW, screenH / 2, 0);
			spawnEnemy(1, screenW + 22, screenH / 2 - 20, 0);
			spawnEnemy(1, screenW + 44, screenH / 2 - 40, 0);
			spawnEnemy(1, screenW + 66, screenH / 2 - 60, 0);
			break;
		case 9:
			spawnEnemy(1, screenW, screenH / 2 + 20, 0);
			spawnEnemy(1, screenW, screenH / 2 - 20, 0);
			spawnEnemy(1, screenW + 20, screenH / 2 - 40, 0);
			spawnEnemy(1, screenW + 20, screenH / 2 + 40, 0);
			break;
		case 10:
			spawnEnemy(1, screenW + 30, 60, 0);
			spawnEnemy(1, screenW, 80, 0);
			spawnEnemy(1, screenW + 15, 100, 0);
			break;
		case 11:
			spawnEnemy(3, screenW / 2, 0, 0);
			spawnEnemy(3, screenW / 2 + 23, -10, 0);
			spawnEnemy(3, screenW / 2 + 46, -20, 0);
			spawnEnemy(3, screenW / 2 + 69, -30, 0);
			break;
		case 12:
			spawnEnemy(3, screenW / 2, screenH + 0, 0);
			spawnEnemy(3, screenW / 2 + 23, screenH + 20, 0);
			spawnEnemy(3, screenW / 2 + 46, screenH + 40, 0);
			spawnEnemy(3, screenW / 2 + 69, screenH + 60, 0);
			break;
		case 13:
			spawnEnemy(3, screenW, screenH / 2 - 30, 0);
			spawnEnemy(3, screenW + 23, screenH / 2 - 30, 0);
			spawnEnemy(3, screenW + 46, screenH / 2 - 30, 0);
			spawnEnemy(3, screenW + 69, screenH / 2 - 30, 0);
			break;
		case 14:
			spawnEnemy(3, screenW, screenH / 2 + 30, 0);
			spawnEnemy(3, screenW + 23, screenH / 2 + 30, 0);
			spawnEnemy(3, screenW + 46, screenH / 2 + 30, 0);
			spawnEnemy(3, screenW + 69, screenH / 2 + 30, 0);
			break;
		case 15:
			spawnEnemy(6, 0, screenH / 2, 0);
			spawnEnemy(6, -30, screenH / 2 - 20, 0);
			spawnEnemy(6, -60, screenH / 2 - 40, 0);
			break;
		case 16:
			spawnEnemy(6, 0, screenH / 2 + 20, 0);
			spawnEnemy(6, -30, screenH / 2 + 40, 0);
			spawnEnemy(6, -60, screenH / 2 + 60, 0);
			break;
		case 17:
			spawnEnemy(7, screenW, screenH - 45, 0);
			break;
		case 18:
			spawnEnemy(8, screenW, screenH - 50, 0);
			break;
		case 19:
			spawnEnemy(9, screenW, screenH - 37, 0);
			break;
		case 20:
			spawnEnemy(10, screenW, screenH - 45, 0);
			break;
		case 21:
			spawnEnemy(11, screenW, screenH - 50, 0);
			break;
		case 22:
			spawnEnemy(11, screenW, screenH - 50, 0);
			break;
		case 27:
			spawnEnemy(4, screenW, screenH / 2 + 12, 0);
			spawnEnemy(4, screenW + 22, screenH / 2 + 12 + 20, 0);
			spawnEnemy(4, screenW + 22, screenH / 2 + 12 + 20, 0);
			spawnEnemy(4, screenW + 44, screenH / 2 + 20 + 24, 0);
			spawnEnemy(4, screenW + 44, screenH / 2 + 20 + 24, 0);
			break;
		case 28:
			spawnEnemy(5, screenW, screenH / 2 + 20, 0);
			break;
		case 29:
			spawnEnemy(5, screenW, screenH / 2 - 20, 0);
			break;
		case 30:
			spawnEnemy(12, screenW + 40, screenH / 2, 0);
			break;
		case 31:
			spawnEnemy(13, screenW + 40, screenH / 2, 0);
			break;
		case 32:
			spawnEnemy(14, -109, screenH / 2, 0);
			break;
		default:
			break;
		}
	}

	/**
	 * Takes the first slot whose enemyKind and objKind are both 0 and fills it from the per-type
	 * tables, indexed by type 1 to 14. Example: type 12 is 100x62 with 300 hp and is worth 10000.
	 * With no free slot the enemy is not spawned.
	 */
	public void spawnEnemy(int type, int x, int y, int behavior) {
		int[] widthTable = new int[] { 0, 22, 56, 22, 22, 60, 42, 30, 23, 28, 16, 22, 100, 65, 103 };
		int[] heightTable = new int[] { 0, 25, 24, 12, 12, 30, 54, 24, 28, 19, 19, 27, 62, 42, 58 };
		int[] scoreTable = new int[] { 0, 100, 200, 300, 300, 400, 400, 400, 500, 500, 1000, 1000, 10000, 10000, 10000 };
		int[] hpTable = new int[] { 0, 1, 20, 2, 2, 30, 10, 7, 4, 4, 15, 15, 300, 300, 300 };

		for (int idx = 0; idx < 30; idx++) {
			if (enemyKind[idx] == 0 && objKind[idx] == 0) {
				enemySpawnCount++;
				enemyKind[idx] = type;
				enemyAlive[idx] = true;
				enemyDead[idx] = 0;
				enemyW[idx] = widthTable[type];
				enemyH[idx] = heightTable[type];// 敌机高度
				enemyDir[idx] = 0;
				enemyCounter[idx] = 0;
				enemyPhase[idx] = 0;
				enemyHp[idx] = 1;
				enemyScoreValue[idx] = scoreTable[type];
				enemyX[idx] = x;
				enemyY[idx] = y;
				enemyHp[idx] = hpTable[type];
				objKind[idx] = behavior;
				// Route choice from the spawn position: type 2 descends when spawned at or above
				// the top and climbs when spawned at or below the bottom; type 3 descends only
				// when y is below 1 and otherwise keeps the 0 set above; type 6 picks by which
				// half of the screen it starts in.
				switch (type) {
				case 2:
					if (enemyY[idx] >= screenH) {
						enemyDir[idx] = 0;
					} else if (enemyY[idx] <= 0) {
						enemyDir[idx] = 1;
					}
					break;
				case 3:
					if (enemyY[idx] == screenH + 20) {
						enemyDir[idx] = 0;
					} else if (enemyY[idx] < 1) {
						enemyDir[idx] = 1;
					}
					break;
				case 6:
					if (enemyY[idx] > screenH / 2) {
						enemyDir[idx] = 0;
					} else if (enemyY[idx] <= screenH / 2) {
						enemyDir[idx] = 1;
					}
					break;
				default:
					break;
				}
				break;
			}
		}
	}

	public void onStageLoad(int stage) {
	}

	/**
	 * Applies the one-shot key flags in a fixed order: soft-left and pause each return right after
	 * being handled, then select and the four directions, then held-key movement on the play
	 * screen, then a special-weapon volley. Each flag is cleared once acted on, so a press acts
	 * once.
	 */
	public void handleInput() {
		if (softLeftPressed) {//菜单选择
			switch (screenId) {
			// On the title menu soft-left works like select; starting or resuming a game also
			// drops the title images first.
			case 2:
				if (!this.menuOpen) {
					switch (menuCursor) {
					case 0:
						if (titleImg != null) {
							titleImg = null;
						}

						if (arrowImg != null) {
							arrowImg = null;
						}

						if (fontImg != null) {
							fontImg = null;
						}

						if (netLogoImg != null) {
							netLogoImg = null;
						}

						if (cpImg != null) {
							cpImg = null;
						}

						System.gc();
						// newGame resets all progress and setScreen(7) loads stage 1's assets,
						// which leads to the shop before play.
						this.newGame();
						this.setScreen(7);
						break;
					case 1:
						menuTarget = 3;
						this.setScreen(10);
						break;
					case 2:
						this.setScreen(5);
						break;
					case 3:
						this.musicOn = !this.musicOn;
						if (!this.musicOn) {
							try {
								bgmPlayer.stop();
							} catch (MediaException e) {
							}
							break;
						}
						try {
							bgmPlayer.setLoopCount(-1);
							bgmPlayer.start();
						} catch (Exception e) {
						}
						this.soundToggled = true;
						break;
					case 4:
						try {
							this.midlet.destroyApp(false);
							this.midlet.notifyDestroyed();
						} catch (Exception e) {
						}
						break;
					default:
						break;
					}
					break;
				}
				// Open menu: item 0 resumes the suspended game without resetting it; the other
				// items match the closed menu shifted by one.
				switch (menuCursor) {
				case 0:
					if (titleImg != null) {
						titleImg = null;
					}

					if (arrowImg != null) {
						arrowImg = null;
					}

					if (fontImg != null) {
						fontImg = null;
					}

					if (netLogoImg != null) {
						netLogoImg = null;
					}

					if (cpImg != null) {
						cpImg = null;
					}

					System.gc();
					this.setScreen(8);
					break;
				case 1:
					if (titleImg != null) {
						titleImg = null;
					}

					if (arrowImg != null) {
						arrowImg = null;
					}

					if (fontImg != null) {
						fontImg = null;
					}

					if (netLogoImg != null) {
						netLogoImg = null;
					}

					if (cpImg != null) {
						cpImg = null;
					}

					System.gc();
					this.newGame();
					this.setScreen(7);
					break;
				case 2:
					menuTarget = 3;
					this.setScreen(10);
					break;
				case 3:
					this.setScreen(5);
					break;
				case 4:
					this.musicOn = !this.musicOn;//musicOn取反
					if (!this.musicOn) {
						try {
							bgmPlayer.stop();
						} catch (MediaException e) {
						}
						break;
					}
					try {
						bgmPlayer.setLoopCount(-1);
						bgmPlayer.start();
					} catch (Exception e) {
					}
					this.soundToggled = true;
					break;
				case 5:
					try {
						this.midlet.destroyApp(false);
						this.midlet.notifyDestroyed();
					} catch (Exception e) {
					}
					break;
				default:
					break;
				}
				break;
			// Soft-left during play suspends the game to the open menu, unless the game is over.
			case 8:
				if (!gameOver) {
					if (paused) {
						paused = false;
					}

					this.menuOpen = true;
					this.setScreen(2);
				}
				break;
			case 9:
				if (paused) {
					paused = false;
				}

				this.menuOpen = false;
				this.setScreen(2);
				break;
			case 10:
				// Toggles between help pages 0 and 1.
				if (pageIndex <= 0) {
					++pageIndex;
				} else {
					pageIndex = 0;
				}
				break;
			case 15:
				buyItem();
				break;
			default:
				break;
			}

			softLeftPressed = false;
			return;
		}
		if (pausePressed) {
			switch (screenId) {
			case 4:
			case 5:
				this.setScreen(2);
				break;
			case 8:
				// Pause toggles only while the game is not over.
				if (!gameOver) {
					paused = !paused;
				}
				break;
			case 10:
				this.setScreen(2);
				break;
			default:
				break;
			}

			pausePressed = false;
			return;
		}
		if (selectPressed) {
			switch (screenId) {
			case 2:
				if (!this.menuOpen) {
					switch (menuCursor) {
					case 0:
						this.newGame();
						this.setScreen(7);
						break;
					case 1:
						menuTarget = 3;
						this.setScreen(10);
						break;
					case 2:
						this.setScreen(5);
						break;
					case 3:
						this.musicOn = !this.musicOn;
						if (!this.musicOn) {
							try {
								bgmPlayer.stop();
							} catch (MediaException e) {
							}
							break;
						}
						try {
							bgmPlayer.setLoopCount(-1);
							bgmPlayer.start();
						} catch (Exception e) {
						}
						this.soundToggled = true;
						break;
					case 4:
						try {
							this.midlet.destroyApp(false);
							this.midlet.notifyDestroyed();
						} catch (Exception e) {
						}
						break;
					default:
						break;
					}
					break;
				}
				switch (menuCursor) {
				case 0:
					this.setScreen(8);
					break;
				case 1:
					this.newGame();
					this.setScreen(7);
					break;
				case 2:
					menuTarget = 3;
					this.setScreen(10);
					break;
				case 3:
					this.setScreen(5);
					break;
				case 4:
					this.musicOn = !this.musicOn;
					if (!this.musicOn) {
						try {
							bgmPlayer.stop();
						} catch (MediaException e) {
						}
						break;
					}
					try {
						bgmPlayer.setLoopCount(-1);
						bgmPlayer.start();
					} catch (Exception e) {
					}
					this.soundToggled = true;
					break;
				case 5:
					try {
						this.midlet.destroyApp(false);
						this.midlet.notifyDestroyed();
					} catch (Exception e) {
					}
					break;
				default:
					break;
				}
				break;
			case 9:
				if (paused) {
					paused = false;
				}

				this.menuOpen = false;
				try {
					if (titleImg == null) {
						titleImg = Image.createImage("/title.png");
					}
					if (arrowImg == null) {
						arrowImg = Image.createImage("/imgjt.png");
					}
					if (fontImg == null) {
						fontImg = Image.createImage("/imgfont.png");
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				this.setScreen(2);
				break;
			case 15:
				buyItem();
				break;
			default:
				break;
			}

			selectPressed = false;
		}
		if (upPressed) {
			switch (screenId) {
			case 3:
				if (menuCursor > 0) {
					menuCursor--;
				}
				break;
			case 4:
			case 9:
				if (menuCursor > 0) {
					menuCursor--;
				}
				break;
			default:
				break;
			}

			upPressed = false;
		}
		if (downPressed) {
			switch (screenId) {
			case 3:
				if (menuCursor < 3) {
					menuCursor++;
				}
				break;
			case 4:
				if (menuCursor == 2) {
					menuCursor = 0;
				} else if (menuCursor < 3) {
					menuCursor++;
				}
				break;
			case 9:
				if (menuCursor == 2) {
					menuCursor = 0;
				} else if (menuCursor < 3) {
					menuCursor++;
				}
				break;
			default:
				break;
			}

			downPressed = false;
		}
		if (leftPressed) {
			switch (screenId) {
			// Left and right wrap the cursor: five items in the closed menu and in the shop, six
			// in the open menu. Example: left from 0 on the closed menu goes to 4.
			case 2:
				if (!this.menuOpen) {
					if (menuCursor == 0) {
						menuCursor = 4;
					} else if (menuCursor > -1) {
						menuCursor--;
					}
				} else if (menuCursor == 0) {
					menuCursor = 5;
				} else if (menuCursor > -1) {
					menuCursor--;
				}
				break;
			case 15:
				if (menuCursor == 0) {
					menuCursor = 4;
				} else if (menuCursor > -1) {
					menuCursor--;
				}
				break;
			default:
				break;
			}

			leftPressed = false;
		}
		if (rightPressed) {
			switch (screenId) {
			case 2:
				if (!this.menuOpen) {
					if (menuCursor == 4) {
						menuCursor = 0;
					} else if (menuCursor < 5) {
						menuCursor++;
					}
				} else if (menuCursor == 5) {
					menuCursor = 0;
				} else if (menuCursor < 5) {
					menuCursor++;
				}
				break;
			case 15:
				if (menuCursor == 4) {
					menuCursor = 0;
				} else if (menuCursor < 5) {
					menuCursor++;
				}
				break;
			default:
				break;
			}

			rightPressed = false;
		}

		switch (screenId) {
		case 8:
			if (playerAlive) {
				// Diagonal keys take priority; otherwise each held direction moves the player and
				// sets its flag again after the step above cleared it, so paint still sees it and
				// picks the tilted frames.
				if (0 != (keyMask & 131072)) {
					this.moveHorizontal(-3);
					this.moveVertical(-3);
				} else if (0 != (keyMask & 524288)) {
					this.moveHorizontal(3);
					this.moveVertical(-3);
				} else if (0 != (keyMask & 8388608)) {
					this.moveHorizontal(-3);
					this.moveVertical(3);
				} else if (0 != (keyMask & 33554432)) {
					this.moveHorizontal(3);
					this.moveVertical(3);
				} else {
					if (0 != (keyMask & 262144)) {
						this.moveVertical(-3);
						upPressed = true;
					}

					if (0 != (keyMask & 1048576)) {
						this.moveHorizontal(-3);
						leftPressed = true;
					}

					if (0 != (keyMask & 4194304)) {
						this.moveHorizontal(3);
						rightPressed = true;
					}

					if (0 != (keyMask & 16777216)) {
						this.moveVertical(3);
						downPressed = true;
					}
				}
			}

			// Keeps the 30-px-wide player on screen; the lowest y is 159, except on stage 2 where
			// it is 179.
			if (playerX < 0) {
				playerX = 0;
			}

			if (playerX > screenW - 30) {
				playerX = screenW - 30;
			}

			if (playerY < 0) {
				playerY = 0;
			}

			if (playerY > screenH - 45 && stageNumber != 2) {
				playerY = screenH - 45;
			} else if (playerY > screenH - 25) {
				playerY = screenH - 25;
			}

			// moveCtrl decides auto-fire: 0 lets updateGame fire, 1 stops it.
			if (moveCtrl == 0) {
				fireReady = 0;
			}

			if (moveCtrl == 1) {
				fireReady = 1;
			}
			break;
		default:
			break;
		}

		if (fireHeld && !gameOver) {
			fireHeld = false;
			// A volley needs stock and the previous volley's gate, so only one volley is in flight
			// at a time. The five missiles start in an arrow 31 to 37 px behind playerX and speed
			// up after 8 passes.
			if (this.buyState == 1 && this.ammoLeft > 0 && bulletHit) {
				--this.ammoLeft;
				bulletHit = false;
				this.spawnBulletTimed(10, 2, 0, playerX + 5 - 60 + 24, playerY + 8, 8, 10);
				this.spawnBulletTimed(10, 2, 0, playerX + 2 - 60 + 24, playerY + 10 + 8, 8, 10);
				this.spawnBulletTimed(10, 2, 0, playerX + 2 - 60 + 24, playerY + 8 - 10, 8, 10);
				this.spawnBulletTimed(10, 2, 0, playerX - 1 - 60 + 24, playerY + 20 + 8, 8, 10);
				this.spawnBulletTimed(10, 2, 0, playerX - 1 - 60 + 24, playerY - 20 + 8, 8, 10);
			} else if (this.buyState == 2 && missileCount > 0 && missileHit) {
				--missileCount;
				missileHit = false;
				this.spawnBulletTimed(11, 2, 4, playerX + 24, playerY + 8, 8, 0);
				this.spawnBulletTimed(11, 2, 4, playerX + 24 - 10, playerY + 16, 8, 0);
				this.spawnBulletTimed(11, 2, 4, playerX + 24 + 10, playerY + 16, 8, 0);
			}
		}
	}

	// 商店界面确认购买当前选中的道具
	private void buyItem() {
		// Clearing every shot frees the low slots the shop demos take.
		for (int idx = 0; idx < 30; idx++) {
			if (bulletActive[idx]) {
				bulletActive[idx] = false;
				bulletKind[idx] = 0;
			}
		}
		
		switch (menuCursor) {
		case 0:
			// After a weapon purchase the cursor jumps to the life upgrade if 25000 is still
			// affordable, otherwise to leave. Example: with 30000, buying missiles leaves 15000,
			// so the cursor goes to 4.
			if (money >= 15000 && this.buyState == 0) {
				money -= 15000;// 对空
				if (money >= 25000) {
					menuCursor = 2;
				} else {
					menuCursor = 4;
				}
				this.buyState = 1;
				this.ammoLeft = 20;
			}
			break;
		case 1:
			if (money >= 15000 && this.buyState == 0) {
				this.buyState = 2;
				this.missileCount = 20;
				money -= 15000;// 对地
				if (money >= 25000) {
					menuCursor = 2;
				} else {
					menuCursor = 4;
				}
			}
			break;
		case 2:
			// Raises lifeLevel to at most 2 and adds a life while lives is 6 or less, so lives
			// stop at 7; the money is taken even when neither changes.
			if (money >= 25000) {
				money -= 25000;// 生命加强
				if (this.lifeLevel < 2) {
					this.lifeLevel++;
				}
				if (lives <= 6) {
					this.lives++;
				}
			}
			break;
		case 3:
			// The shield starts with 5 charges; see shieldOn for how they are spent.
			if (money >= 25000 && this.shieldTimer == 0) {
				money -= 25000;
				this.shieldOn = true;
				this.shieldTimer = 5;
			}
			break;
		case 4:
			this.weaponLocked = true;
			// newGame has already reset stage 1, so play starts as is; stages 2 and 3 reset the
			// stage state first.
			if (stageNumber == 1) {
				this.setScreen(8);
				break;
			}
			if (stageNumber == 2) {
				resetStage();
				this.setScreen(8);
				break;
			}
			if (stageNumber == 3) {
				resetStage();
				this.setScreen(8);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Accelerating movement: the first frame of a press or a reversal sets speed 3, and each
	 * further frame adds 1 up to 6. Example, holding right: speeds 3, 4, 5, 6, 6 move the player
	 * 3, 7, 12, 18, 24 px. Speed is not decayed on release, so pressing the same way again resumes
	 * at the last speed.
	 */
	public void moveHorizontal(int direction) {
		if (direction < 0) {
			if (playerDX >= 0) {
				playerDX = -3;
			} else if (playerDX > -6) {
				--playerDX;
			}
		}

		if (direction > 0) {
			if (playerDX <= 0) {
				playerDX = 3;
			} else if (playerDX < 6) {
				++playerDX;
			}
		}

		playerX += playerDX;
	}

	/**
	 * Same acceleration as moveHorizontal, on the vertical axis.
	 */
	public void moveVertical(int direction) {
		if (direction < 0) {
			if (playerDY >= 0) {
				playerDY = -3;
			} else if (playerDY > -6) {
				--playerDY;
			}
		}
		if (direction > 0) {
			if (playerDY <= 0) {
				playerDY = 3;
			} else if (playerDY < 6) {
				++playerDY;
			}
		}
		playerY += playerDY;
	}

	/**
	 * Resets progress for a fresh game: stage 1, 30000 money, 5 lives, weapon level 1, no upgrades
	 * and no shield, then resetStage for the per-stage state.
	 */
	public void newGame() {
		if (soundFlags[0]) {
			musicTrack = 1;
		} else {
			musicTrack = 2;
		}
		stageNumber = 1;
		buyState = 0;
		money = 30000;
		moneyCounter = 0;
		this.finalBossDead = false;
		this.shieldOn = false;
		this.shieldTimer = 0;
		lives = 5;
		missileCount = 0;
		ammoLeft = 0;
		killCount = 0;
		difficulty = 2;
		this.lifeLevel = 0;
		weaponLevel = 1;
		stageFlags[0] = 0;
		stageNo = 1;
		this.canFire = true;
		this.outOfLives = false;
		this.resetStage();
	}

	/**
	 * Clears everything a stage uses: player position and motion, the shot, enemy and bullet
	 * pools, the script cursor and the timers. Money, lives, weapon level, buyState and special
	 * stock carry over. bulletHit and missileHit start true so the first special volley is
	 * allowed.
	 */
	public void resetStage() {
		this.soundToggled = true;
		this.bulletHit = true;
		this.missileHit = true;
		gameOver = false;
		stageCleared = false;
		playerAlive = true;
		this.stageReset = false;
		deathTimer = 0;
		playerX = 2;
		// The player starts at the left edge, centred vertically at y 102.
		playerY = screenH / 2;
		playerDX = 0;
		playerDY = 0;
		fireReady = 0;
		moveCtrl = 0;
		this.roundFlag = false;

		for (int i = 0; i < 30; i++) {
			this.objActive[i] = false;
		}
		scriptPos = 0;
		bonusCounter = 0;
		bossState = 0;
		bossStateTimer = 0;
		stageTimer = 0;
		fireCooldown = 0;
		spawnIndex = 0;
		hitFlashTimer = 20;
		flashTimer = 0;
		fxTimer = 0;
		endTimer = 0;
		stageProgress = 0;
		enemySpawnCount = 0;
		enemyKilledCount = 0;
		for (int i = 0; i < 30; i++) {
			bulletActive[i] = false;
		}
		for (int i = 0; i < 100; i++) {
			bombActive[i] = false;
		}
		scriptCountdown = 0;
		for (int i = 0; i < 30; i++) {
			enemyKind[i] = 0;
			enemyAlive[i] = false;
			enemyDead[i] = 0;
		}
		for (int i = 0; i < 5; i++) {
			bombCounters[i] = 0;
			shopBought[i] = false;
			itemTypes[i] = 0;
			itemFlags[i] = 0;
		}
		bossSpawned = false;
		bossPhase = 0;
		bossHp = 0;
	}

	/**
	 * Switches screen and resets the cursor, the tick, the frame delay and the soft-key labels;
	 * some screens also reset their own state.
	 */
	public void setScreen(int id) {
		screenId = id;
		menuCursor = 0;
		screenTick = 0;
		frameDelayMs = 100;
		switch (id) {
		case 1:
			introTimer = 0;
			break;
		case 2:
			introDelay = 0;
			System.gc();
			break;
		case 7:
			System.gc();
			break;
		case 8:
			if (soundFlags[1]) {
				frameDelayMs = 100;
			} else {
				frameDelayMs = 150;
			}
			break;
		case 10:
			pageIndex = 0;
			break;
		case 12:
			if (enemySpawnCount > 0) {
				// Percentage of spawned enemies not counted by freeEnemy. Example: 40 spawned and
				// 10 counted gives 30*100/40 = 75.
				stageProgress = (enemySpawnCount - enemyKilledCount) * 100 / enemySpawnCount;
			} else {
				stageProgress = 0;
			}
			break;
		default:
			break;
		}

		this.updateSoftKeyLabels();
	}

	/**
	 * Turns key presses into one-shot flags and held-key bits. Each direction key also clears the
	 * opposite direction's bit: AND with -(b+1), which equals ~b, clears bit b. Keys not listed go
	 * through getGameAction.
	 */
	public void keyPressed(int keyCode) {
		// Any key on the startup logos skips ahead in the logo timing.
		if (screenId == 6) {
			if (this.scrollOffset < 20) {
				this.scrollOffset = 20;
			}
			else if (this.scrollOffset < 40) {
				scrollOffset = 40;
			}
		}
		
		switch (keyCode) {
		// Key codes 22, 21 and 20, with either sign, are read as soft-left, pause and select.
		case -22:
		case 22:
			softLeftPressed = true;
			break;
		case -21:
		case 21:
			pausePressed = true;
			break;
		case -20:
		case 20:
			selectPressed = true;
			break;
		case KEY_POUND:
			keyMask |= 8;
			break;
		case KEY_STAR:
			keyMask |= 1024;
			break;
		case KEY_NUM0:
			// The 0 key asks for one special-weapon volley.
			this.fireHeld = true;
			break;
		case KEY_NUM1:
			keyMask |= 131072;
			keyMask &= -33554433;
			break;
		case KEY_NUM2:
			keyMask |= 262144;
			keyMask &= -16777217;
			upPressed = true;
			break;
		case KEY_NUM3:
			keyMask |= 524288;
			keyMask &= -8388609;
			break;
		case KEY_NUM4:
			keyMask |= 1048576;
			keyMask &= -4194305;
			leftPressed = true;
			break;
		case KEY_NUM5:
			keyMask |= 2097152;
			selectPressed = true;
			break;
		case KEY_NUM6:
			keyMask |= 4194304;
			keyMask &= -1048577;
			rightPressed = true;
			break;
		case KEY_NUM7:
			keyMask |= 8388608;
			keyMask &= -524289;
			break;
		case KEY_NUM8:
			keyMask |= 16777216;
			keyMask &= -262145;
			downPressed = true;
			break;
		case KEY_NUM9:
			keyMask |= 33554432;
			keyMask &= -131073;
			break;
		default:
			try {
				gameAction = getGameAction(keyCode);
			} catch (Exception e) {
			}
			switch (gameAction) {
			case -DOWN:
			case DOWN:
				keyMask |= 16777216;
				keyMask &= -262145;
				downPressed = true;
				break;
			case -RIGHT:
			case RIGHT:
				keyMask |= 4194304;
				keyMask &= -1048577;
				rightPressed = true;
				break;
			case -LEFT:
			case LEFT:
				keyMask |= 1048576;
				keyMask &= -4194305;
				leftPressed = true;
				break;
			case -UP:
			case UP:
				keyMask |= 262144;
				keyMask &= -16777217;
				upPressed = true;
				break;
			case FIRE:
				keyMask |= 2097152;
				selectPressed = true;
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * Clears the held bit of a released key and, for some keys, its one-shot flag. If
	 * getGameAction throws, all held bits are cleared.
	 */
	public void keyReleased(int keyCode) {
		switch (keyCode) {
		case KEY_POUND:
			keyMask &= -9;
			break;
		case KEY_STAR:
			keyMask &= -1025;
			break;
		case KEY_NUM0:
			keyMask &= -65537;
			this.fireHeld = false;
			break;
		case KEY_NUM1:
			keyMask &= -131073;
			break;
		case KEY_NUM2:
			keyMask &= -262145;
			upPressed = false;
			break;
		case KEY_NUM3:
			keyMask &= -524289;
			break;
		case KEY_NUM4:
			keyMask &= -1048577;
			leftPressed = false;
			break;
		case KEY_NUM5:
			keyMask &= -2097153;
			selectPressed = false;
			keyHeld = 0;
			break;
		case KEY_NUM6:
			keyMask &= -4194305;
			rightPressed = false;
			break;
		case KEY_NUM7:
			keyMask &= -8388609;
			break;
		case KEY_NUM8:
			keyMask &= -16777217;
			downPressed = false;
			break;
		case KEY_NUM9:
			keyMask &= -33554433;
			break;
		default:
			try {
				gameAction = getGameAction(keyCode);
			} catch (Exception ex) {
				keyMask = 0;
			}
			switch (gameAction) {
			case UP:
				keyMask &= -262145;
				break;
			case LEFT:
				keyMask &= -1048577;
				leftPressed = false;
				break;
			case RIGHT:
				keyMask &= -4194305;
				rightPressed = false;
				break;
			case DOWN:
				keyMask &= -16777217;
				break;
			case FIRE:
				keyMask &= -2097153;
				selectPressed = false;
				keyHeld = 0;
				break;
			default:
				break;
			}
			break;
		}
	}

	/**
	 * Sets both soft-key labels from screenId; screen 15 keeps whatever right label it had before.
	 */
	public void updateSoftKeyLabels() {
		switch (screenId) {
		case 3:
		case 4:
		case 6:
		case 9:
			softRightLabel = "";
			break;
		case 8:
			softRightLabel = "";
			break;
		case 10:
			softRightLabel = "翻页";
			break;
		case 13:
			softRightLabel = "";
			break;
		case 14:
			softRightLabel = "";
			break;
		case 15:
			break;
		case 16:
		case 17:
		case 18:
		case 19:
		case 20:
			softRightLabel = "后退";
			break;
		default:
			softRightLabel = "";
		}

		switch (screenId) {
		case 3:
		case 4:
		case 10:
			softLeftLabel = "后退";
			break;
		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
			softLeftLabel = "确定";
			break;
		default:
			softLeftLabel = "";
		}
	}

	/**
	 * Opens or creates the "HiScore" record store. An empty store gets a four-byte default record
	 * and hiScore is left as is; otherwise the record with ID one below getNextRecordID is read as
	 * a big-endian int into hiScore. On any failure the store is closed and hiScore is left
	 * unchanged.
	 */
	public void loadHiScore() {
		byte[] defaultData = new byte[4];

		for (int i = 0; i < 4; ++i) {
			defaultData[i] = 0;
		}
		try {
			this.hiScoreStore = RecordStore.openRecordStore("HiScore", true);
			hiScoreRecordId = this.hiScoreStore.getNextRecordID();
			if (hiScoreRecordId > 0) {
				--hiScoreRecordId;
			}

			if (this.hiScoreStore.getNumRecords() == 0) {
				hiScoreRecordId = this.hiScoreStore.addRecord(defaultData, 0, defaultData.length);
			} else {
				byte[] record = this.hiScoreStore.getRecord(hiScoreRecordId);
				ByteArrayInputStream byteStream = new ByteArrayInputStream(record);
				DataInputStream dataStream = new DataInputStream(byteStream);
				hiScore = dataStream.readInt();//读取最高分
				dataStream.close();//关闭输入流
				byteStream.close();
			}

			this.hiScoreStore.closeRecordStore();
		} catch (Exception e) {
			try {
				this.hiScoreStore.closeRecordStore();
			} catch (Exception e1) {
			}
		}
	}

	/**
	 * Returns a velocity toward the target, scaled by scale. The longer axis moves at speed 9 and
	 * the shorter axis moves in proportion, with integer division rounding toward zero. Example:
	 * from (100,50) to (10,20), dx=90 and dy=30, so vx=-9 and vy=-(30*9/90)=-3. If the two points
	 * are equal, the tie branch gives (9,9) rather than zero.
	 */
	public int[] aimAt(int fromX, int fromY, int toX, int toY,int scale) {
		int vx = 0;
		int vy = 0;
		int speed = 9;// 子弹速度
		if (Math.abs(fromX - toX) > Math.abs(fromY - toY)) {
			if (toX < fromX) {
				vx = -speed;
			} else {
				vx = speed;
			}

			if (toY < fromY) {
				vy = -(Math.abs(fromY - toY) * speed / Math.abs(fromX - toX));
			} else {
				vy = Math.abs(fromY - toY) * speed / Math.abs(fromX - toX);
			}
		} else if (Math.abs(fromX - toX) < Math.abs(fromY - toY)) {
			if (toY < fromY) {
				vy = -speed;
			} else {
				vy = speed;
			}
			if (toX < fromX) {
				vx = -(Math.abs(fromX - toX) * speed / Math.abs(fromY - toY));
			} else {
				vx = Math.abs(fromX - toX) * speed / Math.abs(fromY - toY);
			}
		} else {
			if (toY < fromY) {
				vy = -speed;
			} else {
				vy = speed;
			}

			if (toX < fromX) {
				vx = -speed;
			} else {
				vx = speed;
			}
		}

		// Every caller here passes scale 1 and feeds the result to kind-0 bullets, which move a
		// third of it per frame, so aimed shots travel about 3 px per frame along the longer axis.
		return new int[] { vx * scale, vy * scale };
	}

	/**
	 * Draws the low six decimal digits with leading zeros from a strip of digit cells 0 to 9 laid
	 * side by side: clipping to one cell and shifting the strip left by digit*digitWidth shows
	 * that digit. Example: 1234567 shows 234567, and 30000 shows 030000.
	 */
	private void drawNumber(Graphics g, Image img, int number, int startX,
			int startY, int digitWidth, int digitHeight) {
		int digit;
		digit = number / 100000 % 10;
		g.setClip(startX, startY, digitWidth, digitHeight);
		g.drawImage(img, startX - digit * digitWidth, startY, 0);
		g.setClip(0, 0, screenW, screenH);
		digit = number / 10000 % 10;
		g.setClip(startX + digitWidth, startY, digitWidth, digitHeight);
		g.drawImage(img, startX + digitWidth - digit * digitWidth, startY, 0);
		g.setClip(0, 0, screenW, screenH);

		digit = number / 1000 % 10;
		g.setClip(startX + digitWidth * 2, startY, digitWidth, digitHeight);
		g.drawImage(img, startX + digitWidth * 2 - digit * digitWidth, startY,
				0);
		g.setClip(0, 0, screenW, screenH);

		digit = number / 100 % 10;
		g.setClip(startX + digitWidth * 3, startY, digitWidth, digitHeight);
		g.drawImage(img, startX + digitWidth * 3 - digit * digitWidth, startY,
				0);
		g.setClip(0, 0, screenW, screenH);

		digit = number / 10 % 10;
		g.setClip(startX + digitWidth * 4, startY, digitWidth, digitHeight);
		g.drawImage(img, startX + digitWidth * 4 - digit * digitWidth, startY,
				0);
		g.setClip(0, 0, screenW, screenH);

		digit = number % 10;
		g.setClip(startX + digitWidth * 5, startY, digitWidth, digitHeight);
		g.drawImage(img, startX + digitWidth * 5 - digit * digitWidth, startY,
				0);
		g.setClip(0, 0, screenW, screenH);
	}

	// 在顶部显示特殊武器图标及其两位剩余数量
	private void drawHudIcons(Graphics g, int type, int count) {
		// Type 1 is the ground-bomb stock with the kind-11 image; type 2 is the air-missile stock
		// with the first frame of the kind-10 image. Each digit cell is a tenth of numberImg's
		// width and the count is shown modulo 100, so 20 shows 2 then 0.
		if (type == 1) {
			g.drawImage(shotImgs[11], moneyImg.getWidth() + numberImg.getWidth() - 18 + 4, 3, 0);
			int tens = count / 10 % 10;
			g.setClip(moneyImg.getWidth() + numberImg.getWidth() - 16 + 4 + shotImgs[11].getWidth(), 1, numberImg.getWidth() / 10,
					numberImg.getHeight());
			g.drawImage(numberImg,
					moneyImg.getWidth() + numberImg.getWidth() - 16 + 4 + shotImgs[11].getWidth() - tens * numberImg.getWidth() / 10, 1, 0);
			g.setClip(0, 0, screenW, screenH);
			int ones = count % 10;
			g.setClip(moneyImg.getWidth() + numberImg.getWidth() - 16 + 4 + shotImgs[11].getWidth() + numberImg.getWidth() / 10, 1,
					numberImg.getWidth() / 10, numberImg.getHeight());
			g.drawImage(numberImg,
					moneyImg.getWidth() + numberImg.getWidth() - 16 + 4 + shotImgs[11].getWidth() + numberImg.getWidth() / 10
					- ones * numberImg.getWidth() / 10, 1, 0);
			g.setClip(0, 0, screenW, screenH);
		} else if (type == 2) {
			g.setClip(moneyImg.getWidth() + numberImg.getWidth() + 20, 0, shotImgs[10].getWidth() / 2, shotImgs[10].getHeight());
			g.drawImage(shotImgs[10], moneyImg.getWidth() + numberImg.getWidth() - shotImgs[10].getWidth() / 2 + 20, 0, 0);
			g.setClip(0, 0, screenW, screenH);
			int tens = count / 10 % 10;
			g.setClip(moneyImg.getWidth() + numberImg.getWidth() + 2 + shotImgs[10].getWidth() / 2 + 20, 1, numberImg.getWidth() / 10,
					numberImg.getHeight());
			g.drawImage(numberImg,
					moneyImg.getWidth() + numberImg.getWidth() + 2 + shotImgs[10].getWidth() / 2 + 20 - tens * numberImg.getWidth() / 10, 1, 0);
			g.setClip(0, 0, screenW, screenH);
			int ones = count % 10;
			g.setClip(moneyImg.getWidth() + numberImg.getWidth() + 2 + shotImgs[10].getWidth() / 2 + numberImg.getWidth() / 10 + 20, 1,
					numberImg.getWidth() / 10, numberImg.getHeight());
			g.drawImage(numberImg,
					moneyImg.getWidth() + numberImg.getWidth() + 2 + shotImgs[10].getWidth() / 2 + numberImg.getWidth() / 10 + 20
					- ones * numberImg.getWidth() / 10, 1, 0);
			g.setClip(0, 0, screenW, screenH);
		}
	}

	/**
	 * Whenever the canvas is shown during play the game comes back paused; the pause key resumes
	 * it.
	 */
	protected void showNotify() {
		if (screenId == 8) {
			paused = true;
		}
	}

	/**
	 * Pauses play when the canvas is hidden, so no frames advance unseen.
	 */
	protected void hideNotify() {
		if (screenId == 8) {
			paused = true;
		}
	}
}
