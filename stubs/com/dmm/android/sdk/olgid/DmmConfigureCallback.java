// Stand-in for the DMM GAMES OLG ID SDK (com.dmm.android.sdk.olgid): the answer to configure().
package com.dmm.android.sdk.olgid;

public interface DmmConfigureCallback {
    void onSuccess(DmmOlgId sender, DmmOlgIdResult result);

    void onFailure(DmmOlgId sender, DmmGetOlgIdProgress progress, DmmOlgIdResult result);

    void onCancel(DmmOlgId sender);
}
