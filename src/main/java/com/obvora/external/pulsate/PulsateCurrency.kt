package com.obvora.external.pulsate

/**
 * The currency of a PulsateRevenueEvent; mCurrencySymbol is sent as the event's price currency.
 */
data class PulsateCurrency(val mCurrencySymbol: String)
