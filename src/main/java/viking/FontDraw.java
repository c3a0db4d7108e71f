package viking;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Bitmap font: glyphs sit in a grid of rw per row, in charMap order, each cw by ch.
 */
class FontDraw {
public	int		cw, ch, rw, rh, mapLen;
public	char[]	charMap;
	
public	FontDraw(int charWidth, int charHeight, int rowWidth, int rowHeight, String charmap)
	{
		cw = charWidth;
		ch = charHeight;
		rw = rowWidth;
		rh = rowHeight;
		mapLen = charmap.length();
		charMap = new char[mapLen];
		int i;
		for (i=0; i<mapLen; i++) {
			charMap[i] = charmap.charAt(i);
		}
	}
	
public	void	DrawString(Graphics g, Image fontImg, int posX, int posY, String str)
	{
		char tmpChr;
		int i, j, c, cx, cy;
		
		// Each character takes one cw-wide cell. Spaces and unmapped characters draw nothing but
		// still advance.
		for (i=0; i<str.length(); i++)
		{
			tmpChr = str.charAt(i);
			if (tmpChr == ' ') {
				// Nothing to draw
			} else {
				c = -1;
				// Find char index
				for (j=0; j<mapLen; j++) {
					if (tmpChr == charMap[j]) {
						c = j;
					}
				}
				if (c != -1) {
					// Transform linear index into x,y coordinates
					cx = c%rw;
					cy = c/rw;
					// Draw char from font image at its position in the string
					g.setClip(posX + i*cw, posY, cw, ch);
            		g.drawImage(fontImg, (posX+i*cw) - (cx*cw), posY - (cy*ch), Graphics.TOP | Graphics.LEFT);
			  	}
			}
	 	}
	}		
}
