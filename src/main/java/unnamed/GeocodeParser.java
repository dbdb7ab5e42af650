package unnamed;

import java.io.InputStreamReader;

//this is basically a parser for openLS.
public class GeocodeParser extends XlsFetcher implements Runnable{
	
	String query = "";
	public MapListener listener = null;
	
	public GeocodeParser(String _query){
		
		query = _query;
	}
	
	public String getQuery(){
		
		String xmlhead = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +

		"<XLS version=\"1.1\" xmlns=\"http://www.opengis.net/xls\" xmlns:gml=\"http://www.opengis.net/gml\" " +
		"xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">" +

		"<RequestHeader clientName=\"demo\" clientPassword=\"demo\"/>" +

		"<Request methodName=\"GeocodeRequest\" version=\"1.1\" requestID=\"sample\">" +
			"<GeocodeRequest>" +
				"<Address countryCode=\"AU\">" +
	 		"\t\t<freeFormAddress>";
		
		// The query is escaped before insertion so characters such as & or < cannot break the
		// request document.
		xmlhead += escapeXml(query) + "</freeFormAddress></Address>" +
		 	"</GeocodeRequest>" +
		 	"</Request>" +
		 "</XLS>";
		
		return xmlhead;
	}
	
	//escapes the characters that would otherwise break the request document.
	private static String escapeXml(String text){
		
		// A null query returns null, which the concatenation in getQuery turns into the text
		// "null".
		if(text == null) return null;
		
		StringBuffer escaped = new StringBuffer();
		for(int i = 0; i < text.length(); i++){
			char thisChar = text.charAt(i);
			if(thisChar == '&') escaped.append("&amp;");
			else if(thisChar == '<') escaped.append("&lt;");
			else if(thisChar == '>') escaped.append("&gt;");
			else if(thisChar == '"') escaped.append("&quot;");
			else if(thisChar == '\'') escaped.append("&apos;");
			else escaped.append(thisChar);
		}
		return escaped.toString();
	}
	

	/**
	 * Every gml:pos in the reply is acted on, not just the first. With a listener set, found stays
	 * false, so the end always throws and the catch shows nothing.
	 */
	public void parseStream(InputStreamReader in){
		
		System.out.println("parsing XML... Num of Http requests: " + activeLoads);

		try{

			XmlParser xmlp = new PullParserImpl();
			xmlp.setInput(in);
			int eventType = xmlp.getEventType();
			boolean found = false;
	        
			do{
				
				//start tag
				if (eventType == 2) {

					String name = xmlp.getName();
					String namespace = xmlp.getNamespace();
	            
					// Matches only when the parser reports the prefixed name "gml:pos" with an
					// empty namespace.
					if("".equals(namespace)){

						if(name.equals("gml:pos")){
	            	
							//the position comes as latitude, longitude; swap it.
							GeoPoint newPoint = parseCoordinates(xmlp);
							double tempx = newPoint.x;
							newPoint.x = newPoint.y;
							newPoint.y = tempx;
	           
							//zoom to this point.
							if(listener != null){
								
								listener.moveTo(newPoint);
								
							} else{
							
								Settings.appContext.zoomTo(newPoint, 0);
							
								// Passes y then x, which after the swap is the order the position
								// arrived in.
								Settings.appContext.addAddress(newPoint.y, newPoint.x, query);
															
								found = true;
							}
						}
					}

				}

				//end tag
				if (eventType == 3) {
					String name = xmlp.getName();
					String namespace = xmlp.getNamespace();
					
					if("".equals(namespace) && name.equals("entry")){

					}
				}

				eventType = xmlp.next();

			//until the end of the document
			} while (eventType != 1);

			if(found == false){
					
				//no location found.
				throw new Exception();
			}	
			
		} catch(Exception e){
			// Errors are shown only when there is no listener; a listener gets no feedback on
			// failure.
			if(listener == null)
				Settings.appContext.showMessage("Error", Translations.getTranslation(Translations.msgAddressNotFound), 3000);
		}
		
	}
}
