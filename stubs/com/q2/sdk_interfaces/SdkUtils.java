/*
 * Stand-in for the host app's SDK interfaces (com.q2.sdk_interfaces), which can't be had here: only the members
 * that com.q2.pulsate_sdk calls or implements.
 */
package com.q2.sdk_interfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Parcelable;

import com.google.gson.JsonObject;

/** What the host hands a module: its context, the logged-in user and the module's config. */
public interface SdkUtils extends Parcelable {

    Activity getActivity();

    Context getApplicationContext();

    Application getApplication();

    String getQ2Token();

    SdkModuleConfig getSdkModuleConfig();

    void getCurrentUserId(GetUserIdCallback callback);

    void loadPathInUuxViewAfterLogon(String path);

    /** The module's configuration as the host holds it. */
    interface SdkModuleConfig {
        JsonObject getData();
    }
}
