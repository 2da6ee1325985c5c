/*
 * Binds filter detail items into the rows of a ListView and reuses recycled rows through a holder
 * stored in each row's tag. Each bind sets the row's name and shows the indent space for child
 * items. It shows the color image when the item has one and copies the item's selected flag into
 * the ListView's checked state. In multi-select mode the name's color and typeface also switch
 * between a selected style and an unselected style. getView casts its parent to ListView, so the
 * adapter only works when attached to one.
 */
package app.gridfilter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Space;
import android.widget.TextView;

import app.tracking2.DimensionResources;
import app.tracking2.Typefaces;

import com.zennetor.android.library.models.gridfilter.GridFilterDetailListItem;

import java.util.List;

import resources.LayoutIds;
import resources.ViewIds;

public class GridFilterDetailAdapter extends ArrayAdapter
{
    private Context context;
    /**
     * When false, getView leaves the name's color and typeface as the inflated layout set them.
     */
    private Boolean multiSelect;

    public GridFilterDetailAdapter(Context context, List items, boolean multiSelect)
    {
        // getView inflates its own row layout, so the resource id given to ArrayAdapter is not
        // used for rows.
        super(context, -1, items);
        this.context = context;
        this.multiSelect = multiSelect;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        DetailRowHolder holder;

        // A new row is inflated and its views are looked up once. A recycled row carries the same
        // holder in its tag, so those lookups are skipped.
        if (convertView == null)
        {
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(LayoutIds.grid_filter_detail_row, parent, false);

            holder = new DetailRowHolder();
            holder.nameView = (TextView) convertView.findViewById(ViewIds.detailName);
            holder.indentView = (Space) convertView.findViewById(ViewIds.detailIndent);
            holder.colorView = (ImageView) convertView.findViewById(ViewIds.detailColor);

            convertView.setTag(holder);
        }
        else
        {
            holder = (DetailRowHolder) convertView.getTag();
        }

        GridFilterDetailListItem item = (GridFilterDetailListItem) getItem(position);

        // A null item leaves the row as it is, so a recycled row keeps what it last showed.
        if (item != null)
        {
            holder.nameView.setText(item.getDisplayName());

            if (item.getIsChild())
                holder.indentView.setVisibility(View.VISIBLE);
            else
                holder.indentView.setVisibility(View.GONE);

            // The check state is set in both directions each time the row is drawn, so the
            // position's check state follows the item's selected flag.
            if (item.getIsSelected())
            {
                ((ListView) parent).setItemChecked(position, true);

                // Both branches set color and typeface, so in multi-select mode a recycled row
                // cannot keep the other state's style.
                if (multiSelect)
                {
                    holder.nameView.setTextColor(DimensionResources.getLargeSpacing(getContext()));
                    holder.nameView.setTypeface(Typefaces.getBoldTypeface(getContext()));
                }
            }
            else
            {
                ((ListView) parent).setItemChecked(position, false);

                if (multiSelect)
                {
                    holder.nameView.setTextColor(DimensionResources.getSmallSpacing(getContext()));
                    holder.nameView.setTypeface(Typefaces.getMediumTypeface(getContext()));
                }
            }

            // Visibility is set in both branches because a recycled row may still show the
            // previous item's image.
            if (item.getColorImage() != null)
            {
                holder.colorView.setImageBitmap(item.getColorImage());
                holder.colorView.setVisibility(View.VISIBLE);
            }
            else
                holder.colorView.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches a row's child views and is stored as that row's tag.
     */
    private static class DetailRowHolder
    {
        TextView nameView;
        Space indentView;
        ImageView colorView;
    }
}
