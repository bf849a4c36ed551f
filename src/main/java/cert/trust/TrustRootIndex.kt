/*
 * Finds the trusted certificate that issued a given certificate, or returns null.
 */
package cert.trust

import java.security.cert.X509Certificate

interface TrustRootIndex {
    fun findIssuerCert(cert: X509Certificate): X509Certificate?
}
