/*
 * Sends app events to a fixed report endpoint as form-encoded HTTP POSTs through a singleton
 * created on first use. init should run first, because it fills the static device id and brand
 * that every report includes. The one-argument reportlog moves the blocking send off the calling
 * thread. It reuses the last version passed to the three-argument form, which builds and posts the
 * request.
 */
package demo;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class UserBehaviorStatistics {
    /**
     * Each constant's name is sent as the functionname field.
     */
    public enum State {
        OpenAppDot,
        OpenAdvertisementDot,
        HideAdvertisementDot,
        StartGameDot,
        EndGameDot,
        EndAppDot,
    }

    private static UserBehaviorStatistics _instance;

    public static UserBehaviorStatistics getInstance(){
        if(_instance == null) {
            _instance = new UserBehaviorStatistics();
        }
        return _instance;
    }

    private static final String TAG = "UserBehaviorStatistics";

    /**
     * Empty until the three-argument reportlog stores the version it is given; later one-argument
     * calls resend that value.
     */
    private static String version = "";

    static String deviceId ;

    private static String brand = "";

    public void init(Application application){
        TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);

        // Without READ_PHONE_STATE the Android id is used; with it, the telephony device id is
        // taken only when non-null.
        if (ActivityCompat.checkSelfPermission(application, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED) {
            deviceId = Settings.Secure.getString(application.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        else if (tm.getDeviceId() != null) {
            deviceId = tm.getDeviceId();
        }

        Log.d(TAG, "deviceId="+deviceId);
        brand = Build.BRAND;
    }

    public void reportlog(final State state) {
        // A new thread per report, since the HTTP call blocks and Android forbids network work on
        // the main thread.
        new Thread(new Runnable() {
            public void run() {

                reportlog(state, "YingYongBao", version);
            }
        }).start();

    }

    public void reportlog(final State state, final String channel, final String version) {
        // Assigns the static field, so the stored version is shared by all callers.
        this.version = version;
        Log.d(TAG, "state = " + state.toString() + " channel = " + channel + " version = " + version);
        NameValuePair par_devid = new BasicNameValuePair("devid", deviceId);
        NameValuePair par_function = new BasicNameValuePair("functionname", state.toString());
        NameValuePair par_channel = new BasicNameValuePair("channel", channel);
        NameValuePair par_version = new BasicNameValuePair("version", version);
        NameValuePair par_brand = new BasicNameValuePair("brand", brand);

        // Five fields in fixed order: device id, event name, channel, version and brand.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(par_devid );
        params.add(par_function);
        params.add(par_channel);
        params.add(par_version);
        params.add(par_brand);
        // 编码参数
        HttpEntity entity = null;
        try {
            entity = new UrlEncodedFormEntity(params);
        } catch (Exception e) {
            e.printStackTrace();
            // If encoding fails the report is dropped without sending.
            return;
        }
        String baseUrl = "https://report.example/reportlog";
        //创建httpPost对象
        HttpPost httpPost = new HttpPost(baseUrl);
        //设置httpPost请求参数
        httpPost.setEntity(entity);
        HttpClient httpClient = new DefaultHttpClient();
        try {
            HttpResponse response = httpClient.execute(httpPost);
            showResponseResult(response);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success or failure, releasing the connections of the client created for
            // this report.
            httpClient.getConnectionManager().shutdown();
        }
    }

    private void showResponseResult(HttpResponse response) {
        if (null == response) {
            return;
        }

        HttpEntity httpEntity = response.getEntity();
    }
}
