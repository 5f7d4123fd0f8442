/*
 * Stand-in for the host app's SDK interfaces (com.q2.sdk_interfaces), which can't be had here: only the members
 * that com.q2.pulsate_sdk calls or implements.
 */
package com.q2.sdk_interfaces;

import android.app.NotificationManager;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

public interface PushReceiverModule {
    void onNewToken(String token);

    void createNotificationChannel(Context context, NotificationManager notificationManager);

    boolean willConsumeNotification(Context context, RemoteMessage remoteMessage);
}
