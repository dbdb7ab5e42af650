package main;

import javax.microedition.midlet.MIDlet;

import unnamed.GraphicsToolkit;
import unnamed.MainCanvas;
import unnamed.Settings;

public class MokbeeMaps extends MIDlet {
	MainCanvas canvas;

	public MokbeeMaps() {

		Settings.fileSuffix = getAppProperty("Edition");
		Settings.serverTag = getAppProperty("disclaimer");

		Settings.extraParams = getAppProperty("MIDlet-Jar-URL");

		Settings.pendingQuery =  getAppProperty("manufacturer");
		if(Settings.pendingQuery==null) {
			Settings.pendingQuery =  getAppProperty("Manufacturer");
		}
		
		Settings.storedSelection = getAppProperty("device");
		if(Settings.storedSelection == null) {
			Settings.storedSelection = getAppProperty("Device");
		}

		Settings.toolkit = new GraphicsToolkit();
		canvas = new MainCanvas();
	}

	protected void destroyApp(boolean b) {
	}

	protected void pauseApp() {
	}

	protected void startApp() {
		canvas.start(this);
	}
}
