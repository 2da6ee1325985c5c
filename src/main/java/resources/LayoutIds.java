package resources;

import com.zennetor.android.R;

/** The app's layout resources under the names that the code reads. */
public final class LayoutIds {
    public static final int grid_filter_detail_row = R.layout.grid_filter_detail_row;
    public static final int grid_filter_list_row = R.layout.grid_filter_list_row;
    public static final int grid_filter_spacer = R.layout.grid_filter_spacer;

    private LayoutIds() {
    }
}
