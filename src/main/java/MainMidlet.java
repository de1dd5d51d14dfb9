import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet: it creates the one GameScreen on the first start and shows it, and writes the best
 * money back to the record store that GameScreen.loadHiScore reads.
 */
public class MainMidlet extends MIDlet {
	private GameScreen gameScreen;

	/**
	 * startApp runs again after every pause, so the screen is built only once and keeps its game
	 * state between pauses.
	 */
	protected void startApp() {
		if (gameScreen == null) {
			gameScreen = new GameScreen(Display.getDisplay(this), this);
		}
		Display.getDisplay(this).setCurrent(gameScreen);
	}

	protected void pauseApp() {
	}

	/**
	 * Writes hiScore as one big-endian int into record hiScoreRecordId of "HiScore".
	 */
	protected void destroyApp(boolean unconditional) {
		RecordStore store = null;
		try {
			ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
			DataOutputStream dataStream = new DataOutputStream(byteStream);
			dataStream.writeInt(GameScreen.hiScore);
			dataStream.close();
			byte[] record = byteStream.toByteArray();
			// The store is created if absent. Any failure here is swallowed, and the best money is
			// then simply not kept.
			store = RecordStore.openRecordStore("HiScore", true);
			store.setRecord(GameScreen.hiScoreRecordId, record, 0, record.length);
		} catch (Exception e) {
		}
		// store is still null if the open failed; this catch covers that case as well.
		try {
			store.closeRecordStore();
		} catch (Exception e) {
		}
	}
}
