/*
 * Reverse-geocodes one point through the Google geocoding XML endpoint. The URL puts the point's y
 * before its x. run() shows a notice and fetches the page through XlsFetcher, whose stream is
 * parsed by parseStream. parseStream reads the text of the first address element. At that
 * element's end tag the address is either shown and saved through the app context (no listener),
 * or handed to the listener, which is then moved to the origin.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;

public class GoogleGeocoder extends XlsFetcher implements Runnable
	{
	String address = "";
	GeoPoint origin;

	public MapListener listener = null;
	boolean pending =true;

	public GoogleGeocoder(GeoPoint position)
		{
		this.origin = position;
		this.url = "http://maps.google.com/maps/geo?output=xml&ll=" + origin.y + "%2C" + origin.x +"&key=" + Settings.mapsKey;
		// This language setting switches to a different host and adds an output-encoding
		// parameter; the other query parts stay the same.
		if ( "chinese.txt".equals(Settings.language) )
			{
			this.url = "http://ditu.google.com/maps/geo?output=xml&oe=iso-8859-2&ll=" + origin.y + "%2C" + origin.x + "&key=" + Settings.mapsKey;
			}
		listener = null;
		address = "";
		}


	public void run()
		{
		try
			{
			Settings.appContext.showMessage("Info",Translations.getTranslation(Translations.textIndex149),3000);
			this.fetchPage(this.url);
			}
		catch (Exception ex)
			{
			System.out.println("google addresses failed " + ex.toString());
			}
		}

	public void parseStream(InputStreamReader reader) throws IOException,ParseException
		{
		XmlParser parser= new PullParserImpl();
		parser.setInput(reader);
		int type = parser.getEventType();
		do
			{
			// 2: start tag
			if ( type == 2 )
				{
				String name=parser.getName();
				if ( "".equals(parser.getNamespace()) && name.equals("address") )
					{
					parser.next();
					address = this.unescapeUnicode(parser.nextText());
					System.out.println("address"+address);
					}
				}
			// 3: end tag
			if ( type == 3)
				{
				String name = parser.getName();
				if ( "".equals(parser.getNamespace()) && name.equals("address") && (address!= null) )
					{
					if ( listener == null )
						{
						Settings.appContext.showMessage("Info",address,0);
						Settings.appContext.addAddress(origin.y,origin.x,address);
						}
					else
						{
						// The China file suffix reformats the address only on the listener path;
						// the message path gets it unchanged.
						if ( Settings.fileSuffix.equals("China") )
							{
							address = formatPart(address);
							}
						this.listener.setAddress(address);
						this.listener.moveTo(this.origin);
						}
					// Parsing stops after the first address, so later address elements in the
					// response are ignored.
					break;
					}
				}
			type = parser.next();
			}
		// 1: end of document
		while ( type != 1 );
		}
	}
