/*
 * Feeds an expandable list. The groups are a list of ReturnObject entries. Each group's children
 * are the sub-menu of the MenuSection found in the map under that entry's Value1. Group rows and
 * child rows are plain TextViews made or reused by one helper and differ only in indent and
 * weight. Both collections are held as given, not copied, and ids are plain positions.
 */
package menu;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.zennetor.android.library.models.ReturnObject;
import com.zennetor.android.library.models.navigation.MenuSection;
import com.zennetor.android.library.models.navigation.SubMenu;

import java.util.List;
import java.util.Map;

/**
 * The drawer's expandable menu: one row per menu entry, and under each the sub-menu entries of the
 * section filed under the entry's name.
 */
public class MenuAdapter extends BaseExpandableListAdapter {
    private final Context context;
    private final List<ReturnObject> groups;
    /**
     * Keyed by the group entries' Value1. A missing key, or a value that is not a MenuSection,
     * gives that group no children.
     */
    private final Map<?, ?> sections;

    public MenuAdapter(Context context, List<ReturnObject> groups, Map<?, ?> sections) {
        this.context = context;
        this.groups = groups;
        this.sections = sections;
    }

    /**
     * Returns null when the key is missing or the value is not a MenuSection; instanceof is false
     * for null.
     */
    private List<SubMenu> subMenuOf(int groupPosition) {
        Object section = sections.get(groups.get(groupPosition).Value1);
        return section instanceof MenuSection ? ((MenuSection) section).getSubMenu() : null;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<SubMenu> subMenu = subMenuOf(groupPosition);
        // A missing section counts as zero children, so that group expands to nothing.
        return subMenu == null ? 0 : subMenu.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null check here. A group whose section is missing reports zero children, so
        // this is meant only for positions below that count.
        return subMenuOf(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat from one group to the next. hasStableIds returning false means they are
        // not promised to be unique or stable.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private TextView row(View convertView, String text, int indent, boolean bold) {
        // The recycled view is reused only if it is a TextView; otherwise a new one is made. Text,
        // padding and style are all set again on each call, because a recycled row still carries
        // its old values.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(text);
        // Only the left padding varies: 32 for groups and 64 for children, so children sit
        // indented. The other sides stay at 24 pixels.
        view.setPadding(indent, 24, 24, 24);
        view.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return row(convertView, groups.get(groupPosition).Value1, 32, true);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return row(convertView, subMenuOf(groupPosition).get(childPosition).getName(), 64, false);
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
