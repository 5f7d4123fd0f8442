/*
 * Compile-time string labels for the campaign and talk event types.
 */
package com.obvora.internal.features.analytics.stats

object PulsateEventTypeConstants {
    const val CAMPAIGN = "campaign"
    const val TALK =  "talk"
}
