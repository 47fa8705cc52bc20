/*
 * Implements the map camera callback, doing nothing on finish or cancel.
 */
package com.priretra

import com.google.android.gms.maps.GoogleMap

class ClickCancelableCallback : GoogleMap.CancelableCallback {
    override fun onFinish() {
        return
    }

    override fun onCancel() {
        return
    }
}
