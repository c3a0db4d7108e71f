/*
 * Holds every user-visible text of the game in one array, with named int constants giving each
 * entry's index. Callers look a text up as Lang.language[Lang.PLAY] and so on. Adding a text means
 * appending to the array and adding a constant equal to its new position.
 */
package viking;

class Lang {
    public static final int INFO1 = 0;
    public static final int INFO2 = 1;
    public static final int INFO3 = 2;
    public static final int PLAY = 3;
    public static final int LEVEL = 4;
    public static final int HELP = 5;
    public static final int BESTSCORES = 6;
    public static final int EXIT = 7;
    public static final int COMPLETE = 8;
    public static final int MOVES = 9;
    public static final int RECORD = 10;
	public static final int NEXTLEVEL = 11;
	public static final int REPLAYLEVEL = 12;
	public static final int COMPLETE1 = 13;
	public static final int COMPLETE2 = 14;
	public static final int COMPLETE3 = 15;
	public static final int OK = 16;
	public static final int RESUME = 17;
	public static final int RESTART = 18;
	public static final int MAINMENU = 19;
	public static final int HELP1 = 20;
	public static final int HELP2 = 21;
	public static final int HELP3 = 22;
	public static final int HELP4 = 23;
	public static final int HELP5 = 24;
	public static final int HELP6 = 25;
	public static final int NEXT = 26;
	public static final int ABOUT1 = 27;
	public static final int ABOUT2 = 28;
	public static final int ABOUT3 = 29;
	public static final int ABOUT4 = 30;
	public static final int ABOUT5 = 31;
	public static final int ABOUT6 = 32;
	public static final int LOADING = 33;
	public static final int MUSIC = 34;
	public static final int YES = 35;
	public static final int NO = 36;
	public static final int MUS_MENU = 37;
	/**
	 * ON and OFF are declared out of numeric order but match the array, where index 38 holds "Off"
	 * and index 39 holds "On".
	 */
	public static final int ON = 39;
	public static final int OFF = 38;
	public static final int HELP7 = 40;
	public static final int HELP8 = 41;
	public static final int HELP9 = 42;
	public static final int HELP10 = 43;
	
/**
 * Entries must stay in the exact order of the constants above, since a constant's value is its
 * array index; inserting a line shifts every later text. Several multi-line groups, such as the
 * completion and help lines, are padded with trailing spaces so each line in a group has the same
 * length.
 */
public  static final String[] language = {			
							" - Viking Vex - ",
							"(C) 2005-2006",
							"",
							"Play!",
							"Level",
							"Help/About",
							"Best scores",
							"Exit!",
							"complete",
							"Moves",
							"Record",
							"Next level",
							"Replay level",
							"Well done!     ",
							"You completed  ",
							"all the levels.",
							"OK",
							"Resume",
							"Restart",
							"Main menu",	
							"How to play:     ",
							"Push together    ",
							"gems of the      ",
							"same color to    ",
							"open the way to  ",
							"the exit.        ",
							"Next",
							"Viking Vex v1.1 ",
							"(C) 2006 Acme Co",
							"Published by    ",
							"Sample Games Ltd", 
							"(C) 2006 games. ",
							"games.example   ",
							"Loading...", 
							"Music?",
							"Yes",
							"No",
							"Music:",
							"Off",
							"On",
							"Press 0 to scroll",
							"the screen and   ",							
							"@ to show        ",
							"the minimap.     "
										
		    };			
}
