/*
 * Relays incoming FCM messages and refreshed tokens to PulsateFcmHandler after logging them. The
 * companion offers two ways to read the current token: a suspend function and an RxJava Single. On
 * failure, both give an empty string instead of an error, so callers must treat "" as "no token".
 */
package com.obvora.internal.features.fcm.receiver

import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.obvora.internal.PulsateProvider
import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag
import com.obvora.internal.features.fcm.PulsateFcmHandler

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.Single

import kotlinx.coroutines.tasks.await

class PulsateFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_MANAGER,
            PulsateLogTag.PULSATE_FCM,
            "FCM From: " + remoteMessage.from
        )
        PulsateFcmHandler.onMessageReceived(remoteMessage)
    }

    override fun onNewToken(token: String) {
        // The superclass handler runs before the token is forwarded.
        super.onNewToken(token)
        PulsateDebugLogger.showLog(
            PulsateDebugLogger.LOG_PULSATE_MANAGER,
            PulsateLogTag.PULSATE_FCM,
            "FCM Refreshed token: $token"
        )
        PulsateFcmHandler.onNewToken(token)
    }

    companion object {
        /**
         * Awaits the Firebase token task. A failed or cancelled task throws from await, and the
         * catch turns that into "".
         */
        suspend fun getFcmToken(): String {
            return try {
                FirebaseMessaging.getInstance().token.await()
            } catch (e: Exception) {
                ""
            }
        }

        /**
         * Each access builds a new cold Observable, so each subscriber triggers its own token
         * request. first("") reduces it to the first emitted value, and the emitter emits exactly
         * one value before completing.
         */
        val fcmToken: Single<String>
            get() {
                return Observable.create<String> { subscriber ->
                    subscribeForFcmToken(subscriber)
                }.first("")
            }

        /**
         * All three exits emit one value and then complete, which keeps first("") from waiting
         * forever. Failures and cancellation both emit "" instead of calling onError.
         */
        private fun subscribeForFcmToken(subscriber: ObservableEmitter<String>) {
            try {
                FirebaseMessaging.getInstance().token
                    .addOnCanceledListener {
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_PULSATE_FCM,
                            PulsateLogTag.PULSATE_FCM,
                            "PulsateFirebaseMessagingService - getFcmToken() - FirebaseMessaging.getInstance().getToken() - addOnCanceledListener()"
                        )
                        subscriber.onNext("")
                        subscriber.onComplete()
                    }
                    .addOnFailureListener { exception: Exception ->
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_PULSATE_FCM,
                            PulsateLogTag.PULSATE_FCM,
                            "PulsateFirebaseMessagingService - getFcmToken() - FirebaseMessaging.getInstance().getToken() - addOnFailureListener() - " + exception.message
                        )
                        // The exception is passed to caughtException as well as logged, and the
                        // subscriber still gets "".
                        PulsateProvider.getNR().caughtException(exception)
                        subscriber.onNext("")
                        subscriber.onComplete()
                    }
                    .addOnSuccessListener { s: String ->
                        PulsateDebugLogger.showLog(
                            PulsateDebugLogger.LOG_PULSATE_FCM,
                            PulsateLogTag.PULSATE_FCM,
                            "PulsateFirebaseMessagingService - getFcmToken() - FirebaseMessaging.getInstance().getToken() - addOnSuccessListener()"
                        )
                        subscriber.onNext(s)
                        subscriber.onComplete()
                    }
            } catch (e: Exception) {
                PulsateProvider.getNR().caughtException(e)
                subscriber.onNext("")
                subscriber.onComplete()
            }
        }
    }
}
