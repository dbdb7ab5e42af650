package unnamed;

import java.io.InputStreamReader;

/**
 * Sends an OpenLS DetermineRouteRequest between start and end. The route geometry and step
 * instructions are fed into the sidebar.
 */
public class RouteRequest extends XlsFetcher implements Runnable
{
	GeoPoint start;
	GeoPoint end;
	public RouteRequest(GeoPoint start_, GeoPoint end_)
	{
		start = start_;
		end = end_;
	}

	public String getQuery()
	{
		// Positions are written y first, then x. parseStream swaps each returned pair back into
		// the same order.
		String query = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<XLS version=\"1.1\" xmlns=\"http://www.opengis.net/xls\" xmlns:gml=\"http://www.opengis.net/gml\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">"
			+ "<RequestHeader clientName=\"demo\" clientPassword=\"demo\"/>"
			+ "<Request methodName=\"DetermineRouteRequest\" version=\"1.1\" requestID=\"sample\">"
			+ "<DetermineRouteRequest distanceUnit=\"KM\">"
			+ "<RoutePlan>"
			+ "<RoutePreference>Fastest</RoutePreference>"
			+ "<WayPointList>"
			+ "<StartPoint>"
			+ "<Position>"
			+ "<gml:Point><gml:pos>" + start.y + " " + start.x + "</gml:pos></gml:Point>"
			+ "</Position></StartPoint>"
			+ "<EndPoint><Position><gml:Point><gml:pos>" + end.y + " " + end.x + "</gml:pos></gml:Point></Position></EndPoint>" +
				"</WayPointList>" +
				"</RoutePlan>" +
				"<RouteInstructionsRequest format=\"text/plain\" provideGeometry=\"true\"/>" +
				"</DetermineRouteRequest>" +
				"</Request>" +
				"</XLS>";
		System.out.println(query);
		return query;
	}

	public void parseStream(InputStreamReader is)
	{
		System.out.println("parsing XML... Num of Http requests: "+activeLoads);
		try
		{
			XmlParser xml = new PullParserImpl();
			xml.setInput(is);

			String txt = "";
			boolean routeGeom = false;
			float totalDistance = 0f;
			float share = 0f;
			float coveredDistance = 0f;
			int token = xml.getEventType();

			do
			{
				if (token == 2) // start tag
				{
					String tag = xml.getName();
					if ("".equals(xml.getNamespace()))
					{
						// Tag names are matched with their prefix included.
						if (tag.equals("xls:RouteGeometry"))
						{
							routeGeom = true;
						}
						// Only positions inside RouteGeometry are route points. Positions
						// elsewhere in the response are ignored.
						if (tag.equals("gml:pos") && routeGeom == true)
						{
							GeoPoint p = parseCoordinates(xml);
							double temp = p.x;
							p.x = p.y;
							p.y = temp;
							Settings.appContext.sidebar.addRoutePoint(p, 0);
							System.out.println("^^^^^^^^^");
						}
						if (tag.equals("xls:RouteInstruction"))
						{
					
							txt = "";
						}
						if (tag.equals("xls:distance"))
						{
							for (int n = 0; n < xml.getAttributeCount(); n++)
							{
								String value = xml.getAttributeValue(n);
								String name = xml.getAttributeName(n);
								if (name.equals("value"))
								{
									// coveredDistance is a running total over all instructions
									// seen so far.
									coveredDistance += Float.parseFloat(value);
								}
							}
						}
						if (tag.equals("xls:TotalDistance"))
						{
							for (int n = 0; n < xml.getAttributeCount(); n++)
							{
								String value = xml.getAttributeValue(n);
								String name = xml.getAttributeName(n);
								if (name.equals("value"))
								{
									totalDistance = Float.parseFloat(value);
								}
							}
						}
						if (tag.equals("xls:Instruction"))
						{
							xml.advanceToValue();
							txt = xml.readValue();
							if (txt == null)
								txt = "";
						}
					}
				}
				if (token == 3) // end tag
				{
					String tag = xml.getName();
					if ("".equals(xml.getNamespace()))
					{
						if (tag.equals("xls:RouteGeometry"))
						{
							routeGeom = false;
						}
						if (tag.equals("xls:RouteInstruction"))
						{
							if (txt != null)
							{
								try
								{
									// Each step gets the share covered before it. For step
									// distances 2, 3, 5 with total 10, the shares are 0, 0.2 and
									// 0.5.
									Settings.appContext.sidebar.addRouteStep(txt, share);
								} catch (Exception ex)
								{
									System.out.println(ex.toString());
								}
								share = coveredDistance / totalDistance;
							}
						}
					}
				}
				token = xml.next();
			} while (token != 1); // end of document
			// Zooms only after the whole document has been parsed.
			Settings.appContext.zoomTo(start, 0);
			// parsing complete!
		} catch (Exception e)
		{
			// Any failure shows one message. Route points already added stay in the sidebar.
			Settings.appContext.showMessage("Info", Translations.getTranslation(Translations.textIndex148), 5000);
		}
		return;
	}
}
