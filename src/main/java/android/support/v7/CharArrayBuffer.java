/*
 * Growable char buffer that LineFormatter writes into. length counts the chars in use, while
 * buffer.length is the capacity, and capacity grows to at least double whenever an append would
 * overflow it.
 */
package android.support.v7;

public final class CharArrayBuffer {
    private char[] buffer;
    private int length;

    public CharArrayBuffer(int i) {
        if (i < 0) {
            throw new IllegalArgumentException("Buffer capacity may not be negative");
        }
        buffer = new char[i];
    }

    private void expandCapacity(int i) {
        // Example: capacity 64 with 60 in use and 70 needed gives a new array of max(128, 70) =
        // 128, and only the 60 used chars are copied.
        char[] cArr = new char[Math.max(buffer.length << 1, i)];
        System.arraycopy(buffer, 0, cArr, 0, length);
        buffer = cArr;
    }

    public void clear() {
        // Keeps the array and resets only the used length, so later appends overwrite the old
        // content.
        length = 0;
    }

    public void appendChar(char c) {
        int i = length + 1;
        if (i > buffer.length) {
            expandCapacity(i);
        }
        buffer[length] = c;
        length = i;
    }

    /**
     * i is the extra room wanted beyond the current length, not a total. Zero or a negative value
     * does nothing.
     */
    public void ensureCapacity(int i) {
        if (i > 0) {
            int length = buffer.length - this.length;
            if (i > length) {
                expandCapacity(this.length + i);
            }
        }
    }

    public void appendString(String str) {
        // A null string is appended as the four characters "null".
        if (str == null) {
            str = "null";
        }
        int length = str.length();
        int i = this.length + length;
        if (i > buffer.length) {
            expandCapacity(i);
        }
        str.getChars(0, length, buffer, this.length);
        this.length = i;
    }

    public String toString() {
        return new String(buffer, 0, this.length);
    }
}
