/*
 * Describes a failed Retrofit call as one of three kinds, built only through the httpError,
 * networkError and unexpectedError factories. Only HTTP errors carry the URL, response and
 * Retrofit instance, which getErrorBodyAs needs to parse the error body with the client's own
 * converters. getServerResponse turns any kind into a ServerResponseEntity. HTTP errors take the
 * parsed body and overwrite its status fields from the response, while network and unexpected
 * errors get the fixed codes "1002" and "1001" with status "FAILED".
 */
package com.lorrerio.ima.vvmf.data;

import java.io.IOException;
import java.lang.annotation.Annotation;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

public class RetrofitException extends RuntimeException {
    private final String url;
    private final Response response;
    private final Kind kind;
    private final Retrofit retrofit;

    public static RetrofitException httpError(String url, Response response, Retrofit retrofit) {
        // For a 404 response with reason "Not Found" the message is "404 Not Found".
        String message = response.code() + " " + response.message();
        return new RetrofitException(message, url, response, Kind.HTTP, null, retrofit);
    }

    public static RetrofitException networkError(IOException exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.NETWORK, exception, null);
    }

    public static RetrofitException unexpectedError(Throwable exception) {
        return new RetrofitException(exception.getMessage(), null, null, Kind.UNEXPECTED, exception, null);
    }

    private RetrofitException(String message, String url, Response response, Kind kind, Throwable exception, Retrofit retrofit) {
        super(message, exception);
        this.url = url;
        this.response = response;
        this.kind = kind;
        this.retrofit = retrofit;
    }

    public String getUrl() {
        return url;
    }

    public Response getResponse() {
        return response;
    }

    public Kind getKind() {
        return kind;
    }

    public Retrofit getRetrofit() {
        return retrofit;
    }

    public <T> T getErrorBodyAs(Class<T> type) throws IOException {
        // Network and unexpected errors have no response, so they always return null here.
        if (response == null || response.errorBody() == null) {
            return null;
        }
        // Retrofit picks a converter from its registered factories; for clients from ApiClient
        // that is the shared Gson converter, so "result" unwrapping applies to error bodies too.
        Converter<ResponseBody, T> converter = retrofit.responseBodyConverter(type, new Annotation[0]);
        return converter.convert(response.errorBody());
    }

    public ServerResponseEntity getServerResponse() {
        ServerResponseEntity serverResponseEntity = null;
        switch (getKind()) {
            case HTTP:
                try {
                    // If the error body cannot be read, the IOException is dropped below and the
                    // method returns null.
                    ServerResponseEntity entity = getErrorBodyAs(ServerResponseEntity.class);
                    entity.setStatusCode(Integer.toString(response.code()));
                    entity.setStatus(response.message());
                    serverResponseEntity = entity;
                } catch (IOException e) {
                }
                break;
            case NETWORK:
                serverResponseEntity = new ServerResponseEntity();
                serverResponseEntity.setStatusCode((Integer.toString(1002)));
                serverResponseEntity.setStatus("FAILED");
                break;
            case UNEXPECTED:
                serverResponseEntity = new ServerResponseEntity();
                serverResponseEntity.setStatusCode(Integer.toString(1001));
                serverResponseEntity.setStatus("FAILED");
                break;
            default:
                serverResponseEntity = null;
        }

        return serverResponseEntity;
    }

    /* Identifies the event kind which triggered a {@link RetrofitException}. */
    public enum Kind {
        /* An {@link IOException} occurred while communicating to the server. */
        NETWORK,
        /* An HTTP error status was received from the server. */
        HTTP,
        /* An internal error occurred while attempting to execute a request. */
        UNEXPECTED
    }
}
