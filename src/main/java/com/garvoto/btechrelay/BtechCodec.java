/*
 * Encodes and decodes the short binary packets the relay sends: positions, CoT points, shapes,
 * CASEVAC reports and routes, with AES encryption for text, voice, PLI and CoT. Encrypted packets
 * start with MAGIC_BYTE and a type byte, and the ciphertext follows. Text, PLI and CoT all share
 * the TYPE_MESSAGE header, so they are told apart only after decryption, by the first plaintext
 * byte. Plain compact packets carry a type letter in byte 0 and fixed-width big-endian fields
 * after it. Payloads over one frame's limit are split by fragmentPacket and rebuilt by
 * FragmentAssembler, matched on the 32-bit id in bytes 1–4.
 */
package com.garvoto.btechrelay;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.zip.CRC32;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * BtechCodec - compact packet formats and AES encryption for the BTech relay.
 */
public class BtechCodec {

    private static final String LOG_TAG = "BtechEncryption";

    // ═══════════════════════════════════════════════════════════════════════════════
    // CONSTANTS
    // ═══════════════════════════════════════════════════════════════════════════════

    public static final byte MAGIC_BYTE = (byte) 0xE1;
    /**
     * Second header byte for every ciphertext built on encrypt(): text from encryptMessage, and
     * also the PLI and CoT records.
     */
    public static final byte TYPE_MESSAGE = (byte) 0x5C;
    public static final byte TYPE_VOICE = (byte) 0x5D;
    public static final byte TYPE_PLI = 'P';
    public static final byte TYPE_COT = 'C';
    public static final byte TYPE_TEXT = 'M';
    public static final byte TYPE_CASEVAC = 'V';
    public static final byte TYPE_SHAPE = 'S';
    /**
     * Lower-case continuation letters. fragmentPacket derives them from the first fragment's
     * letter with Character.toLowerCase, so 'S' continues as 's', 'R' as 'r' and 'G' as 'g'.
     */
    public static final byte TYPE_SHAPE_CONT = 's';
    public static final byte TYPE_ROUTE = 'R';
    public static final byte TYPE_ROUTE_CONT = 'r';
    public static final byte TYPE_ROUTE_SINGLE = 'X';
    public static final byte TYPE_GEO = 'G';
    public static final byte TYPE_GEO_CONT = 'g';
    /**
     * Holds the same byte as TYPE_CASEVAC, so the two compare equal wherever either is used.
     */
    public static final byte TYPE_CASEVAC_ALT = 'V';
    public static final int PROTOCOL_VERSION = 42;
    /**
     * The first fragment's header is type, a 4-byte message id, the fragment count and the
     * fragment index, so 1+4+1+1 = 7 bytes. Continuations drop the count, giving 6.
     */
    public static final int FIRST_FRAGMENT_HEADER_SIZE = 7;
    public static final int FRAGMENT_HEADER_SIZE = 6;
    /**
     * The payload limits keep every fragment at the same 42-byte maximum: 7+35 for the first and
     * 6+36 for each continuation.
     */
    public static final int FIRST_FRAGMENT_PAYLOAD_MAX = 35;
    public static final int FRAGMENT_PAYLOAD_MAX = 36;
    /**
     * Geometry codes stored in byte 1 of a compact shape. isCompactShape accepts only 0–4, which
     * is how a compact shape is told apart from a first fragment that also starts with 'S'.
     */
    public static final byte SHAPE_RECTANGLE = 0;
    public static final byte SHAPE_CIRCLE = 1;
    public static final byte SHAPE_POLYLINE = 2;
    public static final byte SHAPE_POLYGON = 3;
    public static final byte SHAPE_FREEFORM = 4;

    // ═══════════════════════════════════════════════════════════════════════════════
    // HELPERS
    // ═══════════════════════════════════════════════════════════════════════════════

    public static boolean isCompactShape(byte[] data) {
        // The 15-byte minimum is the fixed prefix written by buildCompactShape: type, geometry, an
        // 8-byte name, a 4-byte checksum and a 1-byte point count. Any data with 0x01 at index 4
        // is rejected, whatever the rest holds.
        if (data == null || data.length < 15) return false;
        if (data[0] != TYPE_SHAPE) return false;
        if (data.length > 4 && data[4] == (byte) 0x01) return false;
        int shapeType = data[1] & 0xFF;
        return shapeType <= 4;
    }

    /**
     * Classifies by byte 0 alone, so compact shapes, routes and CASEVAC records count as first
     * fragments here too. getPayload and getFragmentIndex follow that choice and assume a 7-byte
     * header.
     */
    public static boolean isFragmentedPacket(byte[] data) {
        if (data == null || data.length < 7) return false;
        byte type = data[0];
        return type == TYPE_SHAPE || type == TYPE_ROUTE ||
                type == TYPE_GEO || type == TYPE_CASEVAC;
    }

    /**
     * Continuation letters, plus 'v', always count as fragments. An 'S' packet counts only when
     * byte 1 is above the compact geometry range 0–4 and the index byte at 6 is 0. Every 'V' and
     * 'G' packet of 7 or more bytes counts, whatever it contains.
     */
    public static boolean isFragment(byte[] data) {
        if (data == null || data.length < 7) return false;
        byte type = data[0];
        if (type == TYPE_SHAPE_CONT || type == TYPE_ROUTE_CONT || type == TYPE_GEO_CONT || type == 'v') return true;
        if (type == TYPE_SHAPE) {
            // A first shape fragment has byte 1 above the compact shape type range and fragment index 0
            int idByte = data[1] & 0xFF;
            int index = data[6] & 0xFF;
            return idByte > 4 && index == 0;
        }
        return type == TYPE_CASEVAC || type == TYPE_GEO;
    }

    public static boolean isEncryptedMessage(byte[] data) {
        // Needs at least one byte after the two header bytes. The real ciphertext minimum is 16,
        // and decrypt enforces it through block-size errors.
        if (data == null || data.length <= 2) return false;
        return data[0] == MAGIC_BYTE && data[1] == TYPE_MESSAGE;
    }

    public static boolean isEncryptedVoice(byte[] data) {
        if (data == null || data.length <= 2) return false;
        return data[0] == MAGIC_BYTE && data[1] == TYPE_VOICE;
    }

    public static boolean isCompactCot(byte[] data) {
        // Expects the 31-byte plaintext layout of buildCompactCot. The type string is read from
        // bytes 1–12 up to the first NUL, one byte per char, so only ASCII type strings come out
        // as written.
        if (data == null || data.length < 31) return false;
        if (data[0] != TYPE_COT) return false;
        if (data.length > 4 && data[4] == (byte) 0x01) return false;

        StringBuilder typeBuilder = new StringBuilder();
        for (int i = 1; i <= 12 && i < data.length; i++) {
            if (data[i] == 0) break;
            typeBuilder.append((char) data[i]);
        }
        String type = typeBuilder.toString();

        // Types beginning "b-t-" are rejected before the position test and logged as chat. Only a
        // non-empty type that starts with "a-" is accepted.
        if (type.startsWith("b-t-f") || type.startsWith("b-t-") || type.equals("b-t-f")) {
            Log.d(LOG_TAG, "isCompactCot: Excluding chat type \"" + type + "\" - not a position CoT");
            return false;
        }

        boolean validFormat = !type.isEmpty() && type.contains("-");
        boolean isPositionCot = type.startsWith("a-");

        if (validFormat && !isPositionCot) {
            Log.d(LOG_TAG, "isCompactCot: Type \"" + type + "\" has hyphen but not a position type (a-)");
        }

        return validFormat && isPositionCot;
    }

    // ═══════════════════════════════════════════════════════════════════════════════
    // AES ENCRYPTION/DECRYPTION
    // ═══════════════════════════════════════════════════════════════════════════════

    private static byte[] deriveKey(String password) {
        // SHA-256 of the UTF-8 password yields 32 bytes, which SecretKeySpec uses as an AES-256
        // key. The same password always gives the same key, and both ends must agree on it. A null
        // password throws inside the try and returns null.
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            return sha256.digest(password.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            Log.e(LOG_TAG, "Key derivation failed", e);
            return null;
        }
    }

    /**
     * PKCS5 padding always adds 1–16 bytes, so an n-byte input gives (n/16+1)*16 bytes. For
     * example, the 17-byte PLI and the 31-byte CoT records both become 32. ECB mode uses no IV, so
     * the output is exactly the ciphertext blocks and nothing needs to be sent alongside it.
     */
    public static byte[] encrypt(byte[] data, String key) {
        if (key == null || key.isEmpty()) return null;
        try {
            byte[] keyBytes = deriveKey(key);
            if (keyBytes == null) return null;
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Encryption failed", e);
            return null;
        }
    }

    /**
     * Must use the same key string and transformation as encrypt. Any failure yields null rather
     * than an exception. Padding errors are logged apart from other failures, and input that is
     * not a multiple of 16 bytes fails inside doFinal.
     */
    public static byte[] decrypt(byte[] encryptedData, String key) {
        if (key == null || key.isEmpty()) return null;
        try {
            byte[] keyBytes = deriveKey(key);
            if (keyBytes == null) return null;
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(encryptedData);
        } catch (BadPaddingException e) {
            Log.w(LOG_TAG, "Decrypt: BadPadding (wrong key or corrupted data) len=" + encryptedData.length);
            return null;
        } catch (Exception e) {
            Log.w(LOG_TAG, "Decrypt failed: " + e.getClass().getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════════
    // VOICE ENCRYPTION/DECRYPTION
    // ═══════════════════════════════════════════════════════════════════════════════

    public static byte[] encryptVoice(byte[] sbcData, String key) {
        // Voice frames are zero-padded by hand to the next multiple of 16 and encrypted with
        // NoPadding, so the ciphertext is never longer than one block over the input. A 57-byte
        // SBC frame becomes 64 bytes, then 66 with the header. An empty frame gives a bare 2-byte
        // header, which decryptVoice rejects.
        if (sbcData == null || key == null || key.isEmpty()) return null;
        try {
            int blockSize = 16;
            int paddedLen = ((sbcData.length + blockSize - 1) / blockSize) * blockSize;
            byte[] padded = new byte[paddedLen];
            System.arraycopy(sbcData, 0, padded, 0, sbcData.length);

            byte[] keyBytes = deriveKey(key);
            if (keyBytes == null) return null;
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encrypted = cipher.doFinal(padded);

            // Same two-byte framing as text, but with TYPE_VOICE, so isEncryptedVoice can route
            // the packet before any decryption.
            byte[] result = new byte[2 + encrypted.length];
            result[0] = MAGIC_BYTE;
            result[1] = TYPE_VOICE;
            System.arraycopy(encrypted, 0, result, 2, encrypted.length);

            // Only the first 8 ciphertext bytes are logged, in hex, to compare frames at both ends
            // without dumping whole packets.
            StringBuilder hexPreview = new StringBuilder();
            for (int i = 0; i < Math.min(8, encrypted.length); i++) {
                hexPreview.append(String.format("%02X ", encrypted[i] & 0xFF));
            }

            Log.d(LOG_TAG, "Voice encrypt: SBC=" + sbcData.length +
                    " padded=" + paddedLen + " -> enc=" + encrypted.length +
                    " [" + hexPreview.toString().trim() + "...] keyHash=" + key.hashCode());

            return result;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Voice encryption failed", e);
            return null;
        }
    }

    /**
     * The 18-byte minimum is the 2-byte header plus one AES block. The zero padding added by
     * encryptVoice is not stripped, so the result is always a multiple of 16 bytes and callers get
     * any trailing zeros.
     */
    public static byte[] decryptVoice(byte[] data, String key) {
        if (!isEncryptedVoice(data) || key == null || key.isEmpty()) return null;
        try {
            if (data.length < 18) {
                Log.w(LOG_TAG, "Voice decrypt: packet too short (" + data.length + ")");
                return null;
            }

            int availableData = data.length - 2;
            // Trailing bytes past the last whole block are dropped rather than failing NoPadding
            // decryption. A 69-byte packet leaves 67 data bytes, and the code uses 64 of them.
            int alignedLen = (availableData / 16) * 16;

            Log.d(LOG_TAG, "Voice decrypt: packet=" + data.length +
                    " available=" + availableData + " using=" + alignedLen);

            if (alignedLen <= 0) {
                Log.w(LOG_TAG, "Voice decrypt: no valid AES blocks available");
                return null;
            }

            byte[] encrypted = new byte[alignedLen];
            System.arraycopy(data, 2, encrypted, 0, encrypted.length);

            byte[] keyBytes = deriveKey(key);
            if (keyBytes == null) return null;
            SecretKeySpec secretKey = new SecretKeySpec(keyBytes, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);

            byte[] decrypted = cipher.doFinal(encrypted);

            StringBuilder hexPreview = new StringBuilder();
            for (int i = 0; i < Math.min(8, encrypted.length); i++) {
                hexPreview.append(String.format("%02X ", encrypted[i] & 0xFF));
            }

            Log.d(LOG_TAG, "Voice decrypt: SUCCESS! " + encrypted.length +
                    " -> " + decrypted.length +
                    " bytes [" + hexPreview.toString().trim() + "...] keyHash=" + key.hashCode());

            return decrypted;
        } catch (Exception e) {
            Log.w(LOG_TAG, "Voice decryption failed: " + e.getMessage());
            return null;
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════════
    // MESSAGE ENCRYPTION/DECRYPTION
    // ═══════════════════════════════════════════════════════════════════════════════

    public static byte[] encryptMessage(String message, String key) {
        // The message text is UTF-8 encoded, run through encrypt (PKCS5, SHA-256-derived key) and
        // prefixed with MAGIC_BYTE and TYPE_MESSAGE. A null from encrypt, such as a key-derivation
        // failure, propagates as null.
        if (key == null || key.isEmpty() || message == null) return null;
        try {
            byte[] plainBytes = message.getBytes(StandardCharsets.UTF_8);
            byte[] encrypted = encrypt(plainBytes, key);
            if (encrypted == null) return null;
            byte[] result = new byte[2 + encrypted.length];
            result[0] = MAGIC_BYTE;
            result[1] = TYPE_MESSAGE;
            System.arraycopy(encrypted, 0, result, 2, encrypted.length);
            return result;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Message encryption failed", e);
            return null;
        }
    }

    public static String decryptMessage(byte[] data, String key) {
        // Strips the two header bytes and decodes the plaintext as UTF-8. The first plaintext byte
        // is not checked, so PLI and CoT records under the same header also come back here as
        // strings. Telling them apart rests on the 'P' and 'C' checks in decryptPli and
        // decryptCot.
        if (!isEncryptedMessage(data) || key == null || key.isEmpty()) return null;
        try {
            byte[] encrypted = new byte[data.length - 2];
            System.arraycopy(data, 2, encrypted, 0, encrypted.length);
            byte[] decrypted = decrypt(encrypted, key);
            if (decrypted == null) return null;
            return new String(decrypted, StandardCharsets.UTF_8);
        } catch (Exception e) {
            Log.e(LOG_TAG, "Message decryption failed", e);
            return null;
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════════
    // PLI ENCRYPTION/DECRYPTION - Float32 GPS (always compact)
    // ═══════════════════════════════════════════════════════════════════════════════

    public static byte[] encryptPli(String callsign, double lat, double lon, String key) {
        // The 17-byte plaintext is 'P', the callsign in bytes 1–8, then latitude and longitude as
        // big-endian float32. float32 keeps about 7 significant digits, so at latitude 45 the step
        // is about 3.8e-6 degrees, and at longitude 170 it is about 1.5e-5. A null callsign throws
        // inside the try and returns null.
        if (key == null || key.isEmpty()) return null;
        try {
            byte[] plain = new byte[17];
            plain[0] = TYPE_PLI;

            byte[] callsignBytes = callsign.getBytes(StandardCharsets.UTF_8);
            // Callsigns longer than 8 UTF-8 bytes are cut at byte 8, which can split a multi-byte
            // character. Shorter ones leave the array's zero bytes, which decryptPli uses as the
            // terminator.
            System.arraycopy(callsignBytes, 0, plain, 1, Math.min(callsignBytes.length, 8));

            // floatToIntBits exposes the IEEE-754 bits so they can be written high byte first.
            // decryptPli reassembles them in the same order with intBitsToFloat.
            int latFloat = Float.floatToIntBits((float) lat);
            plain[9]  = (byte) ((latFloat >> 24) & 0xFF);
            plain[10] = (byte) ((latFloat >> 16) & 0xFF);
            plain[11] = (byte) ((latFloat >> 8) & 0xFF);
            plain[12] = (byte) (latFloat & 0xFF);

            int lonFloat = Float.floatToIntBits((float) lon);
            plain[13] = (byte) ((lonFloat >> 24) & 0xFF);
            plain[14] = (byte) ((lonFloat >> 16) & 0xFF);
            plain[15] = (byte) ((lonFloat >> 8) & 0xFF);
            plain[16] = (byte) (lonFloat & 0xFF);

            byte[] encrypted = encrypt(plain, key);
            if (encrypted == null) return null;

            byte[] result = new byte[2 + encrypted.length];
            result[0] = MAGIC_BYTE;
            result[1] = TYPE_MESSAGE;
            System.arraycopy(encrypted, 0, result, 2, encrypted.length);

            Log.d(LOG_TAG, "Encrypted PLI (float32): " + callsign + " @ " + lat + "," + lon + " → " + result.length + " bytes");
            return result;
        } catch (Exception e) {
            Log.e(LOG_TAG, "PLI encryption failed", e);
            return null;
        }
    }

    public static String[] decryptPli(byte[] data, String key) {
        if (!isEncryptedMessage(data) || key == null || key.isEmpty()) return null;
        // 34 bytes is the 2-byte header plus the single 32-byte block that a 17-byte PLI pads to.
        // Anything shorter cannot hold a full record.
        if (data.length < 34) return null;

        try {
            byte[] encrypted = new byte[data.length - 2];
            System.arraycopy(data, 2, encrypted, 0, encrypted.length);

            byte[] plain = decrypt(encrypted, key);
            if (plain == null || plain.length < 17) return null;
            if (plain[0] != TYPE_PLI) return null;

            // Scans for the first NUL in bytes 1–8. If all 8 are non-zero, the whole field is the
            // callsign.
            int end = 1;
            while (end < 9 && plain[end] != 0) end++;
            String callsign = new String(plain, 1, end - 1, StandardCharsets.UTF_8);

            int latBits = ((plain[9] & 0xFF) << 24) | ((plain[10] & 0xFF) << 16) |
                    ((plain[11] & 0xFF) << 8) | (plain[12] & 0xFF);
            // The float is widened to double, so the returned strings show float precision. A
            // latitude sent as 45.1 comes back as "45.099998474121094".
            double lat = Float.intBitsToFloat(latBits);

            int lonBits = ((plain[13] & 0xFF) << 24) | ((plain[14] & 0xFF) << 16) |
                    ((plain[15] & 0xFF) << 8) | (plain[16] & 0xFF);
            double lon = Float.intBitsToFloat(lonBits);

            Log.d(LOG_TAG, "Decrypted PLI (float32): " + callsign + " @ " + lat + "," + lon);
            return new String[]{callsign, String.valueOf(lat), String.valueOf(lon)};

        } catch (Exception e) {
            Log.e(LOG_TAG, "PLI decryption failed", e);
            return null;
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════════
    // COT ENCRYPTION/DECRYPTION - Float32 GPS (always compact)
    // ═══════════════════════════════════════════════════════════════════════════════

    public static byte[] encryptCot(String cotType, String uid, double lat, double lon, double hae, String key) {
        // Builds the same 31-byte layout as buildCompactCot, so decryptCot can pass its plaintext
        // to parseCompactCot. That layout is 'C', type in bytes 1–12, uid in 13–20, lat in 21–24,
        // lon in 25–28 and a signed 16-bit altitude in 29–30. Null type or uid leaves its field
        // all zeros.
        if (key == null || key.isEmpty()) return null;
        try {
            byte[] plain = new byte[31];
            plain[0] = TYPE_COT;

            if (cotType != null) {
                byte[] typeBytes = cotType.getBytes(StandardCharsets.UTF_8);
                System.arraycopy(typeBytes, 0, plain, 1, Math.min(typeBytes.length, 12));
            }

            if (uid != null) {
                byte[] uidBytes = uid.getBytes(StandardCharsets.UTF_8);
                System.arraycopy(uidBytes, 0, plain, 13, Math.min(uidBytes.length, 8));
            }

            int latFloat = Float.floatToIntBits((float) lat);
            plain[21] = (byte) ((latFloat >> 24) & 0xFF);
            plain[22] = (byte) ((latFloat >> 16) & 0xFF);
            plain[23] = (byte) ((latFloat >> 8) & 0xFF);
            plain[24] = (byte) (latFloat & 0xFF);

            int lonFloat = Float.floatToIntBits((float) lon);
            plain[25] = (byte) ((lonFloat >> 24) & 0xFF);
            plain[26] = (byte) ((lonFloat >> 16) & 0xFF);
            plain[27] = (byte) ((lonFloat >> 8) & 0xFF);
            plain[28] = (byte) (lonFloat & 0xFF);

            // Clamps to the int16 range before the cast. The cast drops the fraction toward zero,
            // so 123.9 becomes 123 and -5.7 becomes -5, and a NaN altitude passes through
            // Math.min/max as NaN and casts to 0.
            int altInt = (int) Math.max(-32768, Math.min(32767, hae));
            plain[29] = (byte) ((altInt >> 8) & 0xFF);
            plain[30] = (byte) (altInt & 0xFF);

            byte[] encrypted = encrypt(plain, key);
            if (encrypted == null) return null;

            byte[] result = new byte[2 + encrypted.length];
            result[0] = MAGIC_BYTE;
            result[1] = TYPE_MESSAGE;
            System.arraycopy(encrypted, 0, result, 2, encrypted.length);

            Log.d(LOG_TAG, "Encrypted CoT (float32): " + cotType + " " + uid + " @ " + lat + "," + lon + " alt=" + altInt + " → " + result.length + " bytes");
            return result;
        } catch (Exception e) {
            Log.e(LOG_TAG, "CoT encryption failed", e);
            return null;
        }
    }

    public static String[] decryptCot(byte[] data, String key) {
        if (!isEncryptedMessage(data) || key == null || key.isEmpty()) return null;
        // A 31-byte CoT pads to one 32-byte block, so 34 bytes with the header is the shortest
        // possible valid packet.
        if (data.length < 34) return null;

        try {
            byte[] encrypted = new byte[data.length - 2];
            System.arraycopy(data, 2, encrypted, 0, encrypted.length);

            byte[] plain = decrypt(encrypted, key);
            if (plain == null || plain.length < 31) return null;
            if (plain[0] != TYPE_COT) return null;

            // Returns type, uid, lat, lon and altitude as strings, in that order, as produced by
            // parseCompactCot.
            return parseCompactCot(plain);

        } catch (Exception e) {
            Log.e(LOG_TAG, "CoT decryption failed", e);
            return null;
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════════
    // COMPACT COT - Float32 GPS encoding
    // ═══════════════════════════════════════════════════════════════════════════════

    public static byte[] buildCompactCot(String cotType, String uid, double lat, double lon, double hae) {
        // Unencrypted form of the CoT record, sent as-is and recognised by isCompactCot. Type
        // strings are cut at 12 UTF-8 bytes and uids at 8, and each field stays zero-filled past
        // its text so the parser can stop at the first NUL.
        try {
            byte[] packet = new byte[31];
            packet[0] = TYPE_COT;

            if (cotType != null) {
                byte[] typeBytes = cotType.getBytes(StandardCharsets.UTF_8);
                System.arraycopy(typeBytes, 0, packet, 1, Math.min(typeBytes.length, 12));
            }

            if (uid != null) {
                byte[] uidBytes = uid.getBytes(StandardCharsets.UTF_8);
                System.arraycopy(uidBytes, 0, packet, 13, Math.min(uidBytes.length, 8));
            }

            int latFloat = Float.floatToIntBits((float) lat);
            packet[21] = (byte) ((latFloat >> 24) & 0xFF);
            packet[22] = (byte) ((latFloat >> 16) & 0xFF);
            packet[23] = (byte) ((latFloat >> 8) & 0xFF);
            packet[24] = (byte) (latFloat & 0xFF);

            int lonFloat = Float.floatToIntBits((float) lon);
            packet[25] = (byte) ((lonFloat >> 24) & 0xFF);
            packet[26] = (byte) ((lonFloat >> 16) & 0xFF);
            packet[27] = (byte) ((lonFloat >> 8) & 0xFF);
            packet[28] = (byte) (lonFloat & 0xFF);

            // Same altitude handling as encryptCot: clamped to -32768..32767 and truncated, then
            // stored high byte first.
            int altInt = (int) Math.max(-32768, Math.min(32767, hae));
            packet[29] = (byte) ((altInt >> 8) & 0xFF);
            packet[30] = (byte) (altInt & 0xFF);

            Log.d(LOG_TAG, "Compact CoT: " + cotType + " " + uid + " @ " + lat + "," + lon + " alt=" + altInt + " → " + packet.length + " bytes");
            return packet;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Compact CoT creation failed", e);
            return null;
        }
    }

    /**
     * Reverses buildCompactCot. Type and uid each end at the first NUL or at their field width,
     * and altitude is read back as a signed short, so 0xFF9C gives -100.
     */
    public static String[] parseCompactCot(byte[] data) {
        if (data == null || data.length < 31) return null;
        if (data[0] != TYPE_COT) return null;

        try {
            int typeEnd = 1;
            while (typeEnd < 13 && data[typeEnd] != 0) typeEnd++;
            String type = new String(data, 1, typeEnd - 1, StandardCharsets.UTF_8);

            int uidEnd = 13;
            while (uidEnd < 21 && data[uidEnd] != 0) uidEnd++;
            String uid = new String(data, 13, uidEnd - 13, StandardCharsets.UTF_8);

            int latBits = ((data[21] & 0xFF) << 24) | ((data[22] & 0xFF) << 16) |
                    ((data[23] & 0xFF) << 8) | (data[24] & 0xFF);
            double lat = Float.intBitsToFloat(latBits);

            int lonBits = ((data[25] & 0xFF) << 24) | ((data[26] & 0xFF) << 16) |
                    ((data[27] & 0xFF) << 8) | (data[28] & 0xFF);
            double lon = Float.intBitsToFloat(lonBits);

            short alt = (short) (((data[29] & 0xFF) << 8) | (data[30] & 0xFF));

            Log.d(LOG_TAG, "Parsed compact CoT: " + type + " " + uid + " @ " + lat + "," + lon + " alt=" + alt);

            return new String[]{type, uid, String.valueOf(lat), String.valueOf(lon), String.valueOf(alt)};

        } catch (Exception e) {
            Log.e(LOG_TAG, "Compact CoT parsing failed", e);
            return null;
        }
    }

    // ═══════════════════════════════════════════════════════════════════════════════
    // FRAGMENT HANDLING
    // ═══════════════════════════════════════════════════════════════════════════════

    public static int getFragmentCount(byte[] packet) {
        // Packets that isFragmentedPacket does not treat as first fragments report a count of 1.
        // Only a first fragment carries the count, in byte 5.
        if (!isFragmentedPacket(packet) || packet.length < 6) {
            return 1;
        }
        return packet[5] & 0xFF;
    }

    /**
     * First fragments keep the index in byte 6, and continuations keep it in byte 5 right after
     * the 4-byte id. Any other packet of 6 or more bytes also returns its byte 5, so callers
     * should classify the packet first. Null or shorter input gives -1.
     */
    public static int getFragmentIndex(byte[] packet) {
        if (packet == null) return -1;
        if (isFragmentedPacket(packet) && packet.length >= 7) {
            return packet[6] & 0xFF;
        }
        if (packet.length >= 6) {
            return packet[5] & 0xFF;
        }
        return -1;
    }

    public static byte[] getPayload(byte[] packet) {
        if (packet == null) return null;
        // The header size comes from byte 0 alone: 7 for the first-fragment letters and 6
        // otherwise. A packet no longer than its header yields an empty array, not null.
        int headerSize = isFragmentedPacket(packet) ? FIRST_FRAGMENT_HEADER_SIZE : FRAGMENT_HEADER_SIZE;
        if (packet.length <= headerSize) return new byte[0];

        byte[] payload = new byte[packet.length - headerSize];
        System.arraycopy(packet, headerSize, payload, 0, payload.length);
        return payload;
    }

    /**
     * Reads bytes 1–4 big-endian, which is where fragmentPacket writes messageId in both first and
     * continuation fragments. All pieces of one payload therefore share this value.
     */
    public static int getFragmentGroupId(byte[] packet) {
        if (packet == null || packet.length < 5) return 0;
        return ((packet[1] & 0xFF) << 24) | ((packet[2] & 0xFF) << 16) |
                ((packet[3] & 0xFF) << 8) | (packet[4] & 0xFF);
    }

    /**
     * Collects fragment payloads for one message id into slots by index. It reports completion
     * once every slot has been filled, and then joins them in index order. Instances are not
     * synchronized. createdAt records the construction time in milliseconds.
     */
    public static class FragmentAssembler {
        public byte[][] fragments;
        public boolean[] received;
        public int fragmentCount;
        public int messageId;
        public byte type;
        public long createdAt;

        /**
         * fragmentCount sets the slot array size, so it must be the count read from the first
         * fragment. A negative count makes the array allocation throw.
         */
        public FragmentAssembler(int messageId, int fragmentCount, byte type) {
            this.messageId = messageId;
            this.fragmentCount = fragmentCount;
            this.type = type;
            this.fragments = new byte[fragmentCount][];
            this.received = new boolean[fragmentCount];
            this.createdAt = System.currentTimeMillis();
        }

        /**
         * Out-of-range indexes are ignored silently. A repeated index overwrites the earlier
         * payload and does not change the received count.
         */
        public void addFragment(int index, byte[] payload) {
            if (index >= 0 && index < fragmentCount) {
                fragments[index] = payload;
                received[index] = true;
            }
        }

        public boolean isComplete() {
            for (boolean r : received) if (!r) return false;
            return true;
        }

        /**
         * Returns null until every slot is filled, and the result is the slots joined from index 0
         * upward, whatever order they arrived in. A slot marked received but holding null adds
         * nothing.
         */
        public byte[] assemble() {
            if (!isComplete()) return null;

            int totalLen = 0;
            for (byte[] frag : fragments) if (frag != null) totalLen += frag.length;

            byte[] assembled = new byte[totalLen];
            int offset = 0;
            for (byte[] frag : fragments) {
                if (frag != null) {
                    System.arraycopy(frag, 0, assembled, offset, frag.length);
                    offset += frag.length;
                }
            }

            Log.i(LOG_TAG, "📦✅ Assembled " + fragmentCount + " fragments → " + totalLen + " bytes");
            return assembled;
        }

        public int getReceivedCount() {
            int count = 0;
            for (boolean r : received) if (r) count++;
            return count;
        }
    }

    /**
     * The first fragment carries 35 payload bytes and each later one 36. A 100-byte input gives 1
     * + ceil(65/36) = 3 fragments carrying 35, 36 and 29 bytes, for frames of 42, 42 and 35 bytes.
     * Count and index are each written as one byte, so only their low 8 bits reach the receiver.
     * Null or empty input returns null.
     */
    public static byte[][] fragmentPacket(byte[] data, byte type, int messageId) {
        if (data == null || data.length == 0) return null;

        int fragmentCount;
        if (data.length <= FIRST_FRAGMENT_PAYLOAD_MAX) {
            fragmentCount = 1;
        } else {
            int remaining = data.length - FIRST_FRAGMENT_PAYLOAD_MAX;
            fragmentCount = 1 + (remaining + FRAGMENT_PAYLOAD_MAX - 1) / FRAGMENT_PAYLOAD_MAX;
        }

        Log.i(LOG_TAG, "📦 Fragmenting " + data.length + " bytes into " + fragmentCount + " packets");

        byte[][] fragments = new byte[fragmentCount][];
        int offset = 0;
        // Continuations use the lower-case letter of the first fragment's type, for example 'S' to
        // 's', which isFragment recognises without the count byte.
        byte contType = (byte) (Character.toLowerCase((char) type));

        for (int i = 0; i < fragmentCount; i++) {
            int headerSize = (i == 0) ? FIRST_FRAGMENT_HEADER_SIZE : FRAGMENT_HEADER_SIZE;
            int maxPayload = (i == 0) ? FIRST_FRAGMENT_PAYLOAD_MAX : FRAGMENT_PAYLOAD_MAX;
            // On the last fragment this takes only the remaining bytes, so only the final frame
            // can be shorter than the maximum.
            int payloadLen = Math.min(maxPayload, data.length - offset);

            byte[] fragment = new byte[headerSize + payloadLen];
            int pos = 0;

            if (i == 0) {
                fragment[pos++] = type;
            } else {
                fragment[pos++] = contType;
            }

            fragment[pos++] = (byte) ((messageId >> 24) & 0xFF);
            fragment[pos++] = (byte) ((messageId >> 16) & 0xFF);
            fragment[pos++] = (byte) ((messageId >> 8) & 0xFF);
            fragment[pos++] = (byte) (messageId & 0xFF);

            // Only the first fragment carries the total count. Continuations carry just their
            // index, which is why their header is one byte shorter.
            if (i == 0) {
                fragment[pos++] = (byte) fragmentCount;
                fragment[pos++] = (byte) i;
            } else {
                fragment[pos++] = (byte) i;
            }

            System.arraycopy(data, offset, fragment, pos, payloadLen);
            offset += payloadLen;

            fragments[i] = fragment;

            Log.d(LOG_TAG, "📦 Fragment " + i + "/" + fragmentCount + ": " + fragment.length + " bytes");
        }

        return fragments;
    }

    // ═══════════════════════════════════════════════════════════════════════════════
    // OTHER COMPACT DATA TYPES
    // ═══════════════════════════════════════════════════════════════════════════════

    public static byte[] buildCompactShape(String name, String id, byte geometryType,
                                           double[] latitudes, double[] longitudes,
                                           int strokeArgb, int fillArgb, int altitude) {
        // Layout is 'S', geometry byte, 8-byte name, CRC32 of id, point count, 6 bytes per point,
        // stroke ARGB, fill ARGB and int16 altitude. A shape with 8 points takes
        // 1+1+8+4+1+48+4+4+2 = 73 bytes. Points past the eighth are dropped. Mismatched, null or
        // empty coordinate arrays return null.
        if (latitudes == null || longitudes == null || latitudes.length != longitudes.length || latitudes.length == 0) {
            Log.e(LOG_TAG, "Invalid shape points");
            return null;
        }

        try {
            int numPoints = Math.min(latitudes.length, 8);
            int packetSize = 1 + 1 + 8 + 4 + 1 + (numPoints * 6) + 4 + 4 + 2;
            byte[] packet = new byte[packetSize];

            int offset = 0;
            packet[offset++] = TYPE_SHAPE;
            packet[offset++] = geometryType;

            byte[] nameBytes = name != null ? name.getBytes(StandardCharsets.UTF_8) : new byte[0];
            System.arraycopy(nameBytes, 0, packet, offset, Math.min(nameBytes.length, 8));
            offset += 8;

            // The id is sent as a 4-byte CRC32, not as text, so receivers can only match it
            // against ids they already know. CRC32 returns a long from 0 to 2^32-1, and the int
            // cast keeps all 32 bits. A null id gives 0.
            int checksum = 0;
            if (id != null) {
                CRC32 crc = new CRC32();
                crc.update(id.getBytes(StandardCharsets.UTF_8));
                checksum = (int) crc.getValue();
            }
            packet[offset++] = (byte) ((checksum >> 24) & 0xFF);
            packet[offset++] = (byte) ((checksum >> 16) & 0xFF);
            packet[offset++] = (byte) ((checksum >> 8) & 0xFF);
            packet[offset++] = (byte) (checksum & 0xFF);

            packet[offset++] = (byte) numPoints;

            for (int i = 0; i < numPoints; i++) {
                // Each coordinate is stored as degrees × 30000 in 24 bits, two's complement, high
                // byte first, for a step of about 3.3e-5 degrees. For example, -45.5 becomes
                // -1365000, whose low 24 bits 15412216 the parser turns back into -1365000, which
                // is -45.5.
                int latInt = (int) (latitudes[i] * 30000);
                packet[offset++] = (byte) ((latInt >> 16) & 0xFF);
                packet[offset++] = (byte) ((latInt >> 8) & 0xFF);
                packet[offset++] = (byte) (latInt & 0xFF);

                int lonInt = (int) (longitudes[i] * 30000);
                packet[offset++] = (byte) ((lonInt >> 16) & 0xFF);
                packet[offset++] = (byte) ((lonInt >> 8) & 0xFF);
                packet[offset++] = (byte) (lonInt & 0xFF);
            }

            packet[offset++] = (byte) ((strokeArgb >> 24) & 0xFF);
            packet[offset++] = (byte) ((strokeArgb >> 16) & 0xFF);
            packet[offset++] = (byte) ((strokeArgb >> 8) & 0xFF);
            packet[offset++] = (byte) (strokeArgb & 0xFF);

            packet[offset++] = (byte) ((fillArgb >> 24) & 0xFF);
            packet[offset++] = (byte) ((fillArgb >> 16) & 0xFF);
            packet[offset++] = (byte) ((fillArgb >> 8) & 0xFF);
            packet[offset++] = (byte) (fillArgb & 0xFF);

            // Altitude is clamped to the signed 16-bit range so the two stored bytes read back as
            // the same value through parseCompactShape's short cast.
            int altInt = Math.max(-32768, Math.min(32767, altitude));
            packet[offset++] = (byte) ((altInt >> 8) & 0xFF);
            packet[offset++] = (byte) (altInt & 0xFF);

            Log.i(LOG_TAG, "🔷 Compact Shape: " + name + " (" + numPoints + " points) → " + packet.length + " bytes");
            return packet;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Compact shape creation failed", e);
            return null;
        }
    }

    /**
     * Decoded compact shape. The checksum is the sender's CRC32 of the shape id, and the color
     * fields hold the full 32-bit ARGB values as sent.
     */
    public static class CompactShape {
        public String name;
        public int checksum;
        public byte shapeType;
        public double[] latitudes;
        public double[] longitudes;
        public int strokeColor;
        public int fillColor;
        public int altitude;

        /**
         * Maps the geometry code to a CoT type string. Polygon and freeform share one string, and
         * any code outside 0–4 falls back to the rectangle string.
         */
        public String getCotType() {
            switch (shapeType) {
                case SHAPE_CIRCLE:
                    return "u-d-c";
                case SHAPE_POLYLINE:
                    return "u-d-l";
                case SHAPE_POLYGON:
                case SHAPE_FREEFORM:
                    return "u-d-f";
                default:
                    return "u-d-r";
            }
        }

        public String getShapeType() {
            switch (shapeType) {
                case SHAPE_RECTANGLE: return "rectangle";
                case SHAPE_CIRCLE: return "circle";
                case SHAPE_POLYLINE: return "polyline";
                case SHAPE_POLYGON: return "polygon";
                case SHAPE_FREEFORM: return "freeform";
                default: return "unknown";
            }
        }
    }

    /**
     * Requires isCompactShape first, then checks the length against the point count in byte 14.
     * The 10 in the check covers stroke, fill and altitude (4+4+2) after the points.
     */
    public static CompactShape parseCompactShape(byte[] data) {
        if (!isCompactShape(data)) return null;

        try {
            int offset = 1;
            byte shapeType = data[offset++];

            // The name ends at the first NUL or after 8 bytes. offset still advances the full 8,
            // since the field is fixed-width.
            int nameEnd = offset;
            while (nameEnd < offset + 8 && data[nameEnd] != 0) nameEnd++;
            String name = new String(data, offset, nameEnd - offset, StandardCharsets.UTF_8);
            offset += 8;

            int checksum = ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) |
                    ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
            offset += 4;

            int numPoints = data[offset++] & 0xFF;

            if (data.length < offset + (numPoints * 6) + 10) {
                Log.e(LOG_TAG, "Compact shape data too short");
                return null;
            }

            double[] latitudes = new double[numPoints];
            double[] longitudes = new double[numPoints];

            for (int i = 0; i < numPoints; i++) {
                int latInt = ((data[offset] & 0xFF) << 16) | ((data[offset + 1] & 0xFF) << 8) |
                        (data[offset + 2] & 0xFF);
                // Sign-extends the 24-bit value: anything at or above 2^23 (8388608) is negative,
                // so 2^24 (16777216) is subtracted before dividing by 30000.
                if (latInt >= 8388608) latInt -= 16777216;
                latitudes[i] = latInt / 30000.0;
                offset += 3;

                int lonInt = ((data[offset] & 0xFF) << 16) | ((data[offset + 1] & 0xFF) << 8) |
                        (data[offset + 2] & 0xFF);
                if (lonInt >= 8388608) lonInt -= 16777216;
                longitudes[i] = lonInt / 30000.0;
                offset += 3;
            }

            int strokeColor = ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) |
                    ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
            offset += 4;

            int fillColor = ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) |
                    ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
            offset += 4;

            short altitude = (short) (((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF));

            CompactShape shape = new CompactShape();
            shape.name = name;
            shape.checksum = checksum;
            shape.shapeType = shapeType;
            shape.latitudes = latitudes;
            shape.longitudes = longitudes;
            shape.strokeColor = strokeColor;
            shape.fillColor = fillColor;
            shape.altitude = altitude;

            Log.i(LOG_TAG, "🔷 Parsed compact shape: " + name + " (" + numPoints + " points)");
            return shape;

        } catch (Exception e) {
            Log.e(LOG_TAG, "Compact shape parsing failed", e);
            return null;
        }
    }

    /**
     * Only byte 0 and the length are checked, apart from the index-4 rule shared with the other
     * compact types. Inputs of 20–23 bytes pass here but run past the end in parseCompactCasevac,
     * which then returns null from its catch.
     */
    public static boolean isCompactCasevac(byte[] data) {
        if (data == null || data.length < 20) return false;
        if (data[0] != TYPE_CASEVAC) return false;
        if (data.length > 4 && data[4] == (byte) 0x01) return false;
        return true;
    }

    /**
     * The fixed 24-byte layout is 'V', an 8-byte name, the CRC32 of uid, 24-bit lat and lon at
     * ×30000, a 16-bit altitude, a flags byte, the HLZ marking and the security code. altMeters is
     * not clamped, so only its low 16 bits are kept: 40000 is read back as -25536.
     */
    public static byte[] buildCompactCasevac(String name, String uid, double lat, 
                                              double lon, int altMeters, boolean casevac, boolean litter, 
                                              boolean ambulatory, boolean readiness, int hlzMarking, int security) {
        try {
            byte[] packet = new byte[24];
            int offset = 0;

            packet[offset++] = TYPE_CASEVAC;

            if (name != null) {
                byte[] nameBytes = name.getBytes(StandardCharsets.UTF_8);
                System.arraycopy(nameBytes, 0, packet, offset, Math.min(nameBytes.length, 8));
            }
            offset += 8;

            int checksum = 0;
            if (uid != null) {
                CRC32 crc = new CRC32();
                crc.update(uid.getBytes(StandardCharsets.UTF_8));
                checksum = (int) crc.getValue();
            }
            packet[offset++] = (byte) ((checksum >> 24) & 0xFF);
            packet[offset++] = (byte) ((checksum >> 16) & 0xFF);
            packet[offset++] = (byte) ((checksum >> 8) & 0xFF);
            packet[offset++] = (byte) (checksum & 0xFF);

            int latInt = (int)(lat * 30000);
            packet[offset++] = (byte) ((latInt >> 16) & 0xFF);
            packet[offset++] = (byte) ((latInt >> 8) & 0xFF);
            packet[offset++] = (byte) (latInt & 0xFF);

            int lonInt = (int)(lon * 30000);
            packet[offset++] = (byte) ((lonInt >> 16) & 0xFF);
            packet[offset++] = (byte) ((lonInt >> 8) & 0xFF);
            packet[offset++] = (byte) (lonInt & 0xFF);

            packet[offset++] = (byte) ((altMeters >> 8) & 0xFF);
            packet[offset++] = (byte) (altMeters & 0xFF);

            // The four yes/no fields pack into the low four bits of one byte, in the same bit
            // order that parseCompactCasevac tests.
            byte flags = 0;
            if (casevac) flags |= 0x01;
            if (litter) flags |= 0x02;
            if (ambulatory) flags |= 0x04;
            if (readiness) flags |= 0x08;
            packet[offset++] = flags;

            // Masks limit the marking to 0–7 and security to 0–3, so out-of-range values wrap. A
            // security value of 9, for example, is sent as 1.
            packet[offset++] = (byte) (hlzMarking & 7);

            packet[offset++] = (byte) (security & 3);

            Log.i(LOG_TAG, "🏥 Compact CASEVAC: " + name + " → " + packet.length + " bytes");
            return packet;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Compact CASEVAC creation failed", e);
            return null;
        }
    }

    /**
     * Decoded CASEVAC record. Latitude and longitude are degrees at 1/30000 resolution, altitude
     * is sign-extended from 16 bits, and the two codes are the masked 3-bit and 2-bit values.
     */
    public static class CasevacReport {
        public String name;
        public int checksum;
        public double latitude;
        public double longitude;
        public int altitude;
        public boolean casevacFlag;
        public boolean litterFlag;
        public boolean ambulatoryFlag;
        public boolean readinessFlag;
        public int hlzMarkingCode;
        public int securityCode;
    }

    /**
     * Reads fields in the same order buildCompactCasevac writes them. Any index past the end is
     * caught and returns null.
     */
    public static CasevacReport parseCompactCasevac(byte[] data) {
        if (!isCompactCasevac(data)) return null;

        try {
            int offset = 1;

            int nameEnd = offset;
            while (nameEnd < offset + 8 && data[nameEnd] != 0) nameEnd++;
            String name = new String(data, offset, nameEnd - offset, StandardCharsets.UTF_8);
            offset += 8;

            int checksum = ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) |
                    ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
            offset += 4;

            int latInt = ((data[offset] & 0xFF) << 16) | ((data[offset + 1] & 0xFF) << 8) | (data[offset + 2] & 0xFF);
            if (latInt >= 8388608) latInt -= 16777216;
            double lat = latInt / 30000.0;
            offset += 3;

            int lonInt = ((data[offset] & 0xFF) << 16) | ((data[offset + 1] & 0xFF) << 8) | (data[offset + 2] & 0xFF);
            if (lonInt >= 8388608) lonInt -= 16777216;
            double lon = lonInt / 30000.0;
            offset += 3;

            // Manual 16-bit sign extension: values 32768 and above wrap to negative, the same
            // result as the short cast used by the other parsers.
            int altInt = ((data[offset] & 0xFF) << 8) | (data[offset + 1] & 0xFF);
            if (altInt >= 32768) altInt -= 65536;
            offset += 2;

            byte flags = data[offset++];
            boolean casevac = (flags & 0x01) != 0;
            boolean litter = (flags & 0x02) != 0;
            boolean ambulatory = (flags & 0x04) != 0;
            boolean readiness = (flags & 0x08) != 0;

            int hlzMarking = data[offset++] & 7;
            int security = data[offset++] & 3;

            CasevacReport result = new CasevacReport();
            result.name = name;
            result.checksum = checksum;
            result.latitude = lat;
            result.longitude = lon;
            result.altitude = altInt;
            result.casevacFlag = casevac;
            result.litterFlag = litter;
            result.ambulatoryFlag = ambulatory;
            result.readinessFlag = readiness;
            result.hlzMarkingCode = hlzMarking;
            result.securityCode = security;

            Log.i(LOG_TAG, "🏥 Parsed compact CASEVAC: " + name + " @ " + lat + "," + lon);
            return result;

        } catch (Exception e) {
            Log.e(LOG_TAG, "Compact CASEVAC parsing failed", e);
            return null;
        }
    }

    /**
     * Accepts the first route packet 'R', its continuations 'r' and the single-packet 'X'.
     * Continuations skip the byte-4 test, because their byte 4 is part of the route checksum.
     */
    public static boolean isCompactRoute(byte[] data) {
        if (data == null || data.length < 10) return false;
        if (data[0] != TYPE_ROUTE && data[0] != TYPE_ROUTE_CONT && data[0] != TYPE_ROUTE_SINGLE) return false;
        if (data[0] != TYPE_ROUTE_CONT && data[4] == (byte) 0x01) return false;
        return true;
    }

    /**
     * Returns only the first packet of buildCompactRoutePackets. Each packet holds at most two
     * waypoints, so any route over two loses the rest here, and a warning is logged.
     */
    public static byte[] buildCompactRoute(String routeName, String id, int strokeArgb, String[] waypointNames, double[] latitudes, double[] longitudes) {
        byte[][] packets = buildCompactRoutePackets(routeName, id, strokeArgb, waypointNames, latitudes, longitudes);
        if (packets == null || packets.length == 0) return null;

        if (packets.length > 1) {
            Log.w(LOG_TAG, "⚠️ compactRoute() called but route has " + packets.length + " packets - use compactRouteMulti() instead!");
        }
        return packets[0];
    }

    /**
     * Sends up to 10 waypoints, two per packet, so at most 5 packets. All packets carry the CRC32
     * of id so a receiver can group them. Five waypoints give three packets with 2, 2 and 1
     * waypoints, of 48, 35 and 21 bytes. Names, latitudes and longitudes must be non-null and of
     * equal, non-zero length.
     */
    public static byte[][] buildCompactRoutePackets(String routeName, String id, int strokeArgb, String[] waypointNames, double[] latitudes, double[] longitudes) {
        if (latitudes == null || longitudes == null || waypointNames == null ||
                latitudes.length != longitudes.length || latitudes.length != waypointNames.length ||
                latitudes.length == 0) {
            Log.e(LOG_TAG, "Invalid route waypoints");
            return null;
        }

        final int MAX_WAYPOINTS_PER_PACKET = 2;

        int n = Math.min(latitudes.length, 10);
        int fragments = (n + MAX_WAYPOINTS_PER_PACKET - 1) / MAX_WAYPOINTS_PER_PACKET;

        int checksum = 0;
        if (id != null) {
            CRC32 crc = new CRC32();
            crc.update(id.getBytes(StandardCharsets.UTF_8));
            checksum = (int) crc.getValue();
        }

        try {
            byte[][] packets = new byte[fragments][];
            int waypointIdx = 0;

            for (int frag = 0; frag < fragments; frag++) {
                int waypointsInPacket = Math.min(MAX_WAYPOINTS_PER_PACKET, n - waypointIdx);

                int packetSize;
                if (frag == 0) {
                    // The first packet's header is type, 8-byte name, checksum, stroke ARGB, total
                    // count, fragment index and waypoint count (20 bytes). Continuations keep only
                    // type, checksum, index and count (7 bytes). Each waypoint adds 14 bytes: 3
                    // for lat, 3 for lon and 8 for the name.
                    packetSize = 1 + 8 + 4 + 4 + 1 + 1 + 1 + (waypointsInPacket * 14);
                } else {
                    packetSize = 1 + 4 + 1 + 1 + (waypointsInPacket * 14);
                }

                byte[] packet = new byte[packetSize];

                int offset = 0;

                if (frag == 0) {
                    packet[offset++] = TYPE_ROUTE;

                    byte[] nameBytes = routeName != null ? routeName.getBytes(StandardCharsets.UTF_8) : new byte[0];
                    System.arraycopy(nameBytes, 0, packet, offset, Math.min(nameBytes.length, 8));
                    offset += 8;

                    packet[offset++] = (byte) ((checksum >> 24) & 0xFF);
                    packet[offset++] = (byte) ((checksum >> 16) & 0xFF);
                    packet[offset++] = (byte) ((checksum >> 8) & 0xFF);
                    packet[offset++] = (byte) (checksum & 0xFF);

                    packet[offset++] = (byte) ((strokeArgb >> 24) & 0xFF);
                    packet[offset++] = (byte) ((strokeArgb >> 16) & 0xFF);
                    packet[offset++] = (byte) ((strokeArgb >> 8) & 0xFF);
                    packet[offset++] = (byte) (strokeArgb & 0xFF);

                    // The total waypoint count goes only in the first packet. Route.isComplete
                    // compares the collected points against it.
                    packet[offset++] = (byte) n;
                } else {
                    packet[offset++] = TYPE_ROUTE_CONT;

                    packet[offset++] = (byte) ((checksum >> 24) & 0xFF);
                    packet[offset++] = (byte) ((checksum >> 16) & 0xFF);
                    packet[offset++] = (byte) ((checksum >> 8) & 0xFF);
                    packet[offset++] = (byte) (checksum & 0xFF);
                }

                packet[offset++] = (byte) frag;

                packet[offset++] = (byte) waypointsInPacket;

                for (int i = 0; i < waypointsInPacket; i++) {
                    int idx = waypointIdx + i;

                    // Same 24-bit ×30000 coordinate encoding as compact shapes, decoded with the
                    // same sign extension in parseCompactRoute.
                    int latInt = (int) (latitudes[idx] * 30000);
                    packet[offset++] = (byte) ((latInt >> 16) & 0xFF);
                    packet[offset++] = (byte) ((latInt >> 8) & 0xFF);
                    packet[offset++] = (byte) (latInt & 0xFF);

                    int lonInt = (int) (longitudes[idx] * 30000);
                    packet[offset++] = (byte) ((lonInt >> 16) & 0xFF);
                    packet[offset++] = (byte) ((lonInt >> 8) & 0xFF);
                    packet[offset++] = (byte) (lonInt & 0xFF);

                    Log.d(LOG_TAG, "🛤️ ENCODE frag" + frag + " WP" + idx + ": lat=" + latitudes[idx] + " → " + latInt + ", lon=" + longitudes[idx] + " → " + lonInt);

                    byte[] nameBytes = waypointNames[idx] != null ? waypointNames[idx].getBytes(StandardCharsets.UTF_8) : new byte[0];
                    System.arraycopy(nameBytes, 0, packet, offset, Math.min(nameBytes.length, 8));
                    offset += 8;
                }

                packets[frag] = packet;
                waypointIdx += waypointsInPacket;

                Log.i(LOG_TAG, "🛤️ Route packet " + (frag+1) + "/" + fragments + ": " + waypointsInPacket + " waypoints, " + packetSize + " bytes");
            }

            Log.i(LOG_TAG, "🛤️ Route \"" + routeName + "\": " + n + " waypoints in " + fragments + " packets");
            return packets;

        } catch (Exception e) {
            Log.e(LOG_TAG, "Compact route creation failed", e);
            return null;
        }
    }

    /**
     * Packs up to 20 waypoints into one 'X' packet. Each point takes 10 bytes (3 lat, 3 lon,
     * 4-byte name), after a 13-byte header of type, a 4-byte name, checksum, RGB and point count,
     * so 20 points take 213 bytes. waypointNames may be null or shorter than the coordinate
     * arrays, and missing names are sent as zeros.
     */
    public static byte[] buildCompactRouteSingle(String name, String id, int strokeArgb, String[] waypointNames, double[] latitudes, double[] longitudes) {
        if (latitudes == null || longitudes == null ||
                latitudes.length == 0 || latitudes.length != longitudes.length) {
            Log.e(LOG_TAG, "Invalid route waypoints");
            return null;
        }

        int numPoints = Math.min(latitudes.length, 20);
        int packetSize = 1 + 4 + 4 + 4 + (numPoints * (3 + 3 + 4));  // TYPE + NAME + CHECKSUM + RGB + COUNT + POINTS
        
        try {
            byte[] packet = new byte[packetSize];
            int offset = 0;

            packet[offset++] = TYPE_ROUTE_SINGLE;

            byte[] fourcc = name != null ? name.getBytes(StandardCharsets.UTF_8) : new byte[0];
            System.arraycopy(fourcc, 0, packet, offset, Math.min(fourcc.length, 4));
            offset += 4;

            int checksum = 0;
            if (id != null) {
                CRC32 crc = new CRC32();
                crc.update(id.getBytes(StandardCharsets.UTF_8));
                checksum = (int) crc.getValue();
            }
            packet[offset++] = (byte) ((checksum >> 24) & 0xFF);
            packet[offset++] = (byte) ((checksum >> 16) & 0xFF);
            packet[offset++] = (byte) ((checksum >> 8) & 0xFF);
            packet[offset++] = (byte) (checksum & 0xFF);

            // Alpha is dropped to save a byte, and parseCompactRouteSingle restores it as 0xFF.
            int rgb = strokeArgb & 0x00FFFFFF;
            packet[offset++] = (byte) ((rgb >> 16) & 0xFF);
            packet[offset++] = (byte) ((rgb >> 8) & 0xFF);
            packet[offset++] = (byte) (rgb & 0xFF);

            packet[offset++] = (byte) numPoints;

            for (int i = 0; i < numPoints; i++) {
                // Offset to non-negative range and scale so the full range fits in 24 bits
                int latScaled = (int)((latitudes[i] + 90.0) * 46603.377);
                packet[offset++] = (byte) ((latScaled >> 16) & 0xFF);
                packet[offset++] = (byte) ((latScaled >> 8) & 0xFF);
                packet[offset++] = (byte) (latScaled & 0xFF);

                int lonScaled = (int)((longitudes[i] + 180.0) * 23301.688);
                packet[offset++] = (byte) ((lonScaled >> 16) & 0xFF);
                packet[offset++] = (byte) ((lonScaled >> 8) & 0xFF);
                packet[offset++] = (byte) (lonScaled & 0xFF);

                byte[] wpBytes = (waypointNames != null && i < waypointNames.length && waypointNames[i] != null)
                        ? waypointNames[i].getBytes(StandardCharsets.UTF_8) : new byte[0];
                System.arraycopy(wpBytes, 0, packet, offset, Math.min(wpBytes.length, 4));
                offset += 4;
            }

            Log.i(LOG_TAG, "🛤️ compactRouteSingle: " + numPoints + " waypoints, " + packetSize + " bytes");
            return packet;
        } catch (Exception e) {
            Log.e(LOG_TAG, "Error creating compact route single", e);
            return null;
        }
    }

    /**
     * 13 bytes is the header before the first waypoint. Like the other compact checks, data with
     * 0x01 at index 4 is rejected.
     */
    public static boolean isCompactRouteSingle(byte[] data) {
        if (data == null || data.length < 13) return false;
        if (data[0] != TYPE_ROUTE_SINGLE) return false;
        if (data.length > 4 && data[4] == (byte) 0x01) return false;
        return true;
    }

    /**
     * Holds the waypoints decoded from one route packet, or several joined with append. Only first
     * packets set name, color and totalCount. A Route from a continuation keeps totalCount 0, so
     * isComplete should be asked of the Route built from the first packet.
     */
    public static class Route {
        public String name;
        public int checksum;
        public int color;
        public int totalCount;
        public double[] latitudes;
        public double[] longitudes;
        public String[] waypointNames;
        public int fragmentIndex;
        public boolean first;

        /**
         * True once the collected points reach the total from the first packet. A Route from a
         * continuation packet alone reports true as soon as it has any points, because its
         * totalCount stays 0.
         */
        public boolean isComplete() {
            return latitudes != null && latitudes.length >= totalCount;
        }

        /**
         * Copies this route's points and then other's into new arrays. It does not reorder by
         * fragmentIndex, so continuations must be appended in index order to keep the waypoints in
         * sequence. other's longitudes and names must be at least as long as its latitudes.
         */
        public void append(Route other) {
            if (other == null || other.latitudes == null) return;

            int existingCount = latitudes != null ? latitudes.length : 0;
            int newCount = existingCount + other.latitudes.length;

            double[] newLats = new double[newCount];
            double[] newLons = new double[newCount];
            String[] newNames = new String[newCount];

            if (latitudes != null) {
                System.arraycopy(latitudes, 0, newLats, 0, existingCount);
                System.arraycopy(longitudes, 0, newLons, 0, existingCount);
                System.arraycopy(waypointNames, 0, newNames, 0, existingCount);
            }

            System.arraycopy(other.latitudes, 0, newLats, existingCount, other.latitudes.length);
            System.arraycopy(other.longitudes, 0, newLons, existingCount, other.latitudes.length);
            System.arraycopy(other.waypointNames, 0, newNames, existingCount, other.latitudes.length);

            latitudes = newLats;
            longitudes = newLons;
            waypointNames = newNames;
        }
    }

    /**
     * Reads both first ('R') and continuation packets. Only 'R' takes the long header, and any
     * other letter accepted by isCompactRoute is read with the short checksum-only header. The
     * packet is checked against the waypoint count before any coordinate is read.
     */
    public static Route parseCompactRoute(byte[] data) {
        if (!isCompactRoute(data)) return null;

        try {
            int offset = 0;

            boolean isFirstPacket = (data[offset] == TYPE_ROUTE);
            Route result = new Route();

            if (isFirstPacket) {
                offset++;

                int nameEnd = offset;
                while (nameEnd < offset + 8 && data[nameEnd] != 0) nameEnd++;
                result.name = new String(data, offset, nameEnd - offset, StandardCharsets.UTF_8);
                offset += 8;

                result.checksum = ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) |
                        ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
                offset += 4;

                result.color = ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) |
                        ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
                offset += 4;

                result.totalCount = data[offset++] & 0xFF;
            } else {
                offset++;

                result.checksum = ((data[offset] & 0xFF) << 24) | ((data[offset + 1] & 0xFF) << 16) |
                        ((data[offset + 2] & 0xFF) << 8) | (data[offset + 3] & 0xFF);
                offset += 4;
            }

            result.fragmentIndex = data[offset++] & 0xFF;
            int waypointsInPacket = data[offset++] & 0xFF;

            // Each waypoint needs 14 bytes after the header. For example, a first packet stating 2
            // waypoints needs 20 + 28 = 48 bytes.
            int expectedSize = offset + (waypointsInPacket * 14);
            if (data.length < expectedSize) {
                Log.e(LOG_TAG, "Compact route packet too short: have " + (data.length - offset) + " bytes, need " + (waypointsInPacket * 14) + " for " + waypointsInPacket + " waypoints");
                return null;
            }

            result.latitudes = new double[waypointsInPacket];
            result.longitudes = new double[waypointsInPacket];
            result.waypointNames = new String[waypointsInPacket];

            for (int i = 0; i < waypointsInPacket; i++) {
                int latInt = ((data[offset] & 0xFF) << 16) | ((data[offset + 1] & 0xFF) << 8) | (data[offset + 2] & 0xFF);
                if (latInt >= 8388608) latInt -= 16777216;
                result.latitudes[i] = latInt / 30000.0;
                offset += 3;

                int lonInt = ((data[offset] & 0xFF) << 16) | ((data[offset + 1] & 0xFF) << 8) | (data[offset + 2] & 0xFF);
                if (lonInt >= 8388608) lonInt -= 16777216;
                result.longitudes[i] = lonInt / 30000.0;
                offset += 3;

                Log.d(LOG_TAG, "🛤️ DECODE frag" + result.fragmentIndex + " WP" + i + ": lat=" + result.latitudes[i] + ", lon=" + result.longitudes[i]);

                // Waypoint names stop at the first NUL, at 8 bytes, or at the end of the array,
                // whichever comes first.
                int nameEnd = offset;
                while (nameEnd < offset + 8 && nameEnd < data.length && data[nameEnd] != 0) nameEnd++;
                result.waypointNames[i] = new String(data, offset, nameEnd - offset, StandardCharsets.UTF_8);
                offset += 8;
            }

            result.first = isFirstPacket;

            Log.i(LOG_TAG, "🛤️ Parsed route " + (isFirstPacket ? "FIRST" : "CONT") +
                    " packet: frag=" + result.fragmentIndex + ", " + waypointsInPacket + " waypoints" +
                    (isFirstPacket ? ", name=" + result.name + ", total=" + result.totalCount : ""));
            return result;

        } catch (Exception e) {
            Log.e(LOG_TAG, "Compact route parsing failed", e);
            return null;
        }
    }

    /**
     * Decodes the 'X' layout of buildCompactRouteSingle in one pass and sets totalCount to the
     * point count, so the result reports complete at once. String.trim removes the NUL padding
     * from 4-byte names, because NUL is below the space character.
     */
    public static Route parseCompactRouteSingle(byte[] data) {
        if (data == null || data.length < 13) return null;
        if (data[0] != TYPE_ROUTE_SINGLE) return null;

        try {
            Route result = new Route();
            result.name = new String(data, 1, 4, StandardCharsets.UTF_8).trim();

            result.checksum = ((data[5] & 0xFF) << 24) | ((data[6] & 0xFF) << 16) |
                    ((data[7] & 0xFF) << 8) | (data[8] & 0xFF);

            // Only RGB is sent; alpha is restored as opaque
            result.color = ((data[9] & 0xFF) << 16) | 0xFF000000 |
                    ((data[10] & 0xFF) << 8) | (data[11] & 0xFF);

            int numPoints = data[12] & 0xFF;
            result.totalCount = numPoints;

            // 13 header bytes plus 10 per point. For example, 3 waypoints need at least 43 bytes.
            if (data.length < numPoints * 10 + 13) {
                Log.e(LOG_TAG, "Route data too short for " + numPoints + " waypoints");
                return null;
            }

            result.latitudes = new double[numPoints];
            result.longitudes = new double[numPoints];
            result.waypointNames = new String[numPoints];

            int offset = 13;
            for (int i = 0; i < numPoints; i++) {
                int latScaled = ((data[offset] & 0xFF) << 16) | ((data[offset + 1] & 0xFF) << 8) | (data[offset + 2] & 0xFF);
                // Reverses the encoder's scale and offset. Truncation when encoding means a
                // decoded value can sit up to one step (about 2.1e-5 degrees for latitude) below
                // the original.
                result.latitudes[i] = latScaled / 46603.377 - 90.0;
                offset += 3;

                int lonScaled = ((data[offset] & 0xFF) << 16) | ((data[offset + 1] & 0xFF) << 8) | (data[offset + 2] & 0xFF);
                result.longitudes[i] = lonScaled / 23301.688 - 180.0;
                offset += 3;

                result.waypointNames[i] = new String(data, offset, 4, StandardCharsets.UTF_8).trim();
                offset += 4;
            }

            result.first = true;

            Log.i(LOG_TAG, "🛤️ Parsed compactRouteSingle: " + result.name + " with " + numPoints + " waypoints");
            return result;

        } catch (Exception e) {
            Log.e(LOG_TAG, "Error parsing compact route single", e);
            return null;
        }
    }
}
