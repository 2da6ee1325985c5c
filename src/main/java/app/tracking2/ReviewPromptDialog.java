/*
 * Decides in its constructor whether to show a rate-the-app dialog, and shows it. It reads the
 * Kindle or Android prompt setting according to DeviceStore. The dialog appears only if that
 * setting contains "8.348.9" and the stored prompt state is Prompt or Later. Each of the three
 * buttons stores a new state, dismisses the dialog and records an analytics action named after the
 * button.
 */
package app.tracking2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zennetor.android.library.enumerator.LinkType;
import com.zennetor.android.library.enumerator.ReviewPrompt;

import app.analytics.Analytics2;
import dialogs.PromptDialog;
import app.link.LinkHelper;
import config.DebugFlags;
import resources.LayoutIds;
import resources.ViewIds;
import app.settings.AppSettingsManager;
import app.util.StringUtils;

public class ReviewPromptDialog {

    /**
     * Kept so the click handlers can send analytics through openReviewScreen after construction.
     */
    private Context context;

    /**
     * Manages a simple 'please review us' dialog.
     *
     * Each button stores its choice through DebugFlags.setReviewPrompt.
     *
     * @param context {@link Context} instance
     * @param inflater {@link LayoutInflater} instance for the dialog itself (and it's controls)
     */
    public ReviewPromptDialog(Context context, LayoutInflater inflater) {

        this.context = context;

        String minVersion = "";
        switch (DeviceStore.getDeviceType()) {
            case KINDLE:
                minVersion = AppSettingsManager.getSettings().getKindleReviewPrompt();
                break;
            default:
                minVersion = AppSettingsManager.getSettings().getAndroidReviewPrompt();
                break;
        }

        // This is a substring check: "8.348.91" contains "8.348.9" and passes, while an empty or
        // null setting returns before any dialog is built.
        if (StringUtils.isNullOrEmpty(minVersion) || !minVersion.contains("8.348.9")) {
            return;
        }

        ReviewPrompt reviewPrompt = DebugFlags.getReviewPrompt();

        // Rated, Dismissed or any other state suppresses the dialog; Later lets it appear again on
        // the next construction.
        if (!(reviewPrompt == ReviewPrompt.Prompt || reviewPrompt == ReviewPrompt.Later)) {
            return;
        }

        final PromptDialog dialog = PromptDialog.create(context);
        // Not cancelable, so back or outside taps cannot close it and the user must pick a button
        // that records a state.
        dialog.setCancelable(false);

        // Inflated with no parent, so its layout params come from the addContentView call below.
        View contentView = (LinearLayout) inflater.inflate(LayoutIds.reviewPrompt, null);
        dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button rateButton = (Button)contentView.findViewById(ViewIds.rateButton);
        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugFlags.setReviewPrompt(ReviewPrompt.Rated);
                LinkHelper.openLink(view.getContext(), LinkType.AppStoreLink, true, DeviceStore.createMarketIntent());
                dialog.dismiss();
                // The analytics call runs after the store link opens and the dialog is dismissed.
                openReviewScreen("Rate Acme");
            }
        });

        Button remindMe = (Button)contentView.findViewById(ViewIds.remindLaterButton);
        remindMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugFlags.setReviewPrompt(ReviewPrompt.Later);
                dialog.dismiss();
                openReviewScreen("Remind Me Later");
            }
        });

        Button noThanks = (Button)contentView.findViewById(ViewIds.noThanksButton);
        noThanks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DebugFlags.setReviewPrompt(ReviewPrompt.Dismissed);
                dialog.dismiss();
                openReviewScreen("No Thanks");
            }
        });

        dialog.setTitle("Rate Acme");
        dialog.show();
    }

    /**
     * Records the button label as the action under the "Rate This App" screen, using the context
     * captured by the constructor.
     */
    private void openReviewScreen(String buttonClicked) {
        Analytics2.getInstance()
                .trackAction(context, "openScreen", buttonClicked, "", "Rate This App", null, null, null, null, null, null, null, null, null, null, null);
    }
}
