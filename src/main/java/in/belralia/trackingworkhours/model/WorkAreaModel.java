package in.belralia.trackingworkhours.model;

/**
 * One work area; lists of them are stored as JSON under KEY_WORK_AREA_LIST and the user's
 * "workArea" node.
 */
public class WorkAreaModel {

    /**
     * Maps to the JSON key "name", as in [{"name":"Office"}].
     */
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
