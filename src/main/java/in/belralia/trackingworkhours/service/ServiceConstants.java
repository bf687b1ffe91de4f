/*
 * Holds three public static strings that any code can read or overwrite.
 */
package in.belralia.trackingworkhours.service;

public class ServiceConstants {
    public static String firstValue = "", secondValue = "", thirdValue = "";

    public ServiceConstants() {
    }
}
