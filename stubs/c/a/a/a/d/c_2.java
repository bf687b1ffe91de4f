package c.a.a.a.d;

/**
 * Stand-in for MPAndroidChart's bar entry: a value at an x index.
 */
public class c_2 {
    private final float value;
    private final int xIndex;

    public c_2(float value, int xIndex) {
        this.value = value;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return value;
    }
}
