/*
 * Checks date parsing and formatting in DateUtil and TimestampUtils, and that Zip inflates zlib
 * data back into text.
 */
package no.fenbetia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.DeflaterOutputStream;

import no.altavia.agents.core.utils.TimestampUtils;

import org.junit.Test;

public class DateAndZipTest {

    @Test
    public void dateFromStringUsesTwentyFourHours() throws Exception {
        Date d = DateUtil.getDateFromString("2009-01-01 12:30:00");
        assertEquals("12:30:00", DateUtil.getTime(d));
        assertEquals("2009.01.01", DateUtil.getDate(d));
        // An afternoon hour must come back unchanged in 24-hour form.
        assertEquals("2009-01-01 18:45:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(DateUtil.getDateFromString("2009-01-01 18:45:00")));
    }

    @Test
    public void universalTimestamp() {
        // The expected form is yyyy-MM-dd HH:mm:ss. A pattern without a time gives 00:00:00, and
        // the locale decides the month names, here the Norwegian mars.
        assertEquals("2009-03-14 00:00:00", TimestampUtils.toUniversalFormat("03/14/2009", "MM/dd/yyyy", "en"));
        assertEquals("2009-03-14 21:05:00",
                TimestampUtils.toUniversalFormat("14. mars 2009 21:05", "d. MMMM yyyy HH:mm", "no"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void unparsableTimestamp() {
        TimestampUtils.toUniversalFormat("yesterday", "MM/dd/yyyy", "en");
    }

    @Test
    public void inflatesMultiByteTextAcrossChunks() throws Exception {
        // Builds text of over 3000 characters with æ, ø and å, encoded in the default charset,
        // which the inflated text must match exactly.
        StringBuilder text = new StringBuilder("x");
        while (text.length() < 3000) {
            text.append("blåbærsyltetøy ");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DeflaterOutputStream out = new DeflaterOutputStream(bytes);
        out.write(text.toString().getBytes(Charset.defaultCharset()));
        out.close();
        assertEquals(text.toString(), Zip.unzipBytes(bytes.toByteArray()));
        // Bytes that are not zlib data give null rather than an exception.
        assertNull(Zip.unzipBytes(new byte[] {1, 2, 3, 4}));
    }
}
