/*
 * Property delegate holding one untyped value. The subclass's shouldChange decides whether a write
 * is accepted; an accepted value is stored before afterChange receives the old and new values.
 */
package observable

import kotlin.reflect.KProperty

abstract class ObservableValue(private var value: Any?) : PropertyDelegate {

    override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
        val oldValue = this.value
        // A rejected write keeps the old value and skips afterChange.
        if (!shouldChange(property, oldValue, value)) {
            return
        }
        this.value = value
        afterChange(property, oldValue, value)
    }

    override fun toString(): String = "ObservableProperty(value=$value)"

    protected abstract fun shouldChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?
    ): Boolean

    protected open fun afterChange(
        property: KProperty<*>,
        oldValue: Any?,
        newValue: Any?
    ) = Unit
}
