// Stand-in for androidx.fragment.app.FragmentActivity (androidx.fragment, served only as an AAR that needs
// Android's Gradle resource merging): an Activity; no fragment is used by the code.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
