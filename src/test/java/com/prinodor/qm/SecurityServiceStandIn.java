package com.prinodor.qm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.prinodor.qm.security_messenger_core.Constants;
import com.prinodor.qm.security_messenger_core.SecurityServiceHelper;
import com.prinodor.qm.security_messenger_server.service.FloatingButtonService;

import org.robolectric.Robolectric;

/**
 * Installs the security service app on the Robolectric device: its service resolves and binds to the
 * stand-in (stubs/.../FloatingButtonService). For a run: -Dgame='com.prinodor.qm.SecurityServiceStandIn.install();...'
 */
public final class SecurityServiceStandIn {
    private SecurityServiceStandIn() {
    }

    public static void install(Activity activity) {
        ComponentName service = new ComponentName(Constants.REMOTE_SERVICE_PACKAGE_NAME, Constants.REMOTE_SERVICE_COMPONENT_NAME);
        shadowOf(activity.getPackageManager()).addServiceIfNotPresent(service);
        Intent bind = SecurityServiceHelper.createIntentToBindService(activity);
        shadowOf(activity.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind, service,
                Robolectric.setupService(FloatingButtonService.class).onBind(bind));
    }
}
