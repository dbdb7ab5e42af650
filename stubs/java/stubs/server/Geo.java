/*
 * Stand-in for the geocoding and routing servers: Google's geocoder v2 (maps.google.com and ditu.google.com
 * /maps/geo: q= forward, ll= reverse, KML), the OpenLS XLS service at terrapages.net/opengis-xls/xls
 * (GeocodeRequest, ReverseGeocodeRequest, DetermineRouteRequest) and the terrapages address helper's
 * suggestions (addresshelper/processlauncherservlet). Everything is worked out from data/gazetteer.txt:
 * a name matches when every query word starts a word of the entry; reverse geocoding takes the nearest entry;
 * a route runs from start to end along latitude, then longitude, with its length and steps.
 */
package stubs.server;

import java.io.*;
import java.util.*;
import java.util.regex.*;
import stubs.server.StandInServer.Req;
import stubs.server.StandInServer.Resp;
import static stubs.server.StandInServer.*;

class Geo {
    static final String[] ABBR = {"street", "st", "road", "rd", "avenue", "ave", "drive", "dr", "place", "pl", "parade", "pde",
        "terrace", "tce", "highway", "hwy", "lane", "ln", "point", "pt", "circuit", "cct"};
    static final String XLS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<xls:XLS xmlns:xls=\"http://www.opengis.net/xls\""
        + " xmlns:gml=\"http://www.opengis.net/gml\" version=\"1.1\"><xls:ResponseHeader/><xls:Response version=\"1.1\" requestID=\"sample\">";

    /** One gazetteer line: lat|lon|name|number|street|type|suburb|state|postcode|country */
    static class Place {
        final double lat, lon;
        final String name, number, street, type, suburb, state, postcode, country;
        final List<String> words;

        Place(String[] f) {
            lat = Double.parseDouble(f[0]); lon = Double.parseDouble(f[1]);
            name = f[2]; number = f[3]; street = f[4]; type = f[5]; suburb = f[6]; state = f[7]; postcode = f[8]; country = f[9];
            words = words(String.join(" ", name, number, street, type, suburb, state, postcode, country));
        }

        String streetLine() { return (number + " " + street + " " + type).trim(); }

        String address() {
            return (name.isEmpty() ? "" : name + ", ") + streetLine() + ", " + suburb + " " + state + " " + postcode + ", " + country;
        }
    }

    private final List<Place> places = new ArrayList<>();

    Geo(File gazetteer) throws IOException {
        for (String[] f : table(gazetteer)) places.add(new Place(f));
    }

    static List<String> words(String s) {
        List<String> w = new ArrayList<>();
        for (String t : s.toLowerCase().split("[^a-z0-9]+")) {
            for (int i = 0; i < ABBR.length; i += 2) if (t.equals(ABBR[i])) t = ABBR[i + 1];
            if (t.length() > 0) w.add(t);
        }
        return w;
    }

    static double km(double lat1, double lon1, double lat2, double lon2) {
        double r = Math.PI / 180, a = Math.pow(Math.sin((lat2 - lat1) * r / 2), 2)
            + Math.cos(lat1 * r) * Math.cos(lat2 * r) * Math.pow(Math.sin((lon2 - lon1) * r / 2), 2);
        return 12742 * Math.asin(Math.sqrt(Math.min(1, a)));
    }

    Place nearest(double lat, double lon) {
        Place best = null;
        for (Place p : places) if (best == null || km(lat, lon, p.lat, p.lon) < km(lat, lon, best.lat, best.lon)) best = p;
        return best;
    }

    /** Entries matching every query word (a house number that matches nothing is let pass), best first. */
    List<Place> matches(String query, final double[] near) {
        List<String> q = words(query == null ? "" : query);
        final Map<Place, Integer> score = new HashMap<>();
        if (q.isEmpty()) return new ArrayList<>();
        for (Place p : places) {
            int sc = 0;
            for (String w : q) {
                int hit = p.words.contains(w) ? 2 : 0;
                for (String pw : p.words) if (hit == 0 && pw.startsWith(w)) hit = 1;
                if (hit == 0 && !w.matches("[0-9]+")) { sc = -1; break; }
                sc += hit;
            }
            if (sc >= 0) score.put(p, sc);
        }
        List<Place> m = new ArrayList<>(score.keySet());
        m.sort((a, b) -> score.get(a) != score.get(b).intValue() ? score.get(b) - score.get(a) : near == null
            ? places.indexOf(a) - places.indexOf(b) : Double.compare(km(near[0], near[1], a.lat, a.lon), km(near[0], near[1], b.lat, b.lon)));
        return m;
    }

    Resp google(Req r) {
        String ll = decode(r.param("ll")), q = decode(r.param("q"));
        double[] d = doubles(ll), sll = doubles(decode(r.param("sll")));
        Place p;
        if (ll != null) p = d == null || d.length < 2 ? null : nearest(d[0], d[1]);
        else {
            List<Place> m = matches(q, sll == null || sll.length < 2 ? null : new double[] {sll[1], sll[0]}); // sll comes as lon,lat
            p = m.isEmpty() ? null : m.get(0);
        }
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<kml xmlns=\"http://earth.google.com/kml/2.0\"><Response><name>")
            .append(xml(ll != null ? ll : "" + q)).append("</name><Status><code>").append(p == null ? 602 : 200).append("</code><request>geocode</request></Status>");
        // At most one Placemark, with no AddressDetails; Google's v2 geocoder can list several
        // matches.
        if (p != null) x.append("<Placemark id=\"p1\"><address>").append(xml(p.address())).append("</address><Point><coordinates>")
            .append(num(p.lon)).append(',').append(num(p.lat)).append(",0</coordinates></Point></Placemark>");
        return Resp.xml(x.append("</Response></kml>\n").toString(), "google " + (ll != null ? "reverse " + ll : "forward " + q)
            + " -> " + (p == null ? "not found" : p.address()));
    }

    Resp openls(Req r) {
        String body = new String(r.body, java.nio.charset.StandardCharsets.ISO_8859_1);
        body = decode(body.startsWith("xls=") ? body.substring(4) : r.param("xls") != null ? r.param("xls") : body);
        String method = between(body, "methodName=\"", "\"");
        List<double[]> pos = new ArrayList<>();
        for (Matcher m = Pattern.compile("<gml:pos>([^<]*)</gml:pos>").matcher(body); m.find(); ) pos.add(doubles(m.group(1)));
        String inner, note;
        if ("ReverseGeocodeRequest".equals(method) && !pos.isEmpty()) {
            Place p = nearest(pos.get(0)[0], pos.get(0)[1]);
            inner = "<xls:ReverseGeocodeResponse><xls:ReverseGeocodedLocation><gml:Point><gml:pos>" + num(p.lat) + " " + num(p.lon)
                + "</gml:pos></gml:Point>" + addressXml(p) + "</xls:ReverseGeocodedLocation></xls:ReverseGeocodeResponse>";
            note = "xls reverse " + num(pos.get(0)[0]) + " " + num(pos.get(0)[1]) + " -> " + p.address();
        } else if ("DetermineRouteRequest".equals(method) && pos.size() > 1) {
            inner = route(pos.get(0), pos.get(1));
            note = "xls route " + pos.get(0)[0] + " " + pos.get(0)[1] + " -> " + pos.get(1)[0] + " " + pos.get(1)[1] + " " + between(inner, "value=\"", "\"") + " km";
        } else {
            String q = between(body, "<freeFormAddress>", "</freeFormAddress>").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
            List<Place> m = matches(q, null);
            Place p = m.isEmpty() ? null : m.get(0);
            inner = "<xls:GeocodeResponse><xls:GeocodeResponseList numberOfGeocodedAddresses=\"" + (p == null ? 0 : 1) + "\">"
                + (p == null ? "" : "<xls:GeocodedAddress><gml:Point><gml:pos>" + num(p.lat) + " " + num(p.lon) + "</gml:pos></gml:Point>"
                + addressXml(p) + "</xls:GeocodedAddress>") + "</xls:GeocodeResponseList></xls:GeocodeResponse>";
            note = "xls geocode " + q + " -> " + (p == null ? "not found" : p.address());
        }
        return Resp.xml(XLS + inner + "</xls:Response></xls:XLS>\n", note);
    }

    static String between(String s, String a, String b) {
        int i = s.indexOf(a), j = i < 0 ? -1 : s.indexOf(b, i + a.length());
        return j < 0 ? "" : s.substring(i + a.length(), j);
    }

    static String addressXml(Place p) {
        return "<xls:Address countryCode=\"" + p.country + "\"><xls:StreetAddress><xls:Building" + (p.name.isEmpty() ? "" : " subdivision=\"" + xml(p.name) + "\"")
            + (p.number.isEmpty() ? "" : " number=\"" + p.number + "\"") + "/><xls:Street officialName=\"" + xml(p.street) + "\""
            + (p.type.isEmpty() ? "" : " typeSuffix=\"" + p.type + "\"") + "/></xls:StreetAddress><xls:Place type=\"MunicipalitySubdivision\">"
            + xml(p.suburb) + "</xls:Place><xls:Place type=\"CountrySubdivision\">" + p.state + "</xls:Place><xls:PostalCode>" + p.postcode
            + "</xls:PostalCode></xls:Address>";
    }

    /** From a to b ({lat, lon}): along the latitude first, then the longitude; geometry every ~0.5 km. */
    String route(double[] a, double[] b) {
        double[] c = {b[0], a[1]};
        double leg1 = km(a[0], a[1], c[0], c[1]), leg2 = km(c[0], c[1], b[0], b[1]), total = leg1 + leg2;
        StringBuilder g = new StringBuilder(), s = new StringBuilder();
        addLeg(g, a, c, leg1, true);
        addLeg(g, c, b, leg2, false);
        boolean north = b[0] >= a[0], east = b[1] >= a[1];
        Place from = nearest(a[0], a[1]), to = nearest(b[0], b[1]);
        if (leg1 > 0.001) step(s, "Head " + (north ? "north" : "south") + " from " + from.streetLine() + ", " + from.suburb + km(leg1), leg1);
        if (leg2 > 0.001) step(s, (leg1 > 0.001 ? "Turn " + (north == east ? "right" : "left") + " and head " : "Head ")
            + (east ? "east" : "west") + km(leg2), leg2);
        step(s, "Arrive at " + to.streetLine() + ", " + to.suburb, 0);
        return "<xls:DetermineRouteResponse><xls:RouteSummary><xls:TotalTime>PT" + (int) Math.ceil(total * 1.5) + "M</xls:TotalTime>"
            + "<xls:TotalDistance value=\"" + String.format(Locale.ROOT, "%.3f", total) + "\" uom=\"KM\"/></xls:RouteSummary>"
            + "<xls:RouteGeometry><gml:LineString>" + g + "</gml:LineString></xls:RouteGeometry><xls:RouteInstructionsList>" + s
            + "</xls:RouteInstructionsList></xls:DetermineRouteResponse>";
    }

    private static void addLeg(StringBuilder g, double[] a, double[] b, double km, boolean first) {
        int n = (int) Math.max(1, Math.min(40, Math.ceil(km / 0.5)));
        for (int i = first ? 0 : 1; i <= n; i++)
            g.append("<gml:pos>").append(num(a[0] + (b[0] - a[0]) * i / n)).append(' ').append(num(a[1] + (b[1] - a[1]) * i / n)).append("</gml:pos>");
    }

    private static String km(double km) {
        return String.format(Locale.ROOT, " for %.1f km", km);
    }

    private static void step(StringBuilder s, String text, double km) {
        s.append("<xls:RouteInstruction><xls:Instruction>").append(xml(text)).append("</xls:Instruction><xls:distance value=\"")
            .append(String.format(Locale.ROOT, "%.3f", km)).append("\" uom=\"KM\"/></xls:RouteInstruction>");
    }

    /** The JS answer the address field splits: each address as "streetDetail":"..","numberFirst":"..","numberFirstSuffix":"" */
    Resp suggest(Req r) {
        String a = decode(r.param("address")), js = r.param("jsInstance"), rid = r.param("requestID");
        int n = 5;
        try { n = Integer.parseInt(r.param("numberOfAddressesReturned")); } catch (Exception e) { }
        StringBuilder j = new StringBuilder(js == null ? "validateAddress" : js).append("({\"requestID\":\"").append(rid).append("\",\"addresses\":[");
        List<Place> m = matches(a, null);
        for (int i = 0; i < Math.min(n, m.size()); i++) {
            Place p = m.get(i);
            String detail = (p.name.isEmpty() ? p.street + " " + p.type : p.name + " " + p.streetLine()) + " " + p.suburb + " " + p.state + " " + p.postcode;
            j.append(i > 0 ? "," : "").append("{\"streetDetail\":\"").append(detail.replaceAll("[:{}()\\[\\].,\"]", "").replaceAll(" +", " ").trim())
                .append("\",\"numberFirst\":\"").append(p.name.isEmpty() ? p.number : "").append("\",\"numberFirstSuffix\":\"\"}");
        }
        return new Resp(200, "text/javascript", j.append("]})").toString(), "suggest " + a + " -> " + Math.min(n, m.size()));
    }
}
