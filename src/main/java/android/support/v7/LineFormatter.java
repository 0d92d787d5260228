/*
 * Writes headers, protocol versions and status lines as text into a CharArrayBuffer, growing the
 * buffer before appending. Callers pass a buffer to reuse or null to get a new one. formatHeader
 * and formatStatusLine clear a passed buffer, while formatProtocolVersion appends to what is
 * already there. This matters because formatStatusLine calls formatProtocolVersion and then
 * appends the code and reason after it. DEFAULT is a shared instance, and the class holds no
 * fields.
 */
package android.support.v7;

import org.apache.http.Header;
import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;

public class LineFormatter {
    public static final LineFormatter DEFAULT;

    static {
        DEFAULT = new LineFormatter();
    }

    protected int calcProtocolVersionLength(ProtocolVersion protocolVersion) {
        // Protocol name plus "/", "." and one digit each for major and minor: "HTTP" gives 8,
        // exactly "HTTP/1.1". Multi-digit numbers only cost a later resize.
        return protocolVersion.getProtocol().length() + 4;
    }

    protected CharArrayBuffer ensureBuffer(CharArrayBuffer charArrayBuffer) {
        // A reused buffer is cleared so output starts at index 0; a new buffer starts with
        // capacity 64.
        if (charArrayBuffer != null) {
            charArrayBuffer.clear();
            return charArrayBuffer;
        }
        return new CharArrayBuffer(64);
    }

    public CharArrayBuffer formatHeader(CharArrayBuffer charArrayBuffer, Header header) {
        if (header == null) {
            throw new IllegalArgumentException("Header may not be null");
        } else if (header instanceof BufferedHeader) {
            return ((BufferedHeader) header).getBuffer();
        } else {
            CharArrayBuffer charArrayBuffer2 = ensureBuffer(charArrayBuffer);
            formatHeaderInto(charArrayBuffer2, header);
            return charArrayBuffer2;
        }
    }

    public CharArrayBuffer formatProtocolVersion(CharArrayBuffer charArrayBuffer, ProtocolVersion protocolVersion) {
        if (protocolVersion == null) {
            throw new IllegalArgumentException("Protocol version may not be null");
        }
        // Appends after any existing content. Example: protocol HTTP, major 1, minor 1 gives
        // "HTTP/1.1".
        int calcProtocolVersionLength = calcProtocolVersionLength(protocolVersion);
        if (charArrayBuffer == null) {
            charArrayBuffer = new CharArrayBuffer(calcProtocolVersionLength);
        } else {
            charArrayBuffer.ensureCapacity(calcProtocolVersionLength);
        }
        charArrayBuffer.appendString(protocolVersion.getProtocol());
        charArrayBuffer.appendChar('/');
        charArrayBuffer.appendString(Integer.toString(protocolVersion.getMajor()));
        charArrayBuffer.appendChar('.');
        charArrayBuffer.appendString(Integer.toString(protocolVersion.getMinor()));
        return charArrayBuffer;
    }

    public CharArrayBuffer formatStatusLine(CharArrayBuffer charArrayBuffer, StatusLine statusLine) {
        if (statusLine == null) {
            throw new IllegalArgumentException("Status line may not be null");
        }
        CharArrayBuffer ensureBuffer = ensureBuffer(charArrayBuffer);
        formatStatusLineInto(ensureBuffer, statusLine);
        return ensureBuffer;
    }

    protected void formatHeaderInto(CharArrayBuffer charArrayBuffer, Header header) {
        String b = header.getName();
        String c = header.getValue();
        // Name plus 2 for ": " plus the value if present. A null value yields "Name: " with
        // nothing after it.
        int length = b.length() + 2;
        if (c != null) {
            length += c.length();
        }
        charArrayBuffer.ensureCapacity(length);
        charArrayBuffer.appendString(b);
        charArrayBuffer.appendString(": ");
        if (c != null) {
            charArrayBuffer.appendString(c);
        }
    }

    protected void formatStatusLineInto(CharArrayBuffer charArrayBuffer, StatusLine statusLine) {
        // Version length, then space, three digits for the code and space, plus the reason.
        // "HTTP/1.1 200 OK" needs 8 + 5 + 2 = 15.
        int calcProtocolVersionLength = calcProtocolVersionLength(statusLine.getProtocolVersion()) + 1 + 3 + 1;
        String c = statusLine.getReasonPhrase();
        if (c != null) {
            calcProtocolVersionLength += c.length();
        }
        charArrayBuffer.ensureCapacity(calcProtocolVersionLength);
        formatProtocolVersion(charArrayBuffer, statusLine.getProtocolVersion());
        charArrayBuffer.appendChar(' ');
        charArrayBuffer.appendString(Integer.toString(statusLine.getStatusCode()));
        charArrayBuffer.appendChar(' ');
        // A null reason leaves a trailing space after the code.
        if (c != null) {
            charArrayBuffer.appendString(c);
        }
    }
}
