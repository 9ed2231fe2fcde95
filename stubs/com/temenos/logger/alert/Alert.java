/*
 * Stand-in for the logging library that the deployment provides: an alert for one module,
 * logged through java.util.logging at SEVERE with the exception's stack trace.
 */
package com.temenos.logger.alert;

import java.util.logging.Level;

public final class Alert {

    private final String module;

    public Alert(String module) {
        this.module = module;
    }

    public Entry prepareError(String message, Throwable error) {
        return new Entry(message, error);
    }

    public final class Entry {

        private final String message;
        private final Throwable error;

        private Entry(String message, Throwable error) {
            this.message = message;
            this.error = error;
        }

        public void log() {
            java.util.logging.Logger.getLogger(module).log(Level.SEVERE, module + ": " + message, error);
        }
    }
}
