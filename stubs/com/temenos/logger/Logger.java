/*
 * Stand-in for the logging library that the deployment provides: only the members that
 * PDFGeneratorTransactionAcknowledgement calls, writing through java.util.logging.
 */
package com.temenos.logger;

import com.temenos.logger.alert.Alert;

public final class Logger {

    private Logger() {
    }

    public static Logger forAlert() {
        return new Logger();
    }

    public Alert forModule(String product, String module) {
        return new Alert(product + "." + module);
    }
}
