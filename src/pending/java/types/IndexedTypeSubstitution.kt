/*
 * Substitutes type arguments for type parameters by position, with parameters and arguments as
 * parallel arrays indexed by each parameter's index.
 */
package types

import descriptors.TypeParameterDescriptor

class IndexedTypeSubstitution(
    val parameters: Array<TypeParameterDescriptor>,
    val arguments: Array<TypeProjection>,
    private val isApproximate: Boolean = false
) : TypeSubstitution() {

    constructor(
        parameters: List<TypeParameterDescriptor>,
        argumentsList: List<TypeProjection>
    ) : this(parameters.toTypedArray(), argumentsList.toTypedArray())

    override fun isEmpty(): Boolean = arguments.isEmpty()

    override fun getSubstitution(key: KotlinType): TypeProjection? {
        val descriptor = key.constructor.declarationDescriptor as? TypeParameterDescriptor ?: return null

        // The index must be in range and that slot's parameter must share the descriptor's type
        // constructor. Otherwise the result is null, so a parameter from another declaration with
        // the same index is not replaced.
        return descriptor.index
            .takeIf { it < parameters.size && parameters[it].typeConstructor == descriptor.typeConstructor }
            ?.let { arguments[it] }
    }

    override fun isApproximate(): Boolean = isApproximate
}
