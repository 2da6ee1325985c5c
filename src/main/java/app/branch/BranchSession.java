package app.branch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import io.branch.referral.Branch;

/**
 * The app's Branch session: tells Branch links apart and starts the session that reads their data.
 */
public final class BranchSession {
    public static final BranchSession instance = new BranchSession();

    private BranchSession() {
    }

    /** A Branch link is one of Branch's link hosts, or an intent Branch marked as its own. */
    public static boolean isBranchIntent(Intent intent) {
        Uri data = intent == null ? null : intent.getData();
        return (data != null && data.getHost() != null && data.getHost().endsWith("app.link"))
                || (intent != null && intent.getBooleanExtra("branch_force_new_session", false));
    }

    public void initSession(Activity activity, Branch.BranchReferralInitListener listener) {
        // Branch needs the app's Branch key (string resource branch_key), and none ships with this
        // build: without it there is no Branch session, and links open as plain deep links.
        if (activity.getResources().getIdentifier("branch_key", "string", activity.getPackageName()) == 0) {
            return;
        }
        // Branch keeps one instance per process; it must exist before a session starts.
        Branch.getAutoInstance(activity.getApplicationContext());
        Branch.sessionBuilder(activity).withCallback(listener).withData(activity.getIntent().getData()).init();
    }
}
