// Stand-in for androidx.core.content.ContextCompat (androidx.core, served only as an AAR that needs
// Android's Gradle resource merging): the permission check, done by the Android framework.
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
