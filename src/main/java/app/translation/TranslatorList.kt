/*
 * Holds translators as a List of Any, so no element type is enforced.
 */
package app.translation

class TranslatorList(val translators: List<Any>)
