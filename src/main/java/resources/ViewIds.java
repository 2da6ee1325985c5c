package resources;

import com.zennetor.android.R;

/** The app's id resources under the names that the code reads. */
public final class ViewIds {
    public static final int detailColor = R.id.detailColor;
    public static final int detailIndent = R.id.detailIndent;
    public static final int detailName = R.id.detailName;
    public static final int filterName = R.id.filterName;
    public static final int filterSelected = R.id.filterSelected;
    public static final int searchMenuItem = R.id.searchMenuItem;

    private ViewIds() {
    }
}
