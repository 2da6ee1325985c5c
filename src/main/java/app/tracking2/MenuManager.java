/*
 * Holds the main menu sections in one lazily created shared instance. The section list is filled
 * asynchronously by the MenuLoadCallback, HealthMenuCallback and VitaminMenuCallback chain.
 */
package app.tracking2;

import android.content.Context;

import com.zennetor.android.library.models.navigation.MenuLayout;

import java.util.ArrayList;
import java.util.List;

import app.data.loader.NavigationLoader;

/**
 * Manages static information for the main menu.
 */
public class MenuManager
{
  private static MenuManager instance;
  List menuSections;
  NavigationLoader menuLoader = null;
  MenuLayout menuLayout = null;

  public static synchronized MenuManager getInstance()
  {
    if (instance == null)
      instance = new MenuManager();
    return instance;
  }

  public List loadMenuSections(Context context)
  {
    // The first call creates an empty list and starts the load, then returns that list before any
    // section is added. Later calls return the same list without loading again, even if a step of
    // the chain failed.
    if (menuSections == null) {
      menuSections = new ArrayList();
      menuLoader = new NavigationLoader(context, false, "");
      menuLoader.execute(111, new MenuLoadCallback(this, context));
    }

    return menuSections;
  }
}
