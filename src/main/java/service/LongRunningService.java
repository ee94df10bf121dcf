package service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import demo.CustomApplication;

/**
 * Kept running while the user is new; it stops itself once a day has passed since the first
 * launch.
 */
public class LongRunningService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (CustomApplication.app.GetIsRegisterOneDay()) {
            stopSelf();
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }
}
