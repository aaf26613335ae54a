/*
 * Contract that pairs a Context target and a Bundle with save and restore operations.
 */
package evtano.internal;

import android.content.Context;
import android.os.Bundle;

public interface AutoStorageAssistant {
    public void setTarget(Context target);

    public void setBundle(Bundle bundle);

    public void save();

    public void restore();
}
