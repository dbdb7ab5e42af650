/*
 * A full-screen canvas that runs the app's frame loop. Each paint clears the screen and measures
 * the elapsed time, clamped to 1–500 ms. It then paints the MapCanvas tree, dispatches at most one
 * pending key, sleeps 40 ms and repaints, or ends the MIDlet once mapCanvas.quitting is set. A key
 * press only records a pending key; the key is handled in the next paint or on release, and both
 * of those paths are synchronized. showTextInput swaps in a native Form, and commandAction
 * switches back to the canvas. start() must run before painting or input, because it creates
 * mapCanvas and sets display and midlet.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;

public class MainCanvas extends Canvas implements CommandListener
	{
	private MapCanvas mapCanvas;
	private long now;
	private long lastTime=0;
	private Display display;
	private MIDlet midlet;

	private int counter = 0;
	/**
	 * Adds up the clamped frame times; once the sum passes 100000, the light level is reapplied
	 * and the sum resets. Each frame adds at most 500 to it.
	 */
	private int accumulatedTime = 0;
	private TextListener resultListener;
	private Form form = null;
	private Command enterCommand;
	private Command cancelCommand;
	private TextField textField;

	/**
	 * While false, the next key or pointer press only re-enables input and is swallowed.
	 */
	private boolean ready = true;
	// 20001 marks that no key is pending
	private int pendingKey = 20001;

	public MainCanvas()
		{
		super();
		Settings.loadProperties();
		}

	public void start(MIDlet parent)
		{
		display = Display.getDisplay(parent);
		midlet = parent;
		setFullScreenMode(true);

		// Screen size is published to MapObject before MapCanvas is built, so its layout can use
		// it.
		MapObject.screenWidth = this.getWidth();
		MapObject.screenHeight = this.getHeight();

		lastTime = System.currentTimeMillis();

		// An existing MapCanvas is reused when start runs again, keeping its state.
		if (mapCanvas == null)
			mapCanvas = new MapCanvas(parent);
		MapCanvas.mainCanvas = this;
		display.setCurrent(this);
		}

	/**
	 * The listener is kept until the enter command fires; the form allows up to 256 characters of
	 * any kind.
	 */
	public void showTextInput(String title,String submitCommand,TextListener listener)
		{
		resultListener = listener;
		form = new Form(title);
		enterCommand = new Command( submitCommand,Command.SCREEN,1);
		cancelCommand = new Command( Translations.getTranslation(Translations.textIndex107),Command.EXIT,1);

		textField = new TextField("", "", 256, TextField.ANY);

		form.addCommand(cancelCommand);
		form.addCommand(enterCommand);
		form.append(textField);
		form.setCommandListener(this);
		display.setCurrent(form);
		}

	public void enableInput()
		{
		ready = true;
		repaint();
		}

	public void pointerPressed(int x,int y)
		{
		if ( ready == false )
			{
			enableInput();
			return;
			}
		mapCanvas.pointerX = x;
		mapCanvas.pointerY = y;
		mapCanvas.onPointerPress(x,y);
		}

	public void pointerDragged(int x,int y)
		{
		mapCanvas.onPointerDrag(x,y);
		}


	/**
	 * A later press before the next dispatch overwrites this one, so only the last key per frame
	 * is handled.
	 */
	public void setPendingKey(int key)
		{
		pendingKey = key;
		}

	/**
	 * Sets the arrow flags from the game action, tries the raw key code, and tries the game action
	 * only if the raw code was not handled. Resetting to 20001 stops a key from repeating on the
	 * next frame.
	 */
	public synchronized void dispatchPendingKey()
		{
		if ( pendingKey == 20001 )
			{
			return;
			}
		setKeyState(getGameAction(pendingKey));
		if ( !handleKey(pendingKey) )
			{
			handleKey(getGameAction(pendingKey));
			}
		pendingKey = 20001;
		}

	public void keyPressed(int keyCode)
		{
		if ( ready == false )
			{
			enableInput();
			return;
			}
		setPendingKey(keyCode);
		}

	public synchronized void keyReleased(int keyCode)
		{
		dispatchPendingKey();	// a tap released before its frame counts once
		mapCanvas.onKeyRelease(keyCode);
		// The release is sent both as the raw code and as its game action. Then all four arrow
		// flags are cleared, whichever key went up.
		mapCanvas.onKeyRelease(getGameAction(keyCode));

		Settings.downKeyDown = false;
		Settings.upKeyDown = false;
		Settings.rightKeyDown = false;
		Settings.leftKeyDown = false;

		}

	public void setKeyState(int code)
		{
		switch(code)
			{
			case Canvas.UP:
				Settings.upKeyDown = true;
				break;
			case Canvas.LEFT:
				Settings.leftKeyDown = true;
				break;
			case Canvas.RIGHT:
				Settings.rightKeyDown = true;
				break;
			case Canvas.DOWN:
				Settings.downKeyDown = true;
				break;
			default:
				break;
			}
		}



	protected boolean handleKey(int code)
		{
		boolean success = mapCanvas.onKeyEvent(code);
		return success;
		}


	public void paint(Graphics g)
		{
		try
			{

			MapCanvas.toolkit.clearClips();

			MapObject.screenWidth = this.getWidth();
			MapObject.screenHeight = this.getHeight();

			g.setColor(0xffffff);
			g.fillRect(0,0,getWidth(),getHeight());

			now = System.currentTimeMillis();
			long elapsedTime = now - lastTime;
			lastTime = now;
			// Example: a frame 2000 ms after the last one counts as 500, and a frame in the same
			// millisecond counts as 1, so animations never jump or stall.
			if (elapsedTime > 500)
				{
				System.out.println("elapsed time exceeds limit");
				elapsedTime = 500;
				}
			else if ( elapsedTime == 0)
				{
				elapsedTime = 1;
				}

			accumulatedTime += (int)elapsedTime;
			if ( accumulatedTime > 100000 )
				{
				mapCanvas.applyLightLevel();
				accumulatedTime = 0;
				}

			mapCanvas.paintTree(null,(int) elapsedTime,g);

			// Keys are dispatched after painting, so their effects appear in the next frame.
			dispatchPendingKey();

			if ( mapCanvas.quitting )
				{
				midlet.notifyDestroyed();
				}
			else
				{
				Thread.sleep(40);	// a phone's frame rate
				this.repaint();
				}
			} catch (Exception ex)
				{
				System.out.println("Exception " + ex.toString());
				this.repaint();
				}
		}

	/**
	 * Enter passes the typed text to the listener and cancel drops it; both restore the canvas and
	 * full-screen mode, which the form replaced.
	 */
	public void commandAction(Command c, Displayable d)
		{
		if (c == enterCommand)
			{
			System.out.println("enter is called");
			resultListener.onTextEntered(textField.getString());
			display.setCurrent(this);
			setFullScreenMode(true);
			repaint();
			}
		else if (c == cancelCommand)
			{
			System.out.println("cancel is called");
			display.setCurrent(this);
			setFullScreenMode(true);
			repaint();
			}
		}
	}
