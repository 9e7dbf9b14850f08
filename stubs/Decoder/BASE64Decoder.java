// Stand-in for the old BASE64Decoder class: decodes standard Base64 text (here the data of an
// image in server content), ignoring line breaks, through java.util.Base64.
package Decoder;

import java.io.IOException;
import java.util.Base64;

public class BASE64Decoder {

    public byte[] decodeBuffer(String text) throws IOException {
        try {
            return Base64.getMimeDecoder().decode(text);
        } catch (IllegalArgumentException e) {
            throw new IOException(e);
        }
    }
}
