/*
 * Fills submenu rows from a list of SubMenu items and sets each row's name text and content
 * description. Rows whose name contains "favorites" show a favorites icon. Rows whose name
 * contains "alerts" show a count badge while the alert count is above zero. setAlertCount stores a
 * new count and tells the list to redraw, which runs getView again for visible rows. Because rows
 * are recycled, getView sets every visibility and badge style explicitly on each call instead of
 * relying on the freshly inflated state.
 */
package ui.menu;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennetor.android.library.models.navigation.SubMenu;

import java.util.ArrayList;

import resources.LayoutIds;
import resources.ViewIds;
import app.display.ScreenScaleHelper;
import app.tracking2.Typefaces;

public class MenuAdapter extends ArrayAdapter {

    private final Context context;
    private final ArrayList items;
    /**
     * Number shown on the alerts badge; zero or less hides the badge.
     */
    private int alertCount = 0;

    public MenuAdapter(Context context, ArrayList items, int alertCount) {
        // The -1 resource id is not used by getView, which inflates its own row layout.
        super(context, -1, items);
        this.context = context;
        this.items = items;
        this.alertCount = alertCount;
    }

    public void setAlertCount(int count) {
        this.alertCount = count;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given. Otherwise it inflates a new row without
        // attaching it, because the list attaches it.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(LayoutIds.subMenuItem, parent, false);
        }
        TextView tvItem = (TextView) convertView.findViewById(ViewIds.subMenuName);
        tvItem.setTypeface(Typefaces.getMediumTypeface(this.context));
        SubMenu theMenu = (SubMenu) this.items.get(position);
        // A null item skips every update, and the row is returned as it was inflated or recycled.
        if (theMenu != null) {
            tvItem.setText(theMenu.getName());
            tvItem.setContentDescription(theMenu.getName());
            // The match ignores case and looks for a substring, so "My Favorites" also gets the
            // icon.
            if (theMenu.getName().toLowerCase().contains("favorites")) {
                ImageView imv = (ImageView) convertView.findViewById(ViewIds.favoritesIcon);
                if (imv != null) {
                    imv.setVisibility(View.VISIBLE);
                }
            } else {
                ImageView imv = (ImageView) convertView.findViewById(ViewIds.favoritesIcon);
                if (imv != null) {
                    imv.setVisibility(View.GONE);
                }
            }
            if (alertCount > 0 && theMenu.getName().toLowerCase().contains("alerts")) {
                TextView tv = (TextView) convertView.findViewById(ViewIds.alertsBadge);
                if (tv != null) {
                    tv.setVisibility(View.VISIBLE);
                    // Counts from 1 to 9 show the number at the badge's normal size. If a larger
                    // count shrank this recycled badge earlier, its tag holds the original text
                    // size in pixels plus the left and top padding, and these are restored here.
                    if (alertCount < 10) {
                        if (tv.getTag() instanceof float[]) {
                            float[] defaults = (float[]) tv.getTag();
                            tv.setPadding((int) defaults[1], (int) defaults[2], tv.getPaddingRight(),
                                    tv.getPaddingBottom());
                            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaults[0]);
                        }
                        tv.setText(String.format("%s", alertCount));
                    } else { // smaller badge text for counts of ten and more
                        // The badge's original size and padding are saved only once, before the
                        // first shrink, so later small counts can restore them.
                        if (!(tv.getTag() instanceof float[])) {
                            tv.setTag(new float[] {tv.getTextSize(), tv.getPaddingLeft(), tv.getPaddingTop()});
                        }
                        int defaultTopPadding = ScreenScaleHelper.dpToPx(3f);
                        int defaultLeftPadding = ScreenScaleHelper.dpToPx(6f);
                        tv.setPadding(defaultLeftPadding, defaultTopPadding, tv.getPaddingRight(),
                                tv.getPaddingBottom());
                        // Any count of 10 or more shows "9+" at 9sp with 6dp left and 3dp top
                        // padding. For example, 25 alerts display as "9+".
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9f);
                        tv.setText("9+");
                    }
                }
            } else {
                TextView tv = (TextView) convertView.findViewById(ViewIds.alertsBadge);
                if (tv != null) {
                    tv.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }
}
