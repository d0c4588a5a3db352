package no.fenbetia.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.InflaterInputStream;

/**
 * Provides simple utility methods to inflate deflate-compressed data.
 *
 */
public class Zip {

    /**
     * Inflates zlib-wrapped deflate data and decodes the whole of it with the platform charset. Corrupt
     * data raises a ZipException, an IOException, so null is returned.
     */
    public static String unzipBytes(final byte[] xmlData) {
        try (InflaterInputStream infs = getInflaterStream(xmlData)) {

            int BUFFER_SIZE = 2048;
            byte[] b = new byte[BUFFER_SIZE];
            int count = 0;
            ByteArrayOutputStream inflated = new ByteArrayOutputStream();
            while ((count = infs.read(b, 0, BUFFER_SIZE)) != -1) {
                inflated.write(b, 0, count);
            }
                    return new String(inflated.toByteArray());


        } catch (IOException e) {
            return null;
        }

    }

    /**
     * Nothing is inflated until the caller reads. The caller owns the returned stream.
     */
    public static InputStream getUnzippedStream(final byte[] xmlData) {
        return getInflaterStream(xmlData);
    }

    private static InflaterInputStream getInflaterStream(final byte[] xmlData) {
        return new InflaterInputStream(new ByteArrayInputStream(xmlData));
    }
}
