/*
 * Loads two tables of strings, translations and help texts, from bundled resource files and serves
 * them by integer index. Each loader reads the whole resource into memory, decodes it as two-byte
 * characters and splits it at line-break pairs into entries stored in its static Vector. The
 * getters read that shared Vector. The public index constants therefore resolve to text only after
 * the matching loader has run; before that, or for a key past the end, the getters give "..".
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

public class Translations {

    // indices into the loaded translation table
    public static int textIndex0 = 0;
    public static int textIndex1 = 1;
    public static int textIndex2 = 2;
    public static int textIndex3 = 3;
    public static int textIndex4 = 4;
    public static int textIndex5 = 5;
    public static int textIndex6 = 6;
    public static int textIndex7 = 7;
    public static int textIndex8 = 8;
    public static int textIndex9 = 9;
    public static int textIndex10 = 10;
    public static int textIndex11 = 11;
    public static int textIndex12 = 12;
    public static int textIndex13 = 13;
    public static int textIndex14 = 14;
    public static int textIndex15 = 15;
    public static int textIndex16 = 16;
    public static int textIndex17 = 17;
    public static int textIndex18 = 18;
    public static int textIndex19 = 19;
    public static int textIndex20 = 20;
    public static int textIndex21 = 21;
    public static int textIndex22 = 22;
    public static int textIndex23 = 23;
    public static int textIndex24 = 24;
    public static int textIndex25 = 25;
    public static int textIndex26 = 26;
    public static int textIndex27 = 27;
    public static int textIndex28 = 28;
    public static int textIndex29 = 29;
    public static int textIndex30 = 30;
    public static int textIndex31 = 31;
    public static int textIndex32 = 32;
    public static int textIndex33 = 33;
    public static int textIndex34 = 34;
    public static int textIndex35 = 35;
    public static int textIndex36 = 36;
    public static int textIndex37 = 37;
    public static int textIndex38 = 38;
    public static int textIndex39 = 39;
    public static int textIndex40 = 40;
    public static int textIndex41 = 41;
    public static int textIndex42 = 42;
    public static int textIndex43 = 43;
    public static int textIndex44 = 44;
    public static int textIndex45 = 45;
    public static int textIndex46 = 46;
    public static int textIndex47 = 47;
    public static int textIndex48 = 48;
    public static int textIndex49 = 49;
    public static int textIndex50 = 50;
    public static int textIndex51 = 51;
    public static int textIndex52 = 52;
    public static int textIndex53 = 53;
    public static int textIndex54 = 54;
    public static int textIndex55 = 55;
    public static int textIndex56 = 56;
    public static int textIndex57 = 57;
    public static int textIndex58 = 58;
    public static int textIndex59 = 59;
    public static int textIndex60 = 60;
    public static int textIndex61 = 61;
    public static int textIndex62 = 62;
    public static int textIndex63 = 63;
    public static int textIndex64 = 64;
    public static int textIndex65 = 65;
    public static int textIndex66 = 66;
    public static int textIndex67 = 67;
    public static int textIndex68 = 68;
    public static int textIndex69 = 69;
    public static int textIndex70 = 70;
    public static int textIndex71 = 71;
    public static int textIndex72 = 72;
    public static int textIndex73 = 73;
    public static int textIndex74 = 74;
    public static int textIndex75 = 75;
    public static int textIndex76 = 76;
    public static int textIndex77 = 77;
    public static int textIndex78 = 78;
    public static int textIndex79 = 79;
    public static int textIndex80 = 80;
    public static int textIndex81 = 81;
    public static int textIndex82 = 82;
    public static int textIndex83 = 83;
    public static int textIndex84 = 84;
    public static int textIndex85 = 85;
    public static int textIndex86 = 86;
    public static int textIndex87 = 87;
    public static int textIndex88 = 88;
    public static int textIndex89 = 89;
    public static int textIndex90 = 90;
    public static int textIndex91 = 91;
    public static int textIndex92 = 92;
    public static int textIndex93 = 93;
    public static int textIndex94 = 94;
    public static int textIndex95 = 95;
    public static int textIndex96 = 96;
    /**
     * Shares slot 96 with textIndex96, so both names return the same entry.
     */
    public static int textIndex96b = 96;
    public static int textIndex97 = 97;
    public static int textIndex98 = 98;
    public static int textIndex99 = 99;
    public static int textIndex100 = 100;
    public static int textIndex101 = 101;
    public static int textIndex102 = 102;
    public static int textIndex103 = 103;
    public static int textIndex104 = 104;
    public static int textIndex105 = 105;
    public static int textIndex106 = 106;
    public static int textIndex107 = 107;
    public static int textIndex108 = 108;
    public static int textIndex109 = 109;
    public static int textIndex110 = 110;
    public static int textIndex111 = 111;
    public static int textIndex112 = 112;
    public static int textIndex113 = 113;
    public static int textIndex114 = 114;
    public static int textIndex115 = 115;
    public static int textIndex116 = 116;
    public static int textIndex117 = 117;
    public static int textIndex118 = 118;
    public static int textIndex119 = 119;
    public static int textIndex120 = 120;
    public static int textIndex121 = 121;
    public static int textIndex122 = 122;
    public static int textIndex123 = 123;
    public static int textIndex124 = 124;
    public static int textIndex125 = 125;
    public static int textIndex126 = 126;
    public static int textIndex127 = 127;
    public static int textIndex128 = 128;
    public static int textIndex129 = 129;
    public static int textIndex130 = 130;
    public static int textIndex131 = 131;
    public static int textIndex132 = 132;
    public static int textIndex133 = 133;
    public static int textIndex134 = 134;
    public static int textIndex135 = 135;
    public static int textIndex136 = 136;
    public static int textIndex137 = 137;
    public static int textIndex138 = 138;
    public static int textIndex139 = 139;
    public static int textIndex140 = 140;
    public static int textIndex141 = 141;
    public static int textIndex142 = 142;
    public static int textIndex143 = 143;
    public static int textIndex144 = 144;
    public static int textIndex145 = 145;
    public static int textIndex146 = 146;
    public static int textIndex147 = 147;
    public static int textIndex148 = 148;
    public static int textIndex149 = 149;
    public static int textIndex150 = 150;
    public static int textIndex151 = 151;
    /**
     * The named keys continue the numbering after textIndex151. Each value is a position in the
     * file's line order, so inserting a line in the resource shifts every key after it.
     */
    public static int button1Back = 152;
    public static int button1Default = 153;
    public static int button1Close = 154;
    public static int button1Options = 155;
    public static int INFO_INSTRUCTION = 156;
    public static int NEWS_FEEDS_PARSED = 157;
    public static int INFO_SIDEBAR = 158;
    public static int SIDEBAR_SEARCH_NO_ENTRY_ERROR = 159;
    public static int INSTALL_INSTRUCTIONS = 160;
    public static int gpsFoundMessage = 161;
    public static int longitudeLabel = 162;
    public static int latitudeLabel = 163;
    public static int msgSearchingAddress = 164;
    public static int msgAddressNotFound = 165;
    public static int msgAddressFound = 166;
    public static int msgGpsRequired = 167;
    public static int phoneLabel = 168;
    public static int sendTraceLabel = 169;
    public static int textEntryTitle = 170;

    /**
     * Replaced by a fresh Vector once loadTranslations has buffered the resource; this initial
     * empty table is what the getter sees before any load.
     */
    private static Vector translations = new Vector(150);
    private static Vector helpTexts = new Vector(150);

    /**
     * Returns a new String with the stored entry's text. Keys at or beyond the table size fall
     * back to "..", so missing lines show a placeholder instead of failing.
     */
    public static synchronized String getTranslation(int key) {
        if (key < translations.size()) {
            return new String((String) translations.elementAt(key));
        } else {
            return "..";
        }
    }

    /**
     * Same lookup as getTranslation but on the help-text table, which loadHelpTexts fills
     * independently, so its keys count lines in the help file.
     */
    public static synchronized String getHelpText(int key) {
        if (key < helpTexts.size()) {
            return new String((String) helpTexts.elementAt(key));
        } else {
            return "..";
        }
    }

    /**
     * Returns true once the resource has been read and parsed. Any exception, including the
     * NullPointerException from read when getResourceAsStream returned null for an absent
     * resource, is printed and yields false.
     */
    public static boolean loadTranslations(String filepath) {
        try {
            InputStream is = MapCanvas.midlet.getClass().getResourceAsStream(filepath);
            ByteArrayOutputStream writer = new ByteArrayOutputStream();


            int ch = -1;
            String value = null;
            // The whole resource is buffered first so the decoder can index pairs and compare
            // against the total length.
            while ((ch = is.read()) != -1) {
                writer.write(ch);
            } // while

            byte[] data = writer.toByteArray();
            value = "";
            // The old table is dropped before decoding begins, so an exception during decoding
            // leaves whatever entries were collected so far in place.
            translations = new Vector(100);
            // two bytes per character; the first two bytes of the file are skipped
            for (int i = 2; i < data.length; i += 2) {
                // Stops before the last pair. For a 10-byte file, pairs at 2, 4 and 6 are decoded
                // and the loop ends at i = 8, so the final two bytes are never read. Text after
                // the last line break is never added as an entry.
                if (i + 2 == data.length) {
                    break;
                }
                // A pair whose first byte is 0 and whose second is 10 or 13 counts as a line break
                // in the two-byte encoding and closes the current entry.
                if ((data[i] == 0 && data[i + 1] == 10) || (data[i] == 0 && data[i + 1] == 13)) {
                    // newline found
                    translations.addElement(value);
                    value = "";
                    // Together with the loop step, this skips the following pair as well. Each
                    // break is therefore expected to be a two-pair sequence such as 00 0D 00 0A,
                    // which ends one entry instead of producing an empty one.
                    i += 2;
                    continue;
                }
                // The two bytes go through XlsFetcher.toHexByte in order, first byte first. The
                // joined text is handed to XlsFetcher.parseHexChar, and only the first character
                // of its result is kept.
                String sub = "" + XlsFetcher.toHexByte(data[i]) + XlsFetcher.toHexByte(data[i + 1]);
                char c = XlsFetcher.parseHexChar(sub).charAt(0);
                value += c;
            }
            is.close();

            return true;
        } catch (Exception e) {
            System.out.println("Unable to create translation stream " + e.toString());
        }
        return false;
    }

    /**
     * Mirrors loadTranslations step for step but fills helpTexts, so a change to the file format
     * has to be made in both.
     */
    public static boolean loadHelpTexts(String filepath) {
        try {
            InputStream is = MapCanvas.midlet.getClass().getResourceAsStream(filepath);
            ByteArrayOutputStream writer = new ByteArrayOutputStream();


            int ch = -1;
            String value = null;
            while ((ch = is.read()) != -1) {
                writer.write(ch);
            } // while

            byte[] data = writer.toByteArray();
            value = "";
            // As in loadTranslations, the previous help table is discarded before decoding starts.
            helpTexts = new Vector(100);
            // two bytes per character; the first two bytes of the file are skipped
            for (int i = 2; i < data.length; i += 2) {
                // Same end condition: the final pair and any text after the last break are
                // dropped.
                if (i + 2 == data.length) {
                    break;
                }
                if ((data[i] == 0 && data[i + 1] == 10) || (data[i] == 0 && data[i + 1] == 13)) {
                    // newline found
                    helpTexts.addElement(value);
                    value = "";
                    // Skips the partner pair of a two-pair line break, as in loadTranslations.
                    i += 2;
                    continue;
                }
                String sub = "" + XlsFetcher.toHexByte(data[i]) + XlsFetcher.toHexByte(data[i + 1]);
                char c = XlsFetcher.parseHexChar(sub).charAt(0);
                value += c;
            }
            is.close();

            return true;
        } catch (Exception e) {
            System.out.println("Unable to create help stream " + e.toString());
        }
        return false;
    }
}
