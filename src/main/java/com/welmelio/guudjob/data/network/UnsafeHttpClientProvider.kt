package com.welmelio.guudjob.data.network

import qz.z_2
import java.security.KeyStore
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

/**
 * Builds a new client on every call; nothing is cached between calls.
 */
internal object UnsafeHttpClientProvider : () -> z_2 {

    override fun invoke(): z_2 {
        try {
            // Trust manager backed by the platform's default trust store
            val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            trustManagerFactory.init(null as KeyStore?)
            val trustManagers = trustManagerFactory.trustManagers
            val sslContext = SSLContext.getInstance("SSL")
            sslContext.init(null, trustManagers, SecureRandom())

            val builder = z_2.a_2()
            // Assumes the first trust manager is an X509TrustManager; otherwise the cast throws.
            builder.a0(CustomSocketFactory(), (trustManagers[0] as X509TrustManager))
            return builder.c()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
