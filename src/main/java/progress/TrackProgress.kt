package progress

/** Reports that work has started; the caller reports the end itself once the work is done. */
fun trackProgress(onProgress: (Boolean) -> Unit) = onProgress(true)
