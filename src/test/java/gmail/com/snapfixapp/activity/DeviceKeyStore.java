/*
 * Replaces the AndroidKeyStore security provider with one backed by a static in-memory map from
 * alias to RSA pair. install clears the map and swaps the provider, so each call starts empty, and
 * it must run before the code under test asks for the provider. The provider offers an RSA
 * KeyPairGenerator, which reads the alias from the spec and records each pair it generates. It
 * also offers a KeyStore whose reads, delete, size and alias listing all go to the same map. Pairs
 * enter only through the generator; the store's set methods throw.
 */
package gmail.com.snapfixapp.activity;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Key;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The device's key store for the tests: Robolectric has no "AndroidKeyStore", where the app keeps
 * the RSA pair of its device registration. Pairs made with a KeyGenParameterSpec are kept in
 * memory under the spec's alias, as the platform's key store keeps them.
 */
final class DeviceKeyStore {
    /**
     * Static so that pairs made by any Generator instance are seen by every Store instance the
     * provider creates.
     */
    private static final Map<String, KeyPair> PAIRS = new ConcurrentHashMap<>();

    static void install() {
        PAIRS.clear();
        // addProvider does nothing when a provider of that name is already registered, so the old
        // one must be removed first or it would stay in use.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new KeyStoreProvider());
    }

    private static final class KeyStoreProvider extends Provider {
        KeyStoreProvider() {
            super("AndroidKeyStore", "1.0", "Device key store kept in memory");
            // Each Service overrides newInstance to build the private nested class directly
            // instead of leaving it to the default reflective construction from the class name.
            putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Store();
                }
            });
            putService(new Service(this, "KeyPairGenerator", "RSA", Generator.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Generator();
                }
            });
        }
    }

    private static final class Generator extends KeyPairGeneratorSpi {
        /**
         * Set only by the spec-taking initialize. Without that call the alias stays null, the put
         * into the ConcurrentHashMap throws, and generateKeyPair rethrows it as
         * IllegalStateException.
         */
        private String alias;

        @Override
        public void initialize(int keysize, SecureRandom random) {
        }

        @Override
        public void initialize(AlgorithmParameterSpec spec, SecureRandom random) {
            try {
                // The alias is read reflectively through getKeystoreAlias, so any spec with that
                // public no-argument method works, such as KeyGenParameterSpec; a spec without it
                // gives IllegalArgumentException.
                alias = (String) spec.getClass().getMethod("getKeystoreAlias").invoke(spec);
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                // Naming the JDK's SunRsaSign provider keeps this lookup from landing back in this
                // provider's own RSA generator.
                KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                rsa.initialize(2048);
                KeyPair pair = rsa.generateKeyPair();
                // Generating again under the same alias replaces the earlier pair.
                PAIRS.put(alias, pair);
                return pair;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Stands for the certificate the platform keeps with each pair: it carries the public key. */
    private static final class PairCertificate extends Certificate {
        private final PublicKey key;

        PairCertificate(PublicKey key) {
            super("X.509");
            this.key = key;
        }

        @Override
        public byte[] getEncoded() {
            // Returns the bare encoded public key rather than a certificate encoding; verify below
            // does nothing and so never throws.
            return key.getEncoded();
        }

        @Override
        public void verify(PublicKey key) {
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
        }

        @Override
        public String toString() {
            return "certificate of " + key;
        }

        @Override
        public PublicKey getPublicKey() {
            return key;
        }
    }

    private static final class Store extends KeyStoreSpi {
        /** The platform's key store hands out its entries without a password. */
        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            KeyPair pair = PAIRS.get(alias);
            // A fresh entry is built on each call, holding the private key and a one-element chain
            // whose certificate carries the public key; it is null for an unknown alias.
            return pair == null ? null : new KeyStore.PrivateKeyEntry(pair.getPrivate(), engineGetCertificateChain(alias));
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            KeyPair pair = PAIRS.get(alias);
            return pair == null ? null : pair.getPrivate();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            KeyPair pair = PAIRS.get(alias);
            // A new PairCertificate is made on each call, so callers get the same public key but
            // never the same certificate object twice.
            return pair == null ? null : new Certificate[]{new PairCertificate(pair.getPublic())};
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            Certificate[] chain = engineGetCertificateChain(alias);
            return chain == null ? null : chain[0];
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            // No creation time is kept, so each call returns the current time.
            return new Date();
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            // Keys enter only through the generator, so every setter here throws.
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            PAIRS.remove(alias);
        }

        @Override
        public Enumeration<String> engineAliases() {
            // Enumerates the map's live key set, whose iterator does not throw when pairs are
            // added or removed concurrently.
            return Collections.enumeration(PAIRS.keySet());
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return PAIRS.containsKey(alias);
        }

        @Override
        public int engineSize() {
            return PAIRS.size();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            // Every stored alias is a key entry, and none is certificate-only.
            return PAIRS.containsKey(alias);
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            return false;
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            return null;
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
        }

        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }
    }
}
