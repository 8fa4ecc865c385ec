// Stand-in for the DMM GAMES OLG ID SDK (com.dmm.android.sdk.olgid): the answer to getOlgId().
package com.dmm.android.sdk.olgid;

public interface DmmGetOlgIdCallback {
    void onSuccess(DmmOlgId sender, DmmOlgIdResult result);

    void onFailure(DmmOlgId sender, DmmGetOlgIdProgress progress, DmmOlgIdResult result);

    void onCancel(DmmOlgId sender);
}
