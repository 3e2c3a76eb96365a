/*
 * Checked exception whose only payload is the message given to its constructor.
 */
package com.share.imdroid.http.excption;

public class SpaceLowException extends Exception {

    private static final long serialVersionUID = -1983741977312443265L;

    public SpaceLowException(String exMessage) {

        super(exMessage);
    }
}
