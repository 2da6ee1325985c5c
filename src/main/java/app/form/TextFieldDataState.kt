/*
 * Text field state whose error flag is recomputed on each edit only after validate() has run once,
 * so isError stays false until the first validation.
 */
package app.form

import app.tracking2.InputValidator

data class TextFieldDataState(
    override val fieldType: FieldType.TextType,
    val label: Int,
    val value: String = "",
    val isError: Boolean = false,
    val needToBeValidated: Boolean = false
) : FieldDataState(fieldType) {

    /**
     * Before validate(), isError keeps its earlier value; afterwards each new value re-runs
     * isValid, e.g. an emptied FirstName sets isError to true.
     */
    fun withValue(value: String): TextFieldDataState {
        val newState = copy(value = value)
        return if (needToBeValidated) {
            newState.copy(isError = !newState.isValid())
        } else newState
    }

    fun validate(): TextFieldDataState = copy(isError = !isValid(), needToBeValidated = true)

    /**
     * The when is exhaustive over the sealed TextType, so a new subtype must be handled here
     * before the code compiles.
     */
    override fun isValid(): Boolean = when (fieldType) {
        FieldType.TextType.FirstName -> value.isNotEmpty()
        FieldType.TextType.LastName -> value.isNotEmpty()
        FieldType.TextType.Email -> InputValidator.isValidEmail(value)
        FieldType.TextType.Password -> InputValidator.isValidPassword(value)
    }
}
