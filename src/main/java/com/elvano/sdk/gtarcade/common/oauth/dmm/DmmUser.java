/*
 * Marks a third-party user as DMM, with type 7 and name "dmm".
 */
package com.elvano.sdk.gtarcade.common.oauth.dmm;

import com.elvano.sdk.gtarcade.common.oauth.OAuthUser;

public class DmmUser extends OAuthUser {
	public int getType() {
		return 7;
	}

	public String getOAuthTypeName() {
		return "dmm";
	}
}
