/*
 * Registers an in-memory security provider named "AndroidKeyStore", so that KeyGenerator and
 * KeyStore lookups under that name work on the test JVM. Generator makes random 256-bit AES keys
 * and files each one in the static KEYS map under the alias taken from its KeyGenParameterSpec.
 * Store reads, lists, adds and removes entries in that same map, so a key made by one is found by
 * the other. Each access to KEYS holds the TestKeyStore class lock. install() must run before the
 * code under test asks for the provider, and it empties the map each time.
 */
package com.dravano.tutorapp.testing;

import android.security.keystore.KeyGenParameterSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * What the device's "AndroidKeyStore" does for the login screen and Robolectric does not: AES keys
 * made by KeyGenerator.getInstance("AES", "AndroidKeyStore") with a KeyGenParameterSpec are kept
 * under the spec's alias, and KeyStore.getInstance("AndroidKeyStore") gives them back.
 */
public final class TestKeyStore extends Provider {

    /**
     * Shared by every Generator and Store instance and keyed by alias. Generating again under the
     * same alias replaces the earlier key. Guarded by the TestKeyStore.class lock, which the
     * static synchronized install() also holds.
     */
    private static final Map<String, Key> KEYS = new HashMap<>();

    private TestKeyStore() {
        super("AndroidKeyStore", 1.0, "Keys kept in memory for tests");
        // These entries map a service type and algorithm to a class name that the security
        // framework instantiates by reflection, so both nested classes are public and static, with
        // public no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyGenerator.AES", Generator.class.getName());
    }

    /** Makes the key store available to the app (again) for this test. */
    public static synchronized void install() {
        KEYS.clear();
        // The old provider is removed first because Security.addProvider adds nothing and returns
        // -1 when a provider with the same name is already installed.
        Security.removeProvider("AndroidKeyStore");
        Security.addProvider(new TestKeyStore());
    }

    public static final class Generator extends KeyGeneratorSpi {
        private String alias;
        private SecureRandom random = new SecureRandom();

        @Override
        protected void engineInit(SecureRandom random) {
        }

        @Override
        protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
            // Any spec that is not a KeyGenParameterSpec throws ClassCastException here. If this
            // overload is never called, alias stays null and engineGenerateKey stores the key
            // under a null key, which HashMap accepts.
            alias = ((KeyGenParameterSpec) params).getKeystoreAlias();
        }

        @Override
        protected void engineInit(int keysize, SecureRandom random) {
        }

        @Override
        protected SecretKey engineGenerateKey() {
            // Always 32 bytes, which gives a 256-bit AES key. The bytes come from this instance's
            // own SecureRandom, never from the one passed to engineInit.
            byte[] bytes = new byte[32];
            random.nextBytes(bytes);
            SecretKey key = new SecretKeySpec(bytes, "AES");
            synchronized (TestKeyStore.class) {
                KEYS.put(alias, key);
            }
            return key;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public Key engineGetKey(String alias, char[] password) {
            synchronized (TestKeyStore.class) {
                return KEYS.get(alias);
            }
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            synchronized (TestKeyStore.class) {
                return KEYS.containsKey(alias);
            }
        }

        @Override
        public void engineDeleteEntry(String alias) {
            synchronized (TestKeyStore.class) {
                KEYS.remove(alias);
            }
        }

        @Override
        public Enumeration<String> engineAliases() {
            synchronized (TestKeyStore.class) {
                return Collections.enumeration(KEYS.keySet());
            }
        }

        @Override
        public int engineSize() {
            synchronized (TestKeyStore.class) {
                return KEYS.size();
            }
        }

        /**
         * Every entry here is a key entry, so this is simply the alias check.
         */
        @Override
        public boolean engineIsKeyEntry(String alias) {
            return engineContainsAlias(alias);
        }

        /**
         * Nothing is read. KeyStore still needs load to be called before use, and the keys are
         * already held in KEYS.
         */
        @Override
        public void engineLoad(InputStream stream, char[] password) {
        }

        /**
         * Entries are bare secret keys with no certificates, so the chain, certificate and
         * creation date lookups give null.
         */
        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            return null;
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            return null;
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            return null;
        }

        /**
         * The password and the chain are ignored; the key is stored under the alias, replacing any
         * earlier one.
         */
        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            synchronized (TestKeyStore.class) {
                KEYS.put(alias, key);
            }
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
    }
}
