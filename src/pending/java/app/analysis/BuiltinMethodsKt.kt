/*
 * Detects interface members that redeclare equals, hashCode or toString, matching by name and
 * parameter shape.
 */
package app.analysis

public fun Member.isObjectMethodOverride() =
    owner().isInterface() && this is Method && isObjectMethod()

private fun Method.isObjectMethod() =
    when (name.identifier()) {
        "equals" -> hasObjectParameter()
        "hashCode", "toString" -> parameters().isEmpty()
        else -> false
    }

/**
 * True only for exactly one parameter whose type resolves to a class declaration named
 * java.lang.Object; any unresolved step gives null, hence false.
 */
private fun Method.hasObjectParameter() =
    parameters().singleOrNull()
        ?.type
        ?.let { it as? ClassifierType }
        ?.classifier()
        ?.let { it as? ClassDeclaration }
        ?.qualifiedName()
        ?.asString() == "java.lang.Object"
