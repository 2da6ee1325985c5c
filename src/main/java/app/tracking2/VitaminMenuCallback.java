/*
 * Last step of the menu load chain, run when the "HF0035" load finishes. On success it replaces
 * MenuManager's layout with the loaded one and inserts a "Vitamins & Supplements" drilldown
 * section after the "Health and Fitness" section. On error nothing changes.
 */
package app.tracking2;

import com.zennetor.android.library.models.navigation.MenuLayout;
import com.zennetor.android.library.models.navigation.MenuSection;

import app.data.loader.NavigationLoader;
import loading.BaseLoader;

class VitaminMenuCallback
  implements BaseLoader.Callback
{

  final HealthMenuCallback healthCallback;

  VitaminMenuCallback(HealthMenuCallback healthmenucallback)
  {
    healthCallback = healthmenucallback;
  }

  public void onLoaded(BaseLoader baseloader, Object obj)
  {
    onVitaminMenuLoaded(baseloader, (MenuLayout)obj);
  }

  public void onVitaminMenuLoaded(BaseLoader baseloader, MenuLayout menulayout)
  {
    NavigationLoader navigationloader = (NavigationLoader)baseloader;
    if (navigationloader.hasError())
    {
      navigationloader.hasFatalError();
      return;
    } else
    {
      new MenuSection();
      // Overwrites the root layout that MenuLoadCallback stored, so MenuManager ends up holding
      // this layout.
      healthCallback.loadCallback.menuManager.menuLayout = menulayout;
      MenuSection menusection = new MenuSection();
      menusection.setName("Vitamins & Supplements");
      menusection.setLink("HF0035");
      menusection.setType("Drilldown");
      // Index 1 is valid because HealthMenuCallback added its section before starting this load;
      // on an empty list this add would throw IndexOutOfBoundsException.
      healthCallback.loadCallback.menuManager.menuSections.add(1, menusection);
      return;
    }
  }
}
