package forms

import app.form.FieldDataState

/**
 * Replaces one field of a form with its updated state, found by its field type.
 */
object FieldUpdater {
    fun updateField(inputFields: List<FieldDataState>, field: FieldDataState, update: FieldDataState): List<FieldDataState> =
        inputFields.map { if (it.fieldType == field.fieldType) update else it }
}
