package com.zennetor.android.library.exceptions;

/**
 * Data from the site could not be read or parsed.
 */
public class DataException extends Exception {
    public DataException(Throwable cause) {
        super(cause);
    }
}
