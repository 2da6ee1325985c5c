/*
 * Keeps a username and password encrypted under a cipher that a strong-biometric prompt unlocks,
 * storing the ciphertext and IV as Base64 strings in a preferences DataStore. Saving creates an
 * encrypt cipher and shows the prompt. On success it packs the pair into a length-prefixed byte
 * payload, encrypts it, clears the store, and writes the blob, the IV and a plain username hint.
 * Reading loads blob and IV, builds a decrypt cipher from that IV, prompts again, then decrypts
 * and parses the payload into UserCredentials. Any decode, cipher or parse failure while reading
 * clears the store and reports null through the callback.
 */
package com.zennetor.android.refresh.authentication.biometric

import android.content.Context
import android.util.Base64
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.fragment.app.FragmentActivity
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import logging.Logger

/**
 * Holds no credential state of its own; everything saved lives in the DataStore, so separate
 * instances over the same context see the same entries.
 */
class CredentialManager(private val context: Context) {
    private val cipherProvider = BiometricCipherFactory()
    // The prompt and the callbacks (fragments, toasts) need the main thread; the store's reads and
    // edits suspend without blocking it.
    private val scope = CoroutineScope(Job() + Dispatchers.Main)

    /**
     * The password is a CharArray so clearPassword can overwrite it in place; equality and hashing
     * compare array contents rather than array identity.
     */
    class UserCredentials(val username: String, val password: CharArray) {
        fun clearPassword() {
            password.fill('0')
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UserCredentials) return false

            if (username != other.username) return false
            if (!password.contentEquals(other.password)) return false

            return true
        }

        override fun hashCode(): Int {
            return username.hashCode() * 31 + password.contentHashCode()
        }

        override fun toString(): String {
            return "UserCredentials(username=$username, password=${password.contentToString()})"
        }
    }

    /**
     * Returns BiometricManager's raw status code for strong biometrics, such as BIOMETRIC_SUCCESS,
     * rather than a boolean.
     */
    fun canAuthenticate(): Int =
        BiometricManager.from(context)
            .canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_STRONG)

    /**
     * Reverses buildPayload: username "ab" and password "xyz" arrive as 02 00 00 00 61 62 78 79
     * 7A, so it reads length 2, takes two username bytes and keeps the remaining three as the
     * password.
     */
    private fun parsePayload(bytes: ByteArray): Pair<String, String> {
        val buf = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN)
        require(buf.remaining() >= Int.SIZE_BYTES) { "Payload too short" }
        val userLen = buf.int
        // A negative or oversized prefix throws IllegalArgumentException, which getCredentials
        // catches, clearing the store.
        require(userLen >= 0 && userLen <= buf.remaining()) { "Invalid username length" }

        val uBytes = ByteArray(userLen)
        buf.get(uBytes)
        val pBytes = ByteArray(buf.remaining())
        buf.get(pBytes)
        return String(uBytes, Charsets.UTF_8) to String(pBytes, Charsets.UTF_8)
    }

    // Layout: little-endian username length, username bytes, then password bytes.
    private fun buildPayload(username: String, password: String): ByteArray {
        val uBytes = username.toByteArray(Charsets.UTF_8)
        val pBytes = password.toByteArray(Charsets.UTF_8)
        // Sized exactly, so array() returns the payload with no trailing bytes; "ab"/"xyz" gives 4
        // + 2 + 3 = 9. Sizes count UTF-8 bytes, so "é" adds two.
        val buf = ByteBuffer.allocate(Int.SIZE_BYTES + uBytes.size + pBytes.size)
            .order(ByteOrder.LITTLE_ENDIAN)
        buf.putInt(uBytes.size)
        buf.put(uBytes)
        buf.put(pBytes)
        return buf.array()
    }

    fun getCredentials(
        activity: FragmentActivity,
        onResult: (UserCredentials?) -> Unit,
        onFailure: () -> Unit
    ) {
        scope.launch {
            // first() takes a single snapshot instead of collecting further changes.
            val prefs = context.getDataStore().data.first()
            val salt = prefs[blobKey]
            val iv = prefs[ivKey]

            // Both entries must be present and non-blank; a blank string counts as nothing saved.
            if (salt.isNullOrBlank() || iv.isNullOrBlank()) {
                Logger.info("CredentialManager", "No saved credentials found")
                onResult.invoke(null)
                return@launch
            }

            // runCatching turns malformed Base64, which Base64.decode rejects with an exception,
            // into null.
            val ivBytes = runCatching { Base64.decode(iv, Base64.NO_WRAP) }.getOrNull()
            val saltBytes = runCatching { Base64.decode(salt, Base64.NO_WRAP) }.getOrNull()

            if (ivBytes == null || saltBytes == null) {
                Logger.info("CredentialManager", "Saved credentials are corrupt; clearing")
                // logout only launches the clear, so onResult can run before the store is actually
                // empty.
                logout()
                onResult.invoke(null)
                return@launch
            }

            val decryptCipher =
                try {
                    // The decrypt cipher is built from the stored IV, which must match the one the
                    // encrypt cipher produced at save time.
                    cipherProvider.createDecryptCipher(ivBytes)
                } catch (e: Exception) {
                    Logger.error("CredentialManager", "getDecryptCipher failed; clearing", e)
                    logout()
                    onResult.invoke(null)
                    return@launch
                }

            // The cipher is wrapped in a CryptoObject, and only the cipher returned in the
            // authentication result is used for decryption.
            showBiometricPrompt(
                activity,
                "Authenticate to Login",
                decryptCipher,
                onSuccess = { result ->
                    val cipher = result.cryptoObject?.cipher
                    if (cipher == null) {
                        onResult.invoke(null)
                        return@showBiometricPrompt
                    }
                    try {
                        // Decrypts the whole stored blob at once; a wrong key or altered bytes
                        // throw here and fall into the catch below.
                        val plainBytes = cipher.doFinal(saltBytes)
                        val (username, password) = parsePayload(plainBytes)
                        onResult.invoke(UserCredentials(username, password.toCharArray()))
                    } catch (e: Exception) {
                        Logger.error("CredentialManager", "Decryption failed; clearing", e)
                        logout()
                        onResult.invoke(null)
                    }
                },
                onFailure = onFailure
            )
        }
    }

    /**
     * True only when both blob and IV keys exist, whether or not they decrypt; emits again on
     * every store change.
     */
    fun observeHasSavedCredentials(): Flow<Boolean> =
        context.getDataStore().data.map { it.contains(blobKey) && it.contains(ivKey) }

    /**
     * Clears every key in this store, including the username hint and any other preference kept
     * there.
     */
    fun logout() {
        scope.launch { context.getDataStore().edit { it.clear() } }
    }

    fun saveCredentials(
        activity: FragmentActivity,
        username: String,
        password: String,
        onComplete: (Boolean) -> Unit
    ) {
        // The cipher is created before any prompt, so a failure reports false without showing one.
        val encryptCipher =
            try {
                cipherProvider.createEncryptCipher()
            } catch (e: Exception) {
                Logger.error("CredentialManager", "getEncryptCipher failed", e)
                onComplete.invoke(false)
                return
            }
        showBiometricPrompt(
            activity,
            "Save Login Info",
            encryptCipher,
            onSuccess = { result -> handleSaveAuthResult(onComplete, username, password, result) },
            onFailure = { onSaveCancelled(onComplete) }
        )
    }

    private fun handleSaveAuthResult(
        onComplete: (Boolean) -> Unit,
        username: String,
        password: String,
        result: BiometricPrompt.AuthenticationResult
    ) {
        val cipher = result.cryptoObject?.cipher
        if (cipher == null) {
            onComplete.invoke(false)
            return
        }
        scope.launch {
            runCatching {
                // Clears before writing, so if encryption or the second edit throws, the store is
                // left empty rather than holding the previous entry.
                context.getDataStore().edit { it.clear() }
                val payloadBytes = buildPayload(username, password)
                val cipherTextBytes = cipher.doFinal(payloadBytes)
                // cipher.iv is the IV this encrypt cipher used; getCredentials needs it to rebuild
                // the matching decrypt cipher.
                val ivBase64 = Base64.encodeToString(cipher.iv, Base64.NO_WRAP)
                val blobBase64 = Base64.encodeToString(cipherTextBytes, Base64.NO_WRAP)

                // Blob, IV and hint go in one edit, so observers see all three updated together.
                context.getDataStore().edit {
                    it[blobKey] = blobBase64
                    it[ivKey] = ivBase64
                    it[usernameHintKey] = username
                }
                onComplete.invoke(true)
            }.onFailure { e ->
                Logger.error("CredentialManager", "saveCredentials failed", e)
                onComplete.invoke(false)
            }
        }
    }

    /**
     * Any prompt error, including cancel or the negative button, ends the save with false.
     */
    private fun onSaveCancelled(onComplete: (Boolean) -> Unit) {
        onComplete.invoke(false)
    }

    /**
     * The hint is stored unencrypted and can be read without a prompt; it is null before any save
     * and after logout.
     */
    fun observeSavedUsernameHint(): Flow<String?> =
        context.getDataStore().data.map { it[usernameHintKey] }

    private fun showBiometricPrompt(
        activity: FragmentActivity,
        title: String,
        cipher: Cipher,
        onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit,
        onFailure: () -> Unit
    ) {
        // The main executor makes the callback methods run on the main thread.
        val biometricPrompt =
            BiometricPrompt(
                activity,
                ContextCompat.getMainExecutor(activity),
                BiometricCallback(onSuccess = onSuccess, onFailure = onFailure)
            )
        val promptInfo =
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setNegativeButtonText("Cancel")
                .build()
        biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
    }

    private class BiometricCallback(
        private val onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit,
        private val onFailure: () -> Unit
    ) : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            // Every error code, listed or not, reaches onFailure.
            when (errorCode) {
                BiometricPrompt.ERROR_USER_CANCELED,
                BiometricPrompt.ERROR_CANCELED,
                BiometricPrompt.ERROR_NEGATIVE_BUTTON -> {
                    onFailure.invoke()
                }
                else -> onFailure.invoke()
            }
        }

        override fun onAuthenticationSucceeded(res: BiometricPrompt.AuthenticationResult) {
            onSuccess(res)
        }

        /**
         * A rejected biometric does not end the prompt; the user may retry, so nothing is
         * reported.
         */
        override fun onAuthenticationFailed() {}
    }

    companion object {
        /**
         * These three keys are the only entries this class reads or writes in the store.
         */
        private val blobKey = stringPreferencesKey("cred_blob_enc")
        private val ivKey = stringPreferencesKey("cred_blob_iv")
        private val usernameHintKey = stringPreferencesKey("cred_username_hint")
    }
}
