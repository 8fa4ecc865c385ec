package com.elvano.sdk.gtarcade.common.oauth.google;

import com.elvano.sdk.gtarcade.callback.AuthInfo;
import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

public class GoogleUser extends OAuthUser {
    public int getType() {
        return AuthInfo.TYPE_GOOGLE;
    }

    public String getOAuthTypeName() {
        return "googlenew";
    }
}
