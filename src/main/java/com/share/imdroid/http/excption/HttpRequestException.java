/*
 * Checked exception that carries only an HTTP error code; its message is null because the
 * constructor passes none.
 */
package com.share.imdroid.http.excption;

public class HttpRequestException extends Exception {

    private int httpErrorCode = -1;

    public HttpRequestException(int httpErrorCode) {

       super();

        this.httpErrorCode = httpErrorCode;
    }

    public int getHttpErrorCode() {

        return httpErrorCode;
    }
}
