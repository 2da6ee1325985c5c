/*
 * Builds the stored User from an account status response in one call, keeping no state between
 * calls.
 */
package converter

import com.zennetor.android.refresh.data.model.api.user.AccountStatusResponse
import com.zennetor.android.refresh.data.model.storage.User
import com.zennetor.android.refresh.data.model.storage.UserSessionStatus

/**
 * Turns the account API's status into the stored user.
 */
class AccountStatusConverter {
    /**
     * A null e-mail or name becomes an empty string, and the numeric session state goes through
     * UserSessionStatus.fromInt.
     */
    fun convert(response: AccountStatusResponse): User =
        User(
            email = response.userEmail.orEmpty(),
            name = response.userName.orEmpty(),
            sessionStatus = UserSessionStatus.fromInt(response.userSessionState),
        )
}
