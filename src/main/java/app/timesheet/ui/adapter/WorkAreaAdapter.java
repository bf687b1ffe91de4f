/*
 * Feeds work areas to a spinner-style ArrayAdapter, using one layout for both the closed view and
 * the drop-down rows. getView and getDropDownView both go through createItemView, which inflates
 * layoutResId and writes the area's name into tv_sp_item.
 */
package app.timesheet.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.belralia.trackingworkhours.R;
import in.belralia.trackingworkhours.model.WorkAreaModel;

import java.util.ArrayList;
import java.util.List;

public class WorkAreaAdapter extends ArrayAdapter<WorkAreaModel> {


    private final int layoutResId;
    private final LayoutInflater inflater;
    private final List<WorkAreaModel> workAreas;

    public WorkAreaAdapter(Context mContext, int layoutResId, ArrayList<WorkAreaModel> workAreas) {
        // The text view id 0 would make ArrayAdapter use the whole layout as its text view, but
        // both view methods are overridden here so that default path is not used.
        super(mContext, layoutResId, 0, workAreas);
        this.inflater = LayoutInflater.from(mContext);
        this.layoutResId = layoutResId;
        this.workAreas = workAreas;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createItemView(position, convertView, parent);
    }

    private View createItemView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a fresh row is inflated on every call.
        final View itemView = inflater.inflate(layoutResId, parent, false);
        final TextView theName = itemView.findViewById(R.id.tv_sp_item);
        theName.setText(workAreas.get(position).getName());
        return itemView;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row can be selected.
        return true;
    }
}
