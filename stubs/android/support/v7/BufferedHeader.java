// Stand-in for HttpCore's BufferedHeader: an org.apache.http.Header kept in this package's
// CharArrayBuffer as a "Name: value" line.
package android.support.v7;

import org.apache.http.HeaderElement;
import org.apache.http.message.BasicHeaderValueParser;

public class BufferedHeader implements org.apache.http.Header {
    private final CharArrayBuffer buffer;
    private final String name;
    private final String value;

    /** Splits the line at its first ':'; the value is trimmed. */
    public BufferedHeader(CharArrayBuffer buffer) {
        this.buffer = buffer;
        String line = buffer.toString();
        int colon = line.indexOf(':');
        // The name is not trimmed, unlike HttpCore's BufferedHeader, which trims it.
        name = line.substring(0, colon);
        value = line.substring(colon + 1).trim();
    }

    public CharArrayBuffer getBuffer() {
        return buffer;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public HeaderElement[] getElements() {
        return BasicHeaderValueParser.parseElements(getValue(), null);
    }
}
