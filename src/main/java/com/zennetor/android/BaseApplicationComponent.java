/*
 * Declares an empty abstract class with no members or supertypes.
 */
package com.zennetor.android;

public abstract class BaseApplicationComponent {}
