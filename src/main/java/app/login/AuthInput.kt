/*
 * Models a three-step sign-up form as a sealed state chain: email and password, then first and
 * last name, then a recaptcha field. Each step holds the form fields it shows as a list of
 * FieldDataState, and withInputFields returns a copy of the step rebuilt around an edited list.
 * upgrade moves to the next step and carries the entered values forward, while simplify moves back
 * a step. The first step's simplify and the last step's upgrade return null, which marks the two
 * ends of the chain.
 */
package app.login

import app.form.CheckBoxFieldDataState
import app.form.FieldDataState
import app.form.FieldType
import app.form.RecaptchaFieldDataState
import app.form.TextFieldDataState
import resources.FieldKeys

sealed class AuthInput(
    private val initialInputFields: List<FieldDataState>,
) {
    /**
     * Each subclass overrides this with a constructor property, so the protected helpers below
     * always read that step's current list.
     */
    abstract val inputFields: List<FieldDataState>

    /**
     * Reads the first checkbox whose type matches; later duplicates are ignored, and defaultValue
     * is returned when no checkbox matches or the match yields null.
     */
    protected fun getBooleanValue(
        type: FieldType.Toggle,
        defaultValue: Boolean,
    ): Boolean {
        return inputFields
            .filterIsInstance<CheckBoxFieldDataState>()
            .firstOrNull { it.fieldType == type }
            ?.value ?: defaultValue
    }

    /**
     * Same lookup for text fields; a missing field reads as an empty string rather than null.
     */
    protected fun getStringValue(type: FieldType.TextType): String {
        return inputFields
            .filterIsInstance<TextFieldDataState>()
            .firstOrNull { it.fieldType == type }
            ?.value ?: ""
    }

    abstract fun withInputFields(inputFields: List<FieldDataState>): AuthInput

    abstract fun upgrade(): AuthInput?

    abstract fun simplify(): AuthInput?

    companion object InputFactory {
        // Returns two text fields, plus a third remember-me checkbox only when that checkbox is
        // visible.
        fun buildLoginFields(
            email: String,
            password: String,
            rememberMe: Boolean,
            isRememberMeCheckboxVisible: Boolean,
        ): List<FieldDataState> {
            return mutableListOf<FieldDataState>(
                TextFieldDataState(
                    fieldType = FieldType.TextType.Email,
                    label = FieldKeys.emailLabel,
                    value = email,
                ),
                TextFieldDataState(
                    fieldType = FieldType.TextType.Password,
                    label = FieldKeys.passwordLabel,
                    value = password,
                ),
            ).apply {
                if (isRememberMeCheckboxVisible) {
                    add(
                        CheckBoxFieldDataState(
                            value = rememberMe,
                            fieldType = FieldType.Toggle.RememberMe,
                            label = FieldKeys.rememberMeLabel,
                        ),
                    )
                }
            }
        }

        fun buildNameFields(
            firstName: String,
            lastName: String,
        ): List<FieldDataState> {
            return listOf(
                TextFieldDataState(
                    label = FieldKeys.firstNameLabel,
                    fieldType = FieldType.TextType.FirstName,
                    value = firstName,
                ),
                TextFieldDataState(
                    label = FieldKeys.lastNameLabel,
                    fieldType = FieldType.TextType.LastName,
                    value = lastName,
                ),
            )
        }
    }

    /**
     * The default for inputFields is computed from the other parameters, so
     * EmailAndPasswordInput("a", "b") starts with fields that already hold "a" and "b".
     */
    data class EmailAndPasswordInput(
        val email: String = "",
        val password: String = "",
        val rememberMe: Boolean = true,
        val isRememberMeCheckboxVisible: Boolean = false,
        override val inputFields: List<FieldDataState> =
            InputFactory.buildLoginFields(
                email = email,
                password = password,
                rememberMe = rememberMe,
                isRememberMeCheckboxVisible = isRememberMeCheckboxVisible,
            ),
    ) : AuthInput(inputFields) {
        override fun withInputFields(inputFields: List<FieldDataState>): AuthInput {
            // The first copy installs the new list so that the helpers, called inside run, read it
            // rather than the old fields. The second copy keeps that list and syncs the plain
            // properties from it.
            return copy(inputFields = inputFields).run {
                copy(
                    email = getStringValue(FieldType.TextType.Email),
                    password = getStringValue(FieldType.TextType.Password),
                    rememberMe =
                        if (isRememberMeCheckboxVisible) {
                            getBooleanValue(FieldType.Toggle.RememberMe, rememberMe)
                        } else {
                            false
                        },
                )
            }
        }

        /**
         * Values come from the fields, not the properties, so edits not yet passed through
         * withInputFields still carry forward.
         */
        override fun upgrade(): AuthInput {
            val emailValue = getStringValue(FieldType.TextType.Email)
            val passwordValue = getStringValue(FieldType.TextType.Password)
            val rememberMeValue =
                if (isRememberMeCheckboxVisible) {
                    getBooleanValue(FieldType.Toggle.RememberMe, rememberMe)
                } else {
                    false
                }

            // Both names start blank, so the next step builds empty name fields.
            return FirstAndLastNameInput(emailValue, passwordValue, rememberMeValue, "", "")
        }

        /**
         * This is the first step, so there is nothing to go back to.
         */
        override fun simplify(): AuthInput? = null
    }

    data class FirstAndLastNameInput(
        val email: String,
        val password: String,
        val rememberMe: Boolean,
        val firstName: String = "",
        val lastName: String = "",
        override val inputFields: List<FieldDataState> =
            InputFactory.buildNameFields(
                firstName = firstName,
                lastName = lastName,
            ),
    ) : AuthInput(inputFields) {
        /**
         * Only the list changes; firstName and lastName keep their old values until upgrade reads
         * them from the fields.
         */
        override fun withInputFields(inputFields: List<FieldDataState>): AuthInput {
            return this.copy(inputFields = inputFields)
        }

        override fun upgrade(): AuthInput {
            // Falls back to the stored names only when the field is absent or has no value
            val first =
                inputFields
                    .filterIsInstance<TextFieldDataState>()
                    .firstOrNull { it.fieldType == FieldType.TextType.FirstName }
                    ?.value ?: firstName
            val last =
                inputFields
                    .filterIsInstance<TextFieldDataState>()
                    .firstOrNull { it.fieldType == FieldType.TextType.LastName }
                    ?.value ?: lastName

            // The recaptcha step starts with its single default field and no token.
            return RecaptchaInput(
                email = email,
                password = password,
                rememberMe = rememberMe,
                firstName = first,
                lastName = last,
            )
        }

        /**
         * The checkbox is hidden on the way back, so a later withInputFields on the result sets
         * rememberMe to false.
         */
        override fun simplify(): AuthInput =
            EmailAndPasswordInput(
                email = email,
                password = password,
                rememberMe = rememberMe,
                isRememberMeCheckboxVisible = false,
            )
    }

    data class RecaptchaInput(
        override val inputFields: List<FieldDataState> =
            listOf(
                RecaptchaFieldDataState(),
            ),
        val showProgress: Boolean = false,
        val email: String,
        val password: String,
        val rememberMe: Boolean,
        val firstName: String,
        val lastName: String,
        val recaptchaToken: String? = null,
    ) : AuthInput(inputFields) {
        /**
         * Keeps showProgress, recaptchaToken and the carried user data unchanged.
         */
        override fun withInputFields(inputFields: List<FieldDataState>): AuthInput {
            return copy(inputFields = inputFields)
        }

        /**
         * Recaptcha is the last step.
         */
        override fun upgrade(): AuthInput? = null

        /**
         * The name fields are rebuilt from the stored names, so the names entered earlier show
         * again.
         */
        override fun simplify(): AuthInput =
            FirstAndLastNameInput(
                email = email,
                password = password,
                rememberMe = rememberMe,
                firstName = firstName,
                lastName = lastName,
            )
    }
}
