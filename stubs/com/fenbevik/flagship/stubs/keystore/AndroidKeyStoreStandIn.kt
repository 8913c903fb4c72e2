/*
 * Stand-in for the Android Keystore where the platform has none (the JVM under Robolectric): an
 * "AndroidKeyStore" security provider keeping generated AES keys and RSA key pairs in memory, so
 * that MasterKey/EncryptedSharedPreferences and the Okta encryption manager run. Installed only when
 * no "AndroidKeyStore" provider exists; a device keeps its own.
 */
package com.fenbevik.flagship.stubs.keystore

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.PrivateKey
import java.security.Provider
import java.security.PublicKey
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

object AndroidKeyStoreStandIn {
    private const val NAME = "AndroidKeyStore"
    /**
     * Entries live only in this map and are lost when the process ends, unlike the Android
     * Keystore, which keeps keys across restarts.
     */
    private val entries = ConcurrentHashMap<String, KeyStore.Entry>()

    @Synchronized
    fun installIfMissing() {
        val present = Security.getProvider(NAME)
        // A stand-in left by another class loader (another Robolectric sandbox) is replaced.
        if (present != null && present.javaClass.name == StandInProvider::class.java.name &&
            present.javaClass != StandInProvider::class.java
        ) Security.removeProvider(NAME)
        if (Security.getProvider(NAME) == null) Security.addProvider(StandInProvider())
    }

    class StandInProvider : Provider(NAME, "1.0", "In-memory stand-in for the Android Keystore") {
        init {
            put("KeyStore.$NAME", Store::class.java.name)
            put("KeyGenerator.AES", AesGenerator::class.java.name)
            put("KeyPairGenerator.RSA", RsaGenerator::class.java.name)
        }
    }

    /** A certificate that only carries the public key of a generated pair. */
    class PublicKeyCertificate(private val key: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = key.encoded
        override fun verify(key: PublicKey?) {}
        override fun verify(key: PublicKey?, sigProvider: String?) {}
        override fun toString() = "PublicKeyCertificate(${key.algorithm})"
        override fun getPublicKey(): PublicKey = key
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = when (val e = entries[alias]) {
            is KeyStore.SecretKeyEntry -> e.secretKey
            is KeyStore.PrivateKeyEntry -> e.privateKey
            else -> null
        }

        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            (entries[alias] as? KeyStore.PrivateKeyEntry)?.certificateChain

        override fun engineGetCertificate(alias: String): Certificate? = engineGetCertificateChain(alias)?.firstOrNull()
        /**
         * Gives the time of the call, not the time the entry was made, unlike the Android
         * Keystore, which keeps each entry's creation date.
         */
        override fun engineGetCreationDate(alias: String): Date? = if (entries.containsKey(alias)) Date() else null

        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            entries[alias] = when (key) {
                is SecretKey -> KeyStore.SecretKeyEntry(key)
                else -> KeyStore.PrivateKeyEntry(key as PrivateKey, chain)
            }
        }

        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()

        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            entries.remove(alias)
        }

        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String) = entries.containsKey(alias)
        override fun engineSize() = entries.size
        override fun engineIsKeyEntry(alias: String) = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var size = 256

        override fun engineInit(random: SecureRandom?) {}
        override fun engineInit(keysize: Int, random: SecureRandom?) {
            size = keysize
        }

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Only the alias and the key size are taken from the spec. Purposes, block modes,
            // paddings and user-authentication rules are ignored, where the Android Keystore
            // enforces them.
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            if (spec.keySize > 0) size = spec.keySize
        }

        override fun engineGenerateKey(): SecretKey {
            // The key is a plain SecretKeySpec whose bytes getEncoded exposes, unlike Android
            // Keystore keys, whose material stays inside and whose getEncoded gives null.
            val key = SecretKeySpec(ByteArray(size / 8).also { SecureRandom().nextBytes(it) }, "AES")
            alias?.let { entries[it] = KeyStore.SecretKeyEntry(key) }
            return key
        }
    }

    class RsaGenerator : KeyPairGeneratorSpi() {
        private var alias: String? = null
        private var size = 2048

        override fun initialize(keysize: Int, random: SecureRandom?) {
            size = keysize
        }

        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            val spec = params as KeyGenParameterSpec
            alias = spec.keystoreAlias
            if (spec.keySize > 0) size = spec.keySize
        }

        override fun generateKeyPair(): KeyPair {
            val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(size) }.generateKeyPair()
            alias?.let { entries[it] = KeyStore.PrivateKeyEntry(pair.private, arrayOf(PublicKeyCertificate(pair.public))) }
            return pair
        }
    }
}
