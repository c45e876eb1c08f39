/*
 * Abstract source of a nine-patch drawable and its pixel size, with a helper that reads a stream
 * to its end; readStream leaves closing the stream to its caller.
 */
package ninepatch;

import android.graphics.drawable.NinePatchDrawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class NinePatchSource {
    public abstract NinePatchDrawable createDrawable();

    public abstract int getHeight();

    public abstract int getWidth();

    protected byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            // read may fill only part of the buffer, so just those bytes are copied; -1 marks the
            // end, and an empty stream gives an empty array.
            int read = inputStream.read(buffer);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }
}
