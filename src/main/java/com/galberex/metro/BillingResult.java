/*
 * Carries a billing status code and message from BillingHelper to its listeners; only code 0
 * counts as success, so negative codes such as -1003 are failures too.
 */
package com.galberex.metro;

/**
 * A billing response code with its message. Code 0 is success, any other code a failure.
 */
public class BillingResult {
    int code;
    String message;

    public BillingResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    public String getMessage() {
        return message;
    }
}
