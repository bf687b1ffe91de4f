/*
 * A plain mutable holder for a name and a worked-time total, kept both as separate hour and minute
 * counts and as a display string. It does no arithmetic, so keeping the three totals consistent is
 * up to the caller.
 */
package in.belralia.trackingworkhours.model;

public class DataModel {

    private String Name;
    private long totalHours;
    private long totalMinutes;
    /**
     * Starts as the string "0" so a model that never had a total set still returns a non-null
     * string.
     */
    private String totalWorkHours = String.valueOf(0);

    public DataModel() {
    }

    public String getName() {
        return Name;
    }

    public long getTotalHours() {
        return totalHours;
    }

    public long getTotalMinutes() {
        return totalMinutes;
    }

    public String getTotalWorkHours() {
        return totalWorkHours;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setTotalHours(long totalHours) {
        this.totalHours = totalHours;
    }

    public void setTotalMinutes(long totalMinutes) {
        this.totalMinutes = totalMinutes;
    }

    public void setTotalWorkHours(String totalWorkHours) {
        this.totalWorkHours = totalWorkHours;
    }
}
