/*
 * Stand-in for Mokbee's own services: DiscoverServices.php on services./maps./mapservice.example (discovery
 * feed from data/discovery.xml, the registration id, the billing side's unpaid 30-day trial, accounts with
 * flags=create/login, the flags=exit report, the activate=true page), the directory/business/POI/quick search
 * (?geo=...) over data/pois.txt, the Buddy Finder GeoRSS feed of geofeed.example over data/buddies.txt, and
 * the OpenStreetMap GPX upload (https://www.openstreetmap.org/api/0.5/gpx/create, Basic credentials), stored in the upload folder.
 * Registrations, accounts and the upload counter are kept in the state file.
 */
package stubs.server;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.*;
import stubs.server.StandInServer.Req;
import stubs.server.StandInServer.Resp;

class Services {
    static final long DAY = 24L * 3600 * 1000;
    static final int TRIAL_DAYS = 30;
    private final StandInServer s;
    private final Properties state = new Properties();

    Services(StandInServer s) throws IOException {
        this.s = s;
        if (s.stateFile.exists()) try (InputStream i = new FileInputStream(s.stateFile)) { state.load(i); }
    }

    private void save() throws IOException {
        s.stateFile.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream o = new FileOutputStream(s.stateFile)) { state.store(o, "Mokbee stand-in server state"); }
    }

    private static String given(String v) {
        v = StandInServer.decode(v);
        return v == null || v.length() == 0 || v.equals("null") ? null : v;
    }

    synchronized Resp discover(Req r) throws IOException {
        String flags = r.param("flags"), reg = given(r.param("reg"));
        if ("true".equals(r.param("activate")))
            return new Resp(200, "text/html", "<html><body><p>Purchases are not available here: nothing was bought,"
                + " the trial goes on.</p></body></html>", "activate page, no purchase, reg=" + reg);
        if ("exit".equals(flags)) return Resp.text("OK", "exit reported, reg=" + reg);
        String un = given(r.param("un")), pw = given(r.param("pw"));
        if ("create".equals(flags) || "login".equals(flags)) {
            String acc = un == null ? null : state.getProperty("account." + un);
            String msg;
            if (un == null || pw == null) msg = "Please enter a user name and a password.";
            else if (flags.equals("login")) msg = acc != null && acc.split("\\|", -1)[0].equals(pw)
                ? "Welcome back, " + un + ". You are logged in." : "Wrong user name or password.";
            else if (acc != null) msg = "The user name " + un + " is already taken.";
            else {
                state.setProperty("account." + un, pw + "|" + given(r.param("mail")) + "|" + reg);
                save();
                msg = "Account " + un + " created.";
            }
            return Resp.text(msg, flags + " " + un + ": " + msg);
        }
        if (reg == null || reg.length() < 10) reg = Long.toHexString(new Random().nextLong() | (1L << 62)) + "0000";
        String first = state.getProperty("reg." + reg);
        if (first == null) {
            state.setProperty("reg." + reg, first = "" + System.currentTimeMillis());
            save();
        }
        long left = Math.max(0, TRIAL_DAYS - (System.currentTimeMillis() - Long.parseLong(first)) / DAY);
        boolean account = false;
        for (String k : state.stringPropertyNames())
            if (k.startsWith("account.") && state.getProperty(k).endsWith("|" + reg)) account = true;
        String feed = new String(Files.readAllBytes(new File(s.dataDir, "discovery.xml").toPath()), StandardCharsets.US_ASCII)
            .replace("{reg}", reg).replace("{trialDaysLeft}", "" + left).replace("{offerCreateAccount}", "" + !account)
            .replace("{appVersion}", System.getProperty("stubs.appVersion", "1.0.1"));
        return Resp.xml(feed, "discovery reg=" + reg + " trialDaysLeft=" + left + " offerCreateAccount=" + !account);
    }

    /** ?geo=minLon,minLat,maxLon,maxLat [&dir=a,b] [&cat=c] [&name=q] [&max=n]; nearest to the centre first. */
    Resp search(Req r) throws IOException {
        double[] b = StandInServer.doubles(r.param("geo"));
        String dir = StandInServer.decode(r.param("dir")), cat = given(r.param("cat")), name = given(r.param("name"));
        List<String> dirs = dir == null ? null : Arrays.asList(dir.split(","));
        int max = 50;
        try { max = Integer.parseInt(r.param("max")); } catch (Exception e) { }
        final double cx = b != null && b.length == 4 ? (b[0] + b[2]) / 2 : 0, cy = b != null && b.length == 4 ? (b[1] + b[3]) / 2 : 0;
        List<String[]> hits = new ArrayList<>();
        // dir|category|name|address|phone|website|lat|lon|review
        for (String[] p : StandInServer.table(new File(s.dataDir, "pois.txt"))) {
            double lat = Double.parseDouble(p[6]), lon = Double.parseDouble(p[7]);
            if (dirs != null && !dirs.contains(p[0])) continue;
            if (cat != null && !cat.equalsIgnoreCase(p[1]) && !cat.equalsIgnoreCase(p[0])) continue;
            if (name != null && !(p[2] + " " + p[1] + " " + p[3]).toLowerCase().contains(name.toLowerCase())) continue;
            if (b != null && b.length == 4 && (lon < Math.min(b[0], b[2]) || lon > Math.max(b[0], b[2])
                || lat < Math.min(b[1], b[3]) || lat > Math.max(b[1], b[3]))) continue;
            hits.add(p);
        }
        hits.sort(Comparator.comparingDouble(p -> Geo.km(cy, cx, Double.parseDouble(p[6]), Double.parseDouble(p[7]))));
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed xmlns:georss=\"http://www.georss.org/georss\">\n");
        int n = 0;
        for (String[] p : hits) {
            if (n++ >= max) break;
            String slug = p[2].toLowerCase().replaceAll("[^a-z0-9]+", "-");
            x.append("<entry><title>").append(StandInServer.xml(p[2].replace("%", "%25"))).append("</title><summary>")
                .append(StandInServer.xml(p[3].replace("%", "%25"))).append("</summary><directory>").append(p[0])
                .append("</directory><georss:point>").append(p[7]).append(' ').append(p[6]).append("</georss:point>")
                .append("<link rel=\"enclosure\" href=\"http://icons.example/").append(p[0]).append(".png?w=16&amp;h=16\"/>")
                .append("<link title=\"banner\" href=\"http://images.example/banner/").append(slug).append(".png?w=120&amp;h=60\"/>");
            if (p[4].length() > 0) x.append("<country>AU</country><phone>").append(p[4]).append("</phone>");
            if (p[5].length() > 0) x.append("<mobile_url>").append(StandInServer.xml(p[5])).append("</mobile_url>");
            if (p.length > 8 && p[8].length() > 0) x.append("<review>").append(StandInServer.xml(p[8]))
                .append("</review><review_url>http://reviews.example/").append(slug).append("</review_url>");
            x.append("</entry>\n");
        }
        return Resp.xml(x.append("</feed>\n").toString(), "search " + Math.min(max, hits.size()) + " of " + hits.size()
            + " dir=" + dir + " cat=" + cat + " name=" + name);
    }

    /** ?u=user&p=password: that user's buddies with "lat lon" points; a wrong password gives none. */
    Resp buddies(Req r) throws IOException {
        String u = given(r.param("u")), pw = given(r.param("p"));
        StringBuilder x = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<feed xmlns:georss=\"http://www.georss.org/georss\" xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n");
        int n = 0;
        // user|password|buddy name|phone|lat|lon|online|updated|summary
        for (String[] b : StandInServer.table(new File(s.dataDir, "buddies.txt"))) {
            if (!b[0].equals(u) || !b[1].equals(pw)) continue;
            n++;
            x.append("<entry><title>").append(StandInServer.xml(b[2])).append(" (").append(b[3]).append(")</title><id>http://images.example/buddy/")
                .append(b[2].toLowerCase().replaceAll("[^a-z0-9]+", "-")).append(".png?user=").append(b[0]).append("</id><summary>")
                .append(StandInServer.xml(b[8])).append("</summary><georss:point>").append(b[4]).append(' ').append(b[5])
                .append("</georss:point><updated>").append(b[7]).append("</updated><dc:creator>").append(b[6]).append("</dc:creator></entry>\n");
        }
        return Resp.xml(x.append("</feed>\n").toString(), "buddies of " + u + ": " + n);
    }

    /** Stores the posted GPX upload as uploads/gpx-N.txt (after a line with its Authorization header) and answers the trace id N;
     *  refuses (401) an upload without Basic credentials that decode to a user name and a password. */
    synchronized Resp upload(Req r) throws IOException {
        String auth = r.headers.get("authorization"), cred = "";
        try { cred = new String(Base64.getDecoder().decode(auth.substring(6)), StandardCharsets.UTF_8); } catch (Exception e) { }
        // Any non-empty user name with any password passes here, while OpenStreetMap accepts only
        // the credentials of one of its existing accounts.
        if (auth == null || !auth.startsWith("Basic ") || !cred.matches("[^:]+:.+"))
            return new Resp(401, "text/plain", "Unauthorized", "gpx upload refused: no Basic user:password");
        int id = Integer.parseInt(state.getProperty("gpx.next", "1"));
        state.setProperty("gpx.next", "" + (id + 1));
        save();
        s.uploadDir.mkdirs();
        File f = new File(s.uploadDir, "gpx-" + id + ".txt");
        Files.write(f.toPath(), ("Authorization: " + r.headers.get("authorization") + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        // The body is stored byte for byte as posted, with any multipart framing kept, whereas
        // OpenStreetMap's gpx/create reads the trace out of the form's file field.
        Files.write(f.toPath(), r.body, java.nio.file.StandardOpenOption.APPEND);
        return Resp.text("" + id, "gpx upload id=" + id + " " + r.body.length + " bytes -> " + f.getPath());
    }
}
