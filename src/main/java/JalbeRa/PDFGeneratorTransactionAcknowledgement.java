/*
 * Renders a map of transaction fields as a right-to-left PDF made of a logo, a bordered header
 * label and a two-column key/value table, and returns it either as Base64 text or as raw bytes.
 * Both generator methods run the same steps in order: open a document on an in-memory stream, add
 * a rectangle, call addLogo, call addHeaderLabel, add the table from getTable, then close. The
 * fonts and the field map are set once per instance and shared by every call.
 */
package JalbeRa;

import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfWriter;
import com.temenos.logger.Logger;
import com.temenos.logger.alert.Alert;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Base64;
import java.util.Map;

import org.apache.commons.io.IOUtils;

public class PDFGeneratorTransactionAcknowledgement{

    /**
     * Field names and values for the table rows; the map's own iteration order sets the row order.
     */
    private Map<String, Object> transactionFields;
    /**
     * Built in a field initializer, so a missing or unreadable font file fails construction; that
     * is why the constructor declares DocumentException and IOException. IDENTITY_H with embedding
     * lets non-Latin text such as the Arabic header render.
     */
    BaseFont arabicFont = BaseFont.createFont("arial.ttf", BaseFont.IDENTITY_H, true);
    Font fonth = new Font(arabicFont, 14, Font.BOLD, Color.BLACK);
    Font fontd = new Font(arabicFont, 12, Font.NORMAL, Color.BLACK);
    private static final Alert alert = Logger.forAlert().forModule("Infinity", "DIGITALBANKING");

    public PDFGeneratorTransactionAcknowledgement(Map<String, Object> transactionFields) throws DocumentException, IOException {
        this.transactionFields = transactionFields;
    }

    /**
     * Any exception while building the PDF makes this return null instead of throwing, so callers
     * must check for null.
     */
    public String generateFileAndGetBase64() {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            Document document = new Document();
            PdfWriter.getInstance(document, os);
            document.open();
            Rectangle rect = new Rectangle(108, 36);
            rect.enableBorderSide(Rectangle.TOP);
            rect.enableBorderSide(Rectangle.BOTTOM);
            rect.enableBorderSide(Rectangle.LEFT);
            rect.enableBorderSide(Rectangle.RIGHT);
            rect.setBorder(Rectangle.BOTTOM);
            rect.setBorderColor(Color.BLACK);
            document.add(rect);
            addLogo(document);
            addHeaderLabel(document, "تفاصيل العملية" );
            document.add(getTable());
            // Closing must come before reading the stream, because closing finishes writing the
            // PDF into os.
            document.close();
            return Base64.getEncoder().encodeToString(os.toByteArray());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds the same document as generateFileAndGetBase64 but returns the bytes unencoded; it
     * also returns null on any failure.
     */
    public byte[] generateFileAndGetByteArray() {
        try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            Document document = new Document();
            PdfWriter.getInstance(document, os);
            document.open();
            Rectangle rect = new Rectangle(108, 36);
            rect.enableBorderSide(Rectangle.TOP);
            rect.enableBorderSide(Rectangle.BOTTOM);
            rect.enableBorderSide(Rectangle.LEFT);
            rect.enableBorderSide(Rectangle.RIGHT);
            rect.setBorder(Rectangle.BOTTOM);
            rect.setBorderColor(Color.BLACK);
            document.add(rect);
            addLogo(document);
            addHeaderLabel(document, "تفاصيل العملية" );
            document.add(getTable());
            document.close();
            return os.toByteArray();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A missing resource or an unreadable image is swallowed, so the PDF still renders without the
     * logo; only a failure while closing the stream is logged.
     */
    public void addLogo(Document document) {
        InputStream is = PDFGeneratorTransactionAcknowledgement.class.getClassLoader().getResourceAsStream("infinity_logo.png");
        try {
            Image infinityLogo = Image.getInstance(IOUtils.toByteArray(is));
            infinityLogo.setSpacingAfter(70f);
            infinityLogo.scaleAbsoluteHeight(40);
            infinityLogo.scaleAbsoluteWidth(90);
            document.add(infinityLogo);
        } catch (Exception e) {
            // the PDF is generated without the logo
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (Exception e) {
                    alert.prepareError("Error Occurred while adding infinity logo in PDF ", e).log();
                }
            }
        }
    }

    public void addHeaderLabel(Document document, String label) throws DocumentException {
        // A single-cell table with a right-to-left run direction places the label on the right
        // across the full page width.
        PdfPTable headerTable = new PdfPTable(1);
        headerTable.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        headerTable.setHorizontalAlignment(Element.ALIGN_RIGHT);
        headerTable.setSpacingBefore(10f);
        headerTable.setWidthPercentage(100);

        // The surrounding newlines add vertical space inside the cell, and the borders set below
        // leave only 2pt top and bottom rules.
        PdfPCell lbl = new PdfPCell(new Phrase("\n" + label + "\n\n", fonth));
        lbl.setBorderWidthTop(2f);
        lbl.setBorderWidthBottom(2f);
        lbl.setBorderWidthLeft(0f);
        lbl.setBorderWidthRight(0f);
        headerTable.addCell(lbl);
        document.add(headerTable);
    }

    private PdfPTable getTable() throws DocumentException{
        PdfPTable table = new PdfPTable(2);
        table.setRunDirection(PdfWriter.RUN_DIRECTION_RTL);
        table.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.setSpacingBefore(10f);
        table.setWidthPercentage(100);
        // Under right-to-left direction the first, wider column (2.2 of 3.2 parts) appears on the
        // right and holds the key.
        table.setWidths(new float[]{2.2f, 1f});
        for(Map.Entry<String, Object> entry : transactionFields.entrySet()){
            try {
                Paragraph key = new Paragraph(entry.getKey(), fontd);
                // Entries whose value prints as empty are skipped before any cell is added, so
                // keys and values stay paired in their columns; for example
                // {"Amount":"100","Note":""} yields one row. A null value throws here, is logged
                // by the catch below, and skips only that entry.
                if(entry.getValue().toString().isEmpty()) continue;
                Paragraph value = new Paragraph(entry.getValue().toString(), fontd);
                PdfPCell keyCell = new PdfPCell();
                PdfPCell valueCell = new PdfPCell();
                keyCell.setFixedHeight(1f);
                keyCell.setPadding(1f);
                keyCell.setPaddingTop(2f);
                keyCell.setPaddingBottom(2f);
                keyCell.addElement(key);
                keyCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                valueCell.addElement(value);
                valueCell.setHorizontalAlignment(Element.ALIGN_LEFT);
                table.addCell(keyCell);
                table.addCell(valueCell);
                table.setSpacingAfter(24.0f);
            }catch (Exception e){
                alert.prepareError("Error Occurred while creating table in PDF ", e).log();
            }
        }
        // Returns the table even when every entry was skipped or failed, in which case no rows
        // appear.
        return table;
    }

}
