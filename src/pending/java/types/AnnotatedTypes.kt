/*
 * Replaces a type's annotations attribute: any existing one is removed, and a new one is added
 * only for non-empty annotations.
 */
package types

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations

fun AnnotatedType.replaceAnnotations(newAnnotations: Annotations): AnnotatedType {
    // Passing the same instance returns the receiver unchanged.
    if (newAnnotations === TypeAttributes.annotationsOf(this)) return this

    var updatedType = this
    TypeAttributes.attributeOf(this)?.let {
        updatedType = removeAttribute(it) ?: this
    }

    return if (newAnnotations.iterator().hasNext() || !newAnnotations.isEmpty()) {
        updatedType.addAttribute(AnnotationsAttribute(newAnnotations))
    } else {
        updatedType
    }
}

fun Annotations.createAnnotatedType(): AnnotatedType =
    EmptyTypeConstructor.create(this)
