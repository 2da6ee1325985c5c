package app.loading;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The spinner shown over content while it loads.
 */
public class LoadingView extends ProgressBar {
    public LoadingView(Context context) {
        super(context);
        setIndeterminate(true);
    }
}
