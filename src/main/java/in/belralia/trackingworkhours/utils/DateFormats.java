package in.belralia.trackingworkhours.utils;

/**
 * Date patterns shared by the screens. A date formatted with datePattern is also the database key
 * of that day, so it must hold none of '.', '#', '$', '[', ']' or '/'.
 */
public class DateFormats {
    /**
     * Gives keys such as 05-12-2026. Dashes keep the key free of '/'.
     */
    public static final String datePattern = "dd-MM-yyyy";
    public static final String dayPattern = "dd";
}
