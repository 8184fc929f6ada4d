package sk.telnonix.fog.utils;

import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * Date and time texts of the application.
 */
public class DateUtils {

    /**
     * Usable in file names, e.g. 20240131-235959-123.
     */
    private static final DateTimeFormatter ACT_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyyMMdd-HHmmss-SSS");

    /**
     * @return the current local time as text safe in file names
     */
    public static String actTimeString() {
        // Millisecond precision only, so calls within the same millisecond return the same text.
        return LocalDateTime.now().format(ACT_TIME_FORMATTER);
    }

    /**
     * @param epochMsec milliseconds since the epoch
     * @return ISO-8601 local time with offset, e.g. 2024-01-31T23:59:59+01:00
     */
    public static String epochToIso8601(final long epochMsec) {
        // Truncation drops the milliseconds rather than rounding: 1999 ms gives second 1, not 2.
        // With a zero offset ISO_OFFSET_DATE_TIME prints "Z", e.g. 1970-01-01T00:00:01Z.
        return Instant.ofEpochMilli(epochMsec).truncatedTo(ChronoUnit.SECONDS)
                .atZone(ZoneId.systemDefault()).toOffsetDateTime()
                .format(DateTimeFormatter.ISO_OFFSET_DATE_TIME);
    }
}
