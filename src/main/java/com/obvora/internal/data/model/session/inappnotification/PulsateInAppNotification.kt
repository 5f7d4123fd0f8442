/*
 * Holds one in-app notification as received for a session: its identifiers, layout strings, front
 * elements, optional HTML, per-event sending flags and a content description. Callers can look up
 * a front element's attributes by type, test whether every core field is still unset, and check
 * whether the required fields are present, with the first missing one written to the in-app debug
 * log.
 */
package com.obvora.internal.data.model.session.inappnotification

import com.obvora.internal.features.debug.PulsateDebugLogger
import com.obvora.internal.features.debug.PulsateLogTag

data class PulsateInAppNotification(
    val createdAt: Int,
    val guid: String,
    val position: String,
    val size: String,
    val type: String,
    val campaignGuid: String,
    val front: List<PulsateInAppFront>,
    var html: String? = null,
    var sendDelivery: Boolean = true,
    var sendBounce: Boolean = true,
    var sendImpression: Boolean = true,
    var sendClick: Boolean = true,
    var sendDismiss: Boolean = true,
    var contentDescription: String = ""
) {
    /**
     * Scans the fronts in list order and returns the attrs of the first one whose type matches, so
     * a later front with the same type is never reached; returns null when none matches.
     */
    fun getFrontElementAttrs(type: String): List<PulsateFrontAttr>? {
        for (front in front) {
            if (front?.type == type) {
                return front.attrs
            }
        }
        return null
    }

    fun isEmpty(): Boolean {
        // True only when createdAt is zero, every identifying string is blank and there are no
        // fronts; html, the send flags and contentDescription are ignored.
        return createdAt == 0 &&
            guid.isBlank() &&
            position.isBlank() &&
            size.isBlank() &&
            type.isBlank() &&
            campaignGuid.isBlank() &&
            front.isEmpty()
    }

    /**
     * Checks guid, campaignGuid, type, size and front in that order, and returns false at the
     * first failure after logging which one failed; position and createdAt are not checked. These
     * checks use emptiness, not blankness, so a guid of " " passes here even though isEmpty treats
     * it as blank.
     */
    fun isValid(): Boolean {
        if (guid.isNullOrEmpty()) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_IN_APP_MANAGER,
                PulsateLogTag.PULSATE_IN_APP_MANAGER,
                "guid == null || guid.isEmpty()",
            )
            return false
        }
        if (campaignGuid.isNullOrEmpty()) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_IN_APP_MANAGER,
                PulsateLogTag.PULSATE_IN_APP_MANAGER,
                "campaignGuid == null || campaignGuid.isEmpty()",
            )
            return false
        }
        if (type.isNullOrEmpty()) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_IN_APP_MANAGER,
                PulsateLogTag.PULSATE_IN_APP_MANAGER,
                "type == null || type.isEmpty()",
            )
            return false
        }
        if (size.isNullOrEmpty()) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_IN_APP_MANAGER,
                PulsateLogTag.PULSATE_IN_APP_MANAGER,
                "size == null || size.isEmpty()",
            )
            return false
        }
        if (front.isEmpty()) {
            PulsateDebugLogger.showLog(
                PulsateDebugLogger.LOG_IN_APP_MANAGER,
                PulsateLogTag.PULSATE_IN_APP_MANAGER,
                "front == null || front.isEmpty()",
            )
            return false
        }
        return true
    }
}
