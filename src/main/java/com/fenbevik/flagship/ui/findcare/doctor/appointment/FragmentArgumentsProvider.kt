/*
 * Hands out a fragment's arguments bundle on demand, throwing IllegalStateException that names the
 * fragment when none were set.
 */
package com.fenbevik.flagship.ui.findcare.doctor.appointment

import android.os.Bundle
import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle = checkNotNull(fragment.arguments) {
        "Fragment $fragment has null arguments"
    }
}
