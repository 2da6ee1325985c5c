/*
 * Classifies the device as Kindle or Android by looking up the upper-cased Build.MODEL in the
 * Kindle model list from the app settings. Also builds the view intent for the app's market
 * details page.
 */
package app.tracking2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import app.settings.AppSettingsManager;

public abstract class DeviceStore {

  public enum DeviceType {
    UNKNOWN, KINDLE, ANDROID
  }

  private static DeviceType deviceType = DeviceType.UNKNOWN;

  public static DeviceType getDeviceType() {

    // The configured model list must hold upper-case names to match, because Build.MODEL is
    // upper-cased before the lookup.
    if (deviceType == DeviceType.UNKNOWN) {

      // Only a Kindle match is remembered; other devices are checked again on each call.
      if (!AppSettingsManager.getSettings().getKindleModels().contains(Build.MODEL.toUpperCase())) {
        return DeviceType.ANDROID;
      }
      deviceType = DeviceType.KINDLE;
    }

    return deviceType;
  }

  public static Intent createMarketIntent() {
    Intent intent = new Intent(Intent.ACTION_VIEW);
    intent.setData(Uri.parse("market://details?id=com.acme.android"));
    return intent;
  }
}
