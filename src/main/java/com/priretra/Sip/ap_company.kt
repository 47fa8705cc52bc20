package com.priretra.Sip

import org.abtollc.sdk.AbtoApplication

/**
 * Extends AbtoApplication, adding only a private accountId field that starts at 0.
 */
class ap_company : AbtoApplication() {

    private var accountId: Long = 0

}
