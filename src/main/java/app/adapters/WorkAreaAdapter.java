/*
 * Lists work areas in a RecyclerView, each row with a delete icon, and shows one message row when
 * there are none. The count and view-type scheme match the timesheet history adapter: an empty
 * list reports one row tagged 77777. addWorkArea and delete clicks change the list passed to the
 * constructor, which getWorkAreas also returns, and then redraw every row.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import in.belralia.trackingworkhours.R;
import in.belralia.trackingworkhours.model.WorkAreaModel;

import java.util.ArrayList;

public class WorkAreaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Activity activity;
    ArrayList<WorkAreaModel> workAreas;

    public WorkAreaAdapter(Activity mActivity, ArrayList<WorkAreaModel> workAreas) {
        this.activity = mActivity;
        this.workAreas = workAreas;
    }

    @Override
    public int getItemCount() {
        // One row is reported for an empty list so the message row appears.
        return workAreas.size() > 0 ? workAreas.size() : 1;
    }

    public void addWorkArea(WorkAreaModel workAreaModel) {
        workAreas.add(workAreaModel);
        notifyDataSetChanged();
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {
        TextView messageView;

        EmptyViewHolder(View v) {
            super(v);
            messageView = v.findViewById(R.id.tvAlertMessage);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (workAreas.size() == 0) {
            return 77777; // Means empty list
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are inflated with the activity's context rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == 77777) {
            return new EmptyViewHolder(inflater.inflate(R.layout.nothing_yet, parent, false));
        } else {
            return new WorkAreaViewHolder(inflater.inflate(R.layout.row_work_area, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == 77777) {
            ((EmptyViewHolder) holder).messageView.setText("No work area added yet.Please add work area from below.");
        } else {
            WorkAreaViewHolder taskHolder = (WorkAreaViewHolder) holder;
            WorkAreaModel workArea = workAreas.get(position);
            taskHolder.descriptionView.setText(workArea.getName());
            // The bound position is stored on the icon and read back on click. Because each
            // removal calls notifyDataSetChanged, every row is rebound and its tag refreshed:
            // removing row 1 of 3 moves the old row 2 to position 1 with tag 1.
            taskHolder.deleteView.setTag(position);
            taskHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int taskPosition = (int) v.getTag();
                    workAreas.remove(taskPosition);
                    notifyDataSetChanged();
                }
            });
        }
    }

    public class WorkAreaViewHolder extends RecyclerView.ViewHolder {
        /**
         * Field initializers run after super(v), so itemView is already set when these lookups
         * happen.
         */
        TextView descriptionView = itemView.findViewById(R.id.tv_desc);
        ImageView deleteView = itemView.findViewById(R.id.iv_delete);

        WorkAreaViewHolder(View v) {
            super(v);
        }
    }

    /**
     * Returns the live list, so callers see later additions and deletions.
     */
    public ArrayList<WorkAreaModel> getWorkAreas() {
        return workAreas;
    }
}
