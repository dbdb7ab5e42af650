package unnamed;

import java.io.IOException;
import java.io.Reader;

public interface XmlParser {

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

    public int next() throws IOException, ParseException;

    public int nextTag() throws IOException, ParseException;

}
