/*
 * Checks that session tokens written through EncryptingSessionTokenDao are stored as ciphertext in
 * Room and read back unchanged through SessionTokenRepositoryImpl. It also checks that a row the
 * key cannot decrypt is deleted and reads as no session. A software KeyStore holding one freshly
 * generated AES key under KeyStoreProvider.KEY_ALIAS backs KeystoreCipher, and the encrypting DAO
 * wraps the plain session token DAO with that cipher. Tests write through the repository and
 * inspect the raw DAO directly, to see what actually reached the table.
 */
package com.talvario.mobilesdk.core.internal.session

import androidx.room.Room
import com.talvario.mobilesdk.core.internal.EncryptingSessionTokenDao
import com.talvario.mobilesdk.core.internal.SessionToken
import com.talvario.mobilesdk.core.internal.SessionTokenRepositoryImpl
import com.talvario.mobilesdk.core.internal.database.UnencryptedCoreDatabase
import com.talvario.mobilesdk.util.internal.AndroidBase64Codec
import com.talvario.mobilesdk.util.internal.DefaultCoroutineDispatchers
import com.talvario.mobilesdk.util.internal.KeyStoreProvider
import com.talvario.mobilesdk.util.internal.KeystoreCipher
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.SecureRandom
import java.security.cert.Certificate
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EncryptedSessionStorageTest {

    /** The Android keystore is not there under Robolectric: one AES key in a software key store. */
    private class OneKeySpi(private val alias: String, private val key: Key) : KeyStoreSpi() {
        /**
         * Returns the key only for the one configured alias, ignoring the password; any other
         * alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = key.takeIf { alias == this.alias }
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Writes and deletes throw, so the store holds exactly its one key for the life of the
         * test.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) = throw UnsupportedOperationException()
        /**
         * Listing, size and lookup all describe the single entry, so queries for KEY_ALIAS succeed
         * and everything else misses.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(listOf(alias))
        override fun engineContainsAlias(alias: String) = alias == this.alias
        override fun engineSize() = 1
        override fun engineIsKeyEntry(alias: String) = alias == this.alias
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Store and load do nothing, which lets keyStore.load(null) below succeed.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    /**
     * A new 256-bit AES key for each test instance, so no ciphertext carries over between tests.
     */
    private val key = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
    /**
     * KeyStore's constructor is protected, so an anonymous subclass wraps the SPI. A KeyStore must
     * be loaded before use, hence load(null).
     */
    private val keyStore = object : KeyStore(OneKeySpi(KeyStoreProvider.KEY_ALIAS, key), null, "test") {}.apply { load(null) }
    private val cipher = KeystoreCipher(object : KeyStoreProvider {
        override fun get(): KeyStore = keyStore
    }, SecureRandom(), AndroidBase64Codec())

    private val scope = CoroutineScope(SupervisorJob())
    private val database = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), UnencryptedCoreDatabase::class.java).build()
    /**
     * The encrypting DAO uses the test scope, which tearDown cancels before closing the database.
     */
    private val encryptingDao = EncryptingSessionTokenDao(database.getSessionTokenDao(), cipher, scope)
    private val repository = SessionTokenRepositoryImpl(DefaultCoroutineDispatchers(), encryptingDao)

    @After
    fun tearDown() {
        scope.cancel()
        database.close()
    }

    @Test
    fun sessionIsStoredEncryptedAndReadBackInClear() = runBlocking {
        val session = SessionToken("session-1", null, "user-1", 42L, mapOf("k" to "v"))

        repository.saveSession(session)

        // This is the raw row, read without decryption: the session and user ids must differ from
        // their clear values, the null refresh token stays null, and short user id 42 is stored as
        // is.
        val stored = database.getSessionTokenDao().observeSessionToken().first()!!
        assertNotEquals("session-1", stored.sessionId)
        assertNotEquals("user-1", stored.userId)
        assertNull(stored.refreshToken)
        assertEquals(42L, stored.shortUserId)
        // The repository decrypts the row back into a token equal to the one saved, including its
        // map.
        assertEquals(session, repository.loadSession())
    }

    @Test
    fun aRowTheKeyCannotDecryptIsDeletedAndReadsAsNoSession() = runBlocking {
        // A valid encrypted row is written first.
        repository.saveSession(SessionToken("session-1", null, "user-1", 42L, emptyMap()))
        // a row written by another key: not valid ciphertext for this one
        database.getSessionTokenDao().insertSessionToken(
            com.talvario.mobilesdk.core.internal.database.model.SessionTokenEntity(1L, "bm90LWNpcGhlcg==", null, "bm90LWNpcGhlcg==", 42L, emptyMap())
        )
        // A second repository over a new encrypting DAO with the same cipher reads the row.
        val other = SessionTokenRepositoryImpl(DefaultCoroutineDispatchers(), EncryptingSessionTokenDao(database.getSessionTokenDao(), cipher, scope))

        // the row is removed and the read goes on as "no session"
        assertNull(other.loadSession())
        // The raw table is empty afterwards, so the undecryptable row was deleted rather than just
        // skipped.
        assertNull(database.getSessionTokenDao().observeSessionToken().first())
    }
}
