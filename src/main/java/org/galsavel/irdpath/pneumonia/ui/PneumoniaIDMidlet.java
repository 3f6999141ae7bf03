package org.galsavel.irdpath.pneumonia.ui;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

/**
 * This is the main MIDlet class.
 *
 */

public class PneumoniaIDMidlet extends MIDlet {

	Display display;
	
    /**
     * The simple constructor for the MIDlet class.
     */
    public PneumoniaIDMidlet() {
        super();
    }

    /**
     * Initializes the application and goes to the main menu .
     */
    protected void startApp()
        throws javax.microedition.midlet.MIDletStateChangeException {
    	
    	// Runs on first start and again on resume after a pause; each run builds a new MainList,
    	// so all forms are created again.
    	display = Display.getDisplay(this);
        display.setCurrent(new MainList(this));
        
    }

    /*
     * Pauses the application.
     */
    protected void pauseApp() {
    }

    /*
     * Destroys the application.
     * @param unconditional ignored, the application is always destroyed
     */
    public void destroyApp(boolean unconditional)
        throws javax.microedition.midlet.MIDletStateChangeException {

        notifyDestroyed();
    }

    /**
     * display is only set in startApp, so this must not be called before startApp.
     */
    public void setToDisplay(Displayable displayable) {
    	display.setCurrent(displayable);
    }

}
