/*
 * Geocodes a typed address through a Google maps service and moves the map to the result. The
 * constructor builds the request URL, with the given position as a search hint; run shows a
 * searching message and calls fetchPage. parseStream, overriding the XlsFetcher method, walks the
 * XML reply with a pull parser and takes the point from each coordinates element. A found point is
 * zoomed to and added as an address; a reply without one gives a not-found message.
 */
package unnamed;

import java.io.InputStreamReader;

public class GoogleGeocodeTask extends XlsFetcher  implements Runnable {

String address="";
GeoPoint location;

public GoogleGeocodeTask(String add,GeoPoint pos) {
	address=add;
	location=pos;

	// If getBytes or percentEncode throws, add keeps the raw text, logTag keeps its previous value
	// and the exception is dropped.
	try {
	    Settings.stateTag=new String(add);
		add = percentEncode(add.getBytes("UTF-8"));
		System.out.println(add);
		 Settings.logTag=new String(add);
	} catch (Exception ee) {    }

	// what we want is a simple XML document
	System.out.println("address "+add);
	// The hint is written x first, then y, joined by an encoded comma.
	String loc = "&sll="+location.x+"%2C"+location.y;
	this.url="http://maps.google.com/maps/geo?output=xml"+loc+"&oe=utf-8&q="+add+"&key="+ Settings.mapsKey;
}

public void run() {
	 try {
		    Settings.appContext.showMessage("Info",Translations.getTranslation(Translations.msgSearchingAddress)+address,3000);
			System.out.println(">> "+this.url);
		    fetchPage(this.url);
		} catch (Exception ee) {
			System.out.println("google addresses failed "+ee.toString());
		}
}

/**
 * Method that handles retrieved XML geocoding file
 */

@Override
public void parseStream(InputStreamReader in) {
			System.out.println(in);
		try {
		    double lat=0;
		    double longitude=0;
			XmlParser pp = new PullParserImpl();
			pp.setInput(in);   // Set the input

			int et = pp.getEventType();

			do {
				// Event codes follow the TOKEN_NAMES order in XmlParser: 2 is START_TAG, 3 END_TAG
				// and 1 END_DOCUMENT.
				if (et == 2) { // start tag
					String tag = pp.getName();
					String ns = pp.getNamespace();
					if("".equals(ns) && tag.equals("coordinates")) {
						// This local shadows the location field; when several coordinates elements
						// appear, the last one wins.
						GeoPoint location = parseCoordinates(pp);
						System.out.println("pos is :"+location.x+" "+location.y);
						longitude=location.x;
						lat=location.y;
					}
				}else if (et == 3)	{ // end tag
					String tag = pp.getName();
					String ns = pp.getNamespace();
					if("".equals(ns) && tag.equals("coordinates")) {
					}
				}
				et = pp.next();
			} while (et != 1); // until end of document
			// Zero in both values doubles as the not-found marker, so a result exactly at 0,0 is
			// reported as not found.
			if(longitude==0 && lat==0){
				Settings.appContext.showMessage("Error",Translations.getTranslation(Translations.msgAddressNotFound), 3000);
			}else{
				Settings.appContext.showMessage("Info",Translations.getTranslation(Translations.msgAddressFound)+address,3000);
				Settings.appContext.zoomTo(new GeoPoint(longitude,lat),0);
				// addAddress takes latitude first, the reverse of the GeoPoint order used just
				// above.
				Settings.appContext.addAddress(lat,longitude,address);

			}
		} catch (Exception ee) {
			System.out.println("google addresses failed "+ee.toString());
		}
	}



}
