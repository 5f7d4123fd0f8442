/*
 * Holds every PulsateQueue, since each registers itself in its init block, so clearAll can empty
 * them together.
 */
package com.obvora.internal.util

internal class PulsateQueueController {

    companion object {
        private val queues: MutableList<PulsateQueue<*>> = mutableListOf()

        fun register(queue: PulsateQueue<*>) {
            queues.add(queue)
        }

        fun clearAll() {
            queues.forEach { it.clear() }
        }
    }
}
