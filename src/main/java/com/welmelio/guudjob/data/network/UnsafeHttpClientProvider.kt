/*
 * Builds a new OkHttpClient on each call, with a TLS socket factory from an SSLContext initialised
 * with the platform's default trust managers.
 */
package com.welmelio.guudjob.data.network

import okhttp3.OkHttpClient
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

internal object UnsafeHttpClientProvider : () -> OkHttpClient {

    override fun invoke(): OkHttpClient {
        try {
            // Trust manager backed by the platform's default trust store
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustManagers, SecureRandom())

            val builder = OkHttpClient.Builder()
            // OkHttp needs the X509TrustManager alongside the socket factory; this takes the first
            // trust manager the factory returned.
            builder.sslSocketFactory(sslContext.socketFactory, (trustManagers[0] as X509TrustManager))
            return builder.build()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
