/*
 * Wraps a Context to answer package questions through PackageManager: permission checks,
 * application and package info, whether the caller is an instant app, and whether a package name
 * belongs to a uid. The instant-app and uid checks each pick one of two approaches, depending on
 * p_2.h() and p_2.d(). Lookups by package name throw NameNotFoundException when the package is not
 * installed.
 */
package app.pkg;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;

import u7.p_2;

public class PackageHelper {

    protected final Context context;

    public PackageHelper(Context context) {
        this.context = context;
    }

    /**
     * Checks the current IPC caller, or this process when no IPC call is in progress, and returns
     * PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public int checkOwnPermission(String permission) {
        return this.context.checkCallingOrSelfPermission(permission);
    }

    public int checkPackagePermission(String permission, String packageName) {
        return this.context.getPackageManager().checkPermission(permission, packageName);
    }

    public ApplicationInfo getApplicationInfo2(String appPackageName, int flags)
            throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getApplicationInfo(appPackageName, flags);
    }

    public CharSequence getApplicationLabel2(String appPackageName)
            throws PackageManager.NameNotFoundException {
        // Fetches the application info with flags 0 and asks the package manager for its display
        // label.
        return this.context.getPackageManager()
                .getApplicationLabel(this.context.getPackageManager()
                        .getApplicationInfo(appPackageName, 0));
    }

    public PackageInfo getPackageInfo2(String packageName, int flags)
            throws PackageManager.NameNotFoundException {
        return this.context.getPackageManager().getPackageInfo(packageName, flags);
    }

    public boolean isCallerInstantApp() {
        boolean instantApp = false;
        // When the caller is this app itself, the answer comes from InstantAppDetector, which
        // caches it per application context.
        if (Binder.getCallingUid() == android.os.Process.myUid()) {
            return InstantAppDetector.isInstantApp2(this.context);
        }

        // On newer platforms check whether the calling package is an instant app.
        if (p_2.h()) {
            // Any other caller is identified by the package name for its uid. An unknown uid gives
            // null, and the result stays false, as it also does when p_2.h() is false.
            String nameForUid = this.context.getPackageManager()
                    .getNameForUid(Binder.getCallingUid());
            if (nameForUid != null) {
                instantApp = this.context.getPackageManager().isInstantApp(nameForUid);
            }
        }
        return instantApp;
    }

    // checks whether the package belongs to the given uid
    public final boolean isPackageOfUid(int uid, String packageName) {
        // When p_2.d() is true, AppOpsManager.checkPackage throws SecurityException if the package
        // does not belong to uid, and that becomes false. A missing AppOpsManager instead throws
        // NullPointerException to the caller.
        if (p_2.d()) {
            try {
                AppOpsManager systemService = (AppOpsManager) this.context
                        .getSystemService(Context.APP_OPS_SERVICE);
                if (systemService == null) {
                    throw new NullPointerException
                            ("context.getSystemService(Context.APP_OPS_SERVICE) is null");
                }
                systemService.checkPackage(uid, packageName);
                return true;
            } catch (SecurityException e) {
                return false;
            }
        }

        // Otherwise the name is searched for in the uid's package list, and a null name or an
        // unknown uid gives false. For example, a uid owning {"a", "b"} checked with "b" returns
        // true.
        String[] packagesForUid = this.context.getPackageManager().getPackagesForUid(uid);
        if (packageName == null || packagesForUid == null) {
            return false;
        }
        for (int index = 0; index < packagesForUid.length; index++) {
            if (packageName.equals(packagesForUid[index])) {
                return true;
            }
        }
        return false;
    }
}
