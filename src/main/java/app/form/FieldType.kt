/*
 * Closed hierarchy of form field kinds, grouping text inputs and toggles so a when over them can
 * be exhaustive.
 */
package app.form

sealed class FieldType {

    sealed class TextType: FieldType() {
        data object FirstName: TextType()
        data object LastName: TextType()
        data object Email: TextType()
        data object Password: TextType()
    }

    sealed class Toggle: FieldType() {
        data object RememberMe: Toggle()
    }

    data object Recaptcha: FieldType()
}
