package views;

import android.content.Context;
import android.widget.TextView;

/**
 * Shows how many products a grid holds.
 */
public class ResultsCountView extends TextView {
    public ResultsCountView(Context context) {
        super(context);
    }

    public void setResultsCount(String count) {
        setText(count);
    }
}
