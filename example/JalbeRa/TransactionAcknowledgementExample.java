/*
 * Reads a UTF-8 file of label=value lines into an ordered map, builds a transaction
 * acknowledgement PDF from it, writes the bytes to the second argument's path and prints the
 * Base64 form.
 */
package JalbeRa;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Example: reads "label=value" rows from a UTF-8 file (args[0]), writes the acknowledgement PDF
 * to args[1] and prints it as Base64.
 */
public class TransactionAcknowledgementExample {

    public static void main(String[] args) throws Exception {
        Map<String, Object> transactionFields = new LinkedHashMap<>();
        for (String line : Files.readAllLines(Path.of(args[0]), StandardCharsets.UTF_8)) {
            // Only the first '=' splits, so "Memo=a=b" gives label "Memo" and value "a=b"; lines
            // without '=' are skipped, and a repeated label keeps its first position but takes the
            // last value.
            int equals = line.indexOf('=');
            if (equals >= 0) {
                transactionFields.put(line.substring(0, equals), line.substring(equals + 1));
            }
        }
        PDFGeneratorTransactionAcknowledgement generator = new PDFGeneratorTransactionAcknowledgement(transactionFields);
        // Each generate call runs its own generation.
        byte[] pdf = generator.generateFileAndGetByteArray();
        String base64 = generator.generateFileAndGetBase64();
        // Either result being null ends with status 1 before anything is written.
        if (pdf == null || base64 == null) {
            System.err.println("The PDF could not be generated");
            System.exit(1);
        }
        Files.write(Path.of(args[1]), pdf);
        System.out.println(base64);
    }
}
