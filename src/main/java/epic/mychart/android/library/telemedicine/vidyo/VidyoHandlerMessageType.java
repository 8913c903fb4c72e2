/*
 * Pairs each video-call handler message kind with a fixed integer code; valueOf(int) scans all
 * constants in declaration order and falls back to undefined when no code matches.
 */
package epic.mychart.android.library.telemedicine.vidyo;

public enum VidyoHandlerMessageType {
    undefined(-1),
    CALL_ENDED(0),
    MSG_BOX(1),
    CALL_RECEIVED(2),
    CALL_STARTED(3),
    SWITCH_CAMERA(4),
    LOGIN_SUCCESSFUL(5),
    LINKENDPOINT_SUCCESSFUL(6),
    LOGOUT(7),
    SHOW_VIDEO(8),
    SHOW_WAITINGROOM(9),
    MUTE_AUDIO(10),
    UNMUTE_AUDIO(11),
    MUTE_VIDEO(12),
    UNMUTE_VIDEO(13),
    SERVER_MUTED_VIDEO(14),
    SERVER_MUTED_AUDIO(15),
    VIDYO_ERROR(16),
    VIDYO_KICKED_OUT(17),
    VIDYO_LOST_CONNECTION(18),
    ;

    VidyoHandlerMessageType(int value) {
        _value = value;
    }

    private final int _value;

    public int getValue() {
        return _value;
    }

    /**
     * Overloads the generated valueOf(String); for example 3 yields CALL_STARTED, while 19 or any
     * other unmatched code yields undefined rather than throwing.
     */
    public static VidyoHandlerMessageType valueOf(int iValue) {
        for (VidyoHandlerMessageType e : VidyoHandlerMessageType.values()) {
            if (e.getValue() == iValue) {
                return e;
            }
        }

        return VidyoHandlerMessageType.undefined;
    }

}
