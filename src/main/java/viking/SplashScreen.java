/*
 * Loads and draws the startup screens: a developer logo, the main splash picture and the publisher
 * credits, selected by an index passed to Render. Init must run before Render, and dispose lets
 * the images be collected afterwards.
 */
package viking;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SplashScreen {
        public Image    distImg;
        public Image    logoImg;
        public Image    splashImg;
    
        public  void    Init( int scrWidth )
        {   
		try {
		    // An IOException is swallowed, leaving any image not yet loaded as null.
		    distImg = Image.createImage("/impossible.png");
		    logoImg = Image.createImage("/sdwdevelopments.png");
		    splashImg = Image.createImage("/splash.png");		    
		 } catch (IOException ex) {}       
        }
        
        public	void	Render(Graphics g, int scrWidth, int scrHeight, int splash)
	{
		switch (splash)
        {
           case 0: // Developer logo
                        
                         // Centres the logo using a fixed 128 by 37 size rather than the image's
                         // own size. On a 176 by 208 screen it draws at x 24, y 85.
                         g.drawImage(logoImg,  ( scrWidth - 128 ) / 2, ( scrHeight - 37 ) / 2, Graphics.TOP | Graphics.LEFT);	
                         break;
           case 1: // Main splash
        	     // Screens shorter than 208 pixels pin the splash to the top edge instead of
        	     // centring it vertically.
        	     if (scrHeight < 208){
        	     g.drawImage(splashImg,  ( scrWidth - splashImg.getWidth() ) / 2, 0, Graphics.TOP | Graphics.LEFT);		 
		     
        	     }
        	     else {
        	     g.drawImage(splashImg,  ( scrWidth - splashImg.getWidth() ) / 2, ( scrHeight - splashImg.getHeight() ) / 2, Graphics.TOP | Graphics.LEFT);		 
        	     
        	     }
		     break;
           case 2: // Publisher logo credits
        	     if (scrHeight < 204){
        	     // Both branches draw the credits centred horizontally and aligned to the bottom
        	     // edge.
        	     g.drawImage(distImg,  ( scrWidth - distImg.getWidth() ) / 2, scrHeight - distImg.getHeight(), Graphics.TOP | Graphics.LEFT);		 
		     
        	     }
        	     else {
			   g.drawImage(distImg,  ( scrWidth - distImg.getWidth() ) / 2, scrHeight - distImg.getHeight(), Graphics.TOP | Graphics.LEFT);		 
        	     }
		     break;
	       
	}
	
	
        }
        
        /**
         * Drops image references and asks the VM to run garbage collection.
         */
        public void dispose() {
	distImg = null;
	logoImg = null;
	distImg = null;
	System.gc();
	}
}
