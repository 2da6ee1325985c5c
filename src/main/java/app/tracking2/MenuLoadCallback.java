/*
 * First step of the menu load chain, started by MenuManager with an empty navigation key. On
 * success it stores the loaded layout on MenuManager and starts the "HF" load, which
 * HealthMenuCallback handles. On error nothing is stored and the chain stops.
 */
package app.tracking2;

import android.content.Context;

import com.zennetor.android.library.models.navigation.MenuLayout;
import com.zennetor.android.library.models.navigation.MenuSection;

import app.data.loader.NavigationLoader;
import loading.BaseLoader;

class MenuLoadCallback
  implements BaseLoader.Callback
{

  /**
   * HealthMenuCallback reads this context back through loadCallback to create the next
   * NavigationLoader.
   */
  final Context context;

  MenuLoadCallback(MenuManager menuManager, Context context)
  {
    this.menuManager = menuManager;
    this.context = context;
  }

  public void onLoaded(BaseLoader baseloader, Object obj)
  {
    onMenuLoaded(baseloader, (MenuLayout)obj);
  }

  public void onMenuLoaded(BaseLoader baseloader, MenuLayout menulayout)
  {
    NavigationLoader navigationloader = (NavigationLoader)baseloader;
    if (navigationloader.hasError())
    {
      navigationloader.hasFatalError();
      return;
    } else
    {
      new MenuSection();
      // This layout is later replaced by the "HF0035" layout when VitaminMenuCallback succeeds.
      menuManager.menuLayout = menulayout;
      menuManager.menuLoader = new NavigationLoader(context, false, "HF");
      menuManager.menuLoader.execute(111, new HealthMenuCallback(this));
      return;
    }
  }

  final MenuManager menuManager;
}
