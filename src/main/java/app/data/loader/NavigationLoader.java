/*
 * Loads a navigation menu either from a JSON file bundled in the app's assets or from a remote
 * navigation endpoint, and parses it into a MenuLayout. loadInBackground chooses the source from
 * the local flag, passes the JSON object to MenuLayoutParser, and records data or path failures
 * through the inherited error slots instead of throwing. readAssetMenu supplies the asset text by
 * mapping the navigation name to one of four asset files.
 */
package app.data.loader;

import android.content.Context;

import com.zennetor.android.library.exceptions.DataException;
import com.zennetor.android.library.exceptions.PathUrlException;
import com.zennetor.android.library.models.navigation.MenuLayout;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import config.SiteConfig;
import logging.Logger;
import app.request.retry.MenuLayoutParser;

public class NavigationLoader extends ErrorTrackingLoader {
    private Context context;
    private boolean local;
    public String url;
    private String navigationName;

    public NavigationLoader(Context context, boolean isLocal, String navigationName) {
        super(context);
        this.context = context;
        // The remote URL is built once here, e.g. a navigation name "main" gives the base URL
        // followed by "/api/navigation/main".
        this.url = SiteConfig.getBaseUrl() + String.format("/api/navigation/%s", new Object[]{navigationName});
        this.local = isLocal;
        this.navigationName = navigationName;
    }

    @Override
    public MenuLayout loadInBackground() {
        MenuLayoutParser parser = new MenuLayoutParser();
        MenuLayout menuLayout = null;
        // Hidden menu entries are kept only when reading the local asset menu.
        parser.setIncludeHidden(this.local);
        try {
            JSONObject node;
            if (this.local) {
                node = new JSONObject(readAssetMenu());
            } else {
                node = parser.fetchMenuJson(this.url);
            }
            menuLayout = parser.parseObject(node);
            // Errors are cleared only after a successful parse, so an earlier recorded failure
            // stays visible until a later load succeeds.
            clearErrors();
        } catch (DataException e) {
            setDataError(e);
        } catch (JSONException e2) {
            // Malformed JSON records no error, so hasError keeps its previous answer while null is
            // returned.
            e2.printStackTrace();
        } catch (PathUrlException eu) {
            setPathUrlError(eu);
        }
        // Null whenever any of the caught exceptions occurred.
        return menuLayout;
    }

    public String readAssetMenu() {
        // Default asset, used when the name matches none of the three names below; the comparisons
        // ignore case.
        String navigationFileName = "sample-brand-app-menu.json";
        try {
            if(this.navigationName.equalsIgnoreCase("sample-brand-app-menu-ac")){
                navigationFileName =  "sample-brand-app-menu-ac.json";
            } else if(this.navigationName.equalsIgnoreCase("sample-brand-app-menu-dl")) {
                navigationFileName =  "sample-brand-app-menu-dl.json";
            } else if(this.navigationName.equalsIgnoreCase("sample-brand-app-menu-mz")) {
                navigationFileName =  "sample-brand-app-menu-mz.json";
            }
            InputStream is = this.context.getAssets().open(navigationFileName);
            // The buffer is sized from available() and filled by one read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            return new String(buffer, "UTF-8");
        } catch (IOException ex) {
            Logger.logException("NavigationLoader", ex);
            // Read failures are logged and reported as null text.
            return null;
        }
    }
}
