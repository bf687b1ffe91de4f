/*
 * Shows timesheet history entries in a RecyclerView, or one placeholder row when there are none.
 * getItemCount reports a single row for an empty list, getItemViewType tags that row with 77777,
 * and onCreateViewHolder and onBindViewHolder pick the placeholder or the entry holder from that
 * tag. Each entry row shows its start and end times with the worked duration, then its work area
 * and description. replaceEntries and clearEntries change the list in place and redraw every row.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.belralia.trackingworkhours.R;
import in.belralia.trackingworkhours.model.TimeSheetEntryHistoryModel;
import in.belralia.trackingworkhours.utils.AppUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TimesheetHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<TimeSheetEntryHistoryModel> entries = new ArrayList<>();

    public TimesheetHistoryAdapter(Activity mActivity, ArrayList<TimeSheetEntryHistoryModel> entries) {
        // The list is kept by reference, not copied, so replaceEntries and clearEntries also
        // change the caller's list.
        this.entries = entries;
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row so the placeholder can be shown: 0 entries gives 1
        // row, 3 entries give 3.
        return entries.size() > 0 ? entries.size() : 1;
    }

    public void replaceEntries(ArrayList<TimeSheetEntryHistoryModel> newEntries) {
        entries.clear();
        entries.addAll(newEntries);
        notifyDataSetChanged();
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        public TextView messageView;

        public EmptyViewHolder(View v) {
            super(v);
            messageView = v.findViewById(R.id.tvAlertMessage);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (entries.size() == 0) {
            // The same 77777 marker is tested in onCreateViewHolder and onBindViewHolder, so all
            // three must agree; any other type falls through to the entry layout.
            return 77777; // Means empty list
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 77777) {
            return new EmptyViewHolder(inflater.inflate(R.layout.nothing_yet, parent, false));
        } else {
            return new TimeSheetViewHolder(inflater.inflate(R.layout.layout_material_saved_event_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 77777) {
            ((EmptyViewHolder) holder).messageView.setText("No timesheet entered");
        } else {
            TimeSheetViewHolder timeSheetHolder = (TimeSheetViewHolder) holder;
            TimeSheetEntryHistoryModel entry = entries.get(position);

            String startTimeHHmm = AppUtils.toTimeString(entry.getStartDateTime());
            String endTimeHHmm = AppUtils.toTimeString(entry.getEndDateTime());

            String[] hhMMStringArray = AppUtils.getDurationHoursMinutes(entry);
            // Both parts must be numeric strings, or Long.valueOf throws NumberFormatException.
            long hours = Long.valueOf(hhMMStringArray[0]);
            long minutes = Long.valueOf(hhMMStringArray[1]);
            // For example, parts "2" and "30" give 2 * 60 + 30 = 150 minutes.
            long totalMinutes = (hours * 60) + minutes;

            Date d = null;
            try {
                // SimpleDateFormat is lenient by default, so a minute count above 59 rolls over
                // into hours: "150" parses to a time 2 hours 30 minutes in, which "HH.mm" later
                // formats as "02.30".
                d = new SimpleDateFormat("mm", Locale.US).parse(String.valueOf(totalMinutes));
            } catch (ParseException ex) {
                ex.printStackTrace();
            }

            // If parsing failed, the time range text is left as it was; otherwise it reads "start
            // - end (02.30 H)" for the example above.
            if (d != null) {
                timeSheetHolder.timeRangeView.setText(startTimeHHmm.concat(" - ").concat(endTimeHHmm).concat(" (").concat(new SimpleDateFormat("HH.mm", Locale.US).format(d)).concat(" H").concat(")"));
            }

            // String.valueOf turns a null name or description into the text "null".
            timeSheetHolder.workAreaView.setText(String.valueOf(entry.getWorkAreaName()));
            timeSheetHolder.descriptionView.setText(String.valueOf(entry.getDescription()));
        }
    }

    public class TimeSheetViewHolder extends RecyclerView.ViewHolder {

        public TextView timeRangeView, descriptionView, workAreaView;

        public TimeSheetViewHolder(View v) {
            super(v);
            timeRangeView = v.findViewById(R.id.item_timesheet_time_range);
            workAreaView = v.findViewById(R.id.item_work_area);
            descriptionView = v.findViewById(R.id.item_description);
            RelativeLayout llDescription = v.findViewById(R.id.llDescription);
        }
    }


    /**
     * After clearing, getItemCount returns 1, so the placeholder row is shown.
     */
    public void clearEntries() {
        entries.clear();
        notifyDataSetChanged();
    }
}
