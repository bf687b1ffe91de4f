/*
 * Fills a calendar grid whose first seven cells are weekday headers, followed by
 * CalendarState.firstDayIndex blank cells and then one cell per day of the month. getView inflates
 * or reuses a cell and stores its views in the shared static holder. It then calls bindDayCell and
 * updateTimeSheetStatus, which both draw into that holder and so only work right after getView has
 * set it. Layout comes from CalendarState's static values, the GridView's checked position and the
 * month entries read from the hosting CalenderActivity, so the context must be that activity.
 */
package in.belralia.trackingworkhours.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import in.belralia.trackingworkhours.R;
import in.belralia.trackingworkhours.activity.CalenderActivity;
import in.belralia.trackingworkhours.model.PerMonthTimeSheetEntryDays;

public class CalendarDayAdapter extends BaseAdapter {
    private Context context;

    /**
     * daysInWeek - firstDayOffset is 6, the index of the last header cell; adding firstDayIndex
     * gives the last cell before day 1.
     */
    int daysInWeek = 7, firstDayOffset = 1;

    public CalendarDayAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // Either value at -1 means no month is loaded, so only the header row is shown. With
        // firstDayIndex 3 and dayCount 30 the grid has 7 + 3 + 30 = 40 cells.
        if (CalendarState.firstDayIndex != -1 && CalendarState.dayCount != -1) {
            Log.d("GRID_COUNT", String.valueOf(daysInWeek + CalendarState.firstDayIndex + CalendarState.dayCount));
            return daysInWeek + CalendarState.firstDayIndex + CalendarState.dayCount;
        }
        return daysInWeek;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are looked up once per inflated cell and kept as the view's tag, so recycled cells
        // skip the lookups.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_material_day, parent, false);
            holder = new DayViewHolder();

            if (convertView != null) {
                holder.selectedIndicator = (ImageView) convertView.findViewById(R.id.material_calendar_selected_day);
                holder.todayIndicator = (ImageView) convertView.findViewById(R.id.material_calendar_current_day);
                holder.dayText = (TextView) convertView.findViewById(R.id.material_calendar_day);
                holder.hoursText = (TextView) convertView.findViewById(R.id.tv_total_hours);
                convertView.setTag(holder);
            }
        } else {
            //get the saved holder
            holder = (DayViewHolder) convertView.getTag();
        }

        // Each view is null-checked so a layout lacking one of these ids still binds the rest.
        if (holder.selectedIndicator != null) {
            // The parent is cast to GridView, so the adapter only works inside one; the selection
            // state lives in the grid's checked position, not in the adapter.
            final GridView gridView = (GridView) parent;
            Log.d("ITEM_CHECKED_POSITION", String.valueOf(gridView.isItemChecked(position)));
            if (gridView.isItemChecked(position)) {
                // The feedback animation replays on each rebind of the checked cell.
                Animation anim = AnimationUtils.loadAnimation(context, R.anim.selected_day_feedback);
                holder.selectedIndicator.setVisibility(View.VISIBLE);
                if (anim != null) {
                    holder.selectedIndicator.startAnimation(anim);
                }
            } else {
                holder.selectedIndicator.setVisibility(View.INVISIBLE);
            }
        }

        if (holder.dayText != null) {
            bindDayCell(position);
        }

        if (holder.hoursText != null) {
            updateTimeSheetStatus(position);
        }

        return convertView;
    }

    private void bindDayCell(int position) {
        // Headers and blank leading cells, positions up to 6 + firstDayIndex, get the header
        // colour; later cells get the day-number colour, which the default branch may override.
        if (position <= (daysInWeek - firstDayOffset) + CalendarState.firstDayIndex) {
            holder.dayText.setTextColor(context.getResources().getColor(R.color.calendar_day_text_color));
            Log.d("NO_CLICK_POSITION", String.valueOf(position));
        } else {
            holder.dayText.setTextColor(context.getResources().getColor(R.color.calendar_number_text_color));
        }

        // Positions 0 to 6 are the bold header labels, Sunday first.
        switch (position) {
            case 0:
                holder.dayText.setText(context.getResources().getString(R.string.sunday));
                holder.dayText.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case 1:
                holder.dayText.setText(context.getResources().getString(R.string.monday));
                holder.dayText.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case 2:
                holder.dayText.setText(context.getResources().getString(R.string.tuesday));
                holder.dayText.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case 3:
                holder.dayText.setText(context.getResources().getString(R.string.wednesday));
                holder.dayText.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case 4:
                holder.dayText.setText(context.getResources().getString(R.string.thursday));
                holder.dayText.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case 5:
                holder.dayText.setText(context.getResources().getString(R.string.friday));
                holder.dayText.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case 6:
                holder.dayText.setText(context.getResources().getString(R.string.saturday));
                holder.dayText.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            default:
                holder.dayText.setTypeface(Typeface.DEFAULT);
                Log.d("CURRENT_POSITION", String.valueOf(position));
                // Reset on every day cell because a recycled view may still show the indicator
                // from a previously selected cell.
                holder.todayIndicator.setVisibility(ImageView.GONE);
                // With firstDayIndex 3, positions 7 to 9 are blank and position 10 shows 10 - 6 -
                // 3 = 1.
                if (position < daysInWeek + CalendarState.firstDayIndex) {
                    Log.d("BLANK_POSITION", "This is a blank day");
                    holder.dayText.setText("");
                } else {
                    holder.dayText.setText(String.valueOf(position - (daysInWeek - firstDayOffset) - CalendarState.firstDayIndex));
                    // selectedDay is a day number, so with firstDayIndex 3 and selectedDay 5 the
                    // highlighted cell is position 6 + 3 + 5 = 14.
                    if (CalendarState.selectedDay != -1 && position == (daysInWeek - firstDayOffset) + CalendarState.firstDayIndex + CalendarState.selectedDay) {
                        holder.dayText.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                        holder.todayIndicator.setVisibility(ImageView.VISIBLE);
                    } else {
                        holder.dayText.setTextColor(context.getResources().getColor(R.color.calendar_time_sheet_not_filled_color));
                    }
                }
        }
    }

    /**
     * Shows the logged hours and colour for a day cell from the activity's monthDays list,
     * matching each entry's day number against this position.
     */
    private void updateTimeSheetStatus(int position) {
        // Cleared first so a recycled cell never keeps another day's hours when no entry matches.
        holder.hoursText.setVisibility(View.INVISIBLE);
        holder.hoursText.setText("");
        if (CalendarState.firstDayIndex != -1) {
            if (((CalenderActivity) context).monthDays != null && ((CalenderActivity) context).monthDays.size() > 0) {
                int mOffset = (daysInWeek - firstDayOffset) + CalendarState.firstDayIndex;
                if (position > mOffset) {
                    int count = ((CalenderActivity) context).monthDays.size();
                    int savedPosition;
                    for (int i = 0; i < count; i++) {
                        PerMonthTimeSheetEntryDays perMonthTimeSheetEntryDays =
                                ((CalenderActivity) context).monthDays.get(i);
                        // Entry days map to positions the same way as bindDayCell's numbers: with
                        // mOffset 9, day 5 sits at position 14.
                        savedPosition = perMonthTimeSheetEntryDays.getDay() + mOffset;
                        Log.d("POSITION", String.valueOf(position));
                        Log.d("SAVED_POSITION", String.valueOf(savedPosition));
                        // The loop does not stop at a match, so if two entries share a day the
                        // later one decides the cell.
                        if (position == savedPosition) {
                            holder.hoursText.setVisibility(View.INVISIBLE);
                            holder.hoursText.setText("");
                            // The selected day keeps white text and shows hours only when its
                            // sheet is filled; other matched days are coloured by whether their
                            // sheet is filled.
                            if (position == mOffset + CalendarState.selectedDay) {
                                holder.dayText.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                                if (perMonthTimeSheetEntryDays.isTimeSheetFilled()) {
                                    holder.hoursText.setText(perMonthTimeSheetEntryDays.getTotalDailyFilledHours());
                                    holder.hoursText.setVisibility(View.VISIBLE);
                                }
                            } else if (!perMonthTimeSheetEntryDays.isTimeSheetFilled()) {
                                holder.dayText.setTextColor(context.getResources().getColor(R.color.calendar_time_sheet_not_filled_color));
                            } else {
                                holder.dayText.setTextColor(context.getResources().getColor(R.color.calendar_number_text_color));
                                holder.hoursText.setText(perMonthTimeSheetEntryDays.getTotalDailyFilledHours());
                                holder.hoursText.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Shared across every adapter instance and cell; it only holds the views of the cell currently
     * being bound.
     */
    private static DayViewHolder holder;

    /**
     * Caches the four views of one day cell, looked up once and stored as the cell's tag.
     */
    private static class DayViewHolder {
        ImageView selectedIndicator;
        ImageView todayIndicator;
        TextView dayText;
        TextView hoursText;
    }
}
