/*
 * Stand-in for the host app's error type (com.q2.module_interfaces.errors.Q2Error), which can't be had here: only
 * the member the cheque-capture module calls.
 */
package com.q2.module_interfaces.errors;

public class Q2Error {
    private final String title;
    private final String message;

    private Q2Error(String title, String message) {
        this.title = title;
        this.message = message;
    }

    /** The error the host shows, from its title and message (the name is the one the caller uses). */
    public static Q2Error b(String title, String message) {
        return new Q2Error(title, message);
    }

    public String getMessage() {
        return message;
    }
}
