/*
 * Lists sort options as single-line rows, reusing the filter detail row layout but binding only
 * its name view. A row whose display name equals the current sort name, ignoring case, is marked
 * checked in the parent ListView. The parent is cast to ListView, so the adapter must be attached
 * to one.
 */
package app.gridfilter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.tracking2.Typefaces;

import com.zennetor.android.library.models.gridfilter.GridFilterDetailListItem;

import java.util.List;

import logging.Logger;
import resources.LayoutIds;
import resources.ViewIds;

public class GridFilterSortAdapter extends ArrayAdapter
{
    private Context context;
    /**
     * Name of the sort in effect, compared ignoring case to each item's display name.
     */
    private String selectedName;

    public GridFilterSortAdapter(Context context, List items, String selectedName)
    {
        super(context, -1, items);
        this.context = context;
        this.selectedName = selectedName;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SortRowHolder holder;

        if (convertView == null)
        {

            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(LayoutIds.grid_filter_detail_row, parent, false);

            holder = new SortRowHolder();
            holder.nameView = (TextView) convertView.findViewById(ViewIds.detailName);

            convertView.setTag(holder);
        }
        else
        {
            holder = (SortRowHolder) convertView.getTag();
        }

        GridFilterDetailListItem item = (GridFilterDetailListItem)getItem(position);

        if (item != null)
        {
            holder.nameView.setText(item.getDisplayName());

            // If loading the typeface fails, the failure is logged and the row is still returned
            // with its text.
            try
            {
                holder.nameView.setTypeface(Typefaces.getMediumTypeface(context));
            }
            catch (Exception ex)
            {
                Logger.error("GridFilterSortAdapter", ex);
            }

            // Only a match sets a check. Rows that do not match are left with whatever check state
            // the ListView already has.
            if (item.getDisplayName().equalsIgnoreCase(selectedName))
                ((ListView)parent).setItemChecked(position, true);
        }

        return convertView;
    }

    /**
     * Caches the row's name view and is stored as that row's tag.
     */
    private static class SortRowHolder
    {
        TextView nameView;
    }
}
