package com.garvoto.btechrelay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BtechCodecTest {
    private static final double EPS = 1e-4;

    @Test
    public void messageDecryptsWithItsKeyOnly() {
        byte[] packet = BtechCodec.encryptMessage("Rally at checkpoint 4", "alpha-key");
        assertEquals("Rally at checkpoint 4", BtechCodec.decryptMessage(packet, "alpha-key"));
        assertNull(BtechCodec.decryptMessage(packet, "bravo-key"));
    }

    @Test
    public void pliAndCotDecryptWithTheirKey() {
        String[] pli = BtechCodec.decryptPli(BtechCodec.encryptPli("VIPER1", 38.8977, -77.0365, "k"), "k");
        assertEquals("VIPER1", pli[0]);
        assertEquals(38.8977, Double.parseDouble(pli[1]), EPS);
        assertEquals(-77.0365, Double.parseDouble(pli[2]), EPS);

        byte[] cot = BtechCodec.encryptCot("a-f-G-U-C", "ANDROID-1", 51.5, -0.12, 35, "k");
        String[] fields = BtechCodec.decryptCot(cot, "k");
        assertArrayEquals(new String[]{"a-f-G-U-C", "ANDROID-"}, new String[]{fields[0], fields[1]});
        assertEquals(51.5, Double.parseDouble(fields[2]), EPS);
        assertEquals("35", fields[4]);
        assertNull(BtechCodec.decryptCot(cot, "other"));
        assertNull(BtechCodec.decryptPli(cot, "k"));
    }

    @Test
    public void compactCotRoundTrips() {
        String[] f = BtechCodec.parseCompactCot(BtechCodec.buildCompactCot("a-h-G", "UID42", -33.86, 151.2, -12));
        assertEquals("a-h-G", f[0]);
        assertEquals("UID42", f[1]);
        assertEquals(-33.86, Double.parseDouble(f[2]), EPS);
        assertEquals(151.2, Double.parseDouble(f[3]), EPS);
        assertEquals("-12", f[4]);
    }

    @Test
    public void fragmentsWithBinaryHeaderBytesReassemble() {
        byte[] data = new byte[100];
        for (int i = 0; i < data.length; i++) data[i] = (byte) (i % 3 == 0 ? 0x0D : 0x01);
        int id = 0x010D0D01;
        byte[][] fragments = BtechCodec.fragmentPacket(data, BtechCodec.TYPE_CASEVAC, id);
        assertEquals(3, fragments.length);

        BtechCodec.FragmentAssembler assembler = null;
        for (byte[] fragment : fragments) {
            assertTrue(BtechCodec.isFragment(fragment));
            assertEquals(id, BtechCodec.getFragmentGroupId(fragment));
            if (assembler == null) {
                assembler = new BtechCodec.FragmentAssembler(id, BtechCodec.getFragmentCount(fragment), fragment[0]);
            }
            assembler.addFragment(BtechCodec.getFragmentIndex(fragment), BtechCodec.getPayload(fragment));
        }
        assertArrayEquals(data, assembler.assemble());
    }

    @Test
    public void compactShapeAndCasevacRoundTrip() {
        BtechCodec.CompactShape shape = BtechCodec.parseCompactShape(BtechCodec.buildCompactShape("Zone", "shape-1",
                BtechCodec.SHAPE_POLYGON, new double[]{10.5, 10.6, 10.7}, new double[]{-20.1, -20.2, -20.3},
                0xFFFF0000, 0x8000FF00, 90));
        assertEquals("Zone", shape.name);
        assertEquals(BtechCodec.SHAPE_POLYGON, shape.shapeType);
        assertEquals(10.7, shape.latitudes[2], EPS);
        assertEquals(-20.2, shape.longitudes[1], EPS);
        assertEquals(0xFFFF0000, shape.strokeColor);
        assertEquals(0x8000FF00, shape.fillColor);
        assertEquals(90, shape.altitude);

        BtechCodec.CasevacReport report = BtechCodec.parseCompactCasevac(BtechCodec.buildCompactCasevac(
                "MEDEVAC1", "dtg", 34.5, 69.2, 1800, true, false, true, false, 5, 2));
        assertEquals("MEDEVAC1", report.name);
        assertEquals(34.5, report.latitude, EPS);
        assertEquals(69.2, report.longitude, EPS);
        assertEquals(1800, report.altitude);
        assertTrue(report.casevacFlag && report.ambulatoryFlag && !report.litterFlag && !report.readinessFlag);
        assertEquals(5, report.hlzMarkingCode);
        assertEquals(2, report.securityCode);
    }

    @Test
    public void multiPacketRouteKeepsContinuationWithCrcByteOne() {
        // CRC32 of "route-101" ends in 0x01, which lands on byte 4 of each continuation packet.
        String[] names = {"WP1", "WP2", "WP3", "WP4", "WP5"};
        double[] lats = {1.0, 1.1, 1.2, 1.3, 1.4};
        double[] lons = {2.0, 2.1, 2.2, 2.3, 2.4};
        byte[][] packets = BtechCodec.buildCompactRoutePackets("Patrol", "route-101", 0xFF0000FF, names, lats, lons);
        assertEquals(3, packets.length);
        assertEquals(0x01, packets[1][4]);

        BtechCodec.Route route = BtechCodec.parseCompactRoute(packets[0]);
        for (int i = 1; i < packets.length; i++) route.append(BtechCodec.parseCompactRoute(packets[i]));
        assertTrue(route.isComplete());
        assertEquals("Patrol", route.name);
        assertEquals("WP5", route.waypointNames[4]);
        assertEquals(1.4, route.latitudes[4], EPS);
        assertEquals(2.3, route.longitudes[3], EPS);
    }

    @Test
    public void singleBlobRouteRoundTrips() {
        BtechCodec.Route route = BtechCodec.parseCompactRouteSingle(BtechCodec.buildCompactRouteSingle("Road",
                "r-1", 0xFF00FF00, new String[]{"A", "B"}, new double[]{45.0, -45.5}, new double[]{120.0, -60.25}));
        assertEquals("Road", route.name);
        assertEquals(0xFF00FF00, route.color);
        assertEquals(-45.5, route.latitudes[1], EPS);
        assertEquals(-60.25, route.longitudes[1], EPS);
        assertEquals("B", route.waypointNames[1]);
    }
}
