package com.lorrerio.ima.vvmf.data;

/**
 * The status part of a server reply, as Gson reads it from a body: {"status":..,"statusCode":..}.
 */
public class ServerResponseEntity {

    private String status;

    private String statusCode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }
}
