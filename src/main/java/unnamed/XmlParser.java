/*
 * Pull-parser interface: callers set a Reader, then step with next and read the current event
 * through getEventType, getName, getNamespace and the text and attribute getters.
 * GoogleGeocodeTask loops on next until END_DOCUMENT, acting on start tags.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;

public interface XmlParser {

    /**
     * Each name's index is its event code, so TOKEN_NAMES[2] is "START_TAG" and TOKEN_NAMES[1] is
     * "END_DOCUMENT".
     */
    public static final String[] TOKEN_NAMES = { "START_DOCUMENT",
            "END_DOCUMENT", "START_TAG", "END_TAG", "TEXT", "CDSECT",
            "ENTITY_REF", "IGNORABLE_WHITESPACE", "PROCESSING_INSTRUCTION",
            "COMMENT", "DOCDECL" };

    public void setInput(Reader input);

    public String getText();

    // depth from 0 to 1 ...
    public int getDepth();

    public int getAttributeCount();

    public String getPrefix();

    public char[] getTextCharacters(int[] outArray);

    public String getNamespace();

    public String getName();

    public int getLineNumber();

    public String getAttributeNamespace(int i);

    public String getAttributeName(int i);

    public int getEventType();

    /**
     * Stepping methods may throw ParseException for malformed input as well as IOException from
     * the Reader.
     */
    public int next() throws IOException, ParseException;

    public int nextTag() throws IOException, ParseException;

    public String getAttributeValue(int i);

    // step to the next event (the text of the element just opened)
    public int advanceToValue() throws IOException, ParseException;

    public int skip() throws IOException, ParseException;

    // the current text, null when the element was empty
    public String readValue();

    public String readText();

    public String nextText();

}
