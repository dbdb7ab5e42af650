package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;

public class XlsFetcher implements Runnable {

	/**
	 * Both fetchPage and run open this address; unlike the static counters below, it belongs to
	 * each instance.
	 */
	String url = "http://terrapages.net/opengis-xls/xls";
	/**
	 * While this is true, fetchPage yields in a loop after downloading and before parsing;
	 * volatile makes another thread's change visible to that loop.
	 */
	public static volatile boolean busy = false;
	/**
	 * Raised before fetchPage connects and lowered once the body is buffered, so it counts
	 * downloads still reading from the network.
	 */
	public static int activeLoads = 0;

	/**
	 * Supplies the body that run() posts; this version prints a line and returns an empty string.
	 */
	public String getQuery() {
		System.out.println("shouldn't be seeing this");
		return "";
	}
	
	/**
	 * Integer.toHexString sign-extends negative bytes, so -1 gives ffffffff; prepending 00 and
	 * keeping the last two characters yields ff, and 10 yields 0a.
	 */
	static public String toHexByte(byte data) { 
		String out = "00" + Integer.toHexString(data);
		return out.substring(out.length()-2);
	 }
	
	static public String formatPart(String cmd) {
		return "";
	}
	
	  /**
	   * Each %XX pair becomes one raw byte and every other char becomes its low byte; the bytes
	   * are then decoded as UTF-8, so %C3%A9 becomes é.
	   */
	  public static String urlDecode(String input) {
	        int length = input.length();
	        byte[] buffer = new byte[length]; // worst case: each char is a byte
	        int index = 0;
	        for (int i = 0; i < length; i++) {
	            char c = input.charAt(i);
	            // A % that is not followed by two hex digits is copied through as a literal byte.
	            if (c == '%' && i + 2 < length) {
	                char c1 = input.charAt(i + 1);
	                char c2 = input.charAt(i + 2);
	                if (isHexDigit(c1) && isHexDigit(c2)) {
	                    buffer[index++] = (byte) (hexValue(c1) * 16 + hexValue(c2));
	                    i += 2;
	                } else {
	                    buffer[index++] = (byte) c;
	                }
	            } else {
	                buffer[index++] = (byte) c;
	            }
	        }
	        try {
	            return new String(buffer, 0, index, "UTF-8");
	        } catch (Exception e) {
	            // If UTF-8 decoding throws, the undecoded input is returned unchanged.
	            return input; // fallback
	        }
	    }

	    private static boolean isHexDigit(char c) {
	        return "0123456789abcdefABCDEF".indexOf(c) != -1;
	    }

	    /**
	     * Non-hex chars map to 0, but urlDecode only calls this after isHexDigit has accepted both
	     * chars.
	     */
	    private static int hexValue(char c) {
	        if (c >= '0' && c <= '9') {
	            return c - '0';
	        } else if (c >= 'a' && c <= 'f') {
	            return c - 'a' + 10;
	        } else if (c >= 'A' && c <= 'F') {
	            return c - 'A' + 10;
	        }
	        return 0; // fallback
	    }
	
	/**
	 * Receives the buffered reply from fetchPage and run; this version only prints a line.
	 */
	public void parseStream(InputStreamReader inx) throws IOException,ParseException {
		System.out.println("shouldn't be seeing this");
	}

	// GETs url: every caller passes url itself, with its query in it; run() is the POST
	public void fetchPage(String postData) {
		HttpConnection con = null;
		InputStream inx = null;
		try {
			activeLoads++;

			con = (HttpConnection) Connector.open(url);
			con.setRequestMethod(HttpConnection.GET);

			inx = con.openInputStream();

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int ch;
			// The whole body is read to its end before parsing starts, and each byte adds one to
			// the shared download counter.
			while ((ch = inx.read()) != -1) {
				out.write(ch);
				Settings.bytesDownloaded[0] += 1;
			}
			ByteArrayInputStream in = new ByteArrayInputStream(out
					.toByteArray());
			InputStreamReader parser = new InputStreamReader(in);

			activeLoads--;

			// Waits with no timeout until another thread clears busy.
			while (busy)
				Thread.yield();
			parseStream(parser);

			parser.close();
			in.close();
			con.close();
		} catch (Throwable thrown) {
			// rethrow passes any failure, checked ones included, to the caller unchanged; the
			// finally block still closes inx and con.
			throw rethrow(thrown);
		} finally {
			Settings.closeQuietly(inx);
			Settings.closeQuietly(con);
		}
	}

	/**
	 * XmlParser.getTextCharacters writes the text's start offset and length into this array, and
	 * each readSegment call on this instance reuses it.
	 */
	int[] range = new int[2];

	/**
	 * Any exception is printed and shown to the user for 3000 ms through Settings.appContext
	 * instead of being thrown.
	 */
	public void run() {
		HttpConnection con = null;
		DataOutputStream ds = null;
		InputStream inx = null;
		try {
			String postData = null;
			System.out.println("helleor ter");
			postData = getQuery();

			// READ_WRITE mode is needed so a request body can be written.
			con = (HttpConnection) Connector.open(url,
					Connector.READ_WRITE);
			// set post method
			con.setRequestMethod(HttpConnection.POST);

			// length of the body actually sent
			int size = ("xls=" + encodeForm(postData)).getBytes().length;
			String lens = String.valueOf(size);

			con.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded");
			// Headers must be set before openDataOutputStream, because writing the body begins the
			// request.
			con.setRequestProperty("Content-Length", lens);

			// Add post parameters
			postData = "xls=" + encodeForm(postData); // --- this replesents the
														// parameters using
														// name=value form
			System.out.println(postData);
			// Write the post data
			ds = con.openDataOutputStream();
			// This is the same string and getBytes call used to compute size, so the byte count
			// matches Content-Length.
			byte[] postbytes = postData.getBytes();
			for (int i = 0; i < postbytes.length; i++) {
				ds.writeByte(postbytes[i]);
			}

			// Get the data from the connection
			inx = con.openInputStream();

			ByteArrayOutputStream out = new ByteArrayOutputStream();
			int ch;
			// Unlike fetchPage, this loop does not add to Settings.bytesDownloaded.
			while ((ch = inx.read()) != -1) {
				out.write(ch);
			}
			ByteArrayInputStream in = new ByteArrayInputStream(out
					.toByteArray());
			parseStream(new InputStreamReader(in));

			out.close();
		} catch (Exception e) {
			System.out.println(e);
			Settings.appContext.showMessage("Error", e.toString(), 3000);
		} finally {
			Settings.closeQuietly(inx);
			Settings.closeQuietly(ds);
			Settings.closeQuietly(con);
		}
		return;
	}

	public static synchronized String unescapeUnicode(String input) {
		StringBuffer output = new StringBuffer();
		int pos = 0;

		while (pos < input.length()) {
			// check if enough chars are left to decode an unicode char
			if (pos + 5 < input.length() && input.charAt(pos) == '\\'
					&& input.charAt(pos + 1) == 'u') {
				output.append(parseHexChar(input.substring(pos + 2, pos + 6)));
				pos += 6;

			} else {
				output.append(input.charAt(pos));
				pos++;
			}
		}

		return output.toString();
	}

	public static synchronized String parseHexChar(String unicode)
			throws NumberFormatException {
		// The cast to char keeps the low 16 bits of the parsed value.
		return String.valueOf(((char) (Integer.parseInt(unicode.trim(), 16))));
	}

	/**
	 * Encodes a string of text using percent encoding
	 */
	public static synchronized String percentEncode(byte[] arrayInput) {
		String hexString = "";
    	StringBuffer buf = new StringBuffer();
		for (int i = 0; i < arrayInput.length; i++) {
			// Byte 32 is written as %20; every other byte, letters included, becomes %XX.
			if (arrayInput[i] == 32) {
				buf.append("%20");
			} else {

				// convert the byte value to two hex digits
				hexString = Integer.toHexString((arrayInput[i] & 0xFF) | 0x100);
				buf.append("%");
				buf.append(hexString.substring(hexString.length() - 2));
			}
		}
		return buf.toString();
	}


	/**
	 * Encodes bytes in Base64, as HTTP basic authentication sends them
	 */
	public static String encodeBase64(byte[] data) {
		String digits = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
		StringBuffer buf = new StringBuffer();
		// Each group of three bytes becomes four digits, and a short final group is padded with =;
		// one byte 0x4D gives TQ==.
		for (int i = 0; i < data.length; i += 3) {
			int n = (data[i] & 0xFF) << 16;
			if (i + 1 < data.length)
				n |= (data[i + 1] & 0xFF) << 8;
			if (i + 2 < data.length)
				n |= data[i + 2] & 0xFF;
			buf.append(digits.charAt((n >> 18) & 63));
			buf.append(digits.charAt((n >> 12) & 63));
			buf.append(i + 1 < data.length ? digits.charAt((n >> 6) & 63) : '=');
			buf.append(i + 2 < data.length ? digits.charAt(n & 63) : '=');
		}
		return buf.toString();
	}

	/**
	 * Encodes a string of text using form encoding
	 */
	public static synchronized String encodeForm(String input) {
		StringBuffer encoded = new StringBuffer();

		if (input != null) {
			char focus;
			int i = 0;
			String ucode = "";

			try {
				// The loop ends only when charAt reads past the end and the catch returns what has
				// been built, so an empty input yields an empty string.
				do {
					if(i+5 < input.length())
						ucode = input.substring(i, i+2);
					else
						ucode = "";
					focus = input.charAt(i++);

					if(ucode.equals("\\u")) {
						encoded.append("%");
						encoded.append(input.charAt(i+1));
						encoded.append(input.charAt(i+2));
						encoded.append("%");
						encoded.append(input.charAt(i+3));
						encoded.append(input.charAt(i+4));
						i+=5;
						continue;
					}

					// ASCII digits and letters pass through unchanged; everything else is escaped.
					if ((focus >= 48 && focus <= 57)
							|| (focus >= 65 && focus <= 90)
							|| (focus >= 97 && focus <= 122)) {
						// 0-9 A-Z a-z
						encoded.append(focus);
					} else if (focus > 255) {
						// beyond one byte: the UTF-8 bytes of the character, as the other encoders send them
						encoded.append(percentEncode(String.valueOf(focus).getBytes("UTF-8")));
					} else {
						encoded.append("%");
						// Chars up to 255 become one %XX, padded to two digits, so tab (9) gives
						// %09.
						if (focus <= 15) {
							encoded.append("0");
						}
						encoded.append(Integer.toHexString(focus));
					}
				} while (true);
			} catch (Exception e) {
				return encoded.toString();
			}

		} else {
			// A null input returns null rather than an empty string.
			return(null);
		}
	}

	/**
	 * Advances to the next token and splits its text at the first space or comma. The part before
	 * is the latitude and the part after, up to any later comma, is the longitude, so 51.5,-0.12
	 * gives 51.5 and -0.12. An empty part makes parseDouble throw.
	 */
	public GeoPoint parseCoordinates(XmlParser in) throws IOException,
			ParseException {
		in.next();
		String coords = readSegment(in);
		String la = "";
		String lo = "";
		for (int i = 0; i < coords.length(); i++) {
			char c = coords.charAt(i);
			if (c == ' ' || c == ',') {
				i++;
				while (i < coords.length()) {
					c = coords.charAt(i);
					if (c == ',') {
						break;
					}
					lo = lo + c;
					i++;
				}
				break;
			} else {
				la = la + c;
			}
		}
		return (new GeoPoint(Double.parseDouble(la), Double.parseDouble(lo)));
	}

	/**
	 * Copies the current text from the parser's shared char array, using the offset and length
	 * written into range.
	 */
	public String readSegment(XmlParser in) {
		char array[];
		String sss = "";
		array = in.getTextCharacters(range);
		int start = range[0];
		int len = range[1];
		for (int i = start; i < start + len; i++) {
			sss = sss + array[i];
		}
		return sss;
	}

	// Rethrows any throwable, checked ones included, without declaring it.
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast lets each call site infer T as an unchecked type, so callers need not declare
		// it. The RuntimeException return type is never produced and only allows throw
		// rethrow(...).
		throw (T) thrown;
	}
}
