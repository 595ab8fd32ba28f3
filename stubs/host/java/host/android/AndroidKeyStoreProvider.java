/*
 * Stands in for: the device's Android Keystore (the "AndroidKeyStore" security provider), which the
 * JVM host lacks. Keys stay in the process's memory; a KeyGenerator initialised with a
 * KeyGenParameterSpec generates an AES key and keeps it under the spec's alias, as the device's
 * keystore does; the KeyStore lists, finds and deletes those keys. No key leaves the process.
 */
package host.android;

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
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public final class AndroidKeyStoreProvider extends Provider {

	static final Map<String, Key> KEYS = new ConcurrentHashMap<>();

	private AndroidKeyStoreProvider() {
		super("AndroidKeyStore", "1.0", "Android Keystore stand-in (keys in memory)");
		put("KeyStore.AndroidKeyStore", Store.class.getName());
		put("KeyGenerator.AES", AesGenerator.class.getName());
	}

	/** Installs the provider once per process. */
	public static synchronized void install() {
		if (Security.getProvider("AndroidKeyStore") == null) {
			Security.addProvider(new AndroidKeyStoreProvider());
		}
	}

	public static final class Store extends KeyStoreSpi {
		@Override public Key engineGetKey(String alias, char[] password) { return KEYS.get(alias); }
		@Override public Certificate[] engineGetCertificateChain(String alias) { return null; }
		@Override public Certificate engineGetCertificate(String alias) { return null; }
		/**
		 * This stub gives the current time, unlike the Android keystore, which gives the date the
		 * key was created.
		 */
		@Override public Date engineGetCreationDate(String alias) { return KEYS.containsKey(alias) ? new Date() : null; }
		@Override public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { KEYS.put(alias, key); }
		@Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { throw new UnsupportedOperationException(); }
		@Override public void engineSetCertificateEntry(String alias, Certificate cert) { throw new UnsupportedOperationException(); }
		@Override public void engineDeleteEntry(String alias) { KEYS.remove(alias); }
		@Override public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
		@Override public boolean engineContainsAlias(String alias) { return KEYS.containsKey(alias); }
		@Override public int engineSize() { return KEYS.size(); }
		@Override public boolean engineIsKeyEntry(String alias) { return KEYS.containsKey(alias); }
		@Override public boolean engineIsCertificateEntry(String alias) { return false; }
		@Override public String engineGetCertificateAlias(Certificate cert) { return null; }
		/**
		 * This stub ignores the call, unlike the Android keystore, which throws
		 * UnsupportedOperationException.
		 */
		@Override public void engineStore(OutputStream stream, char[] password) { }
		@Override public void engineLoad(InputStream stream, char[] password) { }
	}

	public static final class AesGenerator extends KeyGeneratorSpi {
		private String _alias;
		private int _bits = 256;
		private SecureRandom _random = new SecureRandom();

		@Override
		protected void engineInit(SecureRandom random) {
			throw new IllegalStateException("the Android keystore needs a KeyGenParameterSpec");
		}

		@Override
		protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws java.security.InvalidAlgorithmParameterException {
			try {
				_alias = (String) params.getClass().getMethod("getKeystoreAlias").invoke(params);
				int size = (Integer) params.getClass().getMethod("getKeySize").invoke(params);
				// With no key size in the spec, this stub makes 256-bit keys, unlike the Android
				// keystore, whose AES default is 128.
				if (size > 0) _bits = size;
			} catch (ReflectiveOperationException e) {
				throw new java.security.InvalidAlgorithmParameterException("not a KeyGenParameterSpec: " + params);
			}
			if (random != null) _random = random;
		}

		@Override
		protected void engineInit(int keysize, SecureRandom random) {
			throw new IllegalStateException("the Android keystore needs a KeyGenParameterSpec");
		}

		@Override
		protected SecretKey engineGenerateKey() {
			byte[] bytes = new byte[_bits / 8];
			_random.nextBytes(bytes);
			// This stub's key exposes its bytes through getEncoded, unlike Android keystore keys,
			// which return null.
			SecretKey key = new SecretKeySpec(bytes, "AES");
			KEYS.put(_alias, key);
			return key;
		}
	}
}
