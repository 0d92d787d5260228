/*
 * Unit tests of the HTTP text helpers in this package. LineFormatter writes protocol versions,
 * headers and status lines into a CharArrayBuffer, and StatusLine2 renders itself the same way.
 * HeaderGroup keeps an ordered header list, and HttpConnectionParams writes timeouts into
 * BasicHttpParams. The checks fix buffer reuse, null handling and copying, not only ordinary
 * output. The parameters map is read by field name through reflection, so renaming that field
 * breaks these tests.
 */
package android.support.v7;

import org.apache.http.Header;
import org.apache.http.HttpVersion;
import org.apache.http.message.BasicHeader;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

/** HTTP text formatting, header groups and parameters. */
public class HttpTextTest {
    private final LineFormatter formatter = LineFormatter.DEFAULT;

    @Test
    public void formatsVersionsHeadersAndStatusLines() {
        // A null buffer still yields a result, so the formatter creates its own buffer in that
        // case.
        assertEquals("HTTP/1.1", formatter.formatProtocolVersion(null, HttpVersion.HTTP_1_1).toString());

        // A buffer with room for 4 chars that already holds 8 chars of old text. The formatter
        // must clear it and return the same object, grown as needed, rather than append to it or
        // allocate a new one.
        CharArrayBuffer used = new CharArrayBuffer(4);
        used.appendString("old text");
        CharArrayBuffer header = formatter.formatHeader(used, new BasicHeader("Content-Type", "text/html"));
        assertSame(used, header);
        assertEquals("Content-Type: text/html", header.toString());
        // A null value is written as nothing, leaving the name, the colon and the space.
        assertEquals("Accept: ", formatter.formatHeader(null, new BasicHeader("Accept", null)).toString());

        StatusLine2 notFound = new StatusLine2(HttpVersion.HTTP_1_1, 404, "Not Found");
        assertEquals("HTTP/1.1 404 Not Found", formatter.formatStatusLine(null, notFound).toString());
        // StatusLine2's own text must equal the formatter's output for the same line.
        assertEquals("HTTP/1.1 404 Not Found", notFound.toString());
    }

    @Test
    public void bufferedHeaderKeepsItsOwnBuffer() {
        // A BufferedHeader already holds its finished line. The formatter returns that buffer as
        // it is and leaves the passed buffer with its old content.
        CharArrayBuffer line = new CharArrayBuffer(16);
        line.appendString("Host: example.org");
        CharArrayBuffer passed = new CharArrayBuffer(8);
        passed.appendString("kept");
        assertSame(line, formatter.formatHeader(passed, new BufferedHeader(line)));
        assertEquals("kept", passed.toString());
    }

    @Test
    public void nullReasonPhraseLeavesTrailingSpaceAndNullsAreRefused() {
        // A null reason phrase is written as nothing, but the space before it remains.
        assertEquals("HTTP/1.0 200 ", new StatusLine2(HttpVersion.HTTP_1_0, 200, null).toString());

        // Every null argument, and a negative status code, fails with IllegalArgumentException
        // instead of producing text.
        assertThrows(IllegalArgumentException.class, () -> formatter.formatHeader(null, null));
        assertThrows(IllegalArgumentException.class, () -> formatter.formatProtocolVersion(null, null));
        assertThrows(IllegalArgumentException.class, () -> formatter.formatStatusLine(null, null));
        assertThrows(IllegalArgumentException.class, () -> new StatusLine2(null, 200, "OK"));
        assertThrows(IllegalArgumentException.class, () -> new StatusLine2(HttpVersion.HTTP_1_1, -1, "OK"));
    }

    @Test
    public void charArrayBufferGrowsAndRefusesNegativeCapacity() {
        // Starting capacity is 2, so appending 3 chars and then 1 forces growth. ensureCapacity
        // must not alter the content. A null string is appended as the four letters "null",
        // matching StringBuilder.
        CharArrayBuffer buffer = new CharArrayBuffer(2);
        buffer.appendString("abc");
        buffer.appendChar('d');
        buffer.ensureCapacity(100);
        buffer.appendString(null);
        assertEquals("abcdnull", buffer.toString());
        buffer.clear();
        assertEquals("", buffer.toString());
        assertThrows(IllegalArgumentException.class, () -> new CharArrayBuffer(-1));
    }

    @Test
    public void headerGroupAddsReplacesListsAndClones() throws Exception {
        Header first = new BasicHeader("Accept", "text/html");
        Header cookie = new BasicHeader("Cookie", "a=1");
        Header second = new BasicHeader("accept", "text/plain");
        // Header names match without regard to case, so "Accept", "accept" and "ACCEPT" count as
        // one name.
        HeaderGroup group = new HeaderGroup();
        group.addHeader(first);
        // A null header is skipped without error and takes no slot, so three headers are stored.
        group.addHeader(null);
        group.addHeader(cookie);
        group.addHeader(second);

        Header replacement = new BasicHeader("ACCEPT", "*/*");
        // Only the first header with the same name is replaced, and it keeps its position: [first,
        // cookie, second] becomes [replacement, cookie, second]. Here, second keeps its own value.
        group.updateHeader(replacement);
        assertArrayEquals(new Header[]{replacement, cookie, second}, group.getAllHeaders());
        Header added = new BasicHeader("Host", "example.org");
        // With no header of that name present, the update appends at the end.
        group.updateHeader(added);
        assertArrayEquals(new Header[]{replacement, cookie, second, added}, group.getAllHeaders());

        // The clone owns its own list, so clearing the clone leaves the original's four headers.
        HeaderGroup copy = (HeaderGroup) group.clone();
        copy.clear();
        assertEquals(4, group.getAllHeaders().length);
        group.setHeaders(new Header[]{cookie});
        assertArrayEquals(new Header[]{cookie}, group.getAllHeaders());
        // A null array empties the group instead of failing.
        group.setHeaders(null);
        assertEquals(0, group.getAllHeaders().length);
    }

    @Test
    public void connectionParamsSetTimeoutsRefuseNullAndCopyOnClone() throws Exception {
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setSocketTimeout(params, 5000);
        HttpConnectionParams.setConnectionTimeout(params, 3000);
        // Each timeout is stored under its string key as a boxed Integer, which is what the boxed
        // int expected values compare against.
        assertEquals(5000, parametersOf(params).get("http.socket.timeout"));
        assertEquals(3000, parametersOf(params).get("http.connection.timeout"));

        BasicHttpParams copy = (BasicHttpParams) params.clone();
        assertNotSame(params, copy);
        assertEquals(parametersOf(params), parametersOf(copy));
        // The clone copies the map: changing the copy's socket timeout to 1 leaves the original at
        // 5000.
        copy.setParameter("http.socket.timeout", 1);
        assertEquals(5000, parametersOf(params).get("http.socket.timeout"));

        assertThrows(IllegalArgumentException.class, () -> HttpConnectionParams.setSocketTimeout(null, 1));
        assertThrows(IllegalArgumentException.class, () -> HttpConnectionParams.setConnectionTimeout(null, 1));
    }

    /** BasicHttpParams offers no getter; its map is read as it stands. */
    private static Map<?, ?> parametersOf(BasicHttpParams params) throws Exception {
        Field field = BasicHttpParams.class.getDeclaredField("parameters");
        field.setAccessible(true);
        return (Map<?, ?>) field.get(params);
    }
}
