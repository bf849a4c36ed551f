/*
 * Indexes trusted CA certificates by subject name so that a certificate's issuer can be found and
 * confirmed by signature. Several CAs that share one subject are kept together and tried in turn.
 */
package cert.trust

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class BasicTrustRootIndex constructor(vararg caCerts: X509Certificate) : TrustRootIndex {
    
    private val subjectToCaCerts: Map<X500Principal, Set<X509Certificate>>

    init {
        // Groups the certificates by subject, and a duplicate certificate adds nothing to its set.
        subjectToCaCerts = caCerts.fold(mutableMapOf<X500Principal, MutableSet<X509Certificate>>()) { subjectMap, caCert ->
            subjectMap.getOrPut(caCert.subjectX500Principal) { mutableSetOf() }.add(caCert)
            subjectMap
        }
    }

    override fun findIssuerCert(cert: X509Certificate): X509Certificate? {
        // Only CAs whose subject equals the issuer name are tried. The first one whose public key
        // verifies the signature is returned, otherwise null.
        return subjectToCaCerts[cert.issuerX500Principal]?.find { caCert ->
            try {
                cert.verify(caCert.publicKey)
                true
            } catch (ex: Exception) {
                false
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return other === this || other is BasicTrustRootIndex && other.subjectToCaCerts == subjectToCaCerts
    }

    override fun hashCode(): Int {
        return subjectToCaCerts.hashCode()
    }
}
