/*
 * A phone-keypad text field. Repeated taps on one digit key within multiTapTimeout cycle through
 * that key's letters in KEY_CHARS. The current letter is held in pendingChar and is committed to
 * editText when another key is pressed or when paintChild finds the field idle too long. Holding a
 * key past 1000 commits the digit itself, or clears the text for the delete keys. In inputMode,
 * bit 1 means digits only and bit 2 masks the text. Suggestions from the RecentSearches layer fill
 * candidates; UP and DOWN move through them and FIRE copies the selected one in.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class MultiTapField extends InfoBubble implements Runnable
	{
	private String editText;
	public String displayText ="";

	public Vector candidates = new Vector(5);
	/**
	 * -1 means no suggestion is selected; otherwise it indexes candidates.
	 */
	public int selectedIndex2 = -1;

	int elapsed;
	boolean cursorVisible;
	int inputMode;
	int multiTapKey;

	int holdTime=0;
	boolean keyHeld=false;

	/**
	 * Repeat-tap window and idle-commit delay, in the same units as the elapsedTime passed to
	 * paintChild.
	 */
	int multiTapTimeout = 1500;
	int lastKey;
	int idleTime;
	int tapIndex;
	protected boolean active = false;
	protected boolean flagged = false;
	/**
	 * Grows by one for every 20 units of frame time and drives the scroll of a long selected
	 * suggestion.
	 */
	double scrollOffset=0;

	RecentSearches predictor;
	String pendingChar;

	/**
	 * Indexed by digit. Each string ends with its digit, so cycling reaches the digit last.
	 * Example: key 2 gives a, b, c, A, B, C, 2, then wraps to a, since tapIndex is taken modulo 7.
	 */
	static String[] KEY_CHARS = {" 0",".,@/1","abcABC2",
		"defDEF3","ghiGHI4","jklJKL5",
		"mnoMNO6","pqrsPQRS7","tuvTUV8",
		"wxyzWXYZ9"};

	public MultiTapField(String text,int type)
		{
		super(text);
		editText = "";
		pendingChar = "";
		elapsed = 0;
		idleTime = 0;
		inputMode = type;
		// The field expects layer 7 to be a RecentSearches, the source of all suggestions.
		this.predictor = (RecentSearches) MapCanvas.getLayer(7);
		}

	/**
	 * A selection of -1 or one out of range is ignored, so FIRE with nothing selected leaves the
	 * text as it is.
	 */
	public void onUpdate()
		{
		if ( (selectedIndex2 >=0) && (selectedIndex2 < candidates.size()))
			{
			this.editText = new String((String)candidates.elementAt(selectedIndex2));
			}
		}

	public void run() {}

	/**
	 * Ending the hold stops the hold timer and lets the pending letter be drawn again and commit
	 * on timeout.
	 */
	public void onKeyRelease(int key)
		{
		holdTime = 0;
		keyHeld = false;
		}

	/**
	 * The uncommitted letter is included, so lookups and submits see what the user currently sees.
	 */
	public String getCompositeText()
		{
		return editText + pendingChar;
		}


	/**
	 * displayText is rebuilt only for masked fields; unmasked fields paint editText directly.
	 */
	public void setEditText(String text)
		{
		System.out.println("setting edit text");
		editText = new String(text);
		// bit 2 of the input mode masks the text
		if ( (inputMode & 2) != 0 )
			{
			this.displayText ="";
			for (int i= 0; i <editText.length(); i++)
				{
				this.displayText += "*";
				}
			}
		}

	public void expand()
		{
		super.expand();
		selectedIndex2 = -1;
		candidates = findCandidates();
		}

	/**
	 * Key codes 32–127 that reach the default branch are appended as they are. KEY_NUM0–9 (48–57)
	 * are caught first as multi-tap keys, so '5' cycles j, k, l while 'a' (97) is added at once.
	 */
	public boolean onKeyEvent(int key)
		{
		System.out.println("key " + key);

		// Suggestion navigation takes UP and DOWN only when the move is possible. At the ends of
		// the list they fall to the default branch and return false.
		if ( (selectedIndex2 < candidates.size() -1) && key == Canvas.DOWN )
			{
			selectedIndex2 ++;
			return true;
			}

		if ( (selectedIndex2 > 0) && key == Canvas.UP )
			{
			selectedIndex2 --;
			return true;
			}

		switch(key)
			{
			// -8 opens the suggestion list and then deletes like LEFT.
			case -8:
				this.expand();
				multiTapKey = -1;
				break;
			case Canvas.LEFT:
				multiTapKey = -1;
				break;
			case Canvas.FIRE:
				this.onUpdate();
				return true;
			case Canvas.KEY_NUM0:
				multiTapKey = 0;
				break;
			case Canvas.KEY_NUM1:
				multiTapKey = 1;
				break;
			case Canvas.KEY_NUM2:
				multiTapKey = 2;
				break;
			case Canvas.KEY_NUM3:
				multiTapKey = 3;
				break;
			case Canvas.KEY_NUM4:
				multiTapKey = 4;
				break;
			case Canvas.KEY_NUM5:
				multiTapKey = 5;
				break;
			case Canvas.KEY_NUM6:
				multiTapKey = 6;
				break;
			case Canvas.KEY_NUM7:
				multiTapKey = 7;
				break;
			case Canvas.KEY_NUM8:
				multiTapKey = 8;
				break;
			case Canvas.KEY_NUM9:
				multiTapKey = 9;
				break;

			default:
				if (key >31 && key <128)
					{
					this.setEditText(this.editText + (char)key);
					this.candidates = findCandidates();
					return true;
					}
				return false;
			}

		// Starts the hold timer that paintChild checks.
		keyHeld = true;
		// bit 1 of the input mode means digits only
		if ( (inputMode & 1 ) != 0 )
			{
			// In digits-only mode there is no pending letter: the digit is appended at once, or
			// LEFT deletes the last character.
			if ( multiTapKey != -1 )
				{
				this.editText += multiTapKey;
				}
			else
				{
				if (this.editText.length() > 0 )
					{
					editText = editText.substring(0,editText.length()-1);
					}
				}
			}
		else
			{
			// Example: 2, 2 within the timeout gives pending "b". Pressing 3 then commits "b" and
			// starts a new pending "d".
			if ( (lastKey == key) && (idleTime < multiTapTimeout))
				{
				tapIndex ++;
				}
			else
				{
				editText += pendingChar;
				tapIndex = 0;
				}
			lastKey = key;
			idleTime = 0;

			if ( multiTapKey != -1 )
				{
				String chars = KEY_CHARS[multiTapKey];
				pendingChar = new String();
				pendingChar += chars.charAt(tapIndex %chars.length());
				// The first letter of an empty, unmasked field is upper-cased: key 4 once gives
				// "G".
				if ( (editText.length() == 0 ) && ((inputMode & 2) == 0 ))
					{
					pendingChar = pendingChar.toUpperCase();
					}
				}
			else if (this.editText.length() > 0 )
				{
				pendingChar = "";
				this.editText = this.editText.substring(0,this.editText.length()-1);
				}
			}
		if ( (inputMode & 2) != 0 )
			{
			this.displayText ="";
			for (int i= 0; i <editText.length(); i++)
				{
				this.displayText += "*";
				}
			}
		// Any delete clears the suggestion selection, since the list no longer matches.
		if (multiTapKey ==-1 )
			{
			selectedIndex2 = -1;
			}
		return true;
		}


	public Vector findCandidates()
		{
		System.out.println("edit text " + getCompositeText());
		return predictor.suggest(getCompositeText());
		}

	/**
	 * Masked fields draw asterisks and show no suggestions. The pending letter and cursor sit at
	 * the right of the committed text.
	 */
	public void paint(Graphics g)
		{
		String text = this.editText;
		if ( (inputMode & 2) != 0 )
			{
			text = displayText;
			}

		this.toolkit.drawRoundBox(g,(int)screenPosition.x + 10,(int)screenPosition.y,(int)boxWidth + 8,25);
		if ( (inputMode & 2) == 0 )
			{
			paintCandidates(g);
			}

		this.toolkit.pushClip((int)screenPosition.x + 10,(int)screenPosition.y,(int)boxWidth + 8,25);

		g.setColor(0x888888);
		this.toolkit.applyFont(3,g);
		int offset=0;
		int width = g.getFont().charsWidth(text.toCharArray(),0,text.length());
		if ( caption.isActive() == true )
			{
			// Text wider than maxWidth is shifted left so its end stays visible. Example: width
			// 150 and maxWidth 120 give an offset of -30.
			if ( width > maxWidth)
				{
				offset -= width-(int)maxWidth;
				}
			// The pending letter is hidden while a key is held, so the digit that a hold commits
			// does not flash up as a letter.
			if ( keyHeld == false )
				{
				this.toolkit.drawClippedString(g,pendingChar,(int)screenPosition.x + 14+width +offset,(int)screenPosition.y,Graphics.TOP|Graphics.LEFT);
				}
			if ( this.cursorVisible )
				{
				g.drawLine((int)screenPosition.x + 12+width +offset,(int)screenPosition.y,(int)screenPosition.x + 9+width +offset,(int)screenPosition.y+20);
				}
			}
		if ( (this.getCompositeText().length() >0) || (pendingChar.equals("") == false ) )
			{
			this.toolkit.drawClippedString(g,text,(int)screenPosition.x + 11 + offset,(int)screenPosition.y,Graphics.TOP|Graphics.LEFT);
			}
		else
			{
			this.toolkit.drawClippedString(g,caption.text,(int)screenPosition.x + 11,(int)screenPosition.y,Graphics.TOP|Graphics.LEFT);
			}
		this.toolkit.popClip();
		}

	/**
	 * Rows are 21 pixels tall, starting 20 below the field. The selected row is drawn inverted.
	 * Nothing is drawn unless the field is expanded and has candidates.
	 */
	public void paintCandidates(Graphics g)
		{
		if ( (candidates.size() == 0 ) || expanded == false )
			{
			return;
			}
		int width = (int)boxWidth + 8;
		g.setClip((int)(screenPosition.x + offsetX)-11,(int)(screenPosition.y)+20,width +1,candidates.size()*21 +1);
		g.setColor(0x000000);
		g.fillRect((int)(screenPosition.x + offsetX)-11,(int)(screenPosition.y)+20,width,candidates.size()*21);
		g.setColor(0xffffff);
		g.drawRect((int)(screenPosition.x + offsetX)-11,(int)(screenPosition.y)+20,width,candidates.size()*21);

		this.toolkit.applyFont(2,g);
		for (int i = 0; i < candidates.size(); i++)
			{
			g.setColor(0xffffff);
			String line = (String) candidates.elementAt(i);
			if (i == selectedIndex2)
				{
				g.setColor(0xffffff);
				g.fillRect((int)(screenPosition.x + offsetX)-11,(int)screenPosition.y+21 + i*21,(int)boxWidth+8,21);
				g.setColor(0x000000);
				int stringWidth = this.toolkit.measureString(line,2);
				int dx=0;
				// scroll a selected line that is wider than the box
				if (stringWidth > width )
					{
					// dx runs from -w to w-1 as scrollOffset grows, so the text slides in from the
					// right and out to the left. Example: with w = 200, offset 0 draws it 200
					// right, offset 200 draws it in place and offset 399 draws it 199 left.
					dx = ((int) scrollOffset) % (stringWidth*2) - stringWidth;
					}
				g.drawString(line,(int)(screenPosition.x + offsetX) -dx,(int)screenPosition.y + 21+i*21,Graphics.TOP|Graphics.LEFT);
				}
			else
				{
				g.drawString(line,(int)(screenPosition.x + offsetX),(int)screenPosition.y + 21+i*21,Graphics.TOP|Graphics.LEFT);
				}
			}
		// The clip is reset to a large fixed area, not to the clip in force before.
		g.setClip(0,0,3000,3000);
		}


	/**
	 * Advances the idle, blink and scroll timers every frame. It then either commits a timed-out
	 * letter or, during a hold, handles a long press.
	 */
	public void paintChild(MapObject tree,int elapsedTime,Graphics g)
		{
		super.paintChild(tree,elapsedTime, g);
		idleTime += elapsedTime;
		elapsed +=elapsedTime;
		scrollOffset += (double)elapsedTime / 20;

		// Only letter mode has pending letters, and a held key never times out. A commit refreshes
		// the suggestions.
		if ( ((this.inputMode & 1) == 0) &&
			(idleTime > multiTapTimeout) &&
			(pendingChar.equals("") == false) &&
			(keyHeld == false ) )
			{
			editText += pendingChar;
			displayText += "*";
			pendingChar = "";
			tapIndex = 0;
			this.candidates = this.findCandidates();
			}
		else if (  keyHeld  )
			{
			this.holdTime +=elapsedTime;
			// Holding key 7 past 1000 appends "7" instead of the pending "p". Holding a delete key
			// clears the whole text.
			if ( holdTime > 1000 )
				{
				this.onKeyRelease(0);
				if ( multiTapKey == -1 )
					{
					editText = "";
					}
				else
					{
					editText += multiTapKey;
					}
				pendingChar = "";
				tapIndex = 0;

				this.candidates = this.findCandidates();
				}
			}

		// The cursor toggles each time more than 500 has built up.
		if ( elapsed > 500)
			{
			this.cursorVisible = (this.cursorVisible == true) ? false : true;
			elapsed = 0;
			}
		}
	}
