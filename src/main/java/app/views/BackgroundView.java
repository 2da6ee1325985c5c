package app.views;

import android.content.Context;
import android.widget.ListView;
import android.widget.RelativeLayout;

/**
 * The account page's backdrop, holding the list of account entries (id 561413) that the account
 * menu fills.
 */
public class BackgroundView extends RelativeLayout {
    public BackgroundView(Context context) {
        super(context);
        ListView list = new ListView(context);
        list.setId(561413);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }
}
