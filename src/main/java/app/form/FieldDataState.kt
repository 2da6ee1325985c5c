/*
 * Base for field states that carry a type and judge validity.
 */
package app.form

abstract class FieldDataState(open val fieldType: FieldType) {
    abstract fun isValid(): Boolean
}
