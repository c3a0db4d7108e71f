/*
 * Draws the visible window of a grid of 1-based tile indexes into a screen rectangle, scrolled by
 * a pixel offset. Callers set the public size and rectangle fields before calling DrawTileMap.
 */
package viking;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class TileMap {
public int	tileWidth, tileHeight, mapWidth, mapHeight;
public int	screenX, screenY, screenWidth, screenHeight;
		
		public TileMap() {
		}
		
	    public	void	DrawTileMap(Graphics g, Image gfx[], char map[][],
					    int screenRealX, int screenRealY) {
		int posX, posY, tx, ty, mx, my;
		int x, y;
		char tile;

		
		g.setClip(screenX, screenY, screenWidth, screenHeight);
		g.translate(screenX, screenY);
		
		// The remainder gives the negative pixel offset of the first partial tile, and the
		// quotient gives the first map cell. With screenRealX 37 and tileWidth 16, drawing starts
		// at x -5 with column 2.
		tx = screenRealX % tileWidth;
		tx = -tx;
		ty = screenRealY % tileHeight;
		ty = -ty;
		mx = screenRealX / tileWidth;
		my = screenRealY / tileHeight;				
		
		y = my;
		for (posY=ty; posY < screenHeight; posY+=tileHeight) {
			x = mx;
			for (posX=tx; posX < screenWidth; posX+=tileWidth) {
				// Cells beyond the map draw tile 1, because tile values are 1-based and index
				// gfx[tile - 1].
				if (x<mapWidth && y<mapHeight)
					tile = map[y][x];
				else
					tile = 1;
					
				g.drawImage(gfx[tile - 1], posX, posY,
                 				Graphics.TOP | Graphics.LEFT);
                 				
				x++;
			}
			y++;
		}
		// Undoes only the translation; the clip set above stays in effect for later drawing.
		g.translate(-screenX, -screenY);
	}
}
