package com.obvora

import java.io.IOException
import java.net.InetSocketAddress
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import org.junit.rules.ExternalResource

/**
 * Keeps a test's HTTP on this machine: any address other than 127.0.0.1 (the library's log service, which init and
 * the daily job upload to) goes through a closed local port and fails there.
 */
class LocalNetworkRule : ExternalResource() {
    private val systemSelector = ProxySelector.getDefault()

    override fun before() = ProxySelector.setDefault(object : ProxySelector() {
        override fun select(uri: URI): List<Proxy> =
            if (uri.host == "127.0.0.1") listOf(Proxy.NO_PROXY) else listOf(Proxy(Proxy.Type.HTTP, InetSocketAddress("127.0.0.1", 9)))

        override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) = Unit
    })

    override fun after() = ProxySelector.setDefault(systemSelector)
}
