package com.obvora.external.pulsate.listener

interface IPulsateBadgeUpdateListener {

    /**
     * @return the badge count the app shows, which Pulsate keeps as its count
     */
    fun onBadgeUpdate(count: Int): Int
}
