package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Image;


public class PlaceList extends ListItem {
	
	public Vector places;
	Buddy currentPlace = null;
	
	BannerWidget currentImage = null;
	
	public PlaceList(){
		
		// Holds one Buddy for each resume call; the setters below only change the most recently
		// added one.
		places = new Vector(10);
	}
	
	public void clear(){
		
		for(int i = 0; i < places.size(); i++){
			
			Buddy thisPlace = (Buddy)places.elementAt(i);
			// Places are cleared in turn but stay in the list.
			thisPlace.clear();
			
		}
	}
	
	
	//creates a listing item flagged according to this list's type.
	public Listener createListing(){
		
		BannerWidget adItem = new BannerWidget();
		adItem.setImage(image);

		// Only types 2, 1 and 8 set a flag; any other type leaves flags unchanged.
		if(type == 2){
			adItem.flags |= 0x80;
		} else if(type == 1){
			adItem.flags |= 0x200;
		} else if(type == 8){
			adItem.flags |= 0x40;
		}
		
		return adItem;
	}

	//turns numeric character references (digits ended by ';') into \\u escapes.
	public synchronized String toUnicodeEscapes(String the_string) 
	 {
	StringBuffer numberBuffer = new StringBuffer();
	String result = "";
	for(int i = 0; i < the_string.length(); i++){

		char thisChar = the_string.charAt(i);
		if((thisChar >= '0') && (thisChar <= '9')){
			numberBuffer.append(thisChar);
		} else if(thisChar == ';'){
				if(numberBuffer.length() <= 0) continue;
				int characterValue = Integer.parseInt(numberBuffer.toString());
				numberBuffer = new StringBuffer();
				String hexString = "0000" + Integer.toHexString(characterValue);
				// Only the last four hex digits are kept, so values above 0xFFFF lose their upper
				// digits.
				result += "\\u" + hexString.substring(hexString.length() - 4);
				}
	}
	
	System.out.println("chinese " + result);
	return result;
	}
	
	
    /** commits the listing to the place whose key matches the listing's category */
    public synchronized boolean addListing(Listener atomInterface){
        
        boolean wasSaved = false;

        try{        

            String  nameArg = ((BannerWidget)atomInterface).category;
            
            for(int i = 0; i < places.size(); i++){
                
                Buddy thisPlace = (Buddy)places.elementAt(i);
                
                if(thisPlace.name.equals(nameArg)){

                	//convert numeric character references for this category.
                	if(nameArg.equals("guang_rest")) {
                		System.out.println("name " + ((BannerWidget)atomInterface).text);
                		String text = toUnicodeEscapes(((BannerWidget)atomInterface).text);
                		((BannerWidget)atomInterface).setTitle(XlsFetcher.unescapeUnicode(text));
                	
                		String namee = toUnicodeEscapes(((BannerWidget)atomInterface).labels[0]);
                		((BannerWidget)atomInterface).setLabels( XlsFetcher.unescapeUnicode( namee), "");
                	}
                	
                	//just add this item.
                	
                    wasSaved = thisPlace.commit((BannerWidget)atomInterface);
                    
                    ((BannerWidget)atomInterface).setImage(thisPlace.image);
                    
                    ((BannerWidget)atomInterface).setTrackingId(thisPlace.note);
                    
                    return wasSaved;
                }
            }
        } catch(Exception e){
            
            System.out.println("--error in commiting AtomInterface: " + e.toString());
        }
        
        return wasSaved;
    }
    
    public synchronized void pause(){
        
        System.out.println("emptying elements");
        
        try{        	
                        
            
            for(int i = 0; i < places.size(); i++){
                
                Buddy thisPlace = (Buddy)places.elementAt(i);
                thisPlace.pause();                   
                
            }
            
        } catch(Exception e){
            
            System.out.println("--error in removing places: " + e.toString());
        }
    }

	
	/**
	 * Checks the next place that has data, not thisBuddy itself, and is false when that place is
	 * at its last position.
	 */
	public boolean hasNextPlace(Buddy thisBuddy){
		
		Buddy nextBuddy = nextPlace(thisBuddy);
		
		if(nextBuddy == null) return false;
		if(nextBuddy.getPosition() == nextBuddy.getCount() - 1) return false;
		
		return true;
		
	}
	
	public boolean hasPreviousPlace(Buddy thisBuddy){
		
		Buddy previousBuddy = previousPlace(thisBuddy);
		
		if(previousBuddy == null) return false;
		if(previousBuddy.getPosition() <= 0) return false;
		
		return true;
		
	}
	
	//looks for the next place for which item.getCount() > 0, i.e. one having data.
	public Buddy nextPlace(Buddy thisBuddy){
		
		// Returns null when thisBuddy is not in the list or no later place has a count above zero.
		int numPlaces = places.size();
		
		for(int i = 0; i < numPlaces; i++){
						
			Buddy otherBuddy = (Buddy)places.elementAt(i);
		
			if(otherBuddy.equals(thisBuddy)){
				for(int j = i + 1; j < numPlaces; j++){
					Buddy nextPlace = (Buddy)places.elementAt(j);
					if(nextPlace.getCount() <= 0) continue;
					return nextPlace;
				}
				return null;
			}
		}
		
		return null;
	}
	
	//looks for the previous place for which item.getCount() > 0, i.e. one having data.
	public Buddy previousPlace(Buddy thisBuddy){		
		
		// Returns null when thisBuddy is not in the list or no earlier place has a count above
		// zero.
		int numPlaces = places.size();
		
		for(int i = 0; i < numPlaces; i++){
		
			if(((Buddy)places.elementAt(i)).equals(thisBuddy)){
				for(int j = i - 1; j >= 0; j--){
					
					Buddy aBuddy = (Buddy)places.elementAt(j);
					if(aBuddy.getCount() <= 0) continue;
					return aBuddy;

				}
				return null;
			}
		}
		
		return null;
	}

    public void resume(){

    	
        // Adds a new place of this list's type; setter calls made before the first resume are
        // ignored.
        currentPlace = new Buddy();
        currentPlace.setOwner(this);
        currentPlace.type = type;
        places.addElement(currentPlace);

        
    }

    public void setImage(Image data){ 
                
        if(currentPlace != null) currentPlace.setImage(data);
    }    

    public void setUrl(String data){
        
        if(currentPlace != null){
            currentPlace.setUrl(data);
            // The place is refreshed right after its url changes.
            currentPlace.refresh();
        }
    }    
    
    public void setDescription(String data){
    	
        if(currentPlace != null) currentPlace.setDescription(data);
    	
    }
    
    public void setName(String data){
        
        if(currentPlace != null){
        	currentPlace.setName(data);
        	
        	//check to see if this is already a buddy member
        	//if so, flag it appropriately
            for(int i = 0; i < Buddy.directories.size(); i++){
            	
            	String aName = (String)Buddy.directories.elementAt(i);
            	// A name found in Buddy.directories sets enabled[0]; this never clears it.
            	if(aName.equals(data)){
            		currentPlace.enabled[0] = true;
            	}
            }
        }
    }
    
    public void setVersionUrl(String data){
        
        if(currentPlace != null) currentPlace.setVersionUrl(data);
    }    
    
    public void setRegion(String data){
        
        if(currentPlace != null) currentPlace.setRegion(data);
    }
    
    public void setMaxResults(String data){
        
        if(currentPlace != null) currentPlace.setMaxResults(data);
    }
    
    public String toString(){
        
        String result = "type: " + type;
        
        for(int i = 0; i < places.size(); i++){
            
            Buddy thisPlace = (Buddy)places.elementAt(i);
            result += thisPlace.toString();
            
        }
        
        return result;
    }
    
    public boolean acceptsPosition(GeoPoint position){
        
        // This list never accepts a position.
        return false;
    }
}
