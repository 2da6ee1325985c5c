/*
 * Holds the recaptcha answer, valid only once a non-null value is set.
 */
package app.form

data class RecaptchaFieldDataState(val value: String? = null) : FieldDataState(FieldType.Recaptcha) {

    fun withValue(value: String): RecaptchaFieldDataState = copy(value = value)

    override fun isValid(): Boolean = value != null
}
