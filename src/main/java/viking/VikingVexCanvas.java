/*
 * Runs a tile-pushing puzzle on a MIDP canvas. One worker thread, started by startAnimation, loads
 * the images and levels once. It then repaints every 50 ms, advances the splash, builds a pending
 * level and handles the last key pressed. The state field selects what paint draws and how Key
 * reacts, and a menu is just a header plus a list of Lang indices set through SetMenu. Levels are
 * parsed into lv, copied into the char grid map by Load and changed by Move and Clear, while the
 * best move counts live in rec and are saved through Records.
 */
package viking;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import evdebex.MIDISoundPlayer;

public class VikingVexCanvas extends Canvas implements Runnable {
	static final int SPLASH = 0, MENU = 1, LOADING = 2, GAME = 3, SCORES = 4;
	/**
	 * Colour for each map cell code minus one, used only by the mini-map in paint.
	 */
	static final int COLORS[] = {0x808080, 0x302010, 0x804000, 0xffff00, 0xffffff, 0xff0000, 0x00ff00, 0x0000ff};
	/**
	 * Help and about pages as pairs of first and last Lang indices; Choose shows pair page*2 and
	 * page*2+1 for page 0 to 2.
	 */
	static final int PAGES[] = {Lang.HELP1, Lang.HELP6, Lang.HELP7, Lang.HELP10, Lang.ABOUT1, Lang.ABOUT6};

public	VikingVex	midlet;
public	SplashScreen	splash = new SplashScreen();
public	FontDraw	font = new FontDraw(8, 12, 16, 5, "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.,:!?-()/@");
public	TileMap		tm = new TileMap();
public	MIDISoundPlayer	msp;
public	Image		fontImg, gfx[] = new Image[8];
public	int		snd, state, timer, page, sel, key, track = -1, level = 1, levels, moves, gems, vx, vy, ex, ey, sx, sy, scroll, mini;
public	int		menu[], rec[];
public	boolean		hide_notify, running;
public	String		head[];
public	char		map[][];
public	Vector		lv = new Vector();

	public VikingVexCanvas(VikingVex midlet, Display display) {
		this.midlet = midlet;
		setFullScreenMode(true);
		splash.Init(getWidth());
		msp = new MIDISoundPlayer(this);
		msp.startPlayer();
	}

	public void startAnimation() {
		if (!running) {
			running = true;
			new Thread(this).start();
		}
	}

	public void stopAnimation() {
		running = false;
		msp.run1 = false;
		msp.stopPlayer();
	}

	protected void hideNotify() {
		hide_notify = true;
		msp.stopSound();
	}

	protected void showNotify() {
		hide_notify = false;
	}

	/**
	 * Only the latest key is kept: the run loop handles it and clears it, so a second press before
	 * the next 50 ms tick overwrites an unhandled one.
	 */
	protected void keyPressed(int keyCode) {
		key = keyCode;
	}

	public void run() {
		try {
			if (fontImg == null) Init();
			while (running) {
				repaint();
				serviceRepaints();
				// The timer counts frames, and page only advances on every 40th one, so splash
				// pages 0 to 2 each show for 40 frames before the music question. page is reused
				// later by the help pages.
				if (state == SPLASH && ++timer % 40 == 0 && ++page == 3) {
					splash.dispose();
					SetMenu(Lines(Lang.MUSIC, Lang.MUSIC), new int[] {Lang.YES, Lang.NO});
				}
				if (state == LOADING) Load();
				if (key != 0) Key(key);
				key = 0;
				Thread.sleep(50);
			}
		} catch (Exception e) {
			midlet.ShowDebug(e.toString());
		}
	}

	void Init() throws Exception {
		int i, c;
		fontImg = Image.createImage("/font.png");
		for (i = 0; i < gfx.length; i++) gfx[i] = Image.createImage("/tile" + (i + 1) + ".png");
		tm.tileWidth = tm.tileHeight = 16;
		tm.screenY = 14;
		tm.screenWidth = getWidth();
		tm.screenHeight = getHeight() - tm.screenY;
		InputStream is = getClass().getResourceAsStream("/levels.txt");
		StringBuffer sb = new StringBuffer();
		Vector rows = new Vector();
		// Reads levels.txt byte by byte, dropping carriage returns, and makes each non-empty line
		// a row. A blank line or end of file closes the current level, so "ab\ncd\n\n\nef" yields
		// two levels, and repeated blank lines add none.
		do {
			c = is.read();
			if (c == '\n' || c < 0) {
				if (sb.length() > 0) rows.addElement(sb.toString());
				if ((sb.length() == 0 || c < 0) && rows.size() > 0) {
					lv.addElement(rows);
					rows = new Vector();
				}
				sb.setLength(0);
			} else if (c != '\r') sb.append((char) c);
		} while (c >= 0);
		is.close();
		levels = lv.size();
		rec = new int[levels];
		Records(false);
	}

	/**
	 * Keeps two bytes per level in record 1, high byte first, creating the record as zeros on
	 * first open; for example, 300 is saved as 1 and 44. Each rec value is read back from the
	 * buffer even when writing, and zero means no record yet.
	 */
	void Records(boolean write) throws Exception {
		RecordStore rs = RecordStore.openRecordStore("records", true);
		if (rs.getNumRecords() == 0) rs.addRecord(new byte[levels * 2], 0, levels * 2);
		byte b[] = rs.getRecord(1);
		for (int i = 0; i < levels; i++) {
			if (write) {
				b[i * 2] = (byte) (rec[i] >> 8);
				b[i * 2 + 1] = (byte) rec[i];
			}
			rec[i] = (b[i * 2] & 255) << 8 | b[i * 2 + 1] & 255;
		}
		if (write) rs.setRecord(1, b, 0, b.length);
		rs.closeRecordStore();
	}

	void Load() {
		Vector rows = (Vector) lv.elementAt(level - 1);
		tm.mapHeight = rows.size();
		tm.mapWidth = ((String) rows.elementAt(0)).length();
		map = new char[tm.mapHeight][tm.mapWidth];
		gems = moves = scroll = mini = 0;
		for (int y = 0; y < tm.mapHeight; y++) {
			for (int x = 0; x < tm.mapWidth; x++) {
				// Each code is the character's position in the string plus one: '#' 1, space 2,
				// 'E' 3, 'X' 4, 'V' 5 and 'r', 'g', 'b' 6 to 8. Any other character becomes 0.
				char c = map[y][x] = (char) ("# EXVrgb".indexOf(((String) rows.elementAt(y)).charAt(x)) + 1);
				if (c == 3) {
					ex = x;
					ey = y;
				}
				if (c == 5) {
					vx = x;
					vy = y;
				}
				if (c > 5) gems++;
			}
		}
		View();
		state = GAME;
		Music(1);
	}

	void Music(int t) {
		if (t != track) {
			track = t;
			msp.stopSound();
			msp.playSound(t);
		}
	}

	void View() {
		if (scroll == 0) {
			// Centres the view on the player's tile unless free scrolling is on. For example, vx
			// 10 on a 176-pixel-wide screen gives 160 + 8 - 88 = 80. The clamp always runs, and
			// max comes last, so a map narrower than the screen gives 0.
			sx = vx * tm.tileWidth + 8 - tm.screenWidth / 2;
			sy = vy * tm.tileHeight + 8 - tm.screenHeight / 2;
		}
		sx = Math.max(0, Math.min(sx, tm.mapWidth * tm.tileWidth - tm.screenWidth));
		sy = Math.max(0, Math.min(sy, tm.mapHeight * tm.tileHeight - tm.screenHeight));
	}

	String[] Lines(int from, int to) {
		String s[] = new String[to - from + 1];
		for (int i = 0; i < s.length; i++) s[i] = Lang.language[from + i];
		return s;
	}

	void SetMenu(String h[], int m[]) {
		head = h;
		menu = m;
		sel = 0;
		state = MENU;
	}

	void MainMenu() {
		SetMenu(Lines(Lang.INFO1, Lang.INFO3), new int[] {Lang.PLAY, Lang.LEVEL, Lang.HELP, Lang.BESTSCORES, Lang.MUS_MENU, Lang.EXIT});
	}

	void Key(int keyCode) throws Exception {
		int ga = getGameAction(keyCode);
		if (state == SCORES) {
			MainMenu();
		} else if (state == GAME) {
			// 0 toggles free scrolling, where direction keys move the view a whole tile and View
			// keeps it inside the map. # toggles the mini-map, and key codes -6 and -7 open the
			// pause menu.
			if (keyCode == KEY_NUM0) scroll = 1 - scroll;
			else if (keyCode == KEY_POUND) mini = 1 - mini;
			else if (keyCode == -6 || keyCode == -7) SetMenu(new String[0], new int[] {Lang.RESUME, Lang.RESTART, Lang.MAINMENU});
			else {
				int dx = (ga == RIGHT ? 1 : 0) - (ga == LEFT ? 1 : 0);
				int dy = (ga == DOWN ? 1 : 0) - (ga == UP ? 1 : 0);
				if (scroll == 1) {
					sx += dx * tm.tileWidth;
					sy += dy * tm.tileHeight;
				} else Move(dx, dy);
			}
			View();
		} else if (state == MENU) {
			// Up and down wrap, so up from the first item selects the last; left and right change
			// level only on the level item, clamped to 1..levels.
			if (ga == UP) sel = (sel + menu.length - 1) % menu.length;
			if (ga == DOWN) sel = (sel + 1) % menu.length;
			if (menu[sel] == Lang.LEVEL && (ga == LEFT || ga == RIGHT)) level = Math.max(1, Math.min(levels, level + (ga == RIGHT ? 1 : -1)));
			if (ga == FIRE) Choose(menu[sel]);
		}
	}

	void Choose(int item) {
		switch (item) {
		// Several cases fall through on purpose. YES and NO go on into the main-menu case,
		// NEXTLEVEL goes into loading after raising level, and HELP goes into NEXT after setting
		// page to -1 so the first page shown is 0.
		case Lang.YES:
		case Lang.NO:
			snd = item == Lang.YES ? 1 : 0;
		case Lang.OK:
		case Lang.MAINMENU:
			Music(0);
			MainMenu();
			break;
		case Lang.MUS_MENU:
			snd = 1 - snd;
			if (snd == 0) msp.stopSound();
			break;
		case Lang.NEXTLEVEL:
			if (level == levels) {
				SetMenu(Lines(Lang.COMPLETE1, Lang.COMPLETE3), new int[] {Lang.OK});
				break;
			}
			level++;
		case Lang.PLAY:
		case Lang.REPLAYLEVEL:
		case Lang.RESTART:
			state = LOADING;
			break;
		case Lang.RESUME:
			state = GAME;
			break;
		case Lang.HELP:
			page = -1;
		case Lang.NEXT:
			// page 3 is past the last pair in PAGES, so the third NEXT returns to the main menu.
			if (++page == 3) MainMenu();
			else SetMenu(Lines(PAGES[page * 2], PAGES[page * 2 + 1]), new int[] {Lang.NEXT});
			break;
		case Lang.BESTSCORES:
			String h[] = new String[levels + 1];
			h[0] = Lang.language[Lang.BESTSCORES];
			// Lists every level's record, with - for zero; while in SCORES, any key returns to the
			// main menu.
			for (int i = 0; i < levels; i++) h[i + 1] = Lang.language[Lang.LEVEL] + " " + (i + 1) + " " + (rec[i] == 0 ? "-" : "" + rec[i]);
			SetMenu(h, new int[0]);
			state = SCORES;
			break;
		case Lang.EXIT:
			midlet.exitRequested();
		}
	}

	void Move(int dx, int dy) throws Exception {
		// t is the cell ahead of the player, and x, y are the cell two steps ahead.
		int t = map[vy + dy][vx + dx], x = vx + 2 * dx, y = vy + 2 * dy;
		// A cell above 5 can only be pushed onto a code 2 cell. If it then touches a cell of the
		// same code, Clear removes the whole connected group including it, and when gems reaches 0
		// the E cell becomes 4. Setting t to 2 then lets the player step into the vacated cell.
		if (t > 5 && map[y][x] == 2) {
			map[vy + dy][vx + dx] = 2;
			map[y][x] = (char) t;
			if (map[y - 1][x] == t || map[y + 1][x] == t || map[y][x - 1] == t || map[y][x + 1] == t) Clear(x, y, t);
			if (gems == 0) map[ey][ex] = 4;
			t = 2;
		}
		// Only codes 2 and 4 can be entered. Stepping onto 4 ends the level, and the move count
		// becomes the record when none exists yet or when it is lower.
		if (t == 2 || t == 4) {
			map[vy][vx] = 2;
			vx += dx;
			vy += dy;
			map[vy][vx] = 5;
			moves++;
		}
		if (t == 4) {
			if (rec[level - 1] == 0 || moves < rec[level - 1]) {
				rec[level - 1] = moves;
				Records(true);
			}
			SetMenu(new String[] {Lang.language[Lang.LEVEL] + " " + level + " " + Lang.language[Lang.COMPLETE], Lang.language[Lang.MOVES] + " " + moves, Lang.language[Lang.RECORD] + " " + rec[level - 1]}, new int[] {Lang.NEXTLEVEL, Lang.REPLAYLEVEL});
		}
	}

	void Clear(int x, int y, int t) {
		// Flood fill over the four neighbours: each matching cell becomes 2 and lowers gems, and a
		// cell already set to 2 no longer matches t, which ends the recursion.
		if (map[y][x] == t) {
			map[y][x] = 2;
			gems--;
			Clear(x - 1, y, t);
			Clear(x + 1, y, t);
			Clear(x, y - 1, t);
			Clear(x, y + 1, t);
		}
	}

	void Text(Graphics g, String s, int y) {
		// Centres by character count times cell width, then resets the clip to the whole screen so
		// a clip left by the font routine cannot limit later drawing.
		font.DrawString(g, fontImg, (getWidth() - s.length() * font.cw) / 2, y, s);
		g.setClip(0, 0, getWidth(), getHeight());
	}

	public void paint(Graphics g) {
		int w = getWidth(), h = getHeight(), i, y;
		g.setClip(0, 0, w, h);
		g.setColor(0);
		g.fillRect(0, 0, w, h);
		if (state == SPLASH) {
			splash.Render(g, w, h, page);
		} else if (state == LOADING) {
			Text(g, Lang.language[Lang.LOADING], h / 2);
		} else if (state == GAME) {
			Text(g, Lang.language[Lang.LEVEL] + " " + level + " " + Lang.language[Lang.MOVES] + " " + moves, 1);
			tm.DrawTileMap(g, gfx, map, sx, sy);
			// mini is 0 or 1, so multiplying the row count by it turns the mini-map off without a
			// branch; each cell is a 3 by 3 pixel square starting at (8, 22).
			for (y = 0; y < tm.mapHeight * mini; y++) {
				for (i = 0; i < tm.mapWidth; i++) {
					g.setColor(COLORS[map[y][i] - 1]);
					g.fillRect(8 + i * 3, 22 + y * 3, 3, 3);
				}
			}
		} else {
			for (i = 0; i < head.length; i++) Text(g, head[i], 10 + i * 14);
			for (i = 0; i < menu.length; i++) {
				String s = Lang.language[menu[i]];
				if (menu[i] == Lang.LEVEL) s += " " + level;
				if (menu[i] == Lang.MUS_MENU) s += " " + Lang.language[snd == 1 ? Lang.ON : Lang.OFF];
				// Header lines sit 14 pixels apart from y 10, and items continue after them from y
				// 24, with a bar drawn behind the selected one.
				y = 24 + (head.length + i) * 14;
				if (i == sel) {
					g.setColor(0x804000);
					g.fillRect(0, y - 1, w, 14);
				}
				Text(g, s, y);
			}
		}
	}
}
