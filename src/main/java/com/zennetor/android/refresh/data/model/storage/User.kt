package com.zennetor.android.refresh.data.model.storage

/**
 * Represents a user with an email, name, and session status.
 *
 * @property email The user's email address.
 * @property name The user's name.
 * @property sessionStatus The status of the user's session.
 */
data class User(

    val email: String,
    val name: String,
    val sessionStatus: UserSessionStatus
)
