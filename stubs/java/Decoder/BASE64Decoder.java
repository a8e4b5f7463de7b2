// Stand-in for the BASE64Decoder class (sun.misc-style API): decodes Base64 text to bytes.
package Decoder;

import android.util.Base64;

import java.io.IOException;

public class BASE64Decoder {

    /** Decodes Base64 text; line breaks and other whitespace in it are skipped. */
    public byte[] decodeBuffer(String s) throws IOException {
        try {
            return Base64.decode(s, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
