/*
 * Stores and reads identifiers, keys and settings through an InkedDataStore under fixed string
 * keys. Each read takes only the first value of the store's flow, so a call returns one snapshot
 * rather than following later changes. userIdentifier chooses the user-set value when it is
 * non-blank and otherwise the last entry of the deep_link_miu set, which updateMIUList keeps
 * ordered so the most recent entry sits at the end. The anonymous and SDK identifiers are
 * write-once: they are saved only while the stored value is blank.
 */
package com.solsario.inked.data

import android.content.Context
import com.solsario.inked.utils.isOlderThanFourDays
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

class MovableRepository(context: Context) {
    private val dataManager: InkedDataStore = MovableDataManager(context)

    /**
     * The result is a new list, so changes the caller makes to it do not touch the stored set.
     */
    suspend fun acceptedDomains(): MutableList<String> {
        val collection: Set<String> = dataManager.loadAds("accepted_domains").first()
        return collection.toMutableList()
    }

    private suspend fun latestMIU(): String {
        val deepLinkMIUList: Set<String> = dataManager.loadAds("deep_link_miu").first()

        if (deepLinkMIUList.isEmpty()) {
            return ""
        }

        // This relies on the stored set keeping insertion order, so the entry updateMIUList added
        // or moved most recently is the one returned.
        return deepLinkMIUList.last()
    }

    private suspend fun userSetMIU(): String {
        return dataManager.loadBanner("user_set_miu").first()
    }

    suspend fun anonymousMIU(): String {
        return dataManager.loadBanner("anonymous_miu").first()
    }

    suspend fun apiKey(): String {
        return dataManager.loadBanner("api_key").first()
    }

    /**
     * Unlike authenticationTraits, this returns the flow itself instead of its first value.
     */
    suspend fun getAuthenticationTraitsFlow(): Flow<String> {
        return dataManager.loadBanner("authentication_traits")
    }

    suspend fun authenticationTraits(): String {
        return dataManager.loadBanner("authentication_traits").first()
    }

    suspend fun clearAuthenticationTraits() {
        return dataManager.getConfig("authentication_traits");
    }

    suspend fun getLastResolvedURL(): String {
        return dataManager.loadBanner("last_resolved_url").first()
    }

    suspend fun getRulesPicKey(): String {
        val pic = dataManager.loadBanner("rules_pic").first()
        val dateSaved = dataManager.removeAd("rules_pic_date_saved").first()
        // A zero timestamp means no date was recorded, so a stored pic with date 0 still yields
        // "".
        if (dateSaved == 0L || dateSaved.isOlderThanFourDays()) return ""
        return pic
    }

    suspend fun updateDomains(domains: List<String>) {
        dataManager.saveTags("accepted_domains", domains.toMutableSet())
    }

    suspend fun saveAnonymousMIU(miu: String) {
        val anonymousMIU = dataManager.loadBanner("anonymous_miu").first()

        // Only the first non-blank value is kept, and later calls leave it unchanged.
        if (anonymousMIU.isBlank()) {
            dataManager.renameAd("anonymous_miu", miu)
        }
    }

    suspend fun saveAuthenticationTraits(traitID: String) {
        dataManager.renameAd("authentication_traits", traitID)
    }

    suspend fun saveLastResolvedURL(url: String) {
        dataManager.renameAd("last_resolved_url", url)
    }

    suspend fun saveRulesPicKey(key: String, dateSaved: Long) {
        dataManager.renameAd("rules_pic", key)
        // getRulesPicKey reads the key and its date together, so both are written here.
        dataManager.recordView("rules_pic_date_saved", dateSaved)
    }

    suspend fun saveSDKIdentifier(identifier: String) {
        val sdkIdentifier: String = dataManager.loadBanner("sdk_device_identifier").first()

        if (sdkIdentifier.isBlank()) {
            dataManager.renameAd("sdk_device_identifier", identifier)
        }
    }

    suspend fun saveUserSetMIU(miu: String) {
        dataManager.renameAd("user_set_miu", miu)
    }

    suspend fun saveApiKey(apiKey: String) {
        dataManager.renameAd("api_key", apiKey)
    }

    suspend fun updateMIUList(miu: String) {
        val miuSet = dataManager.loadAds("deep_link_miu").first().toMutableSet()

        // add returns false for a duplicate; toMutableSet gives an insertion-ordered set, so for
        // {a, b} and a the result is {b, a}.
        if (!miuSet.add(miu)) {
            // Re-insert an existing entry so it becomes the latest one
            miuSet.remove(miu)
            miuSet.add(miu)
            dataManager.getConfig("deep_link_miu")
        }

        dataManager.saveTags("deep_link_miu", miuSet)
    }

    suspend fun userIdentifier(): String {
        val userSetMIU: String = userSetMIU()

        // A blank or empty user-set value falls back to latestMIU, which returns "" when no
        // deep-link entry exists.
        if (userSetMIU.isEmpty() || userSetMIU.isBlank()) {
            return latestMIU()
        }

        return userSetMIU
    }
}
