/*
 * Opens video for a network deeplink. The url is mapped to a NetworkType, and VideoLinkHelper then
 * tracks and opens the video link.
 */
package app.deeplink.command;

import android.content.Context;

import app.deeplink.Deeplink;
import app.util.VideoLinkHelper;
import com.zennetor.android.library.enumerator.DeeplinkLocation;
import com.zennetor.android.library.enumerator.NetworkType;

public class NetworkDeeplink extends DeeplinkHandler {

    public NetworkDeeplink(Deeplink params) {
        super(params);
    }

    @Override
    public void handle(Context context, String type, Boolean requireLogin, DeeplinkLocation deeplinkLocation) {
        NetworkType networkType = NetworkType.fromDeeplink(this.params.getUrl());
        // The flag is true only for NetworkType.HSN; any other mapped value passes false.
        VideoLinkHelper.trackAndOpen(context, networkType == NetworkType.HSN);
    }
}
