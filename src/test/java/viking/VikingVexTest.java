/*
 * Drives the game end to end inside a headless MicroEmulator with an in-memory record store,
 * sending key codes to the shared canvas and checking its fields. The tests run in name order and
 * each starts from the screen the previous one left, so together they form one session. The
 * records saved in c_level1RulesAndRecord are the ones read back from the store in
 * f_bestScoresFromTheRecordStore.
 */
package viking;

import static org.junit.Assert.*;

import javax.microedition.media.Player;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class VikingVexTest {
	static VikingVexCanvas c;

	@BeforeClass
	public static void start() throws Exception {
		Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory", "viking.VikingVex"});
		// Polls up to 100 times, 50 ms apart, until the canvas is the current displayable.
		for (int i = 0; i < 100 && c == null; i++) {
			Thread.sleep(50);
			c = (VikingVexCanvas) MIDletBridge.getMIDletAccess().getDisplayAccess().getCurrent();
		}
	}

	static void keys(String k) throws Exception {
		for (int i = 0; i < k.length(); i++) {
			// U, D, L, R, F and S are sent as -1 to -6, which the tests use as up, down, left,
			// right, fire and the pause soft key; any other character, such as '0', goes as its
			// own code. Waiting for key to return to 0 makes sure the game thread has handled one
			// press before the next is sent.
			int n = "UDLRFS".indexOf(k.charAt(i));
			c.keyPressed(n < 0 ? k.charAt(i) : -1 - n);
			while (c.key != 0) Thread.sleep(5);
		}
	}

	static void waitFor(int state) throws Exception {
		// Allows up to 300 polls of 50 ms, since loading runs on the game thread.
		for (int i = 0; i < 300 && c.state != state; i++) Thread.sleep(50);
		assertEquals(state, c.state);
	}

	static void assertDone(int moves, int record) {
		assertEquals("Moves " + moves, c.head[1]);
		assertEquals("Record " + record, c.head[2]);
	}

	@Test
	public void a_splashesThenMusicQuestionThenMenu() throws Exception {
		waitFor(VikingVexCanvas.MENU);
		assertEquals(Lang.YES, c.menu[0]);
		keys("F");
		assertEquals(1, c.snd);
		assertEquals(Lang.PLAY, c.menu[0]);
		for (int i = 0; i < 100 && (c.msp.p == null || c.msp.p.getState() != Player.STARTED); i++) Thread.sleep(50);
		assertEquals(Player.STARTED, c.msp.p.getState());
		// Four downs reach the music item, which turns sound off. The next two presses turn it on
		// with a new player and off again, and two downs then wrap from the last item to PLAY.
		keys("DDDDF");
		assertEquals(0, c.snd);
		assertTrue(c.msp.p.getState() != Player.STARTED);
		Player old = c.msp.p;
		keys("F");
		for (int i = 0; i < 100 && (c.msp.p == old || c.msp.p == null || c.msp.p.getState() != Player.STARTED); i++) Thread.sleep(50);
		assertEquals(Player.STARTED, c.msp.p.getState());
		assertEquals(Player.CLOSED, old.getState());
		keys("F");
		keys("DD");
		assertEquals(Lang.PLAY, c.menu[c.sel]);
	}

	@Test
	public void b_helpPagesLeadBackToMenu() throws Exception {
		// Help is the third item; two NEXT presses reach the about page, and a third returns to
		// the main menu.
		keys("DDF");
		assertEquals(Lang.language[Lang.HELP1], c.head[0]);
		keys("FF");
		assertEquals(Lang.language[Lang.ABOUT1], c.head[0]);
		keys("F");
		assertEquals(Lang.PLAY, c.menu[0]);
	}

	@Test
	public void c_level1RulesAndRecord() throws Exception {
		keys("F");
		waitFor(VikingVexCanvas.GAME);
		keys("DR");
		assertEquals(1, c.moves);
		assertEquals(7, c.map[2][2]);
		keys("URD");
		assertEquals(2, c.map[3][3]);
		assertEquals(3, c.map[4][7]);
		keys("UR");
		assertEquals(4, c.map[4][7]);
		keys("RRRRDDD");
		assertEquals("Level 1 complete", c.head[0]);
		assertDone(13, 13);
		// Down then fire picks REPLAYLEVEL, so the record keeps the lowest of the three runs: 13,
		// 11 and 13.
		keys("DF");
		waitFor(VikingVexCanvas.GAME);
		keys("RDURRRRRDDD");
		assertDone(11, 11);
		keys("DF");
		waitFor(VikingVexCanvas.GAME);
		keys("DRURDURRRRRDDD");
		assertDone(13, 11);
	}

	@Test
	public void d_pauseResumeRestart() throws Exception {
		keys("DF");
		waitFor(VikingVexCanvas.GAME);
		// The soft key pauses and fire resumes with the moves kept. Later the second pause item
		// restarts from the level file, and the third returns to the main menu.
		keys("RDSF");
		assertEquals(VikingVexCanvas.GAME, c.state);
		assertEquals(2, c.moves);
		assertEquals(2, c.map[3][3]);
		keys("SDF");
		waitFor(VikingVexCanvas.GAME);
		assertEquals(0, c.moves);
		assertEquals(7, c.map[3][3]);
		keys("SDDF");
		assertEquals(Lang.PLAY, c.menu[0]);
	}

	@Test
	public void e_lastLevelScrollAndComplete() throws Exception {
		// Three rights on the level item stop at the last level. In scroll mode, L and R shift the
		// view without moving the player.
		keys("DRRRUF");
		waitFor(VikingVexCanvas.GAME);
		assertEquals(3, c.level);
		keys("0LR");
		assertEquals(16, c.sx);
		assertEquals(1, c.vx);
		keys("0RRDRRRRDDDRLDDDDLLDDDRRRRDLDRRRRRRRRRRRD");
		assertDone(40, 40);
		keys("F");
		assertEquals(Lang.language[Lang.COMPLETE1], c.head[0]);
		keys("F");
		assertEquals(Lang.PLAY, c.menu[0]);
	}

	@Test
	public void f_bestScoresFromTheRecordStore() throws Exception {
		// Clearing rec and reading the store again shows that the level 1 record survived, while
		// level 2 was never finished and shows -.
		c.rec = new int[c.levels];
		c.Records(false);
		keys("DDDF");
		assertEquals(VikingVexCanvas.SCORES, c.state);
		assertEquals("Level 1 11", c.head[1]);
		assertEquals("Level 2 -", c.head[2]);
		keys("F");
		assertEquals(Lang.PLAY, c.menu[0]);
	}

	@Test
	public void z_exitEndsTheMidlet() throws Exception {
		// Up wraps from PLAY to EXIT, the last item.
		keys("UF");
		assertFalse(c.running);
		assertFalse(MIDletBridge.getCurrentMIDlet() instanceof VikingVex);
	}
}
