// Stand-in for the DMM GAMES OLG ID SDK (com.dmm.android.sdk.olgid): the answer to the access-token calls.
package com.dmm.android.sdk.olgid;

public interface DmmOlgIdAccessTokenCallback {
    enum Kind {
        UPDATE_ACCESS_TOKEN, EXTEND_ACCESS_TOKEN, PUBLISH_INT_SESSION
    }

    enum ErrorKind {
        REQUIRE_LOGIN, NO_NEED_UPDATE, ACCESS_TOKEN_EXPIRED
    }

    void onSuccess(DmmOlgId sender, Kind kind);

    void onFailure(DmmOlgId sender, Kind kind, ErrorKind errorKind);

    void onApiFailure(DmmOlgId sender, Kind kind, String errorId, String errorMessage);
}
