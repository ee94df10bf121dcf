/*
 * Holds a static flag telling whether a video is ready, which checkVideoIsReady logs and returns,
 * plus a shared Handler on the main looper.
 */
package demo;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class VideoReady {
    private static final String TAG = "VideoReady";
    public static Handler m_Handler = new Handler(Looper.getMainLooper());
    /**视频是否已经准备好*/
    public static boolean videoReady = false;

    public VideoReady(){
        Log.d(TAG, "VideoReady ---- Init");
    }

    public void showLog(String log){
        Log.d(TAG, log);
    }

    public boolean checkVideoIsReady(){
        Log.d(TAG, "checkVideoIsReady = " + videoReady);
        return videoReady;
    }
}
