/*
 * Immutable status line holding a protocol version, a non-negative status code and an optional
 * reason phrase. toString renders it through LineFormatter.DEFAULT, for example "HTTP/1.1 404 Not
 * Found".
 */
package android.support.v7;

import org.apache.http.ProtocolVersion;
import org.apache.http.StatusLine;

public class StatusLine2 implements StatusLine, Cloneable {
    private final ProtocolVersion protocolVersion;
    private final int statusCode;
    private final String reasonPhrase;

    /**
     * A null version and a negative code are rejected. A null reason is allowed and formats as a
     * trailing space after the code.
     */
    public StatusLine2(final ProtocolVersion protocolVersion, final int statusCode, final String reasonPhrase) {
        super();
        if (protocolVersion == null) {
            throw new IllegalArgumentException("Protocol version may not be null.");
        }
        if (statusCode < 0) {
            throw new IllegalArgumentException("Status code may not be negative.");
        }
        this.protocolVersion = protocolVersion;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
    }


    @Override
    public ProtocolVersion getProtocolVersion() {
        return protocolVersion;
    }

    @Override
    public int getStatusCode() {
        return statusCode;
    }

    @Override
    public String getReasonPhrase() {
        return reasonPhrase;
    }

    /**
     * A shallow copy is enough, since every field is final and set once in the constructor.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        final LineFormatter formatter = LineFormatter.DEFAULT;
        return formatter.formatStatusLine(null, this).toString();
    }

}
