/*
 * Immutable state of a toggle field whose value changes through copies and always counts as valid.
 */
package app.form

data class CheckBoxFieldDataState(
    val value: Boolean,
    override val fieldType: FieldType.Toggle,
    val label: Int
) : FieldDataState(fieldType) {

    fun withValue(value: Boolean): CheckBoxFieldDataState = copy(value = value)

    override fun isValid(): Boolean {
        return true
    }
}
