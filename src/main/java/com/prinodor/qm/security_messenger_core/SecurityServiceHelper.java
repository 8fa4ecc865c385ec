package com.prinodor.qm.security_messenger_core;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

/**
 * A static helper class that provides consumers with security service support,
 * within which all the 'low-level' functions related to the remote service is provided.
 */
public final class SecurityServiceHelper
{
    /**
     * Create intent to bind the remoted service
     * @param context
     *        The application context
     * @return
     *        The intent that can be used to bind a service, or null if the service is not installed.
     */
    public static Intent createIntentToBindService(Context context)
    {
        // Null when the service component does not resolve, so callers must check the result
        // before binding.
        if (isSecurityServicePackageInstalled(context)) {
            return createIntentForServiceInternal();
        }
        return null;
    }

    /**
     * Names the package so the intent is explicit, which Android requires for bindService from API
     * 21 on.
     */
    static Intent createIntentForServiceInternal()
    {
        Intent intent = new Intent();
        intent.setAction(Constants.REMOTE_SERVICE_ACTION_NAME);
        intent.setPackage(Constants.REMOTE_SERVICE_PACKAGE_NAME);
        return intent;
    }

    /**
     * To verify if security service installed.
     * @param context The application context
     */
    public static boolean isSecurityServicePackageInstalled(Context context)
    {
        Objects.requireNonNull(context, "Must provide a valid Android context.");
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(Constants.REMOTE_SERVICE_PACKAGE_NAME, Constants.REMOTE_SERVICE_COMPONENT_NAME));
        // True only if a service resolves for that exact package and class.
        return context.getPackageManager().queryIntentServices(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
    }
}
