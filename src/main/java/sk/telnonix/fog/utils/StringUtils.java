/*
 * Replaces the tail after a separator, and encodes chars to UTF-8 bytes, zeroing the encoder's
 * buffer afterwards.
 */
package sk.telnonix.fog.utils;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.util.Arrays;

public class StringUtils {

    public static String replaceAfterLastHyphen(String st, String replacement, String ch) {
        int lastHyphenIndex = st.lastIndexOf(ch); // find the last '-'
        if (lastHyphenIndex != -1) { // if '-' is found
            // replace everything after last '-' with the replacement value
            st = st.substring(0, lastHyphenIndex + 1) + replacement;
        }
        return st;
    }

    public static byte[] toBytes(char[] chars) {
        CharBuffer charBuffer = CharBuffer.wrap(chars);
        ByteBuffer byteBuffer = Charset.forName("UTF-8").encode(charBuffer);
        // Copies only position to limit, since the backing array can be longer than the encoded
        // bytes.
        byte[] bytes = Arrays.copyOfRange(byteBuffer.array(), byteBuffer.position(), byteBuffer.limit());
        Arrays.fill(byteBuffer.array(), (byte) 0); // clear sensitive data
        return bytes;
    }

}
