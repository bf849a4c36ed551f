/*
 * Reduces a peer's certificate chain to a cleaned chain for a hostname, or fails with
 * SSLPeerUnverifiedException. The factories build it either from the platform's cleaner for a
 * trust manager or from a fixed set of CA certificates.
 */
package cert.trust

import java.security.cert.Certificate
import java.security.cert.X509Certificate

import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

import kotlin.jvm.Throws

import okhttp3.internal.platform.Platform

abstract class CertificateChainCleaner {
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun clean(chain: List<Certificate>, hostname: String): List<Certificate>

    companion object {
        fun BuildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
            // Resolved once per factory call; the returned wrapper forwards every clean call to
            // it.
            val okCleaner = Platform.get().buildCertificateChainCleaner(trustManager)
            return object : CertificateChainCleaner() {
                override fun clean(chain: List<Certificate>, hostname: String) = okCleaner.clean(chain, hostname)
            }
        }
        fun BuildCertificateChainCleaner(vararg caCerts: X509Certificate): CertificateChainCleaner {
            return BasicCertificateChainCleaner(BasicTrustRootIndex(*caCerts))
        }
    }

}
