/*
 * Second step of the menu load chain, run when the "HF" navigation load finishes. On success it
 * builds a top-level "Health and Fitness" drilldown section, takes its sub-menus from the loaded
 * layout's "Department" section, and inserts it at the front of MenuManager's shared section list.
 * It then starts the "HF0035" load, which VitaminMenuCallback handles. On error it returns without
 * changing the list or starting another load.
 */
package app.tracking2;

import com.zennetor.android.library.models.navigation.MenuLayout;
import com.zennetor.android.library.models.navigation.MenuSection;

import java.util.Iterator;
import java.util.List;

import app.data.loader.NavigationLoader;
import loading.BaseLoader;

class HealthMenuCallback
  implements BaseLoader.Callback
{

  final MenuLoadCallback loadCallback;

  HealthMenuCallback(MenuLoadCallback menuloadcallback)
  {
    loadCallback = menuloadcallback;
  }

  public void onLoaded(BaseLoader baseloader, Object obj)
  {
    onHealthMenuLoaded(baseloader, (MenuLayout)obj);
  }

  public void onHealthMenuLoaded(BaseLoader baseloader, MenuLayout menulayout)
  {
    NavigationLoader navigationloader = (NavigationLoader)baseloader;
    if (navigationloader.hasError())
    {
      navigationloader.hasFatalError();
      return;
    } else
    {
      new MenuSection();
      MenuSection menusection = new MenuSection();
      menusection.setName("Health and Fitness");
      menusection.setLink("HF");
      menusection.setType("Drilldown");
      menusection.setIsTopLevelMenuLessman(Boolean.valueOf(true));
      List list = menulayout.getMenu().getMenuSections();
      for (Iterator iterator = list.iterator(); iterator.hasNext();)
      {
        MenuSection menusection1 = (MenuSection)iterator.next();
        // The match ignores case; if several sections are named "Department" the last one's
        // sub-menus win, and if none is found the section has no sub-menus set.
        if (menusection1.getName().equalsIgnoreCase("Department"))
          menusection.setSubMenus(menusection1.getSubMenu());
      }

      // Index 0 puts this section ahead of everything in the list; VitaminMenuCallback later
      // inserts at index 1, directly after it.
      loadCallback.menuManager.menuSections.add(0, menusection);
      // Replaces the loader reference that MenuManager holds with the next load in the chain.
      loadCallback.menuManager.menuLoader = new NavigationLoader(loadCallback.context, false, "HF0035");
      loadCallback.menuManager.menuLoader.execute(111, new VitaminMenuCallback(this));
      return;
    }
  }
}
