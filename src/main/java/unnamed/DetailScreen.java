/*
 * Pop-up panel that shows either one place's details or a single search result as a vertical list
 * of MessageItem rows inside itemPanel. showDetails or showSearchResult fills the list and expands
 * row 0, openMenu lays the rows out and clears hidden, and onKeyEvent moves the highlight with
 * collapse and expand while scrolling itemPanel. transitionOut slides the panel away, and any
 * pointer press or drag calls it. paint draws each row through the shared cursorPos, then a title
 * band over them. The finished flag separates search mode, where soft keys pass through, from
 * details mode, where they close the panel.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class DetailScreen extends Menu {

    Vector items2 = new Vector(1);
    int lastIndex = 0;
    public boolean closed;
    /**
     * True after showSearchResult and false after showDetails; in search mode onKeyEvent leaves
     * the soft keys unused instead of closing.
     */
    public boolean finished = false;
    /**
     * Character budget for the character-by-character wrap: no new line starts once this many
     * characters are used, though the last line may run past it.
     */
    int maxLength = 200;
    /**
     * Place shown by showDetails; showSearchResult sets it back to null.
     */
    public BannerWidget item = null;
    /**
     * Index in itemPanel of the highlighted, expanded row; both fill methods reset it to 0.
     */
    int selectedIndex5;
    MessageItem focusItem;
    /**
     * Row step used by openMenu's layout; showSearchResult replaces it with the height of font 2.
     */
    int rowHeight = 30;
    /**
     * One-element array so the paint cursor can be handed to each row's paintItem by reference.
     */
    int[] cursorPos = new int[1];
    /**
     * Text drawn in the title band by paint.
     */
    String title2 = "";

    public void onKeyRelease(int key) {
    }

    /**
     * Any touch or drag closes the panel, wherever it lands.
     */
    public void onPointerPress(int x, int y) {
        transitionOut(0);
    }

    public void onPointerDrag(int x, int y) {
        transitionOut(0);
    }


    public void drawTitle(Graphics g) { }

    public void paintChild(MapObject mapObject, int elapsed, Graphics g) { }

    /**
     * Starts hidden with row 0 selected; openMenu is what clears hidden.
     */
    public DetailScreen() {
        super("", new GeoPoint(25.0, -20.0));

        closed = false;
        focusItem = null;
        selectedIndex5 = 0;
        hidden = true;
    }

    /**
     * Splits on space, newline, tab and NUL. Each separator ends a word, so adjacent separators
     * yield empty strings: "a  b" gives "a", "", "b". A last word without a trailing separator is
     * still added, and an empty input gives an empty Vector.
     */
    public synchronized Vector splitWords(String s) {
        Vector v = new Vector(30);
        int i = 0;
        String currentWord = "";

        for (i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);

            if (ch == ' ' || ch == '\n' || ch == '\t' || ch == 0) {
                String nextItem = new String(currentWord);
                v.addElement(nextItem);
                currentWord = "";
            } else {
                currentWord += ch;
            }
        }

        if (currentWord.length() > 0) {
            String nextItem = new String(currentWord);
            v.addElement(nextItem);
        }

        return v;
    }

    /**
     * Breaks text into lines narrower than viewWidth minus 20, measured in font 2. With romanNames
     * set it packs whole words, each followed by one space; otherwise it cuts anywhere, adding
     * characters while the line is still narrower than the limit, so each cut line ends at or just
     * past it. Any exception is printed and the lines gathered so far are returned.
     */
    public synchronized Vector wrapText(String s) {
        Vector v = new Vector(10);

        try {
            int width = viewWidth - 20;

            if (romanNames) {
                Vector items = splitWords(s);
                String currentLine = "";
                int count = 0;
                while (count < items.size()) {
                    String nextItem = (String) items.elementAt(count);
                    GraphicsToolkit gtk = toolkit;
                    String strToTest = currentLine + nextItem;
                    int extent = gtk.measureString(strToTest, 2);

                    // The test string lacks the trailing space, so a word fits when the line plus
                    // the word is narrower than the limit. If the very first word alone is too
                    // wide, the empty line is emitted before it.
                    if (extent < width) {
                        currentLine += nextItem + " ";
                    } else {
                        v.addElement(new String(currentLine));
                        currentLine = nextItem + " ";
                    }

                    count++;
                }

                if (currentLine.length() > 0) {
                    String nextItem = new String(currentLine);
                    v.addElement(nextItem);
                }
            } else {

                String currentLine = "";
                char ch = ' ';
                int i = 0;
                // maxLength is checked only between lines, so with maxLength 200 a line that
                // starts at character 195 still runs to full width.
                while (i < s.length() && i < maxLength) {
                    while (toolkit.measureString(currentLine, 2) < width &&
                            i < s.length()) {
                        ch = s.charAt(i);
                        currentLine += ch;
                        i++;
                    }
                    String nextItem = new String(currentLine);
                    v.addElement(nextItem);

                    currentLine = "";
                }

                if (currentLine.length() > 0) {
                    String nextItem = new String(currentLine);
                    v.addElement(nextItem);
                }
            }
        } catch (Exception exception) {
            System.out.println("dialog box exception " + exception.toString());
        }

        return v;
    }

    /**
     * Slides the panel up by viewHeight while moving Y to 0, and marks it hidden. closing is set
     * only when the root menu is hidden as well.
     */
    public void transitionOut(int direction) {
        setTarget(0, -viewHeight, screenWidth, 3);
        moveToY(0, screenWidth, 2);
        hidden = true;

        if (appContext.rootMenu.hidden) {
            System.out.println("active menu is false");
            closing = true;
        }

    }


    /**
     * Slides the panel to the origin and lays out the rows at i times rowHeight, so row 2 with
     * rowHeight 30 targets y 60. Every child must be a MessageItem, because each is cast.
     */
    public void openMenu() {
        setTarget(0, 0, screenWidth, 3);
        System.out.println("OnEnter Cusotm Menu");

        for (int i = 0; i < itemPanel.childCount(); i++) {
            MessageItem m1 = (MessageItem) itemPanel.getChild(i);
            m1.hidden = false;
            m1.setTarget(0, i * rowHeight, screenWidth, 3);
        }

        hidden = false;
        closing = false;
    }


    /**
     * Handles keys only while visible and returns true when it used the key. FIRE runs the
     * highlighted row's onUpdate, UP and DOWN move the highlight, and the four listed codes close
     * the panel unless it is in search mode.
     */
    public boolean onKeyEvent(int keyCode) {
        if (!hidden) {
            if (keyCode == Canvas.FIRE) {
                if (selectedIndex5 < itemPanel.childCount()) {
                    MessageItem nextItem = (MessageItem) itemPanel.getChild(selectedIndex5);
                    nextItem.onUpdate();
                }
                return true;
            }

            if (keyCode == Canvas.UP) {
                int prevIndex = selectedIndex5;
                MessageItem nextItem = null;
                if (selectedIndex5 < itemPanel.childCount()) {
                    nextItem = (MessageItem) itemPanel.getChild(selectedIndex5);
                    nextItem.collapse();
                }

                if (selectedIndex5 < itemPanel.childCount()) {
                    nextItem = (MessageItem) itemPanel.getChild(selectedIndex5);
                    nextItem.collapse();
                }

                // The index stops at 0, so at the top no move and no scroll happen.
                if (selectedIndex5 > 0) {
                    selectedIndex5--;
                }

                nextItem = (MessageItem) itemPanel.getChild(selectedIndex5);
                if (selectedIndex5 < itemPanel.childCount()) {
                    nextItem.expand();
                    // Scrolls only when the index really moved, by the newly expanded row's
                    // height, bringing the list back down.
                    if (prevIndex == selectedIndex5 + 1) {
                        itemPanel.moveTarget(0, nextItem.height, screenHeight, 1);
                    }
                }

                // At the first row the panel snaps back to the top, cancelling any leftover
                // scroll.
                if (selectedIndex5 == 0) {
                    itemPanel.setTarget(0, 0, screenHeight, 1);
                }
                return true;
            }

            if (keyCode == Canvas.DOWN) {
                int prevIndex = selectedIndex5;
                MessageItem prevItem = null;
                if (selectedIndex5 < itemPanel.childCount()) {
                    prevItem = (MessageItem) itemPanel.getChild(selectedIndex5);
                    prevItem.collapse();
                }

                // The last row is a stop; the index never passes childCount minus 1.
                if (selectedIndex5 < itemPanel.childCount() - 1) {
                    selectedIndex5++;
                }

                MessageItem nextItem = (MessageItem) itemPanel.getChild(selectedIndex5);
                if (selectedIndex5 < itemPanel.childCount()) {
                    nextItem.expand();
                    // scroll by the height of the item that was left
                    if (prevIndex == selectedIndex5 - 1 && prevItem != null) {
                        itemPanel.moveTarget(0, -prevItem.height, screenHeight, 1);
                    }
                }

                if (selectedIndex5 == 0) {
                    itemPanel.setTarget(0, 0, screenHeight, 1);
                }
                return true;
            }

            if (keyCode == -6 ||
                    keyCode == 57345 ||
                    keyCode == -7 ||
                    keyCode == 57346) {

                // In search mode the key is left unused and false is returned, so the caller can
                // handle it.
                if (!finished) {
                    transitionOut(0);
                    return true;
                }

                return false;
            }
        }

        return false;
    }


    /**
     * Replaces the rows with one wrapped-text row and an ACCEPT row and enters search mode.
     * rowHeight becomes the height of font 2; with 15 the text row targets y 100 and ACCEPT y 130,
     * one blank row apart because i jumps by 2.
     */
    public void showSearchResult(String title, String s1) {
        finished = true;
        itemPanel.removeAllChildren();
        item = null;
        title2 = title;

        rowHeight = toolkit.getFontHeight(2);

        Vector items = wrapText(s1);
        int i = 0;
        MessageItem nextItem = new MessageItem(items);

        itemPanel.addChild(nextItem);
        nextItem.setTarget(0, 100 + i * rowHeight, screenWidth, 3);

        i += 2;

        nextItem = new ResetCommand(this, "ACCEPT");
        nextItem.setSelected(true);
        itemPanel.addChild(nextItem);

        nextItem.setTarget(0, 100 + i * rowHeight, screenWidth, 3);

        // animate the area to the same position as on screen
        moveToY(viewHeight - 50, screenWidth, 2);
        moveToX(viewWidth - 20, screenWidth, 2);

        contentHeight = 400;
        // Row 0 is highlighted and expanded so key navigation starts from the top.
        selectedIndex5 = 0;

        if (selectedIndex5 < itemPanel.childCount()) {
            nextItem = (MessageItem) itemPanel.getChild(selectedIndex5);
            nextItem.expand();
        }
    }


    /**
     * Rebuilds the rows for one place in a fixed order: name with second label, CycleCommand, last
     * update, online state, phone, SMS, website, then reviews. Each optional row appears only when
     * its string is non-empty or, for online state, when bit 0x40 of flags is set. The item and
     * its string fields must be non-null, and labels needs two entries when the first is
     * non-empty.
     */
    public void showDetails(BannerWidget item) {
        finished = false;
        itemPanel.removeAllChildren();
        this.item = item;
        String theLabel = "";

        if (this.item.labels[0].length() > 0) {
            Vector items = wrapText(this.item.labels[0] + " " + this.item.labels[1]);
            MessageItem nextItem = new MessageItem(items);
            itemPanel.addChild(nextItem);
            nextItem.setTarget(0, 0, screenWidth, 3);
        }

        // This row is added whatever the item holds, so row 0 always exists for the expand below.
        MessageItem nextItem = new CycleCommand(this, item);
        itemPanel.addChild(nextItem);
        nextItem.setTarget(0, 0, screenWidth, 3);


        if (this.item.updated.length() > 0) {
            theLabel = new String(this.item.updated);
            nextItem = new MessageItem("Last updated: " + theLabel);
            itemPanel.addChild(nextItem);
            nextItem.setTarget(0, 0, screenWidth, 3);
        }

        if ((this.item.flags & 0x40) != 0) {
            String s1 = "";

            if (this.item.online) {
                s1 = "yes";
            } else {
                s1 = "no";
            }

            nextItem = new OverlayItem(this, "Online: " + s1);
            itemPanel.addChild(nextItem);
            nextItem.setTarget(0, 0, screenWidth, 3);

        }

        if (this.item.phone.length() > 0) {
            nextItem = new CallCommand(this, "Phone: " + this.item.phone);
            nextItem.setSelected(true);
            itemPanel.addChild(nextItem);
            nextItem.setTarget(0, 0, screenWidth, 3);
        }

        if (this.item.smsNumber.length() > 0) {
            nextItem = new SmsCommand(this, "SMS: " + this.item.smsNumber);
            nextItem.setSelected(true);
            nextItem.smsNumber = this.item.smsNumber;
            itemPanel.addChild(nextItem);
            nextItem.setTarget(0, 0, screenWidth, 3);
        }

        if (this.item.mobileUrl.length() > 0) {
            nextItem = new UrlCommand(this, "Website for more reviews");
            nextItem.setSelected(true);
            itemPanel.addChild(nextItem);
            nextItem.setTarget(0, 0, screenWidth, 3);
        }

        int i = 0;

        for (i = 0; i < item.reviews.size(); i++) {
            String nextItem1 = (String) item.reviews.elementAt(i);
            Vector items = wrapText(nextItem1);
            nextItem = new OpenReviewCommand(this, items);

            // Review links are matched by position only when both lists have equal length;
            // otherwise no review row is marked selected.
            if (item.reviewUrls.size() == item.reviews.size()) {
                nextItem.setValue(item.reviewUrls.elementAt(i));
                nextItem.selected = true;

            }

            itemPanel.addChild(nextItem);
            // Targets are staggered 40 apart from y 100, so the third review targets y 180.
            nextItem.setTarget(0, 100 + i * 40, screenWidth, 3);

        }


        // animate the area to the same position as on screen
        moveToY(viewHeight - 50, screenWidth, 2);
        moveToX(viewWidth - 20, screenWidth, 2);

        contentHeight = 400;
        selectedIndex5 = 0;

        if (selectedIndex5 < itemPanel.childCount()) {
            nextItem = (MessageItem) itemPanel.getChild(selectedIndex5);
            nextItem.expand();
        }

        // The title comes from the item's text, and the panel's scroll then resets to the top.
        title2 = this.item.text;
        itemPanel.setTarget(0, 0, 1, 1);
    }


    /**
     * Draws while visible and also while remainingTime is positive, so the slide-out is still
     * painted after hidden is set.
     */
    public void paint(Graphics graphics) {
        if (!hidden || remainingTime > 0) {
            // oldY keeps the value cursorPos held when the previous paint finished, before it is
            // reset.
            int oldY = cursorPos[0];

            cursorPos[0] = 0;
            // Rows start 15 below the panel's scroll offset, plus the title height and 8 more, so
            // a scrolled panel moves every row together.
            cursorPos[0] += 15 + (int) itemPanel.position.y;
            // top is tied to x: with position.x at 5, both left and top are 20.
            int left = (int) position.x * 2 + 10;
            int top = left;
            int font = 0;
            // This local row height uses font 0, the title font, and shadows the field measured
            // from font 2.
            int rowHeight = toolkit.getFontHeight(font);

            toolkit.pushClip((int) position.x + 10, top, (int) currentX + 1, (int) currentY + 1);
            toolkit.drawFrame(graphics, (int) currentX, oldY, (int) position.x + 10, top);

            cursorPos[0] += rowHeight + 8;

            // A failing row stops the remaining rows, but the title is still drawn and the clip
            // popped.
            try {
                for (int i = 0; i < itemPanel.childCount(); i++) {
                    MessageItem nextItem = (MessageItem) itemPanel.getChild(i);
                    nextItem.paintItem(graphics, cursorPos);
                }
            } catch (Exception exception) {
                System.out.println("");
            }

            // The clip is set to a large area so the title band is not cut by the row clip.
            toolkit.applyClip(graphics, 0, 0, 3000, 3000);

            {
                graphics.setColor(0xFED24B);
                int border = 5;
                // The band is inset by the 5-pixel border and sized to the title font height plus
                // 3.
                graphics.fillRect(10 +
                                (int) position.x + border, top + border,
                        viewWidth - 40, rowHeight + 3);

                graphics.setColor(0x000000);
                toolkit.applyFont(0, graphics);

                toolkit.drawClippedString(graphics, title2,
                        (int) position.x + 10 + 6,
                        top + 6,
                        Graphics.TOP | Graphics.LEFT);
            }
            toolkit.popClip();

        }
    }
}
