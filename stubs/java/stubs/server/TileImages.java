/*
 * Stand-in for the map renderers and image hosts: every map type's tile server (terrapages WMS, OSM WMS,
 * Google mt/khm tiles and static maps, Virtual Earth / ditu.live quadkey tiles, the satellite overlay) and the
 * advert, category icon, marker and banner images. Each answer is a generated PNG of the size the URL asks
 * for (WIDTH/HEIGHT, width/height, imageWidth/imageHeight, w/h or size=WxH; 256x256 otherwise) that shows
 * the tile's key (bounds, x/y/z, quadkey or centre) or the image's name, in a colour chosen by the host.
 */
package stubs.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.*;
import javax.imageio.ImageIO;
import stubs.server.StandInServer.Req;
import stubs.server.StandInServer.Resp;

class TileImages {
    static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ.,-:=/_+%?&()";
    static final int[] GLYPHS = {31599, 11415, 29671, 29647, 23497, 31183, 31215, 29266, 31727, 31695, 11245, 27566, 14627, 27502,
        31143, 31140, 14699, 23533, 29847, 4714, 23469, 18727, 24557, 27501, 11114, 27556, 11123, 27565, 14478, 29842, 23407, 23402,
        23549, 23213, 23186, 29351, 2, 20, 448, 1040, 3640, 4772, 7, 1488, 21157, 25218, 10923, 5265, 17556}; // 3x5 pixels, rows top down
    static final List<String> KEYS = Arrays.asList("bbox", "x", "y", "z", "center", "zoom", "size", "text", "user");

    static Resp image(Req r) throws IOException {
        // Google tile URLs carry their parameters in the path (/vt/v=w2.99&hl=en&x=..), so both are scanned
        Map<String, String> p = new LinkedHashMap<>();
        List<String> label = new ArrayList<>();
        String[] parts = (r.path + "?" + r.query).split("[/?&]");
        for (String t : parts) {
            int e = t.indexOf('=');
            if (e > 0) p.put(t.substring(0, e).toLowerCase(), StandInServer.decode(t.substring(e + 1)));
        }
        String file = r.path.substring(r.path.lastIndexOf('/') + 1);
        if (file.length() > 0 && file.indexOf('=') < 0) label.add(file.replaceAll("\\.(png|gif|jpe?g)$", ""));
        for (Map.Entry<String, String> k : p.entrySet()) if (KEYS.contains(k.getKey()))
            label.add(k.getKey().equals("text") ? k.getValue() : k.getKey() + "=" + k.getValue());
        int w = size(p, "width", "imagewidth", "w", 0), h = size(p, "height", "imageheight", "h", 1);
        boolean small = w < 64 || h < 40;
        if (!small) label.add(r.host);
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        int hash = (small ? (label.isEmpty() ? r.host : label.get(0)) : r.host).hashCode() & 0xffffff;
        g.setColor(new Color(Color.HSBtoRGB((hash % 360) / 360f, small ? 0.7f : 0.15f, small ? 0.7f : 0.97f)));
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(small ? 0xffffff : 0x9090a0));
        if (!small) for (int i = 32; i < Math.max(w, h); i += 32) { g.drawLine(i, 0, i, h); g.drawLine(0, i, w, i); }
        g.drawRect(0, 0, w - 1, h - 1);
        g.dispose();
        int scale = h >= 14 ? 2 : 1, cols = Math.max(1, (w - 4) / (4 * scale)), y = 3;
        for (String l : label) {
            l = l.toUpperCase();
            for (int i = 0; i < l.length() && y + 5 * scale < h; i += cols, y += 6 * scale)
                text(img, 3, y, l.substring(i, Math.min(l.length(), i + cols)), scale, small ? 0xffffff : 0x202040);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The answer is always a PNG, whatever the URL's extension or WMS FORMAT asks for, whereas
        // a WMS server answers in the FORMAT requested.
        ImageIO.write(img, "png", out);
        return new Resp(200, "image/png", out.toByteArray(), "image " + w + "x" + h + " " + String.join(" ", label));
    }

    private static int size(Map<String, String> p, String a, String b, String c, int index) {
        for (String k : new String[] {a, b, c}) {
            try { return Math.max(1, Math.min(2048, Integer.parseInt(p.get(k).trim()))); } catch (Exception e) { }
        }
        try { return Math.max(1, Math.min(2048, Integer.parseInt(p.get("size").split("x")[index]))); } catch (Exception e) { }
        return 256;
    }

    private static void text(BufferedImage img, int x, int y, String s, int scale, int rgb) {
        for (char c : s.toCharArray()) {
            int k = CHARS.indexOf(c), bits = k < 0 ? 0 : GLYPHS[k];
            for (int row = 0; row < 5; row++)
                for (int col = 0; col < 3; col++)
                    if ((bits >> (14 - row * 3 - col) & 1) != 0)
                        for (int dy = 0; dy < scale; dy++)
                            for (int dx = 0; dx < scale; dx++) {
                                int px = x + col * scale + dx, py = y + row * scale + dy;
                                if (px < img.getWidth() && py < img.getHeight()) img.setRGB(px, py, rgb);
                            }
            x += 4 * scale;
        }
    }
}
