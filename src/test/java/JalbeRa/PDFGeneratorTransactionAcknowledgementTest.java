/*
 * Checks that the generator's byte-array and Base64 outputs are PDFs whose first-page text holds
 * the given rows, that rows with empty or null values vanish, that a null map makes both generate
 * methods return null, and that addLogo and addHeaderLabel draw on a document the caller opened.
 * Helpers build ordered row maps, extract page-one text, and wrap a drawing in an in-memory
 * open/draw/close cycle.
 */
package JalbeRa;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class PDFGeneratorTransactionAcknowledgementTest {

    /**
     * Arguments alternate label then value. An odd count throws ArrayIndexOutOfBoundsException,
     * and a non-String label throws ClassCastException; no arguments give an empty map.
     */
    private static Map<String, Object> rows(Object... labelsAndValues) {
        Map<String, Object> rows = new LinkedHashMap<>();
        for (int i = 0; i < labelsAndValues.length; i += 2) {
            rows.put((String) labelsAndValues[i], labelsAndValues[i + 1]);
        }
        return rows;
    }

    /**
     * Only page 1 is read, so every assertion assumes its rows fit on the first page.
     */
    private static String text(byte[] pdf) throws IOException {
        return new PdfTextExtractor(new PdfReader(pdf)).getTextFromPage(1);
    }

    /**
     * Lets a method reference or lambda that throws checked exceptions be passed to draw.
     */
    private interface Drawing {
        void on(Document document) throws Exception;
    }

    /** Draws on a caller's open document, as a caller of addLogo or addHeaderLabel does. */
    private static byte[] draw(Drawing drawing) throws Exception {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        Document document = new Document();
        PdfWriter.getInstance(document, os);
        // The document must be open before drawing, and it must be closed before toByteArray so
        // the finished PDF is in the stream.
        document.open();
        drawing.on(document);
        document.close();
        return os.toByteArray();
    }

    @Test
    void base64DecodesToPdfWithTheRows() throws Exception {
        String base64 = new PDFGeneratorTransactionAcknowledgement(rows("Amount", "1,250.00", "Reference", "TX-42"))
                .generateFileAndGetBase64();
        String text = text(Base64.getDecoder().decode(base64));
        assertTrue(text.contains("1,250.00") && text.contains("TX-42"), text);
    }

    @Test
    void byteArrayIsPdfWithTheRows() throws Exception {
        byte[] pdf = new PDFGeneratorTransactionAcknowledgement(rows("Beneficiary", "Jane Roe")).generateFileAndGetByteArray();
        String text = text(pdf);
        assertTrue(text.contains("Beneficiary") && text.contains("Jane Roe"), text);
    }

    @Test
    void addLogoPutsAnImageOnTheCallersDocument() throws Exception {
        PDFGeneratorTransactionAcknowledgement generator = new PDFGeneratorTransactionAcknowledgement(rows());
        PdfReader reader = new PdfReader(draw(generator::addLogo));
        // An XObject dictionary in page 1's resources shows that an image was placed.
        assertNotNull(reader.getPageN(1).getAsDict(PdfName.RESOURCES).getAsDict(PdfName.XOBJECT));
    }

    @Test
    void addHeaderLabelPutsTheLabelOnTheCallersDocument() throws Exception {
        PDFGeneratorTransactionAcknowledgement generator = new PDFGeneratorTransactionAcknowledgement(rows());
        assertTrue(text(draw(document -> generator.addHeaderLabel(document, "Receipt"))).contains("Receipt"));
    }

    @Test
    void rowsWithEmptyOrNullValuesAreLeftOutAndTheRestStays() throws Exception {
        String text = text(new PDFGeneratorTransactionAcknowledgement(
                rows("Note", "", "Broken", null, "Reference", "TX-42")).generateFileAndGetByteArray());
        assertTrue(text.contains("Reference") && text.contains("TX-42"), text);
        // The labels must be absent too, which shows the whole row is dropped, not just its value.
        assertFalse(text.contains("Note") || text.contains("Broken"), text);
    }

    @Test
    void nullMapMakesBothGenerateMethodsReturnNull() throws Exception {
        // Both methods are called on the same instance, so the second null is not caused by state
        // left by the first call.
        PDFGeneratorTransactionAcknowledgement generator = new PDFGeneratorTransactionAcknowledgement(null);
        assertNull(generator.generateFileAndGetBase64());
        assertNull(generator.generateFileAndGetByteArray());
    }
}
