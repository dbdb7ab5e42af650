/*
 * Runs a location search over HTTP and turns the XML entries of each response into listings on the
 * layer that MapCanvas returns for the task's type. Built from a single url, run fetches only that
 * page. Built from a TraceUpload, it builds one query per directory from the request's parallel
 * vectors, bounding box, result limit and search text. parseStream walks the response with a pull
 * parser and collects each entry's child tags into a HouseEntry. At the entry's end tag it copies
 * the filled fields into a new listing. dirPath, entryCount and busy are shared between run and
 * parseStream, and a directory tag in the response can change dirPath.
 */
package unnamed;

import java.io.InputStreamReader;

import javax.microedition.lcdui.Image;

public class SearchTask extends XlsFetcher implements Runnable{
	TraceUpload request;

	
	String dirLabel;
	int entryCount = 0;
	Image image = null;
	String dirPath = "";
	ListItem layer = null;
		
	int type;
	public SearchTask(TraceUpload request) {		
		this.request = request;
		type = request.type;
		layer = MapCanvas.getLayer(type);
		// A null url makes run take the per-directory path instead of fetching a single page.
		url = null;
	}
	
	public SearchTask(String url, int type) { 				
		this.url = url;
		layer = MapCanvas.getLayer(type);
		this.type = type;
	}
		
	public void run() {			
		// Without a layer for this type there is nowhere to put listings, so nothing is fetched.
		if (layer == null)
			return;
		try {
			if (url != null) {
				fetchPage(url);
				return;
			}
			System.out.println("Number of Directories: " + request.names.size());		
						
			// names, descriptions and regions are read at the same index, so they must be equally
			// long. regions gives each directory's base address.
			for (int i = 0; i < request.names.size(); i++) {
					
				dirLabel = (String) request.descriptions.elementAt(i);
				dirPath = (String)request.names.elementAt(i);					
				url = (String)request.regions.elementAt(i);							
				String max = "";				
			
				// The max parameter is left out only when maxResults is empty and the request type
				// is 0 or 4. With maxResults "20" it becomes "&max=20", while an empty value with
				// type 2 still adds "&max=".
				if (!(request.maxResults.equals("") && ((request.type == 0) || (request.type == 4)))) {
						max = "&max="+ request.maxResults;						
					}
				String name = "";
				String dir = "";
				
				// Types 0 and 1 send the search text percent-encoded from its UTF-8 bytes. They
				// also keep the raw text and the name parameter in Settings.
				if ((type == 0) || (type == 1)) {
						dir = "&dir=" + dirPath;
						Settings.logTag = new String(request.searchText);	
						String encoded = percentEncode(request.searchText.getBytes("UTF-8"));
						name = "&name=" + encoded;
						Settings.stateTag = new String(name);						
					} else if (type == 4) {
						// Type 4 always uses the first name as a ready-made query parameter,
						// whatever the index, and sends no dir parameter.
						name = "&" + (String)request.names.elementAt(0);
						if (request.type != 2)
							dirPath = request.description;
						
					} else {
						dir = "&dir="+ dirPath;
						name = "&name=" + percentEncode(request.searchText.getBytes("UTF-8"));
					}					
				
				// For base B, directory food, limit 20 and text pizza, this yields
				// "B?geo=<bbox>&dir=food&max=20&name=pizza".
				url = url + "?geo="+ request.bbox + dir + max + name;
				System.out.println("the url: " + url);
				fetchPage(url);
				
				System.out.println("Searching Directory: " + url);
			}
		} catch (Exception error) {
			// One failure ends the loop, so later directories are not searched. activeLoads is
			// lowered here for the failed load.
			activeLoads--;
				System.out.println("---Directory search error!!!");
		}
	}	
	
	public void parseStream(InputStreamReader reader) {
		
		System.out.println("parsing XML... Num of Http requests: " + activeLoads);
		// busy stays true while parsing and is cleared both after the document ends and in the
		// error path.
		busy = true;
		
			
		try {			
			XmlParser parser = new PullParserImpl();			
			parser.setInput(reader);									
			entryCount = 0;												
			HouseEntry entry = null;
			
			// event types: 1 end of document, 2 start tag, 3 end tag
			for (int result = parser.getEventType(); result != 1; result = parser.next())
			{
				if (result == 2)   
				{
					String tag = parser.getName();
					
			        // Tags are compared with their prefix, as in dc:creator and georss:point, so
			        // elements reported with a namespace are skipped.
			        if (!"".equals(parser.getNamespace())) {
			            continue;
			        }			  			        
			        // This start tag begins a new HouseEntry. Child tags met outside an entry are
			        // ignored by the null checks below.
			        if (tag.equals("entry"))
			        	entry = new HouseEntry(this);
			        else if (tag.equals("title")) {
			        	if (entry == null)
			        		continue;
			        	// next moves from the start tag to its text before readText.
			        	parser.next();
			        	if (dirPath.equals("hprice")) {			        			        		
			        		System.out.println("hprice: " + parser.readText());
			        		entry.title = "      -197House-";
			        	} else   			        		
		            		entry.title = parser.readText();		            		
			        } else if (tag.equals("mobile_url")) {
			        	if (entry == null)
			        		continue;
			        	try {
			        		parser.next();			        			
			        		String mobileUrl = parser.readText();
			        		if (mobileUrl == null)
			        			continue;
			        		entry.mobileUrl = mobileUrl;				        		
			        	} catch (Exception inner) {
			        		System.out.println(inner.toString() + " in country ");		        		
			        	}			        				        			        	
			        } else if (tag.equals("country")) {
			        	if (entry == null)
			        		continue;
		            	try {
		            		parser.next();		            		
		            		String country = parser.readText();
		            		if (country == null)
		            			continue;
		            		entry.country = country;				        		
		            	} catch (Exception inner) {
		            		System.out.println(inner.toString() + " in country ");		        		
		            	}			        	
		            } else if (tag.equals("updated")) {		            		
		            	if (entry == null)
			        		continue;
		            	try {
		            		parser.next();		            		
		            		String updateDate = parser.readText();
		            		if (updateDate == null)
		            			continue;
		            		// The timestamp's T becomes a space, and its last four characters are
		            		// cut off before " GMT" is appended. A value shorter than four
		            		// characters throws and is only logged.
		            		String replaced = updateDate.replace('T', ' ');
		            		String trunc = replaced.substring(0, replaced.length()-4);
		            		entry.updated = trunc + " GMT";				        		
				        	
		            	} catch (Exception inner) {
		            		System.out.println(inner.toString() + " in country ");		        		
		            	}			        				        			        	
		            } else if (tag.equals("dc:creator")) {
		            	if (entry == null)
			        		continue;
		            	try {
		            		parser.next();		            		
		            		String creator = parser.readText();			        		
				        	if (creator == null)
				        		continue;
				        	if (creator.equals("true"))
				        		entry.creator = true;
		            	} catch (Exception inner) {
		            		System.out.println(inner.toString() + " in country ");				        		
		            	}			        			        	
		            } else if (tag.equals("phone")) {
		            	if (entry == null)
			        		continue;
		            	try {
		            		parser.next();		            		
		            		String number = parser.readText();			        		
				        	if (number == null)
				        		continue;
				        	// The US prefix is added only if the country tag came before the phone
				        	// tag in the entry.
				        	if (entry.country.equals("US"))
				        		number = "1" + number;
				        	entry.number = number;					        	
		            	} catch (Exception inner) {
		            		System.out.println(inner.toString() + " in phone ");				        		
		            	}			        			        	
			        } else if (tag.equals("review")) {
			        	if (entry == null)
			        		continue;
			        	try {
			        		parser.next();			        			
			        		String review = parser.readText();
			        		if (review == null)
			        			continue;
			        		entry.reviews.addElement(review);				        		
			        	} catch (Exception inner) {
			        		System.out.println(inner.toString() + " in review ");		        		
			        	}			        			        	
			        } else if (tag.equals("review_url")) {
			        	if (entry == null)
			        		continue;
			        	try {
			        		parser.next();			        			
			        		String review = parser.readText();
			        		if (review == null)
			        			continue;
			        		entry.reviewUrls.addElement(review);				        		
			        	} catch (Exception inner) {
			        		System.out.println(inner.toString() + " in review ");		        		
			        	}			        			        	
			        }  else if (tag.equals("link")) {	
			        	String value = "";
			        	boolean enc = false;
			        	boolean ban = false;
			        	  // The href is applied after all attributes are read, so attribute order
			        	  // does not matter. rel=enclosure makes it the image url, and
			        	  // title=banner makes it the link.
			        	  for (int i = 0; i < parser.getAttributeCount(); i++) {
			        	    String attribValue = parser.getAttributeValue(i);			        	  
			        	    String attribName = parser.getAttributeName(i);
			        	    		        	    
			        	    if ((attribName.equals("rel")) && (attribValue.equals("enclosure")))
			        	    	enc = true;
			        	    
			        	    if ((attribName.equals("title")) && (attribValue.equals("banner")))
			        	    	ban = true;
			        	      
			        	    if (attribName.equals("href"))
			        	    	value = attribValue;			        	   			        	      
			        	  }
			        	  if (enc)
			        		  entry.imageUrl = value;
			        	  if (ban)
			        		  entry.link = value;
			        } else if (tag.equals("id")) {
			        	// Only type 8 results use the id text, and it overwrites a banner link
			        	// read earlier.
			        	if (type != 8)
			        		continue;
			        	if (entry == null)
			        		continue;
			        	try {
			        		parser.next();			        			
			        		String eventId = parser.readText();
			        		if (eventId == null)
			        			continue;
			        		entry.link = eventId;				        		
			        	} catch (Exception inner) {
			        		System.out.println(inner.toString() + " in review ");		        		
			        	}			        				        			        	
			        } else if (tag.equals("georss:point")) {
			        	if (entry == null)
			  	          continue;		       		        			        	
			        	try {
			        		GeoPoint point = parseCoordinates(parser);
			        		// Type 8 layers get the coordinates swapped: x takes the parsed y, and
			        		// y takes the parsed x.
			        		if (layer.type == 8) {
			        			double hold = point.x;
			        			point.x = point.y;
			        			point.y = hold;	
			        		}
			        		entry.geoPoint = point;			        			
			        	} catch (Exception inner) {
			        		// Clearing the point makes the end tag discard this entry.
			        		entry.geoPoint = null;
			        		System.out.println("problem with geopoint");
			        	}	
			        } else if (tag.equals("summary")) {
			        	if (entry == null)
			        		continue;
			        	parser.next();
			        	entry.summary = readSegment(parser);
			        } else if (tag.equals("directory")) {
			        	if (entry != null) {
			        		// A directory tag inside an entry switches dirPath, and with it the
			        		// category of this and later listings, except for type 4.
			        		if (type != 4) {
			        			parser.next();
			        			dirPath = readSegment(parser);
			        		}					        	  
			        	} else
			        		continue;
			        }
			    	
			        	
			       	
					
				}
				if (result == 3)   
				{
					String tag = parser.getName();
					
			        if (!"".equals(parser.getNamespace())) 
			            continue;
			        
			        if (tag.equals("entry")) {
			        	// Entries without a usable point are dropped and never counted.
			        	if (entry.geoPoint == null) { 
			        		entry = null;
			        		continue;
			        	} 
			        				        
			        	Listener listing = layer.createListing();					        				        
			        	listing.setCategory(dirPath);	
			        	if (dirPath.equals("hprice"))
			        		((BannerWidget) listing).flags |= 0x800;	// a house-price marker opens HousePriceScreen
			        	// Only non-empty fields are passed on, so the listing keeps its own
			        	// defaults for missing tags. Title and summary are URL-decoded first.
			        	if (entry.title.length() > 0)						        
		            		listing.setTitle(urlDecode(entry.title));						       					        
			        						        			       
		            	if (entry.imageUrl.length() > 0)
		            		listing.setImageUrl(entry.imageUrl);					        				            	
		            	if (entry.link.length() > 0)
		            		listing.setIconUrl(entry.link);  		            					
		            	if (entry.summary.length() > 0)
		            		listing.setAddress(urlDecode(entry.summary));
		            	if (entry.number.length() > 0)
		            		listing.setPhone(entry.number);
		            	if (entry.updated.length() > 0)
		            		listing.setUpdated(entry.updated);
		            	
		            	listing.setOnline(entry.creator);
		            	
		            	if (entry.reviews.size() > 0)
		            		listing.setReviews(entry.reviews);
		            	if (entry.reviewUrls.size() > 0)
		            		listing.setReviewUrls(entry.reviewUrls);	
		            	if (entry.mobileUrl.length() > 0)
		            		listing.setMobileUrl(entry.mobileUrl);	
		            					            	
					    listing.setLocation(entry.geoPoint);
					    // entryCount counts only listings the layer accepted.
					    if (layer.addListing(listing))		
					    	entryCount++;
					    else 
					    	System.out.println("count didn't increment");
					    // Except for types 8 and 2, the sidebar switches to this entry's category
					    // after each listing.
					    if ((type != 8) && (type != 2))     
					    	Settings.appContext.sidebar.selectCategory(dirPath);
					    entry = null;
			        }
				}
			}
			
			busy = false;
			
			// After the document ends, types 1 and 2 finish without a message; type 2 first
			// selects hprice when that was the directory. Type 8 opens the buddies category, and
			// other types report either an error or the count.
			if ((type == 2) && dirPath.equals("hprice")) {
				Settings.appContext.sidebar.selectCategory("hprice");		
		    	System.out.println("setting active list hprice");    	
			}
			
			if (type == 1) 
				return;
			
			if ((type == 2))
				return;
						
			
			if ((type == 8)) {
				Settings.appContext.sidebar.selectCategory("buddies");
				Settings.appContext.sidebar.resume();
				return;
			}

			// With zero accepted entries the user sees an error. Otherwise the sidebar shows the
			// last dirPath and the count is announced.
			if (entryCount == 0)	
				Settings.appContext.showMessage("Error", Translations.getTranslation(Translations.SIDEBAR_SEARCH_NO_ENTRY_ERROR), 3000);
			else {
				Settings.appContext.sidebar.selectCategory(dirPath);
				Settings.appContext.sidebar.resume();
				Settings.appContext.showMessage(Translations.getTranslation(Translations.INFO_INSTRUCTION) , 
						entryCount + Translations.getTranslation(Translations.NEWS_FEEDS_PARSED) + 
						Translations.getTranslation(Translations.INFO_SIDEBAR), 3000);
			}
		} catch (Exception error) {
			// Any parsing error ends the whole document, keeps listings already added, and shows
			// the exception text to the user.
			busy = false;
			System.out.println("xml parsing error" + error.toString());
			Settings.appContext.showMessage("Error", error.toString(), 3000);
			
		}
	}	
	
	
}
