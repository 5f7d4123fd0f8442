/*
 * Stand-in for the host app's SDK interfaces (com.q2.sdk_interfaces), which can't be had here: only the members
 * that com.q2.pulsate_sdk calls or implements.
 */
package com.q2.sdk_interfaces;

public interface GetUserIdCallback {
    void value(String userId);
}
