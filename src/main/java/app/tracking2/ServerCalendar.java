package app.tracking2;

import java.util.Calendar;
import java.util.TimeZone;

public abstract class ServerCalendar {
    /**
     * -999 marks the offset as not computed yet. Once set it is never recomputed, so a daylight
     * saving change while the process runs is not picked up.
     */
    private static int offsetMinutes = -999;

    /**
     * Computes on first use the offset in minutes between the device's time zone and US Eastern time.
     */
    private static void ensureOffset() {
        if (offsetMinutes == -999)
            computeOffset();
    }

    public static Calendar getNow() {
        ServerCalendar.ensureOffset();

        Calendar calcurrent = Calendar.getInstance();

        // Both branches add -offsetMinutes and zero leaves the time unchanged. The calendar keeps
        // the device zone; only its fields move.
        if (ServerCalendar.offsetMinutes > 0)
            calcurrent.add(Calendar.MINUTE, -ServerCalendar.offsetMinutes);
        else if (ServerCalendar.offsetMinutes < 0)
            calcurrent.add(Calendar.MINUTE, ServerCalendar.offsetMinutes * -1);

        return calcurrent;
    }

    public static Calendar getCalendarAt(Long dateToEvaluate) {
        ServerCalendar.ensureOffset();

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(dateToEvaluate);

        if (ServerCalendar.offsetMinutes > 0)
            cal.add(Calendar.MINUTE, -ServerCalendar.offsetMinutes);
        else if (ServerCalendar.offsetMinutes < 0)
            cal.add(Calendar.MINUTE, ServerCalendar.offsetMinutes * -1);

        return cal;
    }

    private static void computeOffset() {
        Calendar nearestSecond = Calendar.getInstance();
        TimeZone tz = TimeZone.getTimeZone("US/Eastern");
        boolean inDST = tz.inDaylightTime(nearestSecond.getTime());
        int easternOffset = (inDST) ? 4 : 5;

        // Example: a device on UTC while Eastern is in daylight time gives 0 + 0 + 240 = 240 minutes,
        // so four hours are subtracted. The device DST offset always counts.
        offsetMinutes = ((nearestSecond.get(Calendar.ZONE_OFFSET)
                + nearestSecond.get(Calendar.DST_OFFSET)) / 60 / 1000) + easternOffset * 60;
    }
}
