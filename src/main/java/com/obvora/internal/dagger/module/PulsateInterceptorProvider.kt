/*
 * Holds the ordered interceptor list that provideBaseClient adds to OkHttp.
 */
package com.obvora.internal.dagger.module

import okhttp3.Interceptor

class PulsateInterceptorProvider(
    val interceptors: List<Interceptor>,
)
