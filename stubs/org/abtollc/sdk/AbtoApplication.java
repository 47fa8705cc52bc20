// Stand-in for the ABTO VoIP SIP SDK's Application base class, which owns the app's one phone.
package org.abtollc.sdk;

import android.app.Application;

public class AbtoApplication extends Application {
    private AbtoPhone abtoPhone;

    public synchronized AbtoPhone getAbtoPhone() {
        if (abtoPhone == null) abtoPhone = new AbtoPhone(this);
        return abtoPhone;
    }
}
