/*
 * Logs in through JAAS against a real keystore. keytool makes a PKCS12 store holding one key for
 * alice, and a config file names KeyStoreLoginModule under the entry Keystore. StanzaLoader then
 * points the login at that file.
 */
package no.fenbetia.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleSchemeAuthTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void keystoreLoginAcceptsOnlyTheRightPassword() throws Exception {
        File store = new File(tmp.getRoot(), "users.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        // Store and key get the same password, so the single password given to SimpleSchemeAuth
        // can serve for both.
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "alice", "-keyalg", "RSA",
                "-dname", "CN=alice", "-keystore", store.getPath(), "-storetype", "PKCS12",
                "-storepass", "secret1", "-keypass", "secret1").inheritIO().start();
        assertEquals(0, p.waitFor());

        File jaas = new File(tmp.getRoot(), "jaas.conf");
        FileWriter w = new FileWriter(jaas);
        w.write("Keystore {\n com.sun.security.auth.module.KeyStoreLoginModule required keyStoreURL=\""
                + store.toURI() + "\" keyStoreType=\"PKCS12\";\n};\n");
        w.close();
        StanzaLoader.setStanza(jaas.getPath());

        SimpleSchemeAuth right = new SimpleSchemeAuth("Keystore", "alice", "secret1");
        assertTrue(right.authenticate());
        assertFalse(right.getSubject().getPrincipals().isEmpty());
        // A wrong password is expected to make authenticate() return false rather than throw.
        assertFalse(new SimpleSchemeAuth("Keystore", "alice", "wrong").authenticate());
    }
}
