/*
 * Stand-in for the Akamai bot-manager SDK's sensor data, which no registry here serves. The app
 * adds the sensor data to sign-in and account requests; with no bot-manager service to collect
 * it for, the stand-in has none to give.
 */
package sensor;

public final class SensorData {
    private SensorData() {
    }

    public static String getSensorData() {
        return "";
    }
}
