package cert.trust

import java.security.cert.Certificate
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Cleans a server's chain against a [TrustRootIndex]: starting from the leaf, follows each
 * certificate to the one that signed it (taken from the chain as sent, in any order, extras
 * dropped) until a trusted CA signed it; that CA ends the result. Throws when no trusted CA is
 * reached.
 */
class BasicCertificateChainCleaner(private val trustRootIndex: TrustRootIndex) : CertificateChainCleaner() {

    @Throws(SSLPeerUnverifiedException::class)
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        val rest = chain.drop(1).toMutableList()
        val result = mutableListOf(chain.first())
        repeat(MAX_SIGNERS) {
            val toVerify = result.last() as X509Certificate
            val trusted = trustRootIndex.findIssuerCert(toVerify)
            if (trusted != null) {
                if (result.size > 1 || toVerify != trusted) result.add(trusted)
                return result
            }
            val signer = rest.firstOrNull { signedBy(toVerify, it as X509Certificate) }
                ?: throw SSLPeerUnverifiedException("Failed to find a trusted cert that signed $toVerify")
            rest.remove(signer)
            result.add(signer)
        }
        throw SSLPeerUnverifiedException("Certificate chain too long: $result")
    }

    private fun signedBy(cert: X509Certificate, issuer: X509Certificate): Boolean =
        cert.issuerX500Principal == issuer.subjectX500Principal &&
            runCatching { cert.verify(issuer.publicKey) }.isSuccess

    override fun equals(other: Any?) =
        other === this || other is BasicCertificateChainCleaner && other.trustRootIndex == trustRootIndex

    override fun hashCode() = trustRootIndex.hashCode()

    companion object {
        private const val MAX_SIGNERS = 9
    }
}
