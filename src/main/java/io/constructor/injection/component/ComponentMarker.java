/*
 * Declares an empty abstract class with no members, state or behavior.
 */
package io.constructor.injection.component;

public abstract class ComponentMarker {}
