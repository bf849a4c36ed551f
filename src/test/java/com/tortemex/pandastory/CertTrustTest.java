package com.tortemex.pandastory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;

import com.mob.tools.ops.DeviceInfoCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import cert.trust.CertificateChainCleaner;

/**
 * The library pieces. The chain was made with keytool (src/test/resources/certtrust): a leaf
 * for 127.0.0.1 signed by an intermediate CA signed by a root CA; "other" is an unrelated root.
 */
@RunWith(RobolectricTestRunner.class)
public class CertTrustTest {
    private static X509Certificate cert(String name) throws Exception {
        try (InputStream in = CertTrustTest.class.getResourceAsStream("/certtrust/" + name + ".pem")) {
            return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(in);
        }
    }

    @Test
    public void cleansAChainUpToTheTrustedRootAndRejectsOneThatReachesNone() throws Exception {
        X509Certificate root = cert("root"), inter = cert("inter"), leaf = cert("leaf"), other = cert("other");
        CertificateChainCleaner cleaner = CertificateChainCleaner.Companion.BuildCertificateChainCleaner(root);

        // As a server might send it: out of order, with an unrelated certificate in between.
        List<Certificate> cleaned = cleaner.clean(Arrays.asList(leaf, other, inter), "127.0.0.1");
        assertEquals(Arrays.<Certificate>asList(leaf, inter, root), cleaned);

        SSLPeerUnverifiedException e = assertThrows(SSLPeerUnverifiedException.class,
                () -> CertificateChainCleaner.Companion.BuildCertificateChainCleaner(other).clean(Arrays.asList(leaf, inter), "127.0.0.1"));
        assertTrue(e.getMessage(), e.getMessage().startsWith("Failed to find a trusted cert that signed"));
    }

    @Test
    public void deviceInfoCacheAnswersForTheOwnPackageOnly() throws Exception {
        DeviceInfoCache cache = DeviceInfoCache.getInstance(RuntimeEnvironment.getApplication());
        ApplicationInfo own = cache.getApplicationInfo(RuntimeEnvironment.getApplication().getPackageName(), 0);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), own.packageName);
        // The stand-in's CommonsFlags allow no queries about other packages.
        assertEquals(null, cache.getApplicationInfo("com.android.settings", 0));
        assertEquals("fallback", cache.getSystemPropertyOrDefault("ro.build.version.sdk", "fallback"));
    }
}
