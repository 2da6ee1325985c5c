package com.zennetor.android.refresh.data.model.storage

/**
 * The status of a user session.
 *
 * @property alias The integer alias of the status.
 */
enum class UserSessionStatus(val alias: Int) {
    /**
     * Aliases must stay distinct, since fromInt matches them in order and a duplicate would always
     * resolve to the earlier entry.
     */
    Authorized(2),
    SessionExpired(1),
    NotAuthorized(0);

    companion object {
        /**
         * Returns the corresponding UserSessionStatus for the given integer alias.
         *
         * @param alias The integer alias of the status.
         * @return The corresponding UserSessionStatus.
         * @throws IllegalStateException If the alias parameter is invalid.
         */
        fun fromInt(alias: Int): UserSessionStatus {
            // Any alias other than 0, 1 or 2 throws rather than falling back to NotAuthorized.
            return when (alias) {
                Authorized.alias -> Authorized
                SessionExpired.alias -> SessionExpired
                NotAuthorized.alias -> NotAuthorized
                else -> throw IllegalStateException("unexpected account status param")
            }
        }
    }
}
