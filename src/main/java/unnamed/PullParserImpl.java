package unnamed;

import java.io.IOException;
import java.io.Reader;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParserException;

// XmlParser over kXML2 (namespace processing stays off: names keep their prefix)
public class PullParserImpl implements XmlParser {

	/**
	 * One kXML parser per instance; it keeps the read position between calls.
	 */
	private final KXmlParser parser = new KXmlParser();

	public void setInput(Reader input) {
		try {
			parser.setInput(input);
		} catch (XmlPullParserException e) {
			// Becomes unchecked so callers need no throws clause; only the message is kept, not
			// the cause.
			throw new RuntimeException(e.getMessage());
		}
	}

	public String getText() {
		return parser.getText();
	}

	public int getDepth() {
		return parser.getDepth();
	}

	public int getAttributeCount() {
		return parser.getAttributeCount();
	}

	public String getPrefix() {
		return parser.getPrefix();
	}

	public char[] getTextCharacters(int[] outArray) {
		return parser.getTextCharacters(outArray);
	}

	public String getNamespace() {
		return parser.getNamespace();
	}

	public String getName() {
		return parser.getName();
	}

	public int getLineNumber() {
		return parser.getLineNumber();
	}

	public String getAttributeNamespace(int i) {
		return parser.getAttributeNamespace(i);
	}

	public String getAttributeName(int i) {
		return parser.getAttributeName(i);
	}

	public String getAttributeValue(int i) {
		return parser.getAttributeValue(i);
	}

	public int getEventType() {
		try {
			return parser.getEventType();
		} catch (XmlPullParserException e) {
			throw new RuntimeException(e.getMessage());
		}
	}

	public int next() throws IOException, ParseException {
		try {
			return parser.next();
		} catch (XmlPullParserException e) {
			// next and nextTag raise the checked ParseException instead, while IOException passes
			// through unchanged.
			throw new ParseException(e.getMessage());
		}
	}

	public int nextTag() throws IOException, ParseException {
		try {
			return parser.nextTag();
		} catch (XmlPullParserException e) {
			throw new ParseException(e.getMessage());
		}
	}

	/**
	 * advanceToValue and skip both move exactly one event forward, the same as next.
	 */
	public int advanceToValue() throws IOException, ParseException {
		return next();
	}

	public int skip() throws IOException, ParseException {
		return next();
	}

	/**
	 * readValue, readText and nextText only return the current event's text; none of them advances
	 * the parser.
	 */
	public String readValue() {
		return parser.getText();
	}

	public String readText() {
		return parser.getText();
	}

	public String nextText() {
		return parser.getText();
	}
}
