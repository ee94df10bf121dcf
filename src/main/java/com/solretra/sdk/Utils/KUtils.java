package com.solretra.sdk.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solretra.sdk.KNetCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class KUtils {
    /**
     * The config server: it answers a kid's config as JSON.
     */
    private static final String CONFIG_URL = "http://config.example/adconfig";

    /**
     * True when there is an active network that is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Posts kid and sha1 to the config server on the calling thread. A 200 answer goes to
     * onSuccess with its body; any other status or an exception goes to onError.
     */
    public static void postKUrlConfig(int kid, String sha1, KNetCallBack callBack) {
        HttpURLConnection conn = null;
        try {
            String body = "kid=" + kid + "&sha1=" + URLEncoder.encode(sha1 == null ? "" : sha1, "UTF-8");
            conn = (HttpURLConnection) new URL(CONFIG_URL).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(body.getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                callBack.onError("http code " + code);
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                result.write(buffer, 0, n);
            }
            in.close();
            callBack.onSuccess(result.toString("UTF-8"));
        } catch (Exception e) {
            callBack.onError(e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
