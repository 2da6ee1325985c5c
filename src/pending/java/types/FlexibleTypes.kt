/*
 * Reads a KotlinType's flexible bounds, treating a simple type as both its bounds.
 */
package types

val KotlinType.isFlexible: Boolean
    get() = unwrap() is FlexibleType

/**
 * Throws ClassCastException when the unwrapped type is not flexible.
 */
fun KotlinType.asFlexibleType(): FlexibleType =
    unwrap() as FlexibleType

val KotlinType.lowerIfFlexible: SimpleType
    get() = when (val unwrapped = unwrap()) {
        is FlexibleType -> unwrapped.lowerBound
        is SimpleType -> unwrapped
    }

val KotlinType.upperIfFlexible: SimpleType
    get() = when (val unwrapped = unwrap()) {
        is FlexibleType -> unwrapped.upperBound
        is SimpleType -> unwrapped
    }
