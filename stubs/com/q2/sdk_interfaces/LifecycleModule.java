/*
 * Stand-in for the host app's SDK interfaces (com.q2.sdk_interfaces), which can't be had here: only the members
 * that com.q2.pulsate_sdk calls or implements.
 */
package com.q2.sdk_interfaces;

public interface LifecycleModule {
    void onCreate();

    void onDestroy();

    void onLogout();

    void onPause();

    default void onPostLoginTransition() {
    }

    void onResume();

    void onStart();

    void onStop();

    void onUUXLoaded();

    void onUserAuthFailed(String errorMessage);

    void onUserAuthSuccess();
}
