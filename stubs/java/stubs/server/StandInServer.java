/*
 * Stand-in for every server Mokbee Maps calls: the JVM running the MIDlet uses it as its HTTP and HTTPS
 * proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=P -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=P),
 * so it receives absolute-form requests for any host, and CONNECT host:443 followed by TLS for the one
 * https host (www.openstreetmap.org, certificate in data/server.jks, trusted through data/truststore.jks).
 * This file is the transport, dispatch and request log; Services, Geo and TileImages answer.
 * Usage: java stubs.server.StandInServer [port [workDir [dataDir]]]  (port 0 = ephemeral, printed as "PORT n").
 * In-process: new StandInServer(dataDir, workDir).start(port) returns the port.
 */
package stubs.server;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.*;
import javax.net.ssl.*;

public class StandInServer {
    final File dataDir, stateFile, logFile, uploadDir;
    final Services services;
    final Geo geo;
    private SSLSocketFactory tls;
    private PrintStream log;

    public StandInServer(File dataDir, File workDir) throws IOException {
        this.dataDir = dataDir;
        stateFile = new File(workDir, "state.properties");
        logFile = new File(workDir, "requests.log");
        uploadDir = new File(workDir, "uploads");
        geo = new Geo(new File(dataDir, "gazetteer.txt"));
        services = new Services(this);
    }

    /** Binds 127.0.0.1:port (0 = any free port) and serves in background threads; returns the port. */
    public synchronized int start(int port) throws IOException {
        uploadDir.mkdirs();
        logFile.getAbsoluteFile().getParentFile().mkdirs();
        log = new PrintStream(new FileOutputStream(logFile, true), true, "US-ASCII");
        final ServerSocket ss = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (!ss.isClosed()) {
                try {
                    final Socket s = ss.accept();
                    new Thread(() -> serve(s)).start();
                } catch (IOException e) { }
            }
        }, "stand-in-server");
        t.setDaemon(true);
        t.start();
        return ss.getLocalPort();
    }

    public static void main(String[] a) throws Exception {
        System.setProperty("java.awt.headless", "true");
        int port = a.length > 0 ? Integer.parseInt(a[0]) : 0;
        File work = new File(a.length > 1 ? a[1] : "target/stubs-work");
        File data = new File(a.length > 2 ? a[2] : "stubs/data");
        StandInServer s = new StandInServer(data, work);
        System.out.println("PORT " + s.start(port));
        System.out.flush();
        while (true) Thread.sleep(60000);
    }

    /** One request per connection (answers carry Connection: close). */
    private void serve(Socket s) {
        Req r = null;
        try {
            InputStream in = s.getInputStream();  // unbuffered: nothing may be read past the CONNECT headers
            OutputStream out = s.getOutputStream();
            // Only one request is read per connection, unlike an HTTP/1.1 proxy, which keeps a
            // connection open until told to close it.
            r = Req.read(in, null);
            if (r != null && r.method.equals("CONNECT")) {
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes("ISO-8859-1"));
                out.flush();
                String host = r.target.split(":")[0];
                // The CONNECT tunnel ends here, and this server's own certificate answers for
                // whatever host was named, whereas a real proxy relays the TLS bytes to that host
                // unread.
                SSLSocket ssl = (SSLSocket) tls().createSocket(s, host, s.getPort(), true);
                ssl.setUseClientMode(false);
                in = ssl.getInputStream();
                out = ssl.getOutputStream();
                r = Req.read(in, "https://" + host);
            }
            if (r == null) return;
            Resp res;
            try {
                res = dispatch(r);
            } catch (Exception e) {
                res = new Resp(500, "text/plain", "stand-in error: " + e, e.toString());
            }
            String head = "HTTP/1.1 " + res.code + (res.code == 200 ? " OK" : " Error") + "\r\nContent-Type: " + res.type
                + "\r\nContent-Length: " + res.body.length + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes("ISO-8859-1"));
            out.write(res.body);
            out.flush();
            log(r.method + " " + mask(r.url) + " -> " + res.code + " " + res.type + " " + res.body.length + " " + res.note);
        } catch (Exception e) {
            log("FAILED " + (r == null ? "" : r.method + " " + mask(r.url)) + " " + e);
        } finally {
            try { s.close(); } catch (IOException e) { }
        }
    }

    Resp dispatch(Req r) throws Exception {
        String p = r.path;
        if (r.target.contains(" ")) return new Resp(400, "text/plain", "Bad Request", "a space in the request line");
        if (p.endsWith("DiscoverServices.php")) return services.discover(r);
        if (p.endsWith("/maps/geo")) return geo.google(r);
        if (p.contains("opengis-xls")) return geo.openls(r);
        if (p.contains("addresshelper")) return geo.suggest(r);
        if (p.contains("georss")) return services.buddies(r);
        if (p.endsWith("/gpx/create")) return services.upload(r);
        if (r.param("geo") != null) return services.search(r);
        // Any path not matched above gets a generated image here, where a real server would answer
        // 404 for an unknown path.
        return TileImages.image(r);
    }

    synchronized void log(String line) {
        line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + line;
        System.out.println(line);
        if (log != null) log.println(line);
    }

    static String mask(String url) {
        return url.replaceAll("([?&](pw|p)=)[^&]*", "$1***");
    }

    private synchronized SSLSocketFactory tls() throws Exception {
        if (tls == null) {
            char[] pw = "stubpass".toCharArray();
            KeyStore ks = KeyStore.getInstance("JKS");
            try (InputStream i = new FileInputStream(new File(dataDir, "server.jks"))) { ks.load(i, pw); }
            KeyManagerFactory k = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            k.init(ks, pw);
            SSLContext c = SSLContext.getInstance("TLS");
            c.init(k.getKeyManagers(), null, null);
            tls = c.getSocketFactory();
        }
        return tls;
    }

    /** %XX decoding to UTF-8 ('+' stays: the program never sends it for a space; a stray '%' stays); null stays null. */
    static String decode(String s) {
        if (s == null) return null;
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] in = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < in.length; i++) {
            int d1 = i + 2 < in.length && in[i] == '%' ? Character.digit(in[i + 1], 16) : -1, d2 = d1 < 0 ? -1 : Character.digit(in[i + 2], 16);
            if (d2 >= 0) { b.write(d1 * 16 + d2); i += 2; } else b.write(in[i]);
        }
        return new String(b.toByteArray(), StandardCharsets.UTF_8);
    }

    /** XML escaping; anything beyond ASCII becomes '?' (the program's transport is ASCII only). */
    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replaceAll("[^\\x00-\\x7F]", "?");
    }

    static String num(double d) {
        return String.format(Locale.ROOT, "%.6f", d);
    }

    static double[] doubles(String csv) {
        if (csv == null) return null;
        try {
            String[] p = csv.trim().split("[ ,]+");
            double[] d = new double[p.length];
            for (int i = 0; i < p.length; i++) d[i] = Double.parseDouble(p[i]);
            return d;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static List<String[]> table(File f) throws IOException {
        List<String[]> rows = new ArrayList<>();
        if (!f.exists()) return rows;
        try (BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(f), "UTF-8"))) {
            for (String l; (l = r.readLine()) != null; )
                if (l.trim().length() > 0 && !l.startsWith("#")) rows.add(l.split("\\|", -1));
        }
        return rows;
    }

    /** A request: target as sent, the full url, its host/path/query, raw query parameters and body. */
    static class Req {
        String method, target, url, host, path, query = "";
        final Map<String, String> params = new LinkedHashMap<>(), headers = new HashMap<>();
        byte[] body = new byte[0];

        String param(String k) { return params.get(k); }

        static Req read(InputStream in, String base) throws IOException {
            String line = line(in);
            if (line == null || line.trim().isEmpty()) return null;
            Req r = new Req();
            line = line.trim();
            r.method = line.substring(0, line.indexOf(' '));
            int end = line.lastIndexOf(' ');
            r.target = (end > r.method.length() ? line.substring(r.method.length() + 1, end) : line.substring(r.method.length() + 1)).trim();
            for (String h; (h = line(in)) != null && h.length() > 0; ) {
                int c = h.indexOf(':');
                if (c > 0) r.headers.put(h.substring(0, c).trim().toLowerCase(), h.substring(c + 1).trim());
            }
            String len = r.headers.get("content-length");
            // Only a Content-Length body is read, so a chunked body, which HTTP/1.1 servers must
            // accept, is left unread and the request goes on with an empty body.
            if (len != null) r.body = readN(in, Integer.parseInt(len));
            if (r.method.equals("CONNECT")) { r.url = r.target; r.path = ""; return r; }
            r.url = r.target.startsWith("http") ? r.target
                : (base != null ? base : "http://" + r.headers.get("host")) + r.target;
            String rest = r.url.substring(r.url.indexOf("://") + 3);
            int q = rest.indexOf('?'), slash = rest.indexOf('/');
            if (slash < 0 || (q >= 0 && q < slash)) slash = q < 0 ? rest.length() : q;
            r.host = rest.substring(0, slash);
            r.path = q < 0 ? rest.substring(slash) : rest.substring(slash, q);
            if (q >= 0) r.query = rest.substring(q + 1);
            for (String kv : r.query.split("&")) {
                int e = kv.indexOf('=');
                if (e > 0) r.params.put(kv.substring(0, e), kv.substring(e + 1));
            }
            return r;
        }

        private static String line(InputStream in) throws IOException {
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            int c;
            while ((c = in.read()) != -1 && c != '\n') if (c != '\r') b.write(c);
            return c == -1 && b.size() == 0 ? null : b.toString("ISO-8859-1");
        }

        private static byte[] readN(InputStream in, int n) throws IOException {
            byte[] d = new byte[n];
            for (int o = 0, k; o < n; o += k) if ((k = in.read(d, o, n - o)) < 0) throw new EOFException();
            return d;
        }
    }

    /** An answer: status, content type, body and a short note for the log line. */
    static class Resp {
        final int code;
        final String type, note;
        final byte[] body;

        Resp(int code, String type, byte[] body, String note) {
            this.code = code; this.type = type; this.body = body; this.note = note;
        }

        Resp(int code, String type, String body, String note) {
            this(code, type, body.getBytes(StandardCharsets.US_ASCII), note);
        }

        static Resp xml(String body, String note) { return new Resp(200, "text/xml", body, note); }

        static Resp text(String body, String note) { return new Resp(200, "text/plain", body, note); }
    }
}
