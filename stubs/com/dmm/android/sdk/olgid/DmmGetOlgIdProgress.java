// Stand-in for the DMM GAMES OLG ID SDK (com.dmm.android.sdk.olgid): the step a getOlgId failure happened in.
package com.dmm.android.sdk.olgid;

public enum DmmGetOlgIdProgress {
    GET_OLG_ID, CALLBACK
}
