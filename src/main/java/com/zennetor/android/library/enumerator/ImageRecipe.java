package com.zennetor.android.library.enumerator;

import com.zennetor.android.library.models.Dimen;

/** Image-size recipes of the image server; the name is the recipe in image URLs, the number its size. */
public enum ImageRecipe {
    icn45(45), icn80(80), icn110(110), icn126(126), icn165(165), icn225(225),
    pd180(180), pd300(300), pd400(400), pd600(600), rocs1200(1200);

    private final int size;

    ImageRecipe(int size) {
        this.size = size;
    }

    public int width() {
        return size;
    }

    public int height() {
        return size;
    }

    /**
     * The smallest recipe that covers the dimension on both sides, so images are never scaled up;
     * the largest recipe for a dimension beyond all of them.
     */
    public static ImageRecipe lookup(Dimen dimen) {
        ImageRecipe best = rocs1200;
        for (ImageRecipe recipe : values()) {
            if (recipe.size >= dimen.getWidth() && recipe.size >= dimen.getHeight() && recipe.size < best.size) {
                best = recipe;
            }
        }
        return best;
    }
}
