// Stands in for the viewbinding artifact (com.android.databinding:viewbinding 9.5.0), which Maven
// Central does not serve. The data-binding runtime's ViewDataBinding implements this interface.
package android.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
