/*
 * ArrayAdapter of MenuSection whose rows are TextViews showing each section's name. The row at the
 * selected position gets a white background and every other row a transparent one.
 */
package menu;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.zennetor.android.library.models.navigation.MenuSection;

import java.util.List;

/**
 * The drawer's side list of top-level sections; the selected section is highlighted.
 */
public class SideMenuAdapter extends ArrayAdapter<MenuSection> {
    /**
     * -1 matches no row, so nothing is highlighted until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    public SideMenuAdapter(Context context, List<MenuSection> sections) {
        super(context, 0, sections);
    }

    public void setSelectedPosition(int position) {
        // Only stores the index. Rows show the new highlight once getView runs for them again, for
        // example after notifyDataSetChanged.
        selectedPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(getContext());
        view.setText(getItem(position).getName());
        view.setPadding(24, 32, 24, 32);
        // Both branches set the background, so a recycled row that was highlighted before is
        // cleared.
        view.setBackgroundColor(position == selectedPosition ? Color.WHITE : Color.TRANSPARENT);
        return view;
    }
}
