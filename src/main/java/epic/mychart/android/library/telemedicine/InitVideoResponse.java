/*
 * The server's answer to starting a video visit (named by the video-visit entry point).
 */
package epic.mychart.android.library.telemedicine;

public class InitVideoResponse {
}
