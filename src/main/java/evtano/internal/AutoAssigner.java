/*
 * Contract for objects that take an Activity target and return an Intent.
 */
package evtano.internal;

import android.app.Activity;
import android.content.Intent;

public interface AutoAssigner {
    public void setTarget(Activity target);

    public Intent assign();
}
