/*
 * Reverse geocoder: getQuery builds an OpenLS XLS ReverseGeocodeRequest for the stored point, and
 * parseStream walks the XML reply with a pull parser, gathering address parts from the Address,
 * Place, Building and Street elements. The parts are joined into one string, which goes to the app
 * as a message plus a stored address when no listener is set, or else to the listener along with
 * the point. Any exception while parsing is caught and dropped, so neither destination is reached
 * if parsing fails first.
 */
package unnamed;

import java.io.InputStreamReader;

public class ReverseGeocodeTask extends XlsFetcher implements Runnable
{
    GeoPoint location = null;
    /**
     * Stays null unless a caller assigns it, and that alone decides where parseStream delivers the
     * address.
     */
    public MapListener listener = null;
	
    public ReverseGeocodeTask(GeoPoint loc)
    {
        location = loc;
    }


    public String getQuery()
    {
        // The position is written as location.y then location.x separated by a space, and the
        // StreetAddress preference requests a street-level result.
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><XLS version=\"1.1\" xmlns=\"http://www.opengis.net/xls\" xmlns:gml=\"http://www.opengis.net/gml\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\"><RequestHeader clientName=\"demo\" clientPassword=\"demo\"/><Request methodName=\"ReverseGeocodeRequest\" version=\"1.1\" requestID=\"sample\"><ReverseGeocodeRequest><Position><gml:Point><gml:pos>" + location.y + " " + location.x + "</gml:pos></gml:Point></Position><ReverseGeocodePreference>StreetAddress</ReverseGeocodePreference></ReverseGeocodeRequest></Request></XLS>";
    }




    public void parseStream(InputStreamReader is)
    {
        System.out.println("parsing XML... Num of Http requests: " + activeLoads);
        try
        {

            XmlParser parser = new PullParserImpl();

            parser.setInput(is);

            // Every part starts empty, and a part that is set keeps a trailing space or comma and
            // space, so missing parts simply drop out of the joined address.
            boolean foundright = false;
            String countryCode = "";
            String subcountry = "";
            String muni = "";
            String street = "";
            String streetNumber = "";
            String streetPostfix = "";
            String streetPrefix = "";
            String subdivision = "";


            int event = parser.getEventType();

            do
            {
                // start tag
                if (event == 2)
                {
                    String name = parser.getName();

                    // Only elements the parser reports with an empty namespace are examined, and
                    // their names are then matched with the xls: prefix included.
                    if ("".equals(parser.getNamespace()))
                    {

                        if (name.equals("xls:Address"))
                        {
                            // countryCode is the only Address attribute kept; the other attributes
                            // are only printed.
                            for (int i = 0; i < parser.getAttributeCount(); i++)
                            {
                                String value = parser.getAttributeValue(i);
                                String att = parser.getAttributeName(i);
                                if (att.equals("countryCode"))
                                {
                                    countryCode = value;
                                }
                                System.out.println(" value " + value + " " + att);
                            }
                        }

                        if (name.equals("xls:Place"))
                        {
                            for (int i = 0; i < parser.getAttributeCount(); i++)
                            {
                                String value = parser.getAttributeValue(i);
                                String att = parser.getAttributeName(i);
                                // For these two place types the name is not taken from an
                                // attribute: the code calls skip and then readText on the parser
                                // and stores that text with a trailing comma.
                                if (att.equals("type") && value.equals("MunicipalitySubdivision"))
                                {
                                    parser.skip();
                                    muni = parser.readText() + ", ";
                                }
                                else if (att.equals("type") && value.equals("CountrySubdivision"))
                                {
                                    parser.skip();
                                    subcountry = parser.readText() + ", ";
                                }
                            }
                        }

                        if (name.equals("xls:Building"))
                        {
                            for (int i = 0; i < parser.getAttributeCount(); i++)
                            {
                                String value = parser.getAttributeValue(i);
                                String att = parser.getAttributeName(i);
                                if (att.equals("subdivision"))
                                {
                                    subdivision = value + " ";
                                }
                                else if (att.equals("number"))
                                {
                                    streetNumber = value + " ";
                                }

                                System.out.println(" value " + value + " " + att);
                            }
                        }
                        if (name.equals("xls:Street"))
                        {
                            for (int i = 0; i < parser.getAttributeCount(); i++)
                            {
                                String value = parser.getAttributeValue(i);
                                String att = parser.getAttributeName(i);
                                // Name, prefix and suffix come from separate attributes, and a
                                // later Street element overwrites earlier values.
                                if (att.equals("typeSuffix"))
                                {
                                    streetPostfix = value + " ";
                                }
                                else if (att.equals("typePrefix"))
                                {
                                    streetPrefix = value + " ";
                                }
                                else if (att.equals("officialName"))
                                {
                                    street = value + " ";
                                }

                                System.out.println(" value " + value + " " + att);
                            }
                        }
                    }

                }
                // end tag
                if (event == 3)
                {
                    String name = parser.getName();
                    if ("".equals(parser.getNamespace()) && name.equals("entry"))
                    {

                    }
                }

                event = parser.next();
            }
            // until end of document
            while (event != 1);

            // Example: number 12, officialName George, typeSuffix St, municipality subdivision
            // Sydney, country subdivision NSW and code AU give 12 George St Sydney, NSW, AU.
            String fullAddress = subdivision + streetNumber + streetPrefix + street + streetPostfix + muni + subcountry + countryCode;

            // Without a listener the address is shown as a message and saved through addAddress,
            // with y passed before x.
            if (listener == null)
            {
                Settings.appContext.showMessage("Info", fullAddress, 0);
                Settings.appContext.addAddress(location.y, location.x, fullAddress);
            }
            else
            {
                // Only for the China file suffix is the address reshaped by formatPart; the
                // listener then gets the address before the point.
                if (Settings.fileSuffix.equals("China"))
                {
                    fullAddress = formatPart(fullAddress);
                }
                System.out.println("setting address");
                listener.setAddress(fullAddress);
                listener.moveTo(location);
            }


            if (foundright == false)
            {
                throw new Exception();
            }

        }
        catch (Exception e)
        {
        }
    }




}
