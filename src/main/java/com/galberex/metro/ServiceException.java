/*
 * Exception that carries a BillingResult; the constructors taking a code and message wrap them in
 * a new BillingResult, and all four end in the two-argument one.
 */
package com.galberex.metro;

public class ServiceException extends Exception {
    BillingResult error;
    public ServiceException(BillingResult error) {
        this(error, null);
    }
    public ServiceException(int responseCode, String msg) {
        this(new BillingResult(responseCode, msg));
    }
    public ServiceException(BillingResult error, Exception cause) {
        // The detail message is taken from error, so error must not be null; cause may be null.
        super(error.getMessage(), cause);
        this.error = error;
    }
    public ServiceException(int responseCode, String msg, Exception cause) {
        this(new BillingResult(responseCode, msg), cause);
    }
    public BillingResult getError() {
        return error;
    }
}
