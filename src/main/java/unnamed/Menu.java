/*
 * Shows a titled list of InfoBubble items inside an animated rectangle, with one selected item
 * expanded at a time. Each item sits both in the items vector and under itemPanel, so moving
 * itemPanel scrolls the list. Key and pointer input goes to the selected item first, then moves
 * the selection, goes back or closes the menu chain. openMenu slides the menu in and sizes it,
 * transitionOut slides it out and hands appContext.controls to the parent, and paintTree detaches
 * a closing menu once its animation ends. paintChild draws the frame, the clipped items and the
 * scrollbar, and sets scrollBarVisible, which selection moves read to decide whether to scroll.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public class Menu extends AnimatedRect {
    protected String title;
    protected Vector items, pending;
    /**
     * Set at construction from appContext.controls, so a submenu returns to whichever menu was
     * active when it was built.
     */
    protected Menu parentMenu;
    protected static Font bubbleFont = null;
    protected static Font tickerFont = null;
    int openHeight = 0;
    int savedScrollX = 0;
    boolean scrollBarVisible;
    public boolean closing;
    MapNode itemPanel;
    /**
     * Index into items of the expanded item; selection moves wrap it around so it stays in range
     * while items is non-empty.
     */
    int selectedIndex3;
    /**
     * contentHeight is the last item's anchor y plus itemOffset, i.e. where the list ends; it is
     * compared with currentY to decide on a scrollbar.
     */
    int itemSpacing, itemOffset, contentHeight;
    /**
     * Kept between 0 and 100 by the selection methods and passed to the progress bar drawn as the
     * scrollbar.
     */
    int scrollPercent;
    boolean hiddenX, hiddenY, active;
    /**
     * Static, so disabling input on one menu blocks key events on every Menu instance.
     */
    static boolean inputDisabled;
    /**
     * Third argument to itemPanel.setTarget when scrolling to the selection.
     */
    int slow = 300;


    public Menu(String title, GeoPoint anchor2) {
        super(anchor2);
        this.title = title;
        closing = false;
        parentMenu = appContext.controls;
        items = new Vector(10);
        pending = new Vector(10);
        itemPanel = new MapNode();
        addChild(itemPanel);
        scrollBarVisible = false;
        selectedIndex3 = 0;
        scrollPercent = 0;
        itemSpacing = 30;
        itemOffset = 40;
        contentHeight = 40;
    }


    public String getTitle() {
        // Returns a copy rather than the field itself.
        return new String(title);
    }

    public void markItemsHidden() {
        for (int i = 0; i < items.size(); i++) {
            InfoBubble ib = (InfoBubble) items.elementAt(i);
            ib.hidden = true;
        }
    }

    public void enableInput() {
        inputDisabled = false;
    }

    public void disableInput() {
        inputDisabled = true;
    }

    public boolean onKeyEvent(int code) {
        // Reports the key as consumed so nothing else handles it while input is off.
        if (inputDisabled) return true;
        // The selected item gets the key first; the size check avoids elementAt failing on an
        // empty list.
        if (items.size() > selectedIndex3) {
            if (((InfoBubble) items.elementAt(selectedIndex3)).onKeyEvent(code)) {
                return true;
            }
        }

        // Codes -6 or 57345 go back one level, -7 or 57346 close every menu; unhandled keys return
        // false so the caller can use them.
        if (code == -6 || code == 57345) {
            goBack();
        } else if (code == Canvas.UP) {
            selectPrevious();
        } else if (code == Canvas.DOWN) {
            selectNext();
        } else if (code == -7 || code == 57346) {
            closeAll();
        } else {
            return false;
        }
        return true;
    }


    public void onKeyRelease(int key) {
        hiddenX = false;
        hiddenY = false;
        active = false;
        visible = false;
        // Clears the hiddenX, hiddenY, active and visible flags before passing the release to the
        // selected item.
        if (items.size() > selectedIndex3) {
            InfoBubble selectedItem = (InfoBubble) items.elementAt(selectedIndex3);
            selectedItem.onKeyRelease(key);
        }
    }


    public void onPointerPress(int x, int y) {
        for (int i = 0; i < items.size(); i++) {
            InfoBubble ib = (InfoBubble) items.elementAt(i);
            // Only the first item containing the point is used, because of the break below.
            if (!ib.containsPoint(x, y)) {
                continue;
            }
            ((InfoBubble) items.elementAt(selectedIndex3)).collapse(); // un-select current item
            ib.expand(); // select clicked item
            selectedIndex3 = i;
            ib.onUpdate();
            break;
        }
    }


    public void onPointerDrag(int x, int y) {
    }


    public void layoutItems(int marginLeft, int itemSpacing, int itemOffset) {
        // Stored so later addItem calls use the same spacing. Example: spacing 30 and offset 40
        // put item 0 at y 40 and item 2 at 100, leaving contentHeight 140 with three items.
        this.itemSpacing = itemSpacing;
        this.itemOffset = itemOffset;
        for (int i = 0; i < items.size(); i++) {
            InfoBubble ib = (InfoBubble) items.elementAt(i);
            double startY = i * itemSpacing + itemOffset;
            ib.anchor.y = startY;
            contentHeight = (int) ib.anchor.y + itemOffset;
        }
    }


    public void addItem(final InfoBubble ib) {
        // Priority records insertion position; positionItem also uses it to vary each item's
        // slide-in.
        ib.priority = items.size();
        ib.anchor.x = 0;
        ib.anchor.y = ib.priority * itemSpacing + itemOffset;
        items.addElement(ib);
        contentHeight = (int) ib.anchor.y + itemOffset;
        itemPanel.addChild(ib);

        // The first item added is expanded so a fresh menu starts with its selection shown.
        if (items.size() == 1) {
            ib.expand();
        }
    }

    public void openSubmenu(Menu menu) {
        System.out.println("activating menu: " + menu.getTitle());
        // The current menu slides out left; appContext.controls is set after this call because
        // transitionOut can reset it to the old menu's parent.
        appContext.controls.transitionOut(1);
        appContext.controls = menu;
        appContext.infoPanel.addChild(menu);
        menu.openMenu();
    }

    public void clearItems() {
        for (int i = 0; i < items.size(); i++) {
            InfoBubble ib = (InfoBubble) items.elementAt(i);
            // Items leave itemPanel before the vector is emptied; a failed removal is only logged.
            boolean removed = itemPanel.removeChild(ib);
            if (!removed) {
                System.out.println("couldn't remove menu item");
            }
        }
        contentHeight = 0;
        items.removeAllElements();
    }


    public void goBack() {
        if (parentMenu != null) {
            // Destination 2 sets closing so paintTree detaches this menu after the slide; the root
            // menu uses 3, stays attached and brings the buttons back.
            transitionOut(2);
            parentMenu.openMenu();
        } else {
            transitionOut(3);
            appContext.showButtons();
        }
    }

    // reposition all items
    public void refreshItems() {
        for (int i = 0; i < items.size(); i++) {
            InfoBubble ib = (InfoBubble) items.elementAt(i);
            ib.moveToAnchor();
        }
    }


    public void refreshSelection() {
        try {
            // Any exception, such as elementAt on an empty list, is swallowed, so the call then
            // does nothing more.
            refreshItems();

            // if the selected item has flag 0x10 set, move the items after it below their anchors
            if ((((InfoBubble) items.elementAt(selectedIndex3)).flags & 0x10) > 0) {
                for (int i = selectedIndex3 + 1; i < items.size(); i++) {
                    InfoBubble ib = (InfoBubble) items.elementAt(i);
                    ib.moveBelowAnchor();
                }
            }
        } catch (Exception e) {
        }
    }


    public void selectPrevious() {
        if (items.size() > 0) {
            ((InfoBubble) items.elementAt(selectedIndex3)).collapse();

            if (selectedIndex3 > 0) {
                // Moving up from the first item wraps to the last.
                selectedIndex3--;
            } else {
                selectedIndex3 = items.size() - 1;
            }

            ((InfoBubble) items.elementAt(selectedIndex3)).expand();

            if (scrollBarVisible) {
                // increase y position of itemPanel, effect scrolling
                double step = currentY - contentHeight;
                // Example: currentY 200, contentHeight 340 and 7 items give step -20, so selecting
                // index 3 targets y -60 and scrollPercent 3/6*100 = 50.
                step = step / items.size();
                itemPanel.setTarget(0.0, step * selectedIndex3, slow, 1.0);
                scrollPercent = (int) (((double) selectedIndex3 / (items.size() - 1)) * 100);
            }

            refreshSelection();
        }
    }


    public void selectNext() {
        if (items.size() > 0) {
            ((InfoBubble) items.elementAt(selectedIndex3)).collapse();

            if (selectedIndex3 < items.size() - 1) {
                // Moving down from the last item wraps to the first.
                selectedIndex3++;
            } else {
                selectedIndex3 = 0;
            }

            ((InfoBubble) items.elementAt(selectedIndex3)).expand();

            if (scrollBarVisible) {
                // increase y position of itemPanel, effect scrolling
                double step = currentY - contentHeight;
                step = step / items.size();
                itemPanel.setTarget(0.0, step * selectedIndex3, slow, 1.0);
                scrollPercent = (int) (((double) selectedIndex3 / (items.size() - 1)) * 100);
            }

            refreshSelection();
        }
    }


    public void closeAll() {
        System.out.println("exitin all menus.....");
        // Recurses up the parent chain; each non-root menu is marked closing and the root slides
        // away with destination 3 and restores the buttons.
        if (parentMenu != null) {
            transitionOut(2);
            parentMenu.closeAll();
        } else {
            transitionOut(3);
            appContext.showButtons();
        }
    }


    public void transitionOut(int destination) {
        // Destination 1 sends the menu past the left edge, any other value past the right; only
        // destination 2 marks it for removal.
        hidden = true;
        if (destination == 1) {
            setTarget(-viewWidth - 30, 45.0, 500, 3);
        } else {
            setTarget(viewWidth + 30, 45.0, 500, 3);
        }

        if (destination == 2) {
            closing = true;
        }

        for (int i = 0; i < items.size(); i++) {
            InfoBubble ib = (InfoBubble) items.elementAt(i);
            // The third argument grows by 50 with each index, so each item gets a different value.
            ib.setTarget(500.0, -100.0, screenWidth + i * 50, 1);
            ib.moveToX(10, 300, 1);
            ib.hidden = true;
        }
        moveToY(50.0, screenWidth, 1);
        if (parentMenu != null) {
            // Control returns to the parent, and the back button label matches whether a parent
            // exists.
            appContext.controls = parentMenu;
            appContext.backButton.setLabel(Translations.getTranslation(Translations.button1Back));
        } else {
            appContext.backButton.setLabel(Translations.getTranslation(Translations.button1Default));
        }
    }


    public void positionItem(InfoBubble ib) {
        // The third argument grows by 100 with priority, so later items differ from earlier ones.
        ib.setTarget(5.0, ib.anchor.y, screenWidth + ib.priority * 100, 3);
        ib.moveToX(viewWidth - 90, screenWidth * 2, 1);
        ib.hidden = false;
    }


    public void arrangeItems() {
        for (int i = 0; i < items.size(); i++) {
            InfoBubble ib = (InfoBubble) items.elementAt(i);
            positionItem(ib);
        }
        if (items.size() > 0) {
            ((InfoBubble) items.elementAt(selectedIndex3)).expand();
        }
        moveToX(viewWidth - 50, screenWidth, 1);
    }


    public void openMenu() {
        hidden = false;
        arrangeItems();
        // Example: contentHeight 140 gives 155; with viewHeight 180 it is capped to 130 so the
        // menu leaves 50 pixels free.
        openHeight = contentHeight + 15;
        if (openHeight > viewHeight - 50) {
            openHeight = viewHeight - 50;
        }
        moveToY(openHeight, screenWidth, 3);
        setTarget(0.0, 45.0, screenWidth, 3);
        if (parentMenu != null) {
            appContext.backButton.setLabel(Translations.getTranslation(Translations.button1Back));
        } else {
            appContext.backButton.setLabel(Translations.getTranslation(Translations.button1Close));
        }
        appContext.statusButton.setLabel(Translations.getTranslation(Translations.button1Options));
        appContext.alignMoreButtonLeft();
    }


    public void slideBack() {
        // Only moves when the menu almost fills the view; restorePosition moves back to
        // openHeight.
        if (openHeight > viewHeight - 60) {
            moveToY(openHeight - 80, screenWidth, 3);
        }
    }


    public void restorePosition() {
        moveToY(openHeight, screenWidth, 3);
    }


    public void paintTree(MapObject o, int elapsed, Graphics g) {
        super.paintTree(o, elapsed, g);
        // Removal waits until the slide-out finished (remainingTime at or below 0), so the closing
        // animation is still painted.
        if (closing && (remainingTime <= 0)) {
            System.out.println("removing menu instance");
            appContext.infoPanel.removeChild(this);
        }
    }


    public void drawTitle(Graphics g) {
        int scrollTitleY = (int) screenPosition.y;

        // draw background
        toolkit.drawFrameWithTicks(g, (int) currentX, (int) currentY, (int) screenPosition.x, scrollTitleY);

        // draw scroll handles
        g.drawImage(
                toolkit.getImage(7),
                (int) screenPosition.x + (int) currentX + 22,
                scrollTitleY - 20,
                Graphics.TOP | Graphics.RIGHT
        );

        g.drawImage(
                toolkit.getImage(8),
                (int) screenPosition.x + (int) currentX - 20,
                scrollTitleY - 1,
                Graphics.TOP | Graphics.RIGHT
        );

        // draw title
        g.setColor(-1);
        g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        g.drawString(
                title,
                (int) screenPosition.x + 3,
                scrollTitleY,
                Graphics.TOP | Graphics.LEFT
        );
    }


    public void paintChild(MapObject o, int elapsed, Graphics g) {
        // A hidden menu keeps painting while its slide-out runs and stops once it ends.
        if (hidden && (remainingTime <= 0)) {
            return;
        }

        drawTitle(g);

        // draw items
        toolkit.pushClip((int) screenPosition.x, (int) screenPosition.y + 25, (int) currentX - 1, (int) currentY - 23);

        // Painted last to first so item 0 ends up on top; the clip starts 25 pixels down, below
        // the title band.
        for (int i = items.size() - 1; i >= 0; i--) {
            MapObject otherObj = (MapObject) items.elementAt(i);
            otherObj.paint(g);
        }


        // draw scrollbar
        if ((contentHeight > currentY) && (remainingTime <= 0)) {
            // scrollBarVisible is only set here during painting, so selection moves scroll only
            // after a frame has found the content taller than the menu.
            scrollBarVisible = true;
            toolkit.drawProgressBar(g, 60, (int) currentY - 45, (int) currentX + (int) screenPosition.x - 13, (int) screenPosition.y + 35, scrollPercent);
        } else {
            scrollBarVisible = false;
        }

        // Undoes the pushClip set up before the items were painted.
        toolkit.popClip();
    }


}
