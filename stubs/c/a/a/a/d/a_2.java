package c.a.a.a.d;

import java.util.List;

/**
 * Stand-in for MPAndroidChart's bar data: x labels and one data set.
 */
public class a_2 {
    private final List<String> xVals;
    private final b_2 dataSet;

    public a_2(List<String> xLabels, b_2 dataSet) {
        this.xVals = xLabels;
        this.dataSet = dataSet;
    }

    /** For tests. */
    public List<String> getXVals() {
        return xVals;
    }

    /** For tests. */
    public b_2 getDataSet() {
        return dataSet;
    }
}
