// Stand-in for the CraftAR SDK, written for this app: an error code with a message.
package com.craftar;

public class CraftARError {

    public enum ErrorCode {
        COLLECTION_BUNDLE_SDK_VERSION_IS_OLD,
        COLLECTION_BUNDLE_VERSION_IS_OLD,
        COLLECTION_BUNDLE_INVALID,
        COLLECTION_ITEM_INVALID,
        NO_COLLECTION_SET
    }

    private final ErrorCode mErrorCode;
    private final String mErrorMessage;

    CraftARError(ErrorCode errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public ErrorCode getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
