/*
 * Returns to the home screen by starting the home activity directly, with path "home" and the
 * origin category when one is present.
 */
package app.deeplink.command;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.context.AppContextHolder;
import app.deeplink.Deeplink;
import intents.HomeIntentBuilder;
import com.zennetor.android.library.HSNShopApp2;
import com.zennetor.android.library.enumerator.DeeplinkLocation;

public class HomeDeeplink extends DeeplinkHandler {

    public HomeDeeplink(Deeplink params) {
        super(params);
    }

    @Override
    public void handle(Context context, String type, Boolean requireLogin, DeeplinkLocation deeplinkLocation) {
        HSNShopApp2 shopApp = (HSNShopApp2) AppContextHolder.getContext().getApplicationContext();
        // The home activity class comes from the application object's component builder, so that
        // builder chooses the target screen.
        Intent intent = new Intent(context, shopApp.createComponentBuilder().getHomeActivityClass());

        HomeIntentBuilder builder = new HomeIntentBuilder(intent);
        builder.setPath("home");
        // Only a non-empty origin category is copied.
        if (params.getOrigin() != null && !TextUtils.isEmpty(this.params.getOrigin().getCategory()))
            builder.setCategory(this.params.getOrigin().getCategory());
        // The activity is started directly instead of through LinkHelper, so requireLogin is not
        // applied to this link.
        context.startActivity(intent);
    }
}
