/*
 * Converts ATAK CoT events into small byte packets for a radio relay and turns received packets
 * back into CoT XML or position strings. encodePacket checks the event type in a fixed order
 * (CASEVAC, route, position report, shape) and returns the matching compact BtechCodec blob. When
 * no compact form is chosen or built, it returns a protobuf TakPacket behind two magic bytes.
 * decodePacket reverses this by trying the compact formats first and the magic-prefixed protobuf
 * last, then fills a DecodedPacket whose XML comes from the builder methods here. Every method is
 * static, and the only shared mutable state is cachedPackets, which is cleared on a successful
 * compact route encode and emptied by drainCachedPackets.
 */
package com.garvoto.btechrelay;

import android.util.Log;

import com.google.protobuf.ByteString;

import com.atakmap.coremap.cot.event.CotDetail;
import com.atakmap.coremap.cot.event.CotEvent;
import com.atakmap.coremap.cot.event.CotPoint;
import com.garvoto.btechrelay.RelayProtos.ContactMessage;
import com.garvoto.btechrelay.RelayProtos.PliMessage;
import com.garvoto.btechrelay.RelayProtos.ShapeMessage;
import com.garvoto.btechrelay.RelayProtos.ShapeType;
import com.garvoto.btechrelay.RelayProtos.TakPacket;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Encodes CoT events into compact relay packets (CASEVAC, route, shape or a
 * magic-prefixed protobuf TAKPacket) and decodes received packets back into
 * CoT data.
 */
public class TakPacketHelper {

    /**
     * Log tag shared by every log call in the class, so all relay encode and decode messages can
     * be filtered together.
     */
    private static final String TAG = "TakPacketHelper";

    // ── Magic bytes prefixed to protobuf TAKPackets ───────────────────────
    public static final byte MAGIC_BYTE_1 = (byte) 0xBF;
    /**
     * Both header bytes carry the same value; hasMagicHeader compares data[0] with MAGIC_BYTE_1
     * and data[1] with MAGIC_BYTE_2, so changing either one alters the wire format that the
     * protobuf path writes and decodeTakPacket accepts.
     */
    public static final byte MAGIC_BYTE_2 = (byte) 0xBF;

    // ── Cached packet queue ───────────────────────────────────────────────
    private static byte[][] cachedPackets = null;

    // ── Upper bound for a decompressed legacy detail ──────────────────────
    private static final int MAX_DECOMPRESSED_BYTES = 1024 * 1024;

    // ── CoT type prefixes ─────────────────────────────────────────────────
    private static final String[] shapeTypePrefixes = {
            "u-d-", "b-m-p", "b-a-o", "b-r-f"
    };

    /**
     * Prefixes are matched with startsWith, so "b-l" also claims longer types such as "b-l-..." as
     * routes; isShapeType checks this list before its own prefixes, so a route type never encodes
     * as a shape.
     */
    private static final String[] routeTypePrefixes = {
            "b-m-r", "u-r-", "b-l"
    };

    /**
     * Matching uses startsWith, and "b-r-f-h" alone already covers "b-r-f-h-c"; either way, any
     * type starting "b-r-f-h" goes down the CASEVAC branch in encodePacket.
     */
    private static final String[] casevacTypePrefixes = {
            "b-r-f-h-c", "b-r-f-h"
    };

    /**
     * Whole-string matches only; isShapeType tests these before any prefix, so "b-r-f-h-c" is
     * rejected here even though it starts with the shape prefix "b-r-f".
     */
    private static final String[] excludedShapeTypes = {
            "a-f-G-U-C", "b-t-f", "a-f-G-E", "b-m-r", "b-r-f-h-c"
    };

    /**
     * Decoded result from incoming BLE data.
     */
    public static class DecodedPacket {
        /**
         * Which fields are filled depends on the decode path: compact CASEVAC sets position and
         * xml, compact route sets name, uid, colour and xml, compact shape adds points, and
         * protobuf PLI sets cotString instead of xml.
         */
        public String callsign;       // callsign / sender
        public String cotString;      // compact CoT line (PLI)
        public String xml;            // full CoT event XML
        public String chatMessage;    // plain-text chat message
        public boolean isShape;       // true if shape or legacy detail
        public boolean isRoute;       // true if route
        public boolean isCasevac;     // true if casevac
        public boolean isChat;        // true if chat
        public double lat;            // latitude
        public double lon;            // longitude
        public int altitude;          // altitude
        public String name;           // shape/route name
        public String uid;            // uid
        public String cotType;        // raw cot type string
        public ShapeType shapeType;   // shape type
        /**
         * Always interleaved, even for the protobuf shape path, which copies the message's flat
         * coordinate list in order and divides each value by 1E7.
         */
        public double[] points;       // lat/lon pairs [lat,lon,lat,lon,...]
        public int strokeColor;       // stroke color ARGB
        public int fillColor;         // fill color ARGB

        /**
         * Returns the index-th lat/lon pair, or null past the end; with 6 values, indices 0 to 2
         * are valid and index 3 fails the check 7 < 6.
         */
        public double[] getPoint(int index) {
            if (points != null && index * 2 + 1 < points.length) {
                return new double[]{points[index * 2], points[index * 2 + 1]};
            }
            return null;
        }

        /**
         * Prefers full XML, so a PLI decode, which sets only cotString, yields the compact
         * "cot,..." line and every other path yields XML; the result can still be null, for
         * example for chat.
         */
        public String getXmlOrCot() {
            if (xml != null && !xml.isEmpty()) return xml;
            return cotString;
        }

        /**
         * Integer division drops a trailing unpaired value, so an array of 5 doubles counts as 2
         * points, matching what getPoint can return.
         */
        public int getPointCount() {
            return points != null ? points.length / 2 : 0;
        }
    }

    // ── Type detection ────────────────────────────────────────────────────

    public static boolean isShapeType(String cotType) {
        // Order matters: exclusions first, then route and CASEVAC types, and only then the shape
        // prefixes; "b-r-f-h" starts with the shape prefix "b-r-f" but is rejected as CASEVAC
        // before that prefix is tried.
        if (cotType == null) {
            Log.d(TAG, "isShapeType: null type");
            return false;
        }
        for (String excluded : excludedShapeTypes) {
            if (cotType.equals(excluded)) {
                Log.d(TAG, "isShapeType: " + cotType + " → FALSE (excluded)");
                return false;
            }
        }
        if (isRouteType(cotType)) {
            Log.d(TAG, "isShapeType: " + cotType + " → FALSE (is route)");
            return false;
        }
        if (isCasevacType(cotType)) {
            Log.d(TAG, "isShapeType: " + cotType + " → FALSE (is casevac)");
            return false;
        }
        // First matching prefix wins; for example "b-m-p-w" matches "b-m-p" and returns true,
        // while "a-f-G" matches none and falls to false.
        for (String prefix : shapeTypePrefixes) {
            if (cotType.startsWith(prefix)) {
                Log.i(TAG, "isShapeType: " + cotType + " → TRUE (matches " + prefix + ")");
                return true;
            }
        }
        Log.d(TAG, "isShapeType: " + cotType + " → FALSE (no match)");
        return false;
    }

    /**
     * Null-safe prefix test against routeTypePrefixes; used both by encodePacket to pick the route
     * branch and by isShapeType to keep routes out of the shape branch.
     */
    public static boolean isRouteType(String cotType) {
        if (cotType == null) return false;
        for (String prefix : routeTypePrefixes) {
            if (cotType.startsWith(prefix)) {
                Log.i(TAG, "isRouteType: " + cotType + " → TRUE");
                return true;
            }
        }
        return false;
    }

    /**
     * Null-safe prefix test against casevacTypePrefixes; true for any type starting "b-r-f-h",
     * which encodePacket sends down the CASEVAC branch before any other check.
     */
    public static boolean isCasevacType(String cotType) {
        if (cotType == null) return false;
        for (String prefix : casevacTypePrefixes) {
            if (cotType.startsWith(prefix)) {
                Log.i(TAG, "isCasevacType: " + cotType + " → TRUE");
                return true;
            }
        }
        return false;
    }

    /**
     * Length must be over 2, so a packet made of the two header bytes alone is rejected;
     * decodeTakPacket relies on this to have at least one protobuf byte after the header.
     */
    public static boolean hasMagicHeader(byte[] data) {
        return data != null && data.length > 2
                && data[0] == MAGIC_BYTE_1
                && data[1] == MAGIC_BYTE_2;
    }

    // ── Format detection ──────────────────────────────────────────────────

    public static boolean isCompactCasevac(byte[] data) {
        // Format checks delegate to BtechCodec so the byte-level rules stay in one place;
        // decodePacket tries them in the order CASEVAC, route, shape.
        return BtechCodec.isCompactCasevac(data);
    }

    public static boolean isCompactRoute(byte[] data) {
        return BtechCodec.isCompactRoute(data);
    }

    public static boolean isCompactShape(byte[] data) {
        return BtechCodec.isCompactShape(data);
    }

    /**
     * Only inspects the first byte; an empty or null array returns false rather than throwing.
     */
    public static boolean isLegacyRaw(byte[] data) {
        return data != null && data.length > 0 && data[0] == 0x72;
    }

    // ── Decode ────────────────────────────────────────────────────────────

    public static DecodedPacket decodePacket(byte[] data) {
        // The order sets precedence: a buffer accepted by several checks decodes as the first
        // match, and anything not matching a compact format is treated as a protobuf TakPacket,
        // which returns null without the magic header.
        if (isCompactCasevac(data)) {
            return decodeCompactCasevac(data);
        } else if (isCompactRoute(data)) {
            return decodeCompactRoute(data);
        } else if (isCompactShape(data)) {
            return decodeCompactShape(data);
        } else {
            return decodeTakPacket(data);
        }
    }

    public static DecodedPacket decodeCompactCasevac(byte[] data) {
        // A null report means the bytes passed the format check but failed parsing; null is
        // returned so callers treat it like any other undecodable packet.
        BtechCodec.CasevacReport report = BtechCodec.parseCompactCasevac(data);
        if (report == null) {
            Log.w(TAG, "Failed to parse compact CASEVAC");
            return null;
        }

        DecodedPacket result = new DecodedPacket();
        result.isCasevac = true;
        result.callsign = report.name;
        result.lat = report.latitude;
        result.lon = report.longitude;
        result.altitude = report.altitude;
        // The CASEVAC XML is built from the parsed report, not from the original event, so its uid
        // is "casevac-" plus the hex checksum and it carries only the fields the compact format
        // holds.
        result.xml = buildCasevacXml(report);

        Log.i(TAG, "🏥 Decoded COMPACT CASEVAC: " + report.name
                + " @ " + report.latitude + "," + report.longitude);
        return result;
    }

    public static DecodedPacket decodeCompactRoute(byte[] data) {
        BtechCodec.Route route = null;

        // The single-blob form is tried first; if the format check fails or parsing returns null,
        // the other compact route parser gets the same bytes, and null is returned only when both
        // fail.
        if (BtechCodec.isCompactRouteSingle(data)) {
            route = BtechCodec.parseCompactRouteSingle(data);
            if (route != null) {
                Log.i(TAG, "🛤️ Parsed SINGLE-BLOB route: " + route.name);
            }
        }
        if (route == null) {
            route = BtechCodec.parseCompactRoute(data);
        }
        if (route == null) {
            Log.w(TAG, "Failed to parse compact route");
            return null;
        }

        DecodedPacket result = new DecodedPacket();
        result.isRoute = true;
        result.callsign = route.name;
        result.name = route.name;
        // Integer.toHexString prints the checksum as unsigned hex, so 0x1a2b gives "route-1a2b"
        // and -1 gives "route-ffffffff"; buildRouteXml derives the same uid, keeping the packet
        // and its XML consistent.
        result.uid = "route-" + Integer.toHexString(route.checksum);
        result.strokeColor = route.color;
        result.xml = buildRouteXml(route);

        Log.i(TAG, "🛤️ Decoded COMPACT route: " + route.name
                + " (" + route.latitudes.length + " waypoints)");
        return result;
    }

    public static DecodedPacket decodeCompactShape(byte[] data) {
        BtechCodec.CompactShape shape = BtechCodec.parseCompactShape(data);
        if (shape == null) {
            Log.w(TAG, "Failed to parse compact shape");
            return null;
        }

        DecodedPacket result = new DecodedPacket();
        result.isShape = true;
        result.callsign = shape.name;
        result.name = shape.name;
        result.uid = "shape-" + Integer.toHexString(shape.checksum);
        result.cotType = shape.getCotType();
        result.strokeColor = shape.strokeColor;
        result.fillColor = shape.fillColor;
        result.altitude = shape.altitude;

        // Convert parallel arrays to interleaved [lat,lon,...]
        int numPts = shape.latitudes.length;
        result.points = new double[numPts * 2];
        for (int i = 0; i < numPts; i++) {
            result.points[i * 2] = shape.latitudes[i];
            result.points[i * 2 + 1] = shape.longitudes[i];
        }

        result.xml = buildShapeXml(shape);

        Log.i(TAG, "🔷 Decoded COMPACT shape: " + shape.name
                + " (" + numPts + " points)");
        return result;
    }

    // ── Legacy protobuf decode ────────────────────────────────────────────

    public static DecodedPacket decodeTakPacket(byte[] data) {
        // Rejects data without the two magic bytes before stripping them, so the copy below never
        // has a negative length.
        if (!hasMagicHeader(data)) {
            Log.w(TAG, "Data is not a TAKPacket");
            return null;
        }
        try {
            byte[] protoBytes = new byte[data.length - 2];
            System.arraycopy(data, 2, protoBytes, 0, protoBytes.length);
            TakPacket packet = TakPacket.parseFrom(protoBytes);

            // Falls back to "UNKNOWN" when there is no contact or its callsign is empty, so every
            // decoded protobuf packet has a non-null callsign.
            String callsign = "UNKNOWN";
            if (packet.hasContact()) {
                String cs = packet.getContact().getCallsign();
                if (cs != null && !cs.isEmpty()) callsign = cs;
            }

            DecodedPacket result = new DecodedPacket();
            result.callsign = callsign;

            // Only the first payload present is used, in the order PLI, chat, shape, detail; a
            // packet with none of them still returns a result carrying only the callsign.
            if (packet.hasPli()) {
                PliMessage pli = packet.getPli();
                // Coordinates travel as integers scaled by 10^7, so 371234567 decodes to
                // 37.1234567.
                double lat = pli.getLatitudeI() / 1E7;
                double lon = pli.getLongitudeI() / 1E7;
                int alt = pli.getAltitude();
                // Produces a comma-separated line with the callsign used as both second and third
                // field; for example "cot,a-f-G-U-C,ALPHA,ALPHA,37.1234567,-122.0000000,15".
                result.cotString = String.format("cot,a-f-G-U-C,%s,%s,%.7f,%.7f,%d", callsign, callsign, lat, lon, alt);
                result.isShape = false;
                result.lat = lat;
                result.lon = lon;
                result.altitude = alt;
                Log.d(TAG, "Decoded PLI: " + callsign + " @ " + lat + "," + lon);

            } else if (packet.hasChat()) {
                result.chatMessage = packet.getChat().getMessage();
                result.isChat = true;
                Log.d(TAG, "Decoded chat from " + callsign + ": " + result.chatMessage);

            } else if (packet.hasShape()) {
                ShapeMessage shape = packet.getShape();
                result.isShape = true;
                result.name = shape.getName();
                result.uid = shape.getUid();
                // The shape message's extra field holds the raw CoT type string, which
                // buildShapeXmlFromMessage also reads, defaulting to "u-d-r" when it is empty.
                result.cotType = shape.getExtraField();
                result.shapeType = shape.getType();
                result.strokeColor = shape.getStrokeColor();
                result.fillColor = shape.getFillColor();
                result.altitude = shape.getAltitude();

                List<Integer> coords = shape.getPointsList();
                result.points = new double[coords.size()];
                for (int i = 0; i < coords.size(); i++) {
                    result.points[i] = coords.get(i) / 1E7;
                }
                result.xml = buildShapeXmlFromMessage(shape);

                Log.i(TAG, "🔷 Decoded compact Shape: " + result.name
                        + " type=" + result.shapeType
                        + " points=" + coords.size() / 2);

            } else if (packet.hasDetail()) {
                ByteString legacy = packet.getDetail();
                byte[] detailBytes;
                // The flag tells whether the detail bytes are gzip data; a failed or oversized
                // decompression (over MAX_DECOMPRESSED_BYTES) makes the whole decode return null.
                if (packet.getIsCompressed()) {
                    detailBytes = gzipDecompress(legacy.toByteArray());
                    if (detailBytes == null) {
                        Log.e(TAG, "Failed to decompress detail");
                        return null;
                    }
                } else {
                    detailBytes = legacy.toByteArray();
                }
                result.xml = new String(detailBytes, StandardCharsets.UTF_8);
                result.isShape = true;
                Log.d(TAG, "Decoded shape/detail (legacy): " + result.xml.length() + " chars");
            }
            return result;
        } catch (Exception e) {
            Log.e(TAG, "Failed to decode TAKPacket", e);
            return null;
        }
    }

    /**
     * Checks run in order and the first match wins: "u-d-r" gives RECTANGLE, "u-d-c-c" has no "-r"
     * and gives CIRCLE, "u-d-f" gives FREEFORM, and "u-d-p" falls through to POLYGON because it
     * starts with "u-d-".
     */
    private static ShapeType shapeTypeFor(String cotType) {
        if (cotType == null) {
            return ShapeType.SHAPE_TYPE_UNKNOWN;
        }
        if (cotType.contains("-r") || cotType.equals("u-d-r")) {
            return ShapeType.SHAPE_TYPE_RECTANGLE;
        }
        if (cotType.contains("-c") || cotType.equals("u-d-c")) {
            return ShapeType.SHAPE_TYPE_CIRCLE;
        }
        if (cotType.equals("u-d-f")) {
            return ShapeType.SHAPE_TYPE_FREEFORM;
        }
        if (cotType.contains("line") || cotType.equals("u-d-l")) {
            return ShapeType.SHAPE_TYPE_POLYLINE;
        }
        if (cotType.startsWith("u-d-")) {
            return ShapeType.SHAPE_TYPE_POLYGON;
        }
        return ShapeType.SHAPE_TYPE_UNKNOWN;
    }

    // ── Encode ────────────────────────────────────────────────────────────

    public static byte[] encodePacket(CotEvent cotEvent, String myCallsign) {
        // A null event cannot be encoded; returning null here matches the result of every other
        // failure path in this method.
        if (cotEvent == null) {
            Log.e(TAG, "Cannot encode null CotEvent");
            return null;
        }

        try {
            String type = cotEvent.getType();
            CotPoint point = cotEvent.getCotPoint();
            CotDetail detail = cotEvent.getDetail();

            TakPacket.Builder packet = TakPacket.newBuilder();

            ContactMessage.Builder contact = ContactMessage.newBuilder();
            // The callsign comes from the detail's contact element first, then from myCallsign,
            // then "UNKNOWN"; displayName is kept separately because the branches below reuse it
            // as the CASEVAC, route or shape name.
            String displayName = null;
            if (detail != null) {
                CotDetail contactDetail = detail.getFirstChildByName(0, "contact");
                if (contactDetail != null) {
                    displayName = contactDetail.getAttribute("callsign");
                }
            }
            contact.setCallsign(displayName != null ? displayName : myCallsign != null ? myCallsign : "UNKNOWN");
            packet.setContact(contact.F_2());

            // A CASEVAC type either returns the compact blob or returns null; unlike routes and
            // shapes, it never falls back to the protobuf path.
            if (isCasevacType(type)) {
                Log.i(TAG, "🏥 Encoding as COMPACT CASEVAC: " + type);

                // NaN or missing coordinates become 0 so the compact builder always receives
                // finite numbers; the altitude is truncated to an int, so 12.9 m becomes 12.
                double lat = (point != null && !Double.isNaN(point.getLat())) ? point.getLat() : 0.0;
                double lon = (point != null && !Double.isNaN(point.getLon())) ? point.getLon() : 0.0;
                int hae = (point != null && !Double.isNaN(point.getHae())) ? (int) point.getHae() : 0;

                // Defaults apply when the detail or the attribute is absent. Litter and ambulatory
                // stay true unless the attribute is exactly "false" (any case). Readiness and
                // casevac are true only for "true".
                boolean readiness = false;
                boolean casevac = false, litter = true, ambulatory = true;
                int hlzMarking = 0, security = 0;

                if (detail != null) {
                    CotDetail statusDetail = detail.getFirstChildByName(0, "status");
                    if (statusDetail != null) {
                        readiness = "true".equalsIgnoreCase(statusDetail.getAttribute("readiness"));
                    }
                    CotDetail medevacDetail = detail.getFirstChildByName(0, "_medevac_");
                    if (medevacDetail != null) {
                        casevac = "true".equalsIgnoreCase(medevacDetail.getAttribute("casevac"));
                        String eqNone = medevacDetail.getAttribute("equipment_none");
                        litter = !("false".equalsIgnoreCase(eqNone));
                        String terrainNone = medevacDetail.getAttribute("terrain_none");
                        ambulatory = !("false".equalsIgnoreCase(terrainNone));

                        String hlzStr = medevacDetail.getAttribute("hlz_marking");
                        // A malformed number leaves the code at its default of 0 instead of
                        // aborting the encode.
                        if (hlzStr != null) try { hlzMarking = Integer.parseInt(hlzStr); } catch (NumberFormatException e) {}

                        String secStr = medevacDetail.getAttribute("security");
                        if (secStr != null) try { security = Integer.parseInt(secStr); } catch (NumberFormatException e) {}
                    }
                }

                // Here a missing contact callsign becomes "CASEVAC", not myCallsign; names longer
                // than 8 characters are cut, so "LONGCALLSIGN" becomes "LONGCALL".
                if (displayName == null) displayName = "CASEVAC";
                if (displayName.length() > 8) displayName = displayName.substring(0, 8);

                byte[] compactCasevac = BtechCodec.buildCompactCasevac(
                        displayName, cotEvent.getUID(), lat, lon, hae,
                        casevac, litter, ambulatory, readiness,
                        hlzMarking, security);

                if (compactCasevac != null) {
                    Log.i(TAG, "═══════════════════════════════════════════════");
                    Log.i(TAG, "🏥 COMPACT CASEVAC: " + compactCasevac.length + " bytes!");
                    Log.i(TAG, "   Callsign: " + displayName);
                    Log.i(TAG, "   Position: " + lat + ", " + lon);
                    Log.i(TAG, "   HLZ: " + hlzMarking + " Security: " + security);
                    Log.i(TAG, "═══════════════════════════════════════════════");
                    return compactCasevac;
                } else {
                    Log.e(TAG, "Failed to create compact CASEVAC");
                    return null;
                }

            } else if (isRouteType(type)) {
                Log.i(TAG, "🛤️ Encoding as COMPACT ROUTE: " + type);

                // Waypoints and their names are kept in two parallel lists, so each index refers
                // to the same link in both.
                List<double[]> waypoints = new ArrayList<>();
                List<String> waypointNames = new ArrayList<>();

                if (detail != null) {
                    Log.d(TAG, "🛤️ Searching for link elements in detail (childCount="
                            + detail.childCount() + ")");
                    for (int i = 0; ; i++) {
                        CotDetail link = detail.getFirstChildByName(i, "link");
                        if (link == null) {
                            Log.d(TAG, "🛤️ getFirstChildByName(" + i + ", 'link') returned null");
                            break;
                        }
                        // Moves i to the found link's child index, so the next lookup starts past it.
                        while (!"link".equals(detail.getChild(i).getElementName())) i++;
                        String point_str = link.getAttribute("point");
                        String callSign = link.getAttribute("callsign");
                        Log.d(TAG, "🛤️ Found link[" + i + "]: type=" + link.getAttribute("type")
                                + " point=" + point_str + " callsign=" + callSign);
                        if (point_str != null && !point_str.isEmpty()) {
                            String[] parts = point_str.split(",");
                            if (parts.length >= 2) {
                                try {
                                    double lat = Double.parseDouble(parts[0]);
                                    double lon = Double.parseDouble(parts[1]);
                                    waypoints.add(new double[]{lat, lon});
                                    // Unnamed waypoints get "WP" plus the link's child index, so
                                    // skipped links and other children leave gaps, for example WP0
                                    // then WP2.
                                    waypointNames.add(callSign != null ? callSign : "WP" + i);
                                    Log.i(TAG, "🛤️ Added waypoint: " + lat + "," + lon
                                            + " (" + waypointNames.get(waypointNames.size() - 1) + ")");
                                } catch (NumberFormatException e) {
                                    Log.w(TAG, "Could not parse waypoint: " + point_str);
                                }
                            }
                        }
                    }
                    // Fallback: iterate all children directly
                    if (waypoints.isEmpty()) {
                        Log.d(TAG, "🛤️ No waypoints via getFirstChildByName, trying direct child iteration");
                        int childCount = detail.childCount();
                        for (int i = 0; i < childCount; i++) {
                            CotDetail child = detail.getChild(i);
                            if (child != null && "link".equals(child.getElementName())) {
                                String point_str = child.getAttribute("point");
                                String callSign = child.getAttribute("callsign");
                                Log.d(TAG, "🛤️ Direct child link: point=" + point_str + " callsign=" + callSign);
                                if (point_str != null && !point_str.isEmpty()) {
                                    String[] parts = point_str.split(",");
                                    if (parts.length >= 2) {
                                        try {
                                            double lat = Double.parseDouble(parts[0]);
                                            double lon = Double.parseDouble(parts[1]);
                                            waypoints.add(new double[]{lat, lon});
                                            waypointNames.add(callSign != null ? callSign : "WP" + i);
                                            Log.i(TAG, "🛤️ Added waypoint (direct): " + lat + "," + lon);
                                        } catch (NumberFormatException e) {
                                            Log.w(TAG, "Could not parse waypoint: " + point_str);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    Log.w(TAG, "🛤️ Detail is null!");
                }

                // With no waypoints, or if building fails below, control continues to the protobuf
                // path, and the packet then carries only the contact.
                if (waypoints.isEmpty()) {
                    Log.w(TAG, "🛤️ No waypoints found in route - will fall through to compactCot");
                } else {
                    Log.i(TAG, "🛤️ Extracted " + waypoints.size() + " waypoints - encoding as compact route");

                    // At most 30 waypoints are sent; for a 35-point route, points 30 to 34 are
                    // dropped, and each label is cut to 8 characters, so "Checkpoint1" becomes
                    // "Checkpoi".
                    int numPoints = Math.min(waypoints.size(), 30);
                    double[] lats = new double[numPoints];
                    double[] lons = new double[numPoints];
                    String[] labels = new String[numPoints];
                    for (int i = 0; i < numPoints; i++) {
                        lats[i] = waypoints.get(i)[0];
                        lons[i] = waypoints.get(i)[1];
                        labels[i] = waypointNames.get(i);
                        if (labels[i].length() > 8) {
                            labels[i] = labels[i].substring(0, 8);
                        }
                    }

                    // The route name falls back to the event UID when no contact callsign exists
                    // and is also cut to 8 characters.
                    String routeName = displayName;
                    if (routeName == null) routeName = cotEvent.getUID();
                    if (routeName != null && routeName.length() > 8) routeName = routeName.substring(0, 8);

                    // -1 is the colour sent when there is no color element or its value is not a
                    // decimal integer; parsing here is decimal only, unlike parseColor.
                    int routeColor = -1;
                    if (detail != null) {
                        CotDetail colorDetail = detail.getFirstChildByName(0, "color");
                        if (colorDetail != null) {
                            String colorVal = colorDetail.getAttribute("value");
                            if (colorVal != null) {
                                try { routeColor = Integer.parseInt(colorVal); } catch (NumberFormatException e) {}
                            }
                        }
                    }

                    byte[] compactRoute = BtechCodec.buildCompactRouteSingle(
                            routeName, cotEvent.getUID(), routeColor, labels, lats, lons);

                    if (compactRoute != null) {
                        Log.i(TAG, "═══════════════════════════════════════════════");
                        Log.i(TAG, "🛤️ COMPACT Route (single blob)");
                        Log.i(TAG, "   Name: " + routeName);
                        Log.i(TAG, "   Waypoints: " + numPoints);
                        Log.i(TAG, "   Size: " + compactRoute.length + " bytes");
                        Log.i(TAG, "═══════════════════════════════════════════════");
                        // A successful compact route clears any queued packets, so
                        // drainCachedPackets returns null afterwards.
                        cachedPackets = null;
                        return compactRoute;
                    } else {
                        Log.e(TAG, "Failed to create compact route packet");
                    }
                }

                Log.i(TAG, "🛤️ Route will be encoded as compactCot (no waypoints or encoding failed)");

            } else if (!isShapeType(type) && point != null
                    && !Double.isNaN(point.getLat()) && point.getLat() != 0) {
                Log.d(TAG, "Encoding as PLI: " + type);
                PliMessage.Builder pli = PliMessage.newBuilder();
                // Scaling by 10^7 fits in an int because 180 × 10^7 = 1.8 × 10^9 is below 2^31;
                // the cast truncates toward zero, so 37.12345678 becomes 371234567.
                int latE7 = (int) (point.getLat() * 1E7);
                int lonE7 = (int) (point.getLon() * 1E7);
                int altInt = Double.isNaN(point.getHae()) ? 0 : (int) point.getHae();
                pli.setLatitudeI(latE7);
                pli.setLongitudeI(lonE7);
                pli.setAltitude(altInt);
                packet.setPli(pli.F_2());
                packet.setIsCompressed(false);

            } else if (isShapeType(type)) {
                Log.i(TAG, "🔷 Encoding as ULTRA-COMPACT SHAPE: " + type);

                // Points come from link elements and are already scaled by 10^7; an odd trailing
                // value is ignored because numPts uses integer division.
                List<Integer> pts = extractShapePoints(cotEvent);
                int numPts = (pts != null) ? pts.size() / 2 : 0;

                // A shape without link points, such as a circle carried by an ellipse element, is
                // sent as its centre point; if the centre is missing too, numPts stays 0 and empty
                // arrays go to the builder.
                if (numPts == 0 && point != null && !Double.isNaN(point.getLat())) {
                    pts = new ArrayList<>();
                    pts.add((int) (point.getLat() * 1E7));
                    pts.add((int) (point.getLon() * 1E7));
                    numPts = 1;
                    Log.i(TAG, "   📍 Using center point as fallback");
                }

                double[] lats = new double[numPts];
                double[] lons = new double[numPts];
                for (int i = 0; i < numPts; i++) {
                    lats[i] = pts.get(i * 2) / 1E7;
                    lons[i] = pts.get(i * 2 + 1) / 1E7;
                }
                Log.i(TAG, "   📍 Extracted " + numPts + " points");

                // Compact shape type code: 0 default, 1 circle, 2 line, 3 freehand/area
                byte shapeType = BtechCodec.SHAPE_RECTANGLE;
                // The first matching substring wins, so "u-d-c-c" is a circle and "b-a-o-..."
                // becomes a polygon through "-a"; "u-d-r" matches none and keeps the rectangle
                // default.
                if (type != null) {
                    if (type.contains("-c")) {
                        shapeType = BtechCodec.SHAPE_CIRCLE;
                    } else if (type.contains("-l")) {
                        shapeType = BtechCodec.SHAPE_POLYLINE;
                    } else if (type.contains("-f") || type.contains("-a")) {
                        shapeType = BtechCodec.SHAPE_POLYGON;
                    }
                }

                String shapeName = displayName;
                if (shapeName == null) shapeName = cotEvent.getUID();
                if (shapeName != null && shapeName.length() > 8) shapeName = shapeName.substring(0, 8);

                // A colour of 0 counts as missing and is replaced by the defaults below, so an
                // explicit zero colour in the detail cannot be sent.
                int[] colors = extractColors(detail);
                int strokeColor = colors[0] != 0 ? colors[0] : 0xFF0000FF;
                int fillColor = colors[1] != 0 ? colors[1] : 0x200000FF;

                int centerHae = (point != null && !Double.isNaN(point.getHae())) ? (int) point.getHae() : 0;

                byte[] compactShape = BtechCodec.buildCompactShape(
                        shapeName, cotEvent.getUID(), shapeType,
                        lats, lons, strokeColor, fillColor, centerHae);

                if (compactShape != null) {
                    Log.i(TAG, "═══════════════════════════════════════════════");
                    Log.i(TAG, "🔷 ULTRA-COMPACT Shape: " + compactShape.length + " bytes!");
                    Log.i(TAG, "   Name: " + shapeName);
                    Log.i(TAG, "   Points: " + numPts);
                    Log.i(TAG, "   First 32 hex: " + toHexPreview(compactShape, Math.min(compactShape.length, 32)));
                    Log.i(TAG, "═══════════════════════════════════════════════");
                    return compactShape;
                } else {
                    // A failed compact shape falls through to the protobuf path, which carries
                    // only the contact because this branch never sets a shape payload.
                    Log.e(TAG, "Failed to create compact shape, falling back to protobuf");
                }
            }

            // ── Protobuf path ─────────────────────────────────────────────
            TakPacket builtPacket = packet.F_2();
            byte[] protoBytes = builtPacket.toByteArray();

            byte[] finalData = new byte[protoBytes.length + 2];
            finalData[0] = MAGIC_BYTE_1;
            finalData[1] = MAGIC_BYTE_2;
            System.arraycopy(protoBytes, 0, finalData, 2, protoBytes.length);

            Log.i(TAG, "═══════════════════════════════════════════════");
            Log.i(TAG, "🔷 Encoded TAKPacket (protobuf fallback): " + finalData.length + " bytes");
            Log.i(TAG, "   Proto bytes: " + protoBytes.length);
            Log.i(TAG, "   Magic bytes: 0x" + String.format("%02X %02X", finalData[0] & 0xFF, finalData[1] & 0xFF));
            Log.i(TAG, "   First 32 hex: " + toHexPreview(finalData, Math.min(finalData.length, 32)));
            Log.i(TAG, "═══════════════════════════════════════════════");

            return finalData;
        } catch (Exception e) {
            Log.e(TAG, "Failed to encode CotEvent", e);
            return null;
        }
    }

    // ── XML Builders ──────────────────────────────────────────────────────

    private static String buildEventXml(CotEvent cotEvent) {
        // Builds a generic event document from a live CotEvent, using "m-g" when how is null and a
        // stale time 300000 ms (5 minutes) after now; NaN point values become 0 for position and
        // 9999999.0 for the error fields.
        StringBuilder xml = new StringBuilder();
        String uid = cotEvent.getUID();
        String type = cotEvent.getType();
        String how = cotEvent.getHow();
        CotPoint point = cotEvent.getCotPoint();
        CotDetail detail = cotEvent.getDetail();

        xml.append("<event");
        xml.append(" uid=\"").append(escapeXml(uid)).append("\"");
        xml.append(" type=\"").append(escapeXml(type)).append("\"");
        xml.append(" how=\"").append(escapeXml(how == null ? "m-g" : how)).append("\"");
        xml.append(" version=\"2.0\"");
        long now = System.currentTimeMillis();
        String timeNow = formatIsoTime(now);
        xml.append(" time=\"").append(timeNow).append("\"");
        xml.append(" start=\"").append(timeNow).append("\"");
        xml.append(" stale=\"").append(formatIsoTime(now + 300000L)).append("\"");
        xml.append(">");

        if (point != null) {
            double lat = Double.isNaN(point.getLat()) ? 0.0 : point.getLat();
            double lon = Double.isNaN(point.getLon()) ? 0.0 : point.getLon();
            double hae = Double.isNaN(point.getHae()) ? 0.0 : point.getHae();
            double ce = Double.isNaN(point.getCe()) ? 9999999.0 : point.getCe();
            double le = Double.isNaN(point.getLe()) ? 9999999.0 : point.getLe();
            xml.append("<point");
            xml.append(" lat=\"").append(lat).append("\"");
            xml.append(" lon=\"").append(lon).append("\"");
            xml.append(" hae=\"").append(hae).append("\"");
            xml.append(" ce=\"").append(ce).append("\"");
            xml.append(" le=\"").append(le).append("\"");
            xml.append("/>");
        }

        if (detail != null) {
            // The detail's own toString is appended as-is, so it must already be an XML element;
            // an empty string is replaced by an empty detail element to keep the event well
            // formed.
            String detailStr = detail.toString();
            if (detailStr != null && !detailStr.isEmpty()) {
                xml.append(detailStr);
            } else {
                xml.append("<detail/>");
            }
        } else {
            xml.append("<detail/>");
        }
        xml.append("</event>");
        return xml.toString();
    }

    private static String buildCasevacXml(BtechCodec.CasevacReport casevac) {
        // Builds the ATAK CASEVAC event from a parsed compact report; the stale time is
        // 31536000000 ms (365 days) after now, and the report's flag and code fields are written
        // unchanged into the _medevac_ attributes.
        StringBuilder xml = new StringBuilder();
        String uid = "casevac-" + Integer.toHexString(casevac.checksum);
        long now = System.currentTimeMillis();

        xml.append("<event");
        xml.append(" version=\"2.0\"");
        // The uid is "casevac-" plus the hex checksum, so the same report received twice yields
        // the same uid.
        xml.append(" uid=\"" + uid + "\"");
        xml.append(" type=\"b-r-f-h-c\"");
        xml.append(" time=\"" + formatIsoTime(now) + "\"");
        xml.append(" start=\"" + formatIsoTime(now) + "\"");
        xml.append(" stale=\"" + formatIsoTime(now + 31536000000L) + "\"");
        xml.append(" how=\"h-g-i-g-o\"");
        xml.append(" access=\"Undefined\"");
        xml.append(">");
        xml.append("<point lat=\"" + casevac.latitude + "\"");
        xml.append(" lon=\"" + casevac.longitude + "\"");
        xml.append(" hae=\"" + casevac.altitude + "\"");
        xml.append(" ce=\"9999999.0\" le=\"9999999.0\"/>");
        xml.append("<detail>");
        xml.append("<status readiness=\"" + casevac.readinessFlag + "\"/>");
        xml.append("<archive/>");
        xml.append("<contact callsign=\"" + escapeXml(casevac.name) + "\"/>");
        xml.append("<color argb=\"-1\"/>");
        xml.append("<precisionlocation altsrc=\"DTED2\"/>");
        xml.append("<_medevac_");
        xml.append(" medline_remarks=\"\"");
        xml.append(" security=\"" + casevac.securityCode + "\"");
        xml.append(" equipment_none=\"" + casevac.litterFlag + "\"");
        xml.append(" freq=\"0.0\"");
        xml.append(" terrain_none=\"" + casevac.ambulatoryFlag + "\"");
        xml.append(" hlz_marking=\"" + casevac.hlzMarkingCode + "\"");
        xml.append(" casevac=\"" + casevac.casevacFlag + "\"");
        xml.append(" zone_prot_selection=\"0\"");
        xml.append(" title=\"MED.RX\"/>");
        xml.append("</detail>");
        xml.append("</event>");

        String result = xml.toString();
        Log.i(TAG, "🏥 Generated CASEVAC XML: " + result.length() + " bytes");
        return result;
    }

    /**
     * Builds a route event with a placeholder point at 0,0 and one link per waypoint in order; it
     * indexes waypointNames by the latitude count, so the two arrays must be the same length, and
     * stale is 86400000 ms (24 hours) after now.
     */
    public static String buildRouteXml(BtechCodec.Route route) {
        StringBuilder xml = new StringBuilder();
        String uid = "route-" + Integer.toHexString(route.checksum);
        long now = System.currentTimeMillis();

        xml.append("<event");
        xml.append(" version=\"2.0\"");
        xml.append(" uid=\"" + uid + "\"");
        xml.append(" type=\"b-m-r\"");
        xml.append(" time=\"" + formatIsoTime(now) + "\"");
        xml.append(" start=\"" + formatIsoTime(now) + "\"");
        xml.append(" stale=\"" + formatIsoTime(now + 86400000L) + "\"");
        xml.append(" how=\"h-e\"");
        xml.append(" access=\"Undefined\"");
        xml.append(">");
        xml.append("<point lat=\"0.0\" lon=\"0.0\" hae=\"9999999.0\" ce=\"9999999.0\" le=\"9999999.0\"/>");
        xml.append("<detail>");

        for (int i = 0; i < route.latitudes.length; i++) {
            // Each waypoint uid is the route uid plus "-wp" and its index, for example
            // "route-1a2b-wp0", which keeps waypoint uids unique within the route and stable
            // across repeats.
            String linkUid = uid + "-wp" + i;
            String label = route.waypointNames[i];
            xml.append("<link");
            xml.append(" uid=\"" + linkUid + "\"");
            xml.append(" callsign=\"" + escapeXml(label) + "\"");
            xml.append(" type=\"b-m-p-w\"");
            xml.append(" point=\"" + route.latitudes[i] + "," + route.longitudes[i] + ",0\"");
            xml.append(" remarks=\"\"");
            xml.append(" relation=\"c\"/>");
        }

        // The route colour is written into link_attr, color and strokeColor, so all three agree.
        xml.append("<link_attr planningmethod=\"Infil\" color=\"" + route.color + "\"");
        xml.append(" method=\"Walking\" prefix=\"CP\" style=\"0\" type=\"On Foot\" stroke=\"3\"");
        xml.append(" direction=\"Infil\" routetype=\"Primary\" order=\"Ascending Check Points\"/>");
        xml.append("<__routeinfo><__navcues/></__routeinfo>");
        xml.append("<contact callsign=\"" + escapeXml(route.name) + "\"/>");
        xml.append("<color value=\"" + route.color + "\"/>");
        xml.append("<archive/>");
        xml.append("<labels_on value=\"false\"/>");
        xml.append("<remarks></remarks>");
        xml.append("<strokeColor value=\"" + route.color + "\"/>");
        xml.append("<strokeWeight value=\"3.0\"/>");
        xml.append("<strokeStyle value=\"solid\"/>");
        xml.append("</detail>");
        xml.append("</event>");

        String result = xml.toString();
        Log.i(TAG, "🛤️ Generated route XML: " + result.length() + " bytes");
        return result;
    }

    /**
     * Builds an ATAK shape event from a compact shape; the event point is the plain average of the
     * vertices, so (10,20) and (12,24) give a centre of (11,22).
     */
    private static String buildShapeXml(BtechCodec.CompactShape shape) {
        StringBuilder xml = new StringBuilder();
        String uid = "shape-" + Integer.toHexString(shape.checksum);
        String cotType = shape.getCotType();
        long now = System.currentTimeMillis();

        double centerLat = 0, centerLon = 0;
        for (int i = 0; i < shape.latitudes.length; i++) {
            centerLat += shape.latitudes[i];
            centerLon += shape.longitudes[i];
        }
        centerLat /= shape.latitudes.length;
        centerLon /= shape.longitudes.length;

        Log.i(TAG, "🔷 Building shape XML (ATAK format): " + shape.name + " type=" + cotType
                + " points=" + shape.latitudes.length);

        xml.append("<event");
        xml.append(" version=\"2.0\"");
        xml.append(" uid=\"" + uid + "\"");
        xml.append(" type=\"" + cotType + "\"");
        xml.append(" time=\"" + formatIsoTime(now) + "\"");
        xml.append(" start=\"" + formatIsoTime(now) + "\"");
        xml.append(" stale=\"" + formatIsoTime(now + 86400000L) + "\"");
        xml.append(" how=\"h-e\"");
        xml.append(" access=\"Undefined\"");
        xml.append(">");
        xml.append("<point");
        xml.append(" lat=\"" + String.format("%.7f", centerLat) + "\"");
        xml.append(" lon=\"" + String.format("%.7f", centerLon) + "\"");
        xml.append(" hae=\"" + shape.altitude + "\"");
        xml.append(" ce=\"9999999.0\" le=\"9999999.0\"/>");

        xml.append("<detail>");
        for (int i = 0; i < shape.latitudes.length; i++) {
            // Vertices are written as two-part "lat,lon" link points in their received order,
            // without per-link uids.
            xml.append("<link point=\"" + shape.latitudes[i] + "," + shape.longitudes[i] + "\"/>");
        }
        xml.append("<__shapeExtras cpvis=\"true\" editable=\"true\"/>");
        xml.append("<contact callsign=\"" + escapeXml(shape.name) + "\"/>");
        xml.append("<precisionlocation altsrc=\"DTED2\"/>");
        xml.append("<archive/>");
        xml.append("<labels_on value=\"false\"/>");
        xml.append("<remarks></remarks>");

        // Zero colours are replaced by opaque and semi-transparent defaults so the received shape
        // is still drawn.
        int strokeColor = shape.strokeColor != 0 ? shape.strokeColor : 0xFFFFFFFF;
        int fillColor = shape.fillColor != 0 ? shape.fillColor : 0x96FFFFFF;
        xml.append("<strokeColor value=\"" + strokeColor + "\"/>");
        xml.append("<strokeWeight value=\"3.0\"/>");
        xml.append("<strokeStyle value=\"solid\"/>");
        xml.append("<fillColor value=\"" + fillColor + "\"/>");
        xml.append("</detail>");
        xml.append("</event>");

        String result = xml.toString();
        Log.i(TAG, "🔷 Generated shape XML (ATAK format): " + result.length() + " bytes");
        return result;
    }

    /**
     * Builds shape XML from a protobuf ShapeMessage: the type falls back to "u-d-r", an empty uid
     * becomes "shape-" plus the current milliseconds, and stale is 300000 ms (5 minutes) after
     * now.
     */
    private static String buildShapeXmlFromMessage(ShapeMessage shape) {
        StringBuilder xml = new StringBuilder();

        String uid = shape.getUid();
        String name = shape.getName();
        String cotType = shape.getExtraField();
        if (cotType == null || cotType.isEmpty()) cotType = "u-d-r";

        if (uid == null || uid.isEmpty()) uid = "shape-" + System.currentTimeMillis();

        long now = System.currentTimeMillis();
        String timeNow = formatIsoTime(now);
        String timeStale = formatIsoTime(now + 300000);

        List<Integer> coords = shape.getPointsList();
        double alt = shape.getAltitude();

        double centerLat = 0, centerLon = 0;
        // The centre is the mean of the coordinate pairs after dividing each by 10^7; with fewer
        // than 2 values it stays at 0,0.
        if (coords.size() >= 2) {
            for (int i = 0; i < coords.size(); i += 2) {
                centerLat += coords.get(i) / 1e7;
                if (i + 1 < coords.size()) centerLon += coords.get(i + 1) / 1e7;
            }
            centerLat /= (coords.size() / 2);
            centerLon /= (coords.size() / 2);
        }

        xml.append("<event");
        xml.append(" uid=\"").append(escapeXml(uid)).append("\"");
        xml.append(" type=\"").append(escapeXml(cotType)).append("\"");
        xml.append(" how=\"h-g-i-g-o\"");
        xml.append(" version=\"2.0\"");
        xml.append(" time=\"").append(timeNow).append("\"");
        xml.append(" start=\"").append(timeNow).append("\"");
        xml.append(" stale=\"").append(timeStale).append("\"");
        xml.append(">");

        xml.append("<point");
        xml.append(" lat=\"").append(centerLat).append("\"");
        xml.append(" lon=\"").append(centerLon).append("\"");
        xml.append(" hae=\"").append(alt).append("\"");
        xml.append(" ce=\"9999999\"");
        xml.append(" le=\"9999999\"");
        xml.append("/>");

        xml.append("<detail>");
        xml.append("<contact callsign=\"").append(escapeXml(name)).append("\"/>");

        int strokeColor = shape.getStrokeColor();
        int fillColor = shape.getFillColor();

        // A zero colour from the message is treated as unset and replaced with a fixed default
        // value.
        if (strokeColor != 0) {
            xml.append("<strokeColor value=\"").append(strokeColor).append("\"/>");
        } else {
            xml.append("<strokeColor value=\"-16776961\"/>");
        }
        xml.append("<strokeWeight value=\"3.0\"/>");

        if (fillColor != 0) {
            xml.append("<fillColor value=\"").append(fillColor).append("\"/>");
        } else {
            xml.append("<fillColor value=\"536870912\"/>");
        }

        // Each full pair becomes a link whose uid is the shape uid plus ".pt" and the pair number,
        // for example "shape-5.pt0"; the message altitude is appended as the third point field.
        for (int i = 0; i < coords.size(); i += 2) {
            if (i + 1 < coords.size()) {
                double latVal = coords.get(i) / 1e7;
                double lonVal = coords.get(i + 1) / 1e7;
                xml.append("<link");
                xml.append(" uid=\"").append(escapeXml(uid)).append(".pt").append(i / 2).append("\"");
                xml.append(" relation=\"c\"");
                xml.append(" type=\"b-m-p-w\"");
                xml.append(" point=\"").append(latVal).append(",").append(lonVal).append(",").append(alt).append("\"");
                xml.append("/>");
            }
        }

        xml.append("<labels_on value=\"true\"/>");
        // The tog element is added only for types containing "-r" or "-a", or exactly "u-d-f".
        if (cotType.contains("-r") || cotType.contains("-a") || cotType.equals("u-d-f")) {
            xml.append("<tog value=\"1\"/>");
        }

        xml.append("<archive/>");
        xml.append("<precisionlocation altsrc=\"DTED0\"/>");
        xml.append("</detail>");
        xml.append("</event>");

        String result = xml.toString();
        Log.i(TAG, "🔷 Built shape XML (" + result.length() + " chars): "
                + result.substring(0, Math.min(200, result.length())) + "...");
        return result;
    }

    // ── Utility helpers ───────────────────────────────────────────────────

    private static String toHexPreview(byte[] data, int maxBytes) {
        // Formats up to maxBytes bytes as space-separated uppercase hex and appends "..." when the
        // data is longer; for {0x01,0xAB} it returns "01 AB".
        if (data == null) return "null";
        StringBuilder sb = new StringBuilder();
        int len = Math.min(data.length, maxBytes);
        for (int i = 0; i < len; i++) {
            sb.append(String.format("%02X ", data[i] & 0xFF));
        }
        if (data.length > maxBytes) sb.append("...");
        return sb.toString().trim();
    }

    /**
     * Ampersand is replaced first so the entities added afterwards are not escaped again; "a<b"
     * becomes "a&lt;b", not "a&amp;lt;b"; null becomes an empty string.
     */
    private static String escapeXml(String s) {
        if (s == null) return "";
        return s.replace("&", "&amp;")
                .replace("<", "&lt;")
                .replace(">", "&gt;")
                .replace("\"", "&quot;")
                .replace("'", "&apos;");
    }

    /**
     * Returns {stroke, fill}, with 0 meaning not found; later children override earlier ones, and
     * both color and strokeColor set the stroke, so the last of them in document order wins.
     */
    private static int[] extractColors(CotDetail detail) {
        int strokeColor = 0, fillColor = 0;
        if (detail == null) return new int[]{strokeColor, fillColor};
        try {
            int childCount = detail.childCount();
            for (int i = 0; i < childCount; i++) {
                CotDetail child = detail.getChild(i);
                if (child == null) continue;
                String name = child.getElementName();
                if ("strokeColor".equals(name)) {
                    String v = child.getAttribute("value");
                    if (v != null) strokeColor = parseColor(v);
                }
                if ("fillColor".equals(name)) {
                    String v = child.getAttribute("value");
                    if (v != null) fillColor = parseColor(v);
                }
                if ("color".equals(name)) {
                    String v = child.getAttribute("value");
                    if (v != null) strokeColor = parseColor(v);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error extracting colors", e);
        }
        return new int[]{strokeColor, fillColor};
    }

    /**
     * An optional leading "#" is removed; 8 hex digits are read as ARGB, 6 as RGB with full alpha
     * added, so "00FF00" gives 0xFF00FF00, and any other length is parsed as a decimal int such as
     * "-1".
     */
    private static int parseColor(String colorStr) {
        if (colorStr == null || colorStr.isEmpty()) return 0;
        try {
            if (colorStr.startsWith("#")) colorStr = colorStr.substring(1);
            // Length decides the base, so a decimal string of exactly 6 or 8 characters is read as
            // hex; parsing through a long lets values above 0x7FFFFFFF wrap to a negative int
            // instead of failing.
            if (colorStr.length() == 8) {
                long argb = Long.parseLong(colorStr, 16);
                return (int) argb;
            } else if (colorStr.length() == 6) {
                long rgb = Long.parseLong(colorStr, 16);
                return (int) rgb | 0xFF000000;
            }
            return Integer.parseInt(colorStr);
        } catch (NumberFormatException e) {
            Log.w(TAG, "Invalid color: " + colorStr);
            return 0;
        }
    }

    /**
     * Collects link points from direct children and from links nested one level inside shape
     * children, in document order, as latitude and longitude scaled by 10^7; an unparsable point
     * is skipped, and a missing detail gives an empty list.
     */
    private static List<Integer> extractShapePoints(CotEvent cotEvent) {
        List<Integer> coords = new ArrayList<>();
        CotDetail detail = cotEvent.getDetail();

        if (detail == null) {
            Log.w(TAG, "extractShapePoints: no detail element!");
            return coords;
        }

        // ── Log the detail XML for diagnostics ──────────────────
        try {
            // Diagnostic logging only; its failure is caught separately so it cannot stop the
            // point extraction below.
            String detailStr = detail.toString();
            Log.i(TAG, "extractShapePoints: detail XML (" + detailStr.length() + " chars)");
            Log.i(TAG, "   Detail preview: " + detailStr.substring(0, Math.min(500, detailStr.length())));
        } catch (Exception e) {
            Log.w(TAG, "extractShapePoints: couldn't get detail string: " + e.getMessage());
        }

        // ── Iterate direct children ────────────────────────────
        try {
            int childCount = detail.childCount();
            Log.i(TAG, "extractShapePoints: checking " + childCount + " children");

            for (int i = 0; i < childCount; i++) {
                CotDetail child = detail.getChild(i);
                if (child == null) continue;

                String name = child.getElementName();

                if ("link".equals(name)) {
                    String point = child.getAttribute("point");
                    if (point != null && !point.isEmpty()) {
                        String[] parts = point.split(",");
                        if (parts.length >= 2) {
                            try {
                                double lat = Double.parseDouble(parts[0].trim());
                                double lon = Double.parseDouble(parts[1].trim());
                                // Values are trimmed before parsing, so "37.5, -122.1" works; the
                                // cast truncates toward zero, as in encodePacket's PLI branch.
                                coords.add((int) (lat * 1e7));
                                coords.add((int) (lon * 1e7));
                                Log.d(TAG, "   Found link point: " + lat + "," + lon);
                            } catch (NumberFormatException e) {
                                Log.w(TAG, "Invalid link point: " + point);
                            }
                        }
                    }
                }

                if ("shape".equals(name)) {
                    int shapeChildCount = child.childCount();
                    for (int j = 0; j < shapeChildCount; j++) {
                        CotDetail innerChild = child.getChild(j);
                        if (innerChild == null) continue;
                        if ("link".equals(innerChild.getElementName())) {
                            String point = innerChild.getAttribute("point");
                            if (point != null && !point.isEmpty()) {
                                String[] parts = point.split(",");
                                if (parts.length >= 2) {
                                    try {
                                        double lat = Double.parseDouble(parts[0].trim());
                                        double lon = Double.parseDouble(parts[1].trim());
                                        coords.add((int) (lat * 1e7));
                                        coords.add((int) (lon * 1e7));
                                    } catch (NumberFormatException e) {
                                        Log.w(TAG, "Invalid shape link point: " + point);
                                    }
                                }
                            }
                        }
                    }
                }

                if ("ellipse".equals(name)) {
                    String majorStr = child.getAttribute("major");
                    if (majorStr != null) {
                        try {
                            // The compact shape has no radius field, so the radius is only logged;
                            // a circle travels as its centre point (the caller's fallback).
                            double major = Double.parseDouble(majorStr);
                            Log.d(TAG, "   Found ellipse radius: " + major + "m");
                        } catch (NumberFormatException e) {
                            Log.w(TAG, "Invalid ellipse major: " + majorStr);
                        }
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error extracting shape points", e);
        }

        Log.i(TAG, "extractShapePoints: found " + coords.size() / 2 + " points");
        return coords;
    }

    /**
     * A new formatter is made on every call because SimpleDateFormat keeps mutable state; output
     * is UTC with milliseconds and a literal Z, whatever the device time zone.
     */
    private static String formatIsoTime(long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date(millis));
    }

    // ── Internal helpers ──────────────────────────────────────────────────

    public static byte[][] drainCachedPackets() {
        // Hands over the current array and resets the field to null, so a second call in a row
        // returns null.
        byte[][] result = cachedPackets;
        cachedPackets = null;
        return result;
    }

    // ── GZIP helpers ──────────────────────────────────────────────────────

    private static byte[] gzipCompress(byte[] data) {
        // The gzip stream must be closed before reading the buffer so the gzip trailer is written;
        // any failure returns null.
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            GZIPOutputStream gzip = new GZIPOutputStream(bos);
            gzip.write(data);
            gzip.close();
            return bos.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "GZIP compression failed", e);
            return null;
        }
    }

    /**
     * Output is capped at MAX_DECOMPRESSED_BYTES (1048576): the running total is checked before
     * each write, so exactly 1048576 bytes pass and one more byte makes the method return null, as
     * do corrupt input and read errors.
     */
    private static byte[] gzipDecompress(byte[] compressed) {
        try (ByteArrayInputStream bis = new ByteArrayInputStream(compressed);
             GZIPInputStream gzip = new GZIPInputStream(bis)) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            int total = 0;
            while ((len = gzip.read(buffer)) > 0) {
                total += len;
                if (total > MAX_DECOMPRESSED_BYTES) {
                    gzip.close();
                    Log.e(TAG, "GZIP decompression exceeded " + MAX_DECOMPRESSED_BYTES + " bytes");
                    return null;
                }
                bos.write(buffer, 0, len);
            }
            gzip.close();
            return bos.toByteArray();
        } catch (Exception e) {
            Log.e(TAG, "GZIP decompression failed", e);
            return null;
        }
    }
}
