/*
 * Reads descriptor properties into static Settings fields and creates the graphics toolkit and
 * main canvas once, in the constructor. It then starts the canvas each time the platform calls
 * startApp.
 */
package main;

import javax.microedition.midlet.MIDlet;

import unnamed.GraphicsToolkit;
import unnamed.MainCanvas;
import unnamed.Settings;

public class MokbeeMaps extends MIDlet {
	MainCanvas canvas;

	public MokbeeMaps() {

		Settings.fileSuffix = getAppProperty("Edition");
		Settings.disclaimer = getAppProperty("disclaimer");

		Settings.jarUrl = getAppProperty("MIDlet-Jar-URL");

		// Property keys are case-sensitive, so the capitalized key is tried when the lowercase one
		// is absent.
		Settings.manufacturer =  getAppProperty("manufacturer");
		if(Settings.manufacturer==null) {
			Settings.manufacturer =  getAppProperty("Manufacturer");
		}
		
		Settings.device = getAppProperty("device");
		if(Settings.device == null) {
			Settings.device = getAppProperty("Device");
		}

		Settings.toolkit = new GraphicsToolkit();
		canvas = new MainCanvas();
	}

	protected void destroyApp(boolean b) {
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		// The platform may call startApp again after pauseApp, so canvas.start can run more than
		// once.
		canvas.start(this);
	}
}
