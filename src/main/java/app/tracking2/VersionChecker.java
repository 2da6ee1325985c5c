package app.tracking2;

import android.content.Context;

import com.zennetor.android.library.enumerator.LinkType;

import app.link.LinkHelper;
import app.settings.AppSettingsManager;
import dialogs.MessageDialog;
import app.util.StringUtils;

/**
 * Check to see if there is an update to the app.
 */
public class VersionChecker {

    private final String notSupportedTitle;
    private final String newerVersionTitle;
    private final Context context;
    private final VersionCheckListener listener;

    /**
     * Construct the VersionChecker and run the version check.
     */
    public VersionChecker(Context context, VersionCheckListener listener) {
        this.notSupportedTitle = "Version Not Supported";
        this.newerVersionTitle = "Newer Version";

        this.context = context;
        this.listener = listener;

        // The check runs inside the constructor, so the listener must be passed here; a null
        // listener throws at once.
        this.checkVersion();
    }

    private void checkVersion() {
        if (listener == null) {
            throw new UnsupportedOperationException("Listener NOT set. Listener can NOT be null.");
        }

        String currentVersion = AppSettingsManager.getSettings().getAndroidCurrentVersion();
        String minVersion = AppSettingsManager.getSettings().getAndroidMinVersion();
        if (DeviceStore.getDeviceType() == DeviceStore.DeviceType.KINDLE) {
            currentVersion = AppSettingsManager.getSettings().getKindleCurrentVersion();
            minVersion = AppSettingsManager.getSettings().getKindleMinVersion();
        }

        // If either setting is missing, no dialog is shown and no listener method is called.
        if (StringUtils.isNullOrEmpty(currentVersion) || StringUtils.isNullOrEmpty(minVersion)) {
            return;
        }

        // Comparison of the installed "8.348.9" against the settings, part by part, numerically
        // where a part is a number. A negative result means the installed version is older.
        // If it is not older than the current setting, nothing is shown and no callback
        // fires, whatever the minimum says.
        int result = compareVersions("8.348.9", currentVersion);
        int resultMinimum = compareVersions("8.348.9", minVersion);

        // current version is newer than installed and minimum is supported
        if (result < 0 && resultMinimum >= 0) {
            showNewerVersionDialog();
        } else if (result < 0 && resultMinimum < 0) {
            // current version is newer than installed and minimum is NOT supported
            showNotSupportedDialog();
        }

    }

    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String sa = i < pa.length ? pa[i] : "0";
            String sb = i < pb.length ? pb[i] : "0";
            int c;
            try {
                c = Long.compare(Long.parseLong(sa), Long.parseLong(sb));
            } catch (NumberFormatException e) {
                c = sa.compareToIgnoreCase(sb);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * onConfirm fires after the store link is opened, from the positive button of either dialog.
     */
    private void openAppStore() {
        LinkHelper.openLink(context, LinkType.AppStoreLink, true, DeviceStore.createMarketIntent());
        listener.onConfirm();
    }

    private void showNewerVersionDialog() {

        new MessageDialog(true, true, context, this.newerVersionTitle,
                AppSettingsManager.getSettings().getNewVersionMessage(),
                null, null,
                new MessageDialog.DialogListener() {

                    @Override
                    public void onCancel() {
                        // skip
                        listener.onSkip();
                    }

                    @Override
                    public void onConfirm() {
                        // update
                        openAppStore();
                    }
                });
    }

    private void showNotSupportedDialog() {

        new MessageDialog(true, true, context, this.notSupportedTitle,
                AppSettingsManager.getSettings().getMinVersionMessage(),
                null, null,
                new MessageDialog.DialogListener() {

                    @Override
                    public void onCancel() {
                        listener.onCancel();
                    }

                    @Override
                    public void onConfirm() {
                        // update
                        openAppStore();
                    }
                });
    }

    /**
     * Dialog listener for the VersionChecker object.
     */
    public interface VersionCheckListener {

        void onConfirm();

        void onCancel();

        void onSkip();
    }
}
