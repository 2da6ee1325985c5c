/*
 * Asynchronous user contract: getUser reads and saveUser stores a User, each taking a Continuation
 * and returning Object.
 */
package com.zennetor.android.refresh.storage.account;

import com.zennetor.android.refresh.data.model.storage.User;

import th.Continuation;

public interface AccountPreferences {
    public abstract Object getUser(Continuation continuation);

    public abstract Object saveUser(User user, Continuation continuation);
}
