// Stand-in for the DMM GAMES OLG ID SDK (com.dmm.android.sdk.olgid): a call's result (the stand-in gives only
// successful ones).
package com.dmm.android.sdk.olgid;

public class DmmOlgIdResult {
    private final String olgId;
    private final Object callbackResponseBody;
    private final int callbackStatusCode;

    DmmOlgIdResult(String olgId, Object callbackResponseBody, int callbackStatusCode) {
        this.olgId = olgId;
        this.callbackResponseBody = callbackResponseBody;
        this.callbackStatusCode = callbackStatusCode;
    }

    public String getOlgId() {
        return olgId;
    }

    public Object getCallbackResponseBody() {
        return callbackResponseBody;
    }

    public int getCallbackStatusCode() {
        return callbackStatusCode;
    }

    public ErrorKind getErrorKind() {
        return ErrorKind.Unknown;
    }

    public int getErrorCode() {
        return 0;
    }

    public Throwable getCause() {
        return null;
    }

    public enum ErrorKind {
        OlgIdValidityError, CheckUserError, HttpStatusError, NetworkError, Unknown
    }
}
