// Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime, not served): the type
// the Balloon library's own generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
