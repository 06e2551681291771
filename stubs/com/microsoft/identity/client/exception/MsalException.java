// Stand-in for MSAL's MsalException.
package com.microsoft.identity.client.exception;

/**
 * Carries a string error code beside the message.
 */
public class MsalException extends Exception {
    private final String errorCode;

    public MsalException(String errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
