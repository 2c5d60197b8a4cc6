/*
 * Feeds an ExpandableListView of customization groups (TitleGroup), each holding selectable
 * options (Child). Group rows show the group title and optional Min/Max selection hints; child
 * rows show a checkable name and a price. Tapping a child changes its checked flag in the shared
 * TitleGroup list and reports the change through CustomItemClick. In the sizes group, matched by a
 * string resource id, a tap can only check; elsewhere a tap toggles, and checking is capped by the
 * group's max selection. The adapter reads the selected count but never updates it.
 */
package com.privonex.expandablelist;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.privonex.R;
import com.privonex.utils.ConstantMethods;
import com.privonex.utils.Constants;
import com.privonex.utils.PreferenceStorage;

import java.util.ArrayList;

public class MyAdapter extends BaseExpandableListAdapter implements View.OnClickListener {

    /**
     * Shared with the caller, so checked flags set here are visible to whoever built the list.
     */
    private ArrayList<TitleGroup> allGroupItems;
    private Context mCtx;
    private PreferenceStorage preferenceStorage;
    private CustomItemClick customItemClick;

    public MyAdapter(Context context, ArrayList<TitleGroup> allItems, CustomItemClick customItemClick) {
        allGroupItems = allItems;
        this.mCtx = context;
        preferenceStorage = new PreferenceStorage(mCtx);
        this.customItemClick = customItemClick;
    }

    @Override
    public int getGroupCount() {
        return allGroupItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Requires every group's child list to be set; a null list would throw here.
        return allGroupItems.get(groupPosition).getCustomGrpChildItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return allGroupItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just their positions within their lists.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TitleGroup group = (TitleGroup) getGroup(groupPosition);
        // Inflates only when no recycled view is passed; a recycled view is fully rewritten below,
        // including hiding unused hints.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_list_parent, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.txt_parent_title);
        TextView txtSelectionMinSubItem = (TextView) convertView.findViewById(R.id.txtSelectionMin);
        TextView txtSelectionMaxSubItem = (TextView) convertView.findViewById(R.id.txtSelectionMax);
        ImageView imgItemLogo = (ImageView) convertView.findViewById(R.id.imgCustomItemChecked);
        textView.setText(group.getName());
        Log.i("getName", group.getName());
        // A hint shows only for non-empty text other than "0"; e.g. a min of "2" shows "Min : 2",
        // while "" or "0" clears and hides the label so a recycled row keeps no old value.
        if (!TextUtils.isEmpty(group.getCustomGrpMinSelection()) && !group.getCustomGrpMinSelection().equals("0") && !group.getCustomGrpMinSelection().equals(0)) {
            txtSelectionMinSubItem.setVisibility(View.VISIBLE);
            txtSelectionMinSubItem.setText("Min : " + group.getCustomGrpMinSelection());
        } else {
            txtSelectionMinSubItem.setText("");
            txtSelectionMinSubItem.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(group.getCustomGrpMaxSelection()) && !group.getCustomGrpMaxSelection().equals("0") && !group.getCustomGrpMaxSelection().equals(0)) {
            txtSelectionMaxSubItem.setVisibility(View.VISIBLE);
            txtSelectionMaxSubItem.setText("Max : " + group.getCustomGrpMaxSelection());
        } else {
            txtSelectionMaxSubItem.setText("");
            txtSelectionMaxSubItem.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition,
                             final int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {

        final TitleGroup group = (TitleGroup) getGroup(groupPosition);
        final Child child = (Child) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_list_child, null);
        }
        CheckedTextView txtListChild = (CheckedTextView) convertView.findViewById(R.id.txt_child_title);
        TextView txtCustomItemPrice = (TextView) convertView.findViewById(R.id.txtCustomItemPrice);

        txtListChild.setText(child.getChildItemName().toString());
        // The check mark is set from the child's flag in both branches, so recycled rows don't
        // carry over a previous state.
        if (child.isChildItemCheckedStatus()) {
            txtListChild.setChecked(true);
            Log.i("isSubItemChecked", String.valueOf(child.isChildItemCheckedStatus()));
        } else {
            txtListChild.setChecked(false);
        }

        // Price must be non-null. Exactly "0" hides the price text; any other value, e.g. "40",
        // shows as the rupee symbol followed by 40.
        if (child.getChildItemPrice().equals("0")) {
            txtCustomItemPrice.setText("");
        } else {
            txtCustomItemPrice.setText(Constants.rupeeSymbol + child.getChildItemPrice());
        }

        txtListChild.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sizes group: a tap only ever checks, tapping an already checked size does
                // nothing, and this adapter unchecks no other size itself.
                if (allGroupItems.get(groupPosition).getParentID().equals(mCtx.getString(R.string.parentIdForSizes))) {
                    if (!allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()) {
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                        customItemClick.customSizeClicked(groupPosition, childPosition, true);
                    }
                } else {
                    Log.i("getCstmGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                    Log.i("getCstmGrpMaxSelection", "W" + allGroupItems.get(groupPosition).getCustomGrpMinSelection());
                    // Other groups toggle: unchecking always succeeds and reports a count change
                    // of -1.
                    if (allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).isChildItemCheckedStatus()) {
                        allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(false);
                        customItemClick.customItemClicked(groupPosition, childPosition, false, -1);
                    } else {
                        // An empty or "0" max means no cap, so the option is checked and +1 is
                        // reported.
                        if (TextUtils.isEmpty(allGroupItems.get(groupPosition).getCustomGrpMaxSelection()) || allGroupItems.get(groupPosition).getCustomGrpMaxSelection().equals("0")) {
                            allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                            customItemClick.customItemClicked(groupPosition, childPosition, true, 1);
                        } else {
                            // Max must be numeric text here, or parseInt throws. The cap uses the
                            // group's stored selected count, which this adapter never changes;
                            // e.g. with max "2" and a count of 2 the tap is refused with "Maximum
                            // selection is : 2" and the flag stays false.
                            if (allGroupItems.get(groupPosition).getCustomGrpSelectedItemCount() < Integer.parseInt(allGroupItems.get(groupPosition).getCustomGrpMaxSelection())) {
                                allGroupItems.get(groupPosition).getCustomGrpChildItems().get(childPosition).setItemCheckedStatus(true);
                                customItemClick.customItemClicked(groupPosition, childPosition, true, 1);
                            } else {
                                ConstantMethods.ShowToastMsg(mCtx, "Maximum selection is : " + allGroupItems.get(groupPosition).getCustomGrpMaxSelection());
                            }
                        }
                    }
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Receives each accepted tap: customItemClicked carries a delta of 1 or -1 for the group's
     * selection count, and customSizeClicked fires only when a size becomes checked.
     */
    public interface CustomItemClick {
        public void customItemClicked(int groupPostion, int childPosition, boolean isItemStatusChecked, int isSubItemCounter);

        public void customSizeClicked(int groupPostion, int childPosition, boolean isItemStatusChecked);
    }

}
