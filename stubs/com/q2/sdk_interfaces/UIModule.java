/*
 * Stand-in for the host app's SDK interfaces (com.q2.sdk_interfaces), which can't be had here: only the members
 * that com.q2.pulsate_sdk calls or implements.
 */
package com.q2.sdk_interfaces;

import android.app.Activity;

import org.json.JSONObject;

public interface UIModule {
    void start(Activity activity, JSONObject object, int requestCode);

    void stop();
}
