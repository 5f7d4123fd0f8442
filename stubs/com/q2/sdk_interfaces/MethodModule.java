/*
 * Stand-in for the host app's SDK interfaces (com.q2.sdk_interfaces), which can't be had here: only the members
 * that com.q2.pulsate_sdk calls or implements.
 */
package com.q2.sdk_interfaces;

/** The host calls a module's methods by name, each with (Context, String data, MethodModuleCallback). */
public interface MethodModule {
    interface MethodModuleCallback {
        void returnValue(String value);
    }
}
