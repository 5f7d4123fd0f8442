/*
 * Represents app start and stop as singleton events, each passing its own name string.
 */
package com.obvora.internal.lifecycle.events

internal sealed class PulsateAppEvent(val name:String){
    data object OnDefault : PulsateAppEvent("OnDefault")
    data object OnAppStart : PulsateAppEvent("OnAppStart")
    data object OnAppStop : PulsateAppEvent("OnAppStop")
}
