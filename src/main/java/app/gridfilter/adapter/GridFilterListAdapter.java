/*
 * Shows the top-level filter list, where each item is either a spacer or a filter row with a name
 * and an optional summary of its selections. getItemViewType and getViewTypeCount tell the
 * ListView there are two kinds of row. The ListView then hands back recycled views only for the
 * same kind, so getView can cast the tag to its holder without checking. isEnabled, together with
 * setEnabled on each row, keeps spacer rows from being clicked. Items are read straight from the
 * list passed to the constructor.
 */
package app.gridfilter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.tracking2.Typefaces;
import app.util.StringUtils;

import com.zennetor.android.library.enumerator.GridFilterListItemType;
import com.zennetor.android.library.models.gridfilter.GridFilterListItem;

import java.util.List;

import resources.LayoutIds;
import resources.ViewIds;

public class GridFilterListAdapter extends ArrayAdapter
{
    private final int normalType;
    private final int spacerType;
    private List items;

    public GridFilterListAdapter(Context context, List items)
    {
        super(context, -1, items);
        normalType = 0;
        spacerType = 1;
        this.items = items;
    }

    @Override
    public int getItemViewType(int position)
    {
        // Returns 1 for spacer items and 0 for all others. Both values must stay below
        // getViewTypeCount, which is 2.
        return ((GridFilterListItem)items.get(position)).getProductGridListItemType() == GridFilterListItemType.Spacer ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent)
    {
        int viewType = getItemViewType(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());

        // spacer row
        if (viewType == 1)
        {
            // A recycled spacer view is reused as it is, because spacers have no holder and bind
            // no data.
            if (convertView == null)
            {
                convertView = inflater.inflate(LayoutIds.grid_filter_spacer, parent, false);
            }

            // Disabled so the spacer row does not react to presses, which matches isEnabled for
            // the same position.
            convertView.setEnabled(false);
        }
        else
        {
            ListRowHolder holder = null;

            if (convertView == null)
            {
                convertView = inflater.inflate(LayoutIds.grid_filter_list_row, parent, false);

                holder = new ListRowHolder();
                holder.displayName = (TextView) convertView.findViewById(ViewIds.filterName);
                holder.selectedName = (TextView) convertView.findViewById(ViewIds.filterSelected);
                convertView.setTag(holder);
            }
            else
            {
                holder = (ListRowHolder)convertView.getTag();
            }

            // Re-enabled on every bind of a normal row.
            convertView.setEnabled(true);

            GridFilterListItem item = (GridFilterListItem)items.get(position);
            if (item != null)
            {
                // A null name leaves the previous text in a recycled row.
                if (item.getDisplayName() != null)
                {
                    holder.displayName.setTypeface(Typefaces.getMediumTypeface(getContext()));
                    holder.displayName.setText(item.getDisplayName());
                }

                // The selection summary is hidden when it is null or empty, so a filter with
                // nothing chosen shows only its name.
                if (StringUtils.isNullOrEmpty(item.getSelectedItems()))
                {
                    holder.selectedName.setVisibility(View.GONE);
                }
                else
                {
                    holder.selectedName.setText(item.getSelectedItems());
                    holder.selectedName.setTypeface(Typefaces.getSemiboldTypeface(getContext()));
                    holder.selectedName.setVisibility(View.VISIBLE);
                }
            }
        }

        return convertView;
    }

    @Override
    public int getViewTypeCount()
    {
        return 2;
    }

    @Override
    public boolean isEnabled(int position)
    {
        // Spacer rows report false, so the ListView does not treat them as selectable or
        // clickable.
        return ((GridFilterListItem)items.get(position)).getProductGridListItemType() != GridFilterListItemType.Spacer;
    }

    /**
     * Caches the name and summary views of a normal row and is stored as that row's tag.
     */
    private static class ListRowHolder
    {
        TextView displayName;
        TextView selectedName;
    }
}
