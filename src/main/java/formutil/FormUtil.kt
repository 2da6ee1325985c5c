package formutil

import app.form.FieldDataState
import app.form.TextFieldDataState

/** The last text field of a form, the one that finishes it; null when the form has none. */
fun lastInputField(fields: List<FieldDataState>): FieldDataState? = fields.lastOrNull { it is TextFieldDataState }
