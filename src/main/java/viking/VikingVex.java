/*
 * MIDlet entry point that owns the single game canvas and forwards lifecycle calls to it. It
 * starts the canvas animation on launch or resume and stops it when destroyed.
 */
package viking;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public class VikingVex extends MIDlet {
	/**
	*
	* The VikingVex Game Canvas
	*/
	private VikingVexCanvas gameCanvas = null;
	/**
	* Null constructor.
	*/
	public VikingVex() {
		super ();
	}
	
	public void startApp() {
		// The canvas is built once and reused when the platform calls startApp again after a
		// pause.
		if (gameCanvas == null) {
			gameCanvas =	new VikingVexCanvas(this, Display.getDisplay(this));
			      
		}
		Displayable d ;
		d = Display.getDisplay(this).getCurrent();
		// No current displayable means a first launch. Otherwise whatever was on screen, such as a
		// debug Alert, is restored, and animation restarts only when that screen is the canvas.
		if (d == null) {
			Display.getDisplay(this).setCurrent(gameCanvas);
			gameCanvas.startAnimation();			
		} else {
			Display.getDisplay(this).setCurrent(d);
			if (d == gameCanvas) {
				gameCanvas.startAnimation();							
			}
		}
	}
	
	public void pauseApp() {
	}
	
	public void destroyApp(boolean unconditional) {
		if (gameCanvas != null) gameCanvas.stopAnimation();
	}
	
	void exitRequested() {
		destroyApp(false);
		notifyDestroyed();
	}
	
	public void ShowDebug(String str) {
		Alert helpAlert = new Alert("Debug info", str, null, null);
		helpAlert.setTimeout(Alert.FOREVER);
		Display.getDisplay(this).setCurrent(helpAlert);
	}
}
