package com.solretra.sdk.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Per-kid cache of the server's config: the raw JSON and the day it was fetched.
 */
public class KSpManager {
    private static final String SP_NAME = "solretra_sdk";
    private static final String KEY_TIME = "kid_time_";
    private static final String KEY_CONFIG = "kid_config_";

    private SharedPreferences mSp;

    public KSpManager(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    /**
     * Marks kid as fetched today.
     */
    public void setKidTime(int kid) {
        mSp.edit().putString(KEY_TIME + kid, today()).apply();
    }

    /**
     * True only when kid's mark is today's date.
     */
    public boolean isTodayKid(int kid) {
        return today().equals(mSp.getString(KEY_TIME + kid, ""));
    }

    public void saveKidConfig(int kid, String config) {
        mSp.edit().putString(KEY_CONFIG + kid, config).apply();
    }

    public String findKidConfig(int kid) {
        return mSp.getString(KEY_CONFIG + kid, "");
    }
}
