package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Items are grouped into pages of pageSize; page p holds indices p * pageSize to (p + 1) *
 * pageSize - 1.
 */
public class PagedResultsScreen extends Menu {
    
    int pageCount;
    int pageSize = 1;
    int currentPage;
    
    /** Sets up the panel as a search screen. */
    public PagedResultsScreen(String title) {
        super(title, new GeoPoint(viewWidth + 50, 45));        
        // Closing this screen returns to the app's controls menu.
        this.parentMenu = appContext.controls;
        currentPage = 0;
    }
    
    /** propagates information into the current category listing */
    public void addAtomItem(BannerWidget atomItem){
        

    	// atomItem.labels must have at least two entries or this throws.
    	String[] strings = {
			atomItem.text,
			atomItem.labels[0],
			atomItem.labels[1]
    	};
        InfoBubble atomDisplay = new PlaceChoiceItem(this, strings, atomItem);
        atomDisplay.setTag(atomItem);
        addItem(atomDisplay);
        atomDisplay.setIcon(atomItem.getImage());
        
        positionItem(atomDisplay);
        
        openHeight = contentHeight + 20;
        // The open height follows the content but is capped, e.g. content 400 with viewHeight 320
        // gives 270.
        if(openHeight > (viewHeight -50)) openHeight = viewHeight - 50;
        moveToY(openHeight, screenWidth, 3);
    }
    
    public void populate(ResultList results){
        
        System.out.println("populating ");
        
        for(int i = 0; i < results.size(); i++){
            BannerWidget item = results.itemAt(i);
            addAtomItem(item);
        }
        
        updatePageCount();
        // Stepping forward and then back returns to the starting item with it expanded and the
        // selection refreshed.
        selectNext();
        selectPrevious();
    }
    
    public boolean onKeyEvent(int keyCode){
        
        // The base menu gets the key first; '#' and '*' are only used for paging when it declines
        // them.
        if(super.onKeyEvent(keyCode)) return true;
        
        //'#' key
        if(keyCode == Canvas.KEY_POUND){
            
        	nextPage();
            
        //'*' key
        } else if(keyCode == Canvas.KEY_STAR){
            
        	previousPage();
            
        } else return false;
        
        return true;
    } 
    
    public void nextPage(){
    	
        System.out.println(currentPage + " " + pageCount);
    	
    	// Does nothing on the last page; the first item of the new page becomes selected.
    	if(currentPage < (pageCount - 1)){
    		((InfoBubble)items.elementAt(selectedIndex3)).collapse();
    		currentPage++;
    		selectedIndex3 = currentPage * pageSize;
    		((InfoBubble)items.elementAt(selectedIndex3)).expand();
    		
            double yOffset = ((InfoBubble)items.elementAt(selectedIndex3)).position.y;
            itemPanel.setTarget(0, -yOffset + itemOffset + 15, screenHeight, 1);
            currentPage = (int)((double)selectedIndex3/(double)pageSize);
    	}
    	
        // The selection is refreshed even when the page did not change.
        refreshSelection();        
    }
    
    
    public void previousPage(){
    	
    	if(currentPage > 0){
    		((InfoBubble)items.elementAt(selectedIndex3)).collapse();
    		currentPage--;
    		selectedIndex3 = currentPage * pageSize;
    		((InfoBubble)items.elementAt(selectedIndex3)).expand();
            double yOffset = ((InfoBubble)items.elementAt(selectedIndex3)).position.y;
            itemPanel.setTarget(0, -yOffset + itemOffset, screenHeight, 1);
            currentPage = (int)((double)selectedIndex3/(double)pageSize);
    	}
    	
        refreshSelection();     
    }
    
    public void selectPrevious(){

    	//seek the previous item until another page is found.
		if(selectedIndex3 % pageSize > 0){
    		((InfoBubble)items.elementAt(selectedIndex3)).collapse();
			selectedIndex3--;
    		((InfoBubble)items.elementAt(selectedIndex3)).expand();
		} else if(currentPage != 0){
			previousPage();
    		((InfoBubble)items.elementAt(selectedIndex3)).collapse();
			selectedIndex3 = (currentPage * pageSize) + pageSize - 1;
    		((InfoBubble)items.elementAt(selectedIndex3)).expand();
		}
    	
        refreshSelection(); 		
    }

    public void selectNext(){

    	//seek the next item until the page is clicked over.
		if((selectedIndex3  % pageSize) < (pageSize - 1) && selectedIndex3 < items.size() - 1){
    		((InfoBubble)items.elementAt(selectedIndex3)).collapse();
			selectedIndex3++;
    		((InfoBubble)items.elementAt(selectedIndex3)).expand();
		} else{
			nextPage();
		}
		
        refreshSelection(); 		
    }
    
    public void drawPageControls(Graphics g){
    	
        toolkit.applyTextFont(false, g);
        toolkit.drawOutlinedRoundRect(g, ((int)screenPosition.x) + 8, ((int)(screenPosition.y + currentY - 16)), 50, 18, 0);
        toolkit.drawPin(g, ((int)screenPosition.x) + 10 , ((int)(screenPosition.y + currentY - 15)), 18);

        toolkit.drawOutlinedRoundRect(g, ((int)(screenPosition.x + currentX - 57)), ((int)(screenPosition.y + currentY - 16)), 50, 18, 0);
        toolkit.drawPin(g, ((int)(screenPosition.x + currentX - 55)) , ((int)(screenPosition.y + currentY - 15)), 0);
        
        g.setColor(0xffffff);
		toolkit.drawClippedString(g, Translations.getTranslation(Translations.textIndex72), ((int)(screenPosition.x)) + 29, ((int)(screenPosition.y + currentY - 16)), Graphics.TOP|Graphics.LEFT);

		toolkit.drawClippedString(g, Translations.getTranslation(Translations.textIndex73), ((int)(screenPosition.x + currentX - 36)), ((int)(screenPosition.y + currentY - 16)), Graphics.TOP|Graphics.LEFT);
    }
    
    public void transitionOut(int direction){
    	
    	super.transitionOut(direction);
        appContext.alignMoreButtonRight();
    }
    
    //for page number calculation, we need screenWidth, screenHeight and number of items displayable on the screen.
    public void updatePageCount(){
    	
    	// Until content exists the old pageSize is kept, starting at 1.
    	if(contentHeight == 0) return;

    	// targetY is cast before dividing, e.g. targetY 200 with itemSpacing 30 gives 200 / 40 = 5
    	// items per page.
    	pageSize = (int)targetY/(itemSpacing + 10);
    	
    	if(pageSize == 0) pageSize = 1;
    	    	
    	// Rounds up, so 12 items with pageSize 5 give 3 pages.
    	pageCount = (items.size()/pageSize) + ((items.size() % pageSize) == 0? 0: 1);
    }
    
    //draw items by pages.
    public void paintChild(MapObject caller, int elapsed, Graphics g){
        
        // A hidden screen is still painted until its remaining transition time runs out.
        if(hidden && remainingTime <= 0){
        	return;
        }
        	
        String tempText = Translations.getTranslation(Translations.textIndex74) + (currentPage + 1) + Translations.getTranslation(Translations.textIndex75) + pageCount;       
        toolkit.drawFrameWithTicks(g, (int)currentX, (int)currentY, (int) screenPosition.x, (int) screenPosition.y);
        
        g.setColor(0xffffff);
        toolkit.applyTextFont(false, g);
        g.drawString(tempText, ((int)screenPosition.x) + 3, ((int)screenPosition.y), Graphics.TOP|Graphics.LEFT);
        
        // Recomputed on every paint so the paging follows targetY as the panel moves.
        updatePageCount();
        
        // The page buttons are drawn only when there is more than one page.
        if(pageCount > 1) drawPageControls(g);
        
        toolkit.pushClip((int)screenPosition.x, ((int)screenPosition.y) + 25, ((int)currentX) - 1, ((int)currentY) - 10);
        
        //starting at the end, draw the items in the list
        for(int i = ((currentPage + 1) * pageSize) - 1; i >= (currentPage * pageSize); i--){
        	
        	// A short last page has fewer items than pageSize, so indices past the end are
        	// skipped.
        	if(i < items.size()){    
        		MapObject thisObject = (MapObject)items.elementAt(i);
        		thisObject.paint(g);
        	}
        }
        
        toolkit.popClip();
    }
}
