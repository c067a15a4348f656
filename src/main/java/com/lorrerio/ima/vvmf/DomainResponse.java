package com.lorrerio.ima.vvmf;

/**
 * The domain form of a server or data-source outcome: its status code, whether it succeeded, and
 * the exception behind a failure.
 */
public class DomainResponse {

    private String statusCode;

    private boolean success;

    private Exception exception;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
