/*
 * Holds an immutable URL built from a mutable Builder. The Builder renders scheme, host, port and
 * path segments to text; the constructor keeps that text, the host, an effective port and
 * percent-decoded path segments. Equality and hashing depend only on the rendered text. Decoding
 * goes through percentDecode, which returns a plain substring unless it meets '%' (or '+' when
 * asked), then writes the rest as UTF-8 bytes, turning valid %XX escapes into raw bytes.
 */
package app.net.httpurl;

import okio.Buffer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Immutable representation of a URL.
 */
public final class HttpUrl {

    public final String url;
    public final String host;
    public final int port;

    public final List<String> pathSegments;

    public HttpUrl(Builder builder) {
        percentDecode("", 0, 0, false);
        percentDecode("", 0, 0, false);
        url = builder.toString();
        host = builder.host;
        // A port of -1 means unset and falls back to the scheme default, e.g. https gives 443; an
        // unknown scheme leaves -1.
        port = builder.port != -1 ? builder.port : defaultPort(builder.scheme);

        this.pathSegments = decodeAll(builder.pathSegments, false);
    }

    /** Returns a segment that has had escape sequences interpreted. */
    public static String percentDecode(String encoded, int pos, int limit, boolean plusIsSpace) {
        for (int i = pos; i < limit; i++) {
            char c = encoded.charAt(i);
            if (c == '%' || c == '+' && plusIsSpace) {
                // Slow path: the character at i requires decoding!
                Buffer out = new Buffer();
                // Everything before the first character needing decoding is copied as is.
                out.writeUtf8(encoded, pos, i);
                int codePoint;
                for (; i < limit; i += Character.charCount(codePoint)) {
                    codePoint = encoded.codePointAt(i);
                    // "a%2Fb" decodes to "a/b"; a '%' not followed by two hex digits inside the
                    // range falls through and is written as a literal '%'.
                    if (codePoint == '%' && i + 2 < limit) {
                        char c1 = encoded.charAt(i + 1);
                        char c2 = encoded.charAt(i + 2);
                        int d1 = hexDigitValue(c1);
                        int d2 = hexDigitValue(c2);
                        if (d1 != -1 && d2 != -1) {
                            // "%E9" gives 14 * 16 + 9 = 233, written as one raw byte; "%C3%A9"
                            // gives two bytes that readUtf8 rejoins into é.
                            out.writeByte((d1 << 4) + d2);
                            // Skips the two hex digits; the loop step adds the '%' itself, three
                            // characters in all.
                            i += 2;
                            continue;
                        }
                    } else if (codePoint == '+' && plusIsSpace) {
                        out.writeByte(' ');
                        continue;
                    }

                    // Write the code point as UTF-8.
                    int b1, b2, b3;
                    if (codePoint < 0x80) {
                        b1 = codePoint;
                        out.writeByte(b1);

                    } else if (codePoint < 0x800) {
                        // For é (U+00E9): 0xE9 >> 6 = 3, ORed with 0xC0 gives 0xC3; 0xE9 & 0x3F =
                        // 0x29, ORed with 0x80 gives 0xA9.
                        b1 = (codePoint >> 6 & 0x1f) | 0xc0;
                        out.writeByte(b1);

                        b2 = (codePoint & 0x3f) | 0x80;
                        out.writeByte(b2);
                    } else if (codePoint < 0x10000) {
                        // codePointAt yields a surrogate here only when it is unpaired; valid
                        // pairs arrive as a code point of 0x10000 or more and take the four-byte
                        // branch.
                        if (codePoint >= 0xd800 && codePoint <= 0xdfff) {
                            // Character is a surrogate. Emit '?'
                            out.writeByte('?');
                            continue;
                        }

                        b1 = (codePoint >> 12 & 0x0f) | 0xe0;
                        out.writeByte(b1);

                        b2 = (codePoint >> 6 & 0x3f) | 0x80;
                        out.writeByte(b2);

                        b3 = (codePoint & 0x3f) | 0x80;
                        out.writeByte(b3);
                    } else if (codePoint <= 0x10ffff) {
                        int b4;

                        b1 = (codePoint >> 18 & 0x07) | 0xf0;
                        out.writeByte(b1);

                        b2 = (codePoint >> 12 & 0x3f) | 0x80;
                        out.writeByte(b2);

                        b3 = (codePoint >> 6 & 0x3f) | 0x80;
                        out.writeByte(b3);

                        b4 = (codePoint & 0x3f) | 0x80;
                        out.writeByte(b4);
                    } else {
                        throw new IllegalArgumentException("Unexpected code point: " + Integer.toHexString(codePoint));
                    }
                }
                return out.readUtf8();
            }
        }

        // Fast path: no characters in [pos..limit) required decoding.
        return encoded.substring(pos, limit);
    }

    /**
     * Null entries stay null; the list itself must not be null, and the returned copy cannot be
     * modified.
     */
    public final List<String> decodeAll(List<String> list, boolean plusIsSpace) {
        ArrayList<String> result = new ArrayList<>(list.size());
        for (String part : list) {
            result.add(part != null ? percentDecode(part, 0, part.length(), plusIsSpace) : null);
        }
        return Collections.unmodifiableList(result);
    }

    /**
     * Returns -1 for any character that is not a hex digit, which makes percentDecode treat the
     * escape as literal text.
     */
    public static int hexDigitValue(char c) {
        if (c >= '0' && c <= '9') return c - '0';
        if (c >= 'a' && c <= 'f') return c - 'a' + 10;
        if (c >= 'A' && c <= 'F') return c - 'A' + 10;
        return -1;
    }

    /**
     * Throws NullPointerException on a null scheme; schemes other than http and https get -1.
     */
    public static int defaultPort(String scheme) {
        if (scheme.equals("http")) return 80;
        if (scheme.equals("https")) return 443;
        return -1;
    }

    @Override
    public boolean equals(Object o) {
        // Two URLs are equal only when their rendered text matches exactly, in step with hashCode.
        return o instanceof HttpUrl && ((HttpUrl) o).url.equals(url);
    }

    @Override
    public int hashCode() {
        return url.hashCode();
    }

    @Override
    public String toString() {
        return url;
    }

    ///////////////////////////////////////////////////////////////////////////
    //
    //  Builder
    //
    ///////////////////////////////////////////////////////////////////////////

    public final static class Builder {

        public String scheme;
        public String host;
        public int port = -1;
        /**
         * Starts with one empty segment (added in the constructor), which renders as the trailing
         * "/".
         */
        public final List<String> pathSegments = new ArrayList<>();

        public Builder() {
            pathSegments.add(""); // The default path is '/' which needs a path segment for '/'.
        }

        @Override
        public String toString() {
            StringBuilder result = new StringBuilder();
            result.append(scheme);
            result.append("://");

            // A colon can only come from an IPv6 literal, which must be bracketed to keep it apart
            // from the port; a null host throws here.
            if (host.indexOf(':') != -1) {
                // Host is an IPv6 address.
                result.append('[').append(host).append(']');
            } else {
                result.append(host);
            }

            int effectivePort = port != -1 ? port : defaultPort(scheme);
            // The port is left out when it equals the scheme default; for an unknown scheme with
            // no port, both sides are -1, so nothing is appended.
            if (effectivePort != defaultPort(scheme)) {
                result.append(':').append(effectivePort);
            }

            for (int i = 0, size = pathSegments.size(); i < size; i++) {
                // Each segment is appended as stored, with no encoding, so ["a", "b"] renders
                // "/a/b".
                result.append('/').append(pathSegments.get(i));
            }
            return result.toString();
        }
    }
}
