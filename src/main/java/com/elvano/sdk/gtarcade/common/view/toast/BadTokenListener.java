/*
 * Callback for a toast whose display failed with a bad window token.
 */
package com.elvano.sdk.gtarcade.common.view.toast;

import android.widget.Toast;

public interface BadTokenListener {
    void onBadTokenCaught(Toast toast);
}
