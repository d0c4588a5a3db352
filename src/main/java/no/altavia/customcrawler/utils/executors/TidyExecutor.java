package no.altavia.customcrawler.utils.executors;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.tidy.Tidy;
import org.xml.sax.SAXException;

/**
 * This class implements the CleanExecutor and returns a cleaned form of the
 * input HTML document using the TIDY tool.
 */
public class TidyExecutor implements CleanExecutor {

    private Tidy tidyInstance;

    /**
     * Creates and configures a new Tidy instance
     */
    private void startTidy() {
        // A fresh, fully configured instance is built for each document, so no parse state carries
        // over.
        tidyInstance = new Tidy();

        // SiteCrawler hands over UTF-8 bytes.
        this.tidyInstance.setInputEncoding("UTF8");
        this.tidyInstance.setXHTML(true);
        this.tidyInstance.setXmlPi(true);
        this.tidyInstance.setNumEntities(true);
        this.tidyInstance.setMakeBare(true);
        this.tidyInstance.setQuiet(true);
        // Forced output means a document with errors still produces output. Quiet mode and
        // disabled warnings keep reports out of the log.
        this.tidyInstance.setForceOutput(true);
        this.tidyInstance.setShowWarnings(false);
        this.tidyInstance.setDropProprietaryAttributes(true);
        this.tidyInstance.setFixComments(true);
    }

    /**
     * This method clean the input document using the TIDY engine
     *
     * @param inputDocument - the binary representation of the document to be
     * cleaned up
     * @return byte[] - the binary represntation of the cleaned up document
     */
    public byte[] clean(byte[] inputDocument) throws UnsupportedEncodingException, IOException, SAXException {

        this.startTidy();

        ByteArrayOutputStream tidiedDocument = new ByteArrayOutputStream();

        tidyInstance.parse(new ByteArrayInputStream(inputDocument), tidiedDocument);

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        OutputStreamWriter osw = new OutputStreamWriter(bos, "UTF8");

        bos.flush();
        // Decoding and re-encoding as UTF-8 replaces any byte sequence that is not valid UTF-8
        // with a replacement character.
        osw.write(new String(tidiedDocument.toByteArray(), "UTF8"));
        osw.flush();
        // Closing the writer flushes its buffer before the bytes are taken.
        osw.close();

        osw = null;
        tidiedDocument = null;

        tidyInstance = null;

        return bos.toByteArray();
    }

    /**
     * This method prepares the source document by removing comments that
     * consist only of word characters and whitespace, which may span
     * multiple lines.
     *
     * @param inputDocument - represents the input document
     * @return byte[] - the new document
     */
    private byte[] preTidy(byte[] inputDocument) {
        // Only comments made of word characters and whitespace match. "<!-- note 1 -->" is
        // removed, but "<!-- a-b -->" is kept because the hyphen is outside the class.
        Pattern p = Pattern.compile("<!--[\n\t\\s\\w]+-->");
        Matcher m = p.matcher(new String(inputDocument));
        m.matches();
        // getBytes and the String constructor above both use the platform default charset.
        inputDocument = m.replaceAll("").getBytes();
        return inputDocument;
    }//end method preTidy

}//end class TidyExecutor
