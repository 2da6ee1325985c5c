package com.zennetor.android.library.interfaces;

import com.zennetor.android.library.models.account.AccountStatus;

/**
 * Account Listener interface
 **/
public interface AccountStatusListener {

    /**
     * Callback method to return an AccountStatus
     * @param accountStatus the loaded client account status
     **/
    void accountStatusLoaded(AccountStatus accountStatus);

    /**
     * Called when loading the account status failed
     * @param exception Exception thrown
     * */
    void onAccountStatusError(Exception exception);
}
