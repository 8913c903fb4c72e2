/*
 * Registers and unregisters receivers of the app's local broadcasts (androidx LocalBroadcastManager).
 */
package com.brivitra.patientengagement.core.utilities.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

object BroadcastManager {
    fun registerLocalReceiver(context: Context, receiver: BroadcastReceiver, action: String) {
        // Local broadcasts stay inside the app's process. The receiver hears only Intents whose
        // action exactly matches.
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, IntentFilter(action))
    }

    fun unregisterReceiver(context: Context, receiver: BroadcastReceiver) {
        // Removes the receiver from every action it was registered for. Each registration needs
        // this call to release the receiver.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)
    }
}
