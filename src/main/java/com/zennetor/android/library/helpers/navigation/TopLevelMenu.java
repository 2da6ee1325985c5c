package com.zennetor.android.library.helpers.navigation;

import com.google.gson.annotations.SerializedName;
import com.zennetor.android.library.models.navigation.MenuSection;

import java.util.List;

/**
 * The navigation menu as the site's /api/navigation answers it: its top-level sections.
 */
public class TopLevelMenu {
    @SerializedName("Menu")
    public List<MenuSection> menuSections;
}
