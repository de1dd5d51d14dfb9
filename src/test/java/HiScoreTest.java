/*
 * Checks that the best money persists in the "HiScore" record store: leaving from the menu writes
 * it, and loadHiScore reads it back.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit from the menu and the best money kept in the record store "HiScore". */
public class HiScoreTest extends GameTestSupport {
	@Test
	public void job06ExitKeepsTheBestMoneyAndEndsTheMidlet() throws Exception {
		toMenu();
		// Item 4 of the title menu exits. destroyApp must then have stored 4321 as one big-endian
		// int in record hiScoreRecordId.
		GameScreen.hiScore = 4321;
		GameScreen.menuCursor = 4;
		press(RIGHT_SOFT);
		assertTrue(waitFor(() -> MIDletBridge.getCurrentMIDlet() != midlet, 2000));
		RecordStore store = RecordStore.openRecordStore("HiScore", false);
		byte[] record = store.getRecord(GameScreen.hiScoreRecordId);
		store.closeRecordStore();
		assertEquals(4321, new DataInputStream(new ByteArrayInputStream(record)).readInt());
	}

	@Test
	public void job16HighScoreIsReadFromTheRecordStore() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new DataOutputStream(bytes).writeInt(98765);
		// The store is opened without createIfNecessary, so record hiScoreRecordId must already
		// exist for setRecord to succeed.
		RecordStore store = RecordStore.openRecordStore("HiScore", false);
		store.setRecord(GameScreen.hiScoreRecordId, bytes.toByteArray(), 0, 4);
		store.closeRecordStore();
		GameScreen.hiScore = 0;
		screen.loadHiScore();
		assertEquals(98765, GameScreen.hiScore);
	}
}
