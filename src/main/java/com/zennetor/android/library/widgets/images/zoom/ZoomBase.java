/*
 * An empty abstract class with no members or behaviour.
 */
package com.zennetor.android.library.widgets.images.zoom;

abstract public class ZoomBase
{
}
