/*
 * Both helpers accept only an unwrapped DefinitelyNotNullType whose isDefinitelyNotNull() is true.
 */
package types

fun KotlinType.asNotNullSimpleType(): DefinitelyNotNullType? =
    (unwrap() as? DefinitelyNotNullType)?.takeIf { it.isDefinitelyNotNull() }

val KotlinType.isNotNullSimpleType: Boolean
    get() = (unwrap() as? DefinitelyNotNullType)?.isDefinitelyNotNull() ?: false
