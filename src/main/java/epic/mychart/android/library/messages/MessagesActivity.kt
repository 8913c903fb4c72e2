/*
 * The portal's messages screen; its message-details deep link names the message by MESSAGE_ID_PARAM.
 */
package epic.mychart.android.library.messages

import androidx.appcompat.app.AppCompatActivity

class MessagesActivity : AppCompatActivity() {
    companion object {
        const val MESSAGE_ID_PARAM = "id"
    }
}
