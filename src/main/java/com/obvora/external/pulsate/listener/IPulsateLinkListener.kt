package com.obvora.external.pulsate.listener

/**
 * Unlike the other listeners, this has no main-thread helper: the caller needs the Boolean answer
 * synchronously.
 */
interface IPulsateLinkListener {

    /**
     * Called when a inbox, deep or web link is opened
     *
     * @param link link which is opening right now
     *
     * @return result indicates that Pulsate open link by self (true means that yet)
     */
    fun onLinkTrigger(link: String): Boolean
}
