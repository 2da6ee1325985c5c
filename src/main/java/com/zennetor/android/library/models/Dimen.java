package com.zennetor.android.library.models;

/**
 * Use this class when a height and a width are both required as return values.
 */
public class Dimen {
    /**
     * Set only by the three-argument constructor or setIsResAdj; the two-argument constructor
     * leaves it false.
     */
    private boolean _isResAdj;
    private float _width, _height;

    public Dimen(float width, float height, boolean isResAdj) {
        _width = width;
        _height = height;
        _isResAdj = isResAdj;
    }

    public Dimen(float width, float height) {
        _width = width;
        _height = height;
    }

    public float getHeight() {
        return _height;
    }

    /**
     * @return height rounded to the nearest int
     */
    public int getHeightInt() {
        // Math.rint rounds halves to the even neighbour, so 2.5 gives 2 and 3.5 gives 4.
        return (int) Math.rint(this._height);
    }

    public boolean getIsResAdj() {
        return _isResAdj;
    }

    public float getWidth() {
        return _width;
    }

    /**
     * @return width rounded to the nearest int
     */
    public int getWidthInt() {
        return (int) Math.rint(this._width);
    }

    public boolean hasDimen() {
        // True when neither side is zero, so negative or NaN sizes still count.
        return _width != 0f && _height != 0f;
    }

    public void setIsResAdj(boolean isResAdj) {
        _isResAdj = isResAdj;
    }
}
