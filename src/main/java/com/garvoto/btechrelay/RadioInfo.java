/*
 * Holds what is known about one radio, keyed by callsign: last-seen time, optional position,
 * frequency, link type, distance, note, colour name and role name. It turns these into display
 * text. The constructors pick between a position-bearing entry with status ACTIVE and a
 * position-less one with status NO GPS. update and updateFrequency refresh fields as new reports
 * arrive and re-derive the formatted frequency each time. Equality and hashing use only the
 * callsign, so a set or map keeps one entry per callsign however the other fields change.
 */
package com.garvoto.btechrelay;

import android.graphics.Color;

import java.text.DecimalFormat;
import java.util.Locale;

public class RadioInfo {
    /**
     * The "#.0" pattern always prints one decimal and rounds half-even, so 1534 m becomes "1.5"
     * before the "km" suffix is added.
     */
    private static final DecimalFormat kilometerFormat = new DecimalFormat("#.0");
    /**
     * Prints up to four decimals with trailing zeros dropped, so 146520000 Hz becomes 146.52 and
     * then "146.52 MHz".
     */
    private static final DecimalFormat frequencyFormat = new DecimalFormat("###.####");
    private final String callsign;
    private long lastSeenTime;
    private double latitude;
    private double longitude;
    private boolean gpsFixed;
    /**
     * -1 means no distance is known, and getDistanceText prints nothing while the value is
     * negative.
     */
    private double distance = -1;
    private String status;
    private String frequencyText;
    private String rawFrequency;
    private String note;
    private String colorName = "Cyan";
    private String roleName = "Team Member";

    public enum LinkType { RF, NETWORK;
        public String getLabel() {
            switch (this) {
                case NETWORK: return "NET";
                case RF:
                default: return "RF";
            }
        }
    }
    private LinkType linkType;

    public RadioInfo(String callsign, long lastSeenTime, double latitude, double longitude,
                     String rawFrequency, LinkType linkType) {
        this.callsign = callsign;
        this.lastSeenTime = lastSeenTime;
        this.latitude = latitude;
        this.longitude = longitude;
        // This constructor marks a fix whatever the coordinates, even 0,0, while update treats 0,0
        // as no position.
        this.gpsFixed = true;
        this.status = "ACTIVE";
        // Every write to rawFrequency turns null into "", so getRawFrequency never returns null,
        // and formatFrequency turns "" into "N/A".
        this.rawFrequency = rawFrequency != null ? rawFrequency : "";
        this.frequencyText = formatFrequency(this.rawFrequency);
        this.distance = -1;
        this.linkType = linkType;
        this.note = null;
    }

    public RadioInfo(String callsign, long lastSeenTime, double latitude, double longitude) {
        this(callsign, lastSeenTime, latitude, longitude, "", LinkType.RF);
    }

    /**
     * Position-less entry: coordinates are set to 0,0, gpsFixed is false and the status starts as
     * NO GPS.
     */
    public RadioInfo(String callsign, long lastSeenTime, String rawFrequency, LinkType linkType) {
        this.callsign = callsign;
        this.lastSeenTime = lastSeenTime;
        this.latitude = 0.0;
        this.longitude = 0.0;
        this.gpsFixed = false;
        this.rawFrequency = rawFrequency != null ? rawFrequency : "";
        this.frequencyText = formatFrequency(this.rawFrequency);
        this.distance = -1;
        this.status = "NO GPS";
        this.linkType = linkType;
        this.note = null;
    }

    /**
     * Null, blank or "N/A" in any case gives "N/A". A whole number of hertz is converted to MHz.
     * Anything else that parseLong rejects, such as "146.52" or " n/a ", is returned unchanged and
     * untrimmed.
     */
    private String formatFrequency(String rawFrequency) {
        if (rawFrequency == null || rawFrequency.trim().isEmpty() || "N/A".equalsIgnoreCase(rawFrequency)) {
            return "N/A";
        }
        try {
            long freqHz = Long.parseLong(rawFrequency.trim());
            double freqMHz = freqHz / 1_000_000.0;
            return frequencyFormat.format(freqMHz) + " MHz";
        } catch (NumberFormatException e) {
            return rawFrequency;
        }
    }

    public RadioInfo(String callsign, long lastSeenTime) {
        this(callsign, lastSeenTime, "", LinkType.RF);
    }

    public RadioInfo(String callsign) {
        // Uses the moment of construction as the last-seen time.
        this(callsign, System.currentTimeMillis(), "", LinkType.RF);
    }

    public String getCallsign() { return callsign; }
    public LinkType getLinkType() { return linkType; }
    /**
     * Narrows the stored double to float; the -1 sentinel survives as -1.0f.
     */
    public float getDistance() { return (float) distance; }
    public String getFrequencyText() { return frequencyText; }
    public String getRawFrequency() { return rawFrequency; }
    public String getNote() { return note; }
    public long getLastSeenTime() { return lastSeenTime; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getColorName() { return colorName; }
    public String getRoleName() { return roleName; }
    public boolean isGpsFixed() { return gpsFixed; }

    /**
     * Matches names case-insensitively under the US locale and returns ARGB ints. A null or
     * unknown name, including "cyan" itself, falls through to Color.CYAN. Spaces matter: "light
     * grey" matches but "light gray" does not, and padding is not trimmed.
     */
    public static int parseColor(String name) {
        if (name == null) return Color.CYAN;
        return switch (name.toLowerCase(Locale.US)) {
            case "red" -> Color.RED;
            case "green" -> Color.GREEN;
            case "blue" -> Color.BLUE;
            case "yellow" -> Color.YELLOW;
            case "orange" -> Color.rgb(255, 165, 0);
            case "purple" -> Color.rgb(128, 0, 128);
            case "magenta" -> Color.MAGENTA;
            case "white" -> Color.WHITE;
            case "gray", "grey" -> Color.GRAY;
            case "light grey", "lightgray" -> Color.LTGRAY;
            case "dark grey", "darkgray" -> Color.DKGRAY;
            default -> Color.CYAN;
        };
    }

    /**
     * The comparison is strict: with lastSeen 1000, current 61000 and a threshold of 60000, the
     * gap of 60000 is not greater, so the entry is not yet stale.
     */
    public boolean isStale(long currentTime, long staleThresholdMs) {
        return (currentTime - lastSeenTime) > staleThresholdMs;
    }

    /**
     * Integer division truncates each unit, so 119 seconds reads "1 minute ago". A last-seen time
     * in the future gives a negative count in the seconds branch.
     */
    public String getLastSeenText() {
        long seconds = (System.currentTimeMillis() - lastSeenTime) / 1000;
        if (seconds < 60) return "Last seen: " + seconds + " second" + (seconds != 1 ? "s" : "") + " ago";
        else if (seconds < 3600) { long m = seconds / 60; return "Last seen: " + m + " minute" + (m != 1 ? "s" : "") + " ago"; }
        else if (seconds < 86400) { long h = seconds / 3600; return "Last seen: " + h + " hour" + (h != 1 ? "s" : "") + " ago"; }
        else { long d = seconds / 86400; return "Last seen: " + d + " day" + (d != 1 ? "s" : "") + " ago"; }
    }

    /**
     * A 0,0 report counts as no position: the old coordinates stay and gpsFixed is cleared, which
     * blanks getDistanceText. status is left as it was.
     */
    public void update(long newLastSeenTime, double newLatitude, double newLongitude, String newFrequencyHz) {
        this.lastSeenTime = newLastSeenTime;
        if (newLatitude != 0.0 || newLongitude != 0.0) {
            this.latitude = newLatitude;
            this.longitude = newLongitude;
            this.gpsFixed = true;
        } else if (this.gpsFixed) { this.gpsFixed = false; }
        this.rawFrequency = newFrequencyHz != null ? newFrequencyHz : "";
        this.frequencyText = formatFrequency(this.rawFrequency);
    }

    /**
     * Refreshes only the time and frequency; position, fix and status stay untouched.
     */
    public void updateFrequency(long newLastSeenTime, String newFrequencyHz) {
        this.lastSeenTime = newLastSeenTime;
        this.rawFrequency = newFrequencyHz != null ? newFrequencyHz : "";
        this.frequencyText = formatFrequency(this.rawFrequency);
    }

    /**
     * Only ACTIVE and NO GPS get the link tag, as in "ACTIVE (NET)", and a null link type shows
     * "(N/A)". Unlike getStatus, an empty status is returned as "" here, not "UNKNOWN".
     */
    public String getStatusLabel() {
        if (status == null) return "UNKNOWN";
        if (status.equals("ACTIVE")) return status + " (" + (linkType != null ? linkType.getLabel() : "N/A") + ")";
        if (status.equals("NO GPS")) return status + " (" + (linkType != null ? linkType.getLabel() : "N/A") + ")";
        return status;
    }

    /**
     * The 1000 m test runs before rounding, so 999.6 m prints "1000m" while 1534 m prints "1.5km".
     */
    public String getDistanceText() {
        if (!gpsFixed || distance < 0) return "";
        if (distance >= 1000) return kilometerFormat.format(distance / 1000.0) + "km";
        else return String.format(Locale.US, "%.0fm", distance);
    }

    public String getStatus() { return (status != null && !status.isEmpty()) ? status : "UNKNOWN"; }
    public void setLinkType(LinkType t) { this.linkType = t; }
    public void setDistance(double d) { this.distance = d; }
    public void setNote(String n) { this.note = n; }
    public void setStatus(String s) { this.status = s; }
    public void setLastSeenTime(long t) { this.lastSeenTime = t; }
    /**
     * Trims the name and falls back to "Cyan" when it is null or blank; setRoleName does the same
     * with "Team Member".
     */
    public void setColorName(String n) { this.colorName = n != null && !n.trim().isEmpty() ? n.trim() : "Cyan"; }
    public void setRoleName(String n) { this.roleName = n != null && !n.trim().isEmpty() ? n.trim() : "Team Member"; }

    @Override
    public String toString() { return "RadioInfo{callsign='" + callsign + "', lastSeenTime=" + lastSeenTime + ", status='" + status + "'}"; }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass rather than instanceof, so a subclass instance never equals a plain RadioInfo
        // with the same callsign.
        if (o == null || getClass() != o.getClass()) return false;
        RadioInfo r = (RadioInfo) o;
        return callsign != null ? callsign.equals(r.callsign) : r.callsign == null;
    }

    @Override
    public int hashCode() { return callsign != null ? callsign.hashCode() : 0; }
}
