package com.zennetor.android.library.enumerator;

/** Image-size recipes of the image server; the name is the recipe in image URLs. */
public enum ImageRecipe {
    icn45, icn80, icn110, icn126, icn165, icn225, pd180, pd300, pd400, pd600, rocs1200;

    /** The recipe with the given name (case ignored), or null. */
    public static ImageRecipe lookup(String name) {
        for (ImageRecipe recipe : values()) {
            if (recipe.name().equalsIgnoreCase(name)) {
                return recipe;
            }
        }
        return null;
    }
}
