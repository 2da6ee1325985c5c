/*
 * Pulls hex keys out of URLs with three regex patterns and stores each key with the current time
 * on an IO coroutine. A separate check treats keys stamped more than four days ago as old.
 */
package com.solsario.inked.utils

import com.solsario.inked.InkedSdk
import com.solsario.inked.data.MovableRepository
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

//returns if older than 4 days and 0 timestamps as well
fun isOlderThanFourDays(rulePicTimeStamp: Long): Boolean {
    // Four days is 345,600,000 ms, so a key stamped at 0 falls before the cutoff and counts as
    // old.
    val fourDaysAgo = Calendar.getInstance().timeInMillis - (4 * 24 * 60 * 60 * 1000)
    return rulePicTimeStamp < fourDaysAgo
}

// Extracts every rules pic key found in the url and persists it
fun saveRulesPicKeysFromUrl(url: String) {
    val rulePicKeyPatternList = listOf(
        ".*rpm%2F([a-f\\d]+)%2Furl.*",
        ".*rpm?\\/([a-f\\d]+)\\/url.*",
        ".*gom?\\/([a-f\\d]+).*"
    )
    // Patterns are tried independently, so a URL matching several of them saves the same key more
    // than once, and each save gets its own timestamp.
    rulePicKeyPatternList.forEach { rulePicKeyPattern ->
        val rulePicKeyRegexMatchValue = Regex(rulePicKeyPattern).find(url)
        val keyWithoutTimestamp = rulePicKeyRegexMatchValue?.groupValues?.get(1)
        keyWithoutTimestamp?.let {
            savePersistRulesPicKey(it)
        }
    }
}

private fun savePersistRulesPicKey(rulePicKey: String) {
    val repository: MovableRepository = InkedSdk.getRepository()
    // Saving is fire-and-forget, so the function returns before the write finishes.
    CoroutineScope(Dispatchers.IO).launch {
        repository.saveRulesPicKey(rulePicKey, currentTimeMillis())
    }
}
