/*
 * Relays RF data from the device log to the network: a child `logcat` process is read on a
 * background thread, and each line carrying the RF data marker has its hex text turned into bytes.
 * Those bytes go out as one UDP datagram to a multicast group and port. `onCreate` prepares the
 * socket, target address and Wi-Fi multicast lock. `onStartCommand` starts the poller only when
 * the enable preference is set. `onDestroy` stops the poller, kills the child process and frees
 * the socket and lock. Progress and errors are also sent as broadcast intents so other components
 * can show them.
 */
package talvator.BTECH_Relay_ATAK_Plugin;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Service responsible for polling Logcat for Beartooth RF data lines
 * and relaying the extracted byte data via UDP multicast.
 */
public class BeartoothRelayService extends Service {

    private static final String logTag = "BeartoothRelayService";

    // Broadcast action for log messages
    public static final String relayLogAction = "com.guerrilladynamics.dmrtak.BEARTOOTH_RELAY_LOG";

    /**
     * Extra key under which each broadcast intent carries its status text.
     */
    public static final String logMessageExtra = "log_message";

    private static final String multicastGroup = "239.2.3.1";
    private static final int multicastPort = 6969;
    private static final String logcatTagFilter = "BeartoothP...ageService:D";

    /**
     * The trailing `*:S` silences every other tag, so the reader sees only lines from the one tag
     * at debug level and above.
     */
    private static final String logcatFilterSpec = logcatTagFilter + " *:S";
    private static final String rfDataMarker = "RF data: ";
    public static final String relayEnabledPrefKey = "pref_beartooth_relay_enabled";
    public static final String multicastGroupPrefKey = "pref_beartooth_multicast_group";

    /**
     * Volatile because the main thread sets and clears it in the lifecycle callbacks while the
     * poller thread reads it, and the poller also clears it when it finishes.
     */
    private volatile boolean polling = false;
    private ExecutorService executor;
    private Future<?> pollTask;
    /**
     * Volatile so that `onDestroy` on the main thread sees the process that the poller thread
     * started.
     */
    private volatile Process logcatProcess;

    private DatagramSocket socket;
    private InetAddress multicastAddress;
    private WifiManager.MulticastLock multicastLock;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(logTag, "Service Creating");
        executor = Executors.newSingleThreadExecutor(); // Execute polling off main thread
        try {
            socket = new DatagramSocket();
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // The address is resolved once per service instance, so changing the preference takes
            // effect only when the service is created again. A lookup failure throws
            // `UnknownHostException`, an `IOException`, and leaves `multicastAddress` null.
            multicastAddress = InetAddress.getByName(prefs.getString(multicastGroupPrefKey, multicastGroup));

            WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null) {
                multicastLock = wifi.createMulticastLock(logTag); // Use logTag for lock tag too
                // With reference counting, each acquire needs a matching release; here it is
                // acquired once and released once in `onDestroy`.
                multicastLock.setReferenceCounted(true);
                multicastLock.acquire();
                Log.d(logTag, "Multicast lock acquired");
            } else {
                Log.w(logTag, "Could not get WifiManager to acquire multicast lock.");
            }
        } catch (IOException e) {
            Log.e(logTag, "Failed to initialize multicast socket", e);
            // Only asks the system to stop the service; `sendMulticast` still checks for a null
            // socket or address in case polling starts anyway.
            stopSelf();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(logTag, "Service Starting");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean isEnabled = prefs.getBoolean(relayEnabledPrefKey, false);

        // Four cases. Enabled and idle starts polling; disabled while polling stops the service,
        // and `onDestroy` ends the loop; enabled while polling does nothing; disabled and idle
        // stops the service.
        if (isEnabled && !polling) {
            Log.i(logTag, "Starting Beartooth logcat polling...");
            polling = true;
            // The flag is set before submitting, so a repeated start command sees it and does not
            // queue a second poller on the single-thread executor.
            pollTask = executor.submit(this::pollLogcat);
        } else if (!isEnabled && polling) {
            Log.i(logTag, "Toggle is off or already running/stopping. Stopping service.");
            stopSelf();
        } else if (isEnabled) {
            Log.d(logTag, "Polling task already running.");
        } else { // Not enabled and not polling
            Log.d(logTag, "Toggle is off. Service not started.");
            stopSelf();
        }
        // If the system kills the service it may recreate it, and the enable preference is then
        // checked again.
        return START_STICKY;
    }

    private void broadcastLog(String message) {
        Log.d(logTag, "Broadcasting: " + message);
        Intent intent = new Intent(relayLogAction);
        intent.putExtra(logMessageExtra, message);
        // Each status message is written to the log under this service's tag and also delivered to
        // receivers of `relayLogAction`.
        sendBroadcast(intent);
    }

    private void pollLogcat() {
        BufferedReader reader = null;

        try {
            broadcastLog("[Service] Starting logcat process...");
            // "-T" with the current time skips the lines already in the log buffer, so earlier RF
            // data is not sent again.
            String since = new SimpleDateFormat("MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
            // Passing the arguments as an array runs `logcat` directly with no shell parsing of
            // the timestamp or filter.
            logcatProcess = Runtime.getRuntime().exec(new String[]{"logcat", "-v", "brief", "-T", since, logcatFilterSpec});
            reader = new BufferedReader(new InputStreamReader(logcatProcess.getInputStream()));

            broadcastLog("[Service] Reading logcat stream for '" + rfDataMarker + "'...");
            String line;
            // The flag is checked only before each blocking read. Clearing it takes effect once
            // the next line arrives or the stream ends (onDestroy ends the process).
            while (polling && (line = reader.readLine()) != null) {
                // Check if we got interrupted
                if (Thread.currentThread().isInterrupted()) {
                    broadcastLog("[Service] Logcat poller thread interrupted.");
                    break;
                }

                // Example: for `RF data: 0A 1b FF (3 bytes)` the text after the marker is `0A 1b
                // FF (3 bytes)`. The parenthesis is at index 9, which leaves `0A 1b FF`, cleaned
                // to `0A1bFF` and sent as three bytes.
                int markerIndex = line.indexOf(rfDataMarker);
                if (markerIndex != -1) {
                    String afterMarker = line.substring(markerIndex + rfDataMarker.length()).trim();
                    int parenIndex = afterMarker.indexOf('(');
                    // A parenthesis at index 0 keeps the whole text, and `hexToBytes` then rejects
                    // the `(` character.
                    String potentialHex = (parenIndex > 0) ? afterMarker.substring(0, parenIndex).trim() : afterMarker;
                    String cleanedHex = potentialHex.replaceAll("\\s+", "");

                    if (!cleanedHex.isEmpty()) {
                        broadcastLog("[Service] Found hex: " + cleanedHex);
                        try {
                            byte[] bytes = hexToBytes(cleanedHex);
                            // `hexToBytes` returns an empty array for an empty string, so the
                            // length check stops empty datagrams.
                            if (bytes != null && bytes.length > 0) {
                                broadcastLog("[Service] Sending " + bytes.length + " bytes via multicast...");
                                sendMulticast(bytes); // Send the bytes we extracted
                            } else {
                                broadcastLog("[WARN] Failed to convert hex or empty result: " + cleanedHex);
                            }
                        } catch (IllegalArgumentException e) {
                            broadcastLog("[WARN] Invalid hex sequence found: " + cleanedHex);
                            // Continue polling even if one line has bad data
                        }
                    }
                }
            }

        } catch (SecurityException e) {
            broadcastLog("[ERROR] SecurityException reading logcat. READ_LOGS permission granted?");
            Log.e(logTag, "SecurityException reading logcat", e);
        } catch (IOException e) {
             // When `onDestroy` kills the process, the blocked read can fail with this exception;
             // `polling` is already false then, so the expected failure is not reported.
             if (polling) { // Don't log if we are just stopping
                 broadcastLog("[ERROR] IOException while reading logcat stream: " + e.getMessage());
                 Log.e(logTag, "IOException while reading logcat stream", e);
             }
        } catch (Exception e) {
            broadcastLog("[ERROR] Unexpected error in logcat poller: " + e.getMessage());
            Log.e(logTag, "Unexpected error in logcat poller", e);
        } finally {
            broadcastLog("[Service] Cleaning up logcat process...");
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(logTag, "Error closing logcat reader", e);
                }
            }
            if (logcatProcess != null) {
                // This may repeat a destroy already done by `onDestroy`.
                logcatProcess.destroy();
                Log.d(logTag, "Logcat process destroyed");
            }
            // Cleared so that a later start command polls again.
            polling = false;
            broadcastLog("[Service] Logcat polling finished.");
            // Note: We don't stopSelf() here
        }
    }

    // converting hex string to byte array
    public static byte[] hexToBytes(String s) {
        // An odd length cannot form whole bytes, e.g. `ABC` returns null.
        if (s == null || s.length() % 2 != 0) {
            Log.w(logTag, "Invalid hex string received: " + s);
            return null;
        }
        int len = s.length();
        byte[] data = new byte[len / 2];
        try {
            for (int i = 0; i < len; i += 2) {
                // `Character.digit` accepts upper and lower case and returns -1 for any non-hex
                // character, which the next check turns into a null result.
                int high = Character.digit(s.charAt(i), 16);
                int low = Character.digit(s.charAt(i + 1), 16);
                if (high < 0 || low < 0) {
                    Log.e(logTag, "Failed to parse hex digit in string: " + s);
                    return null;
                }
                // Example: `Fa` gives high 15 and low 10; 15*16+10 = 250, which the cast stores as
                // -6.
                data[i / 2] = (byte) ((high << 4) + low);
            }
        } catch (NumberFormatException e) {
            Log.e(logTag, "Failed to parse hex digit in string: " + s, e);
            return null; // Return null on error
        }
        return data;
    }

    private void sendMulticast(byte[] data) {
        // Covers a failed `onCreate` and a socket already closed by `onDestroy` while the poller
        // is still finishing.
        if (socket == null || socket.isClosed() || multicastAddress == null) {
             broadcastLog("[WARN] Multicast socket not ready, cannot send data.");
             return;
        }
        try {
            // One datagram per log line, so the datagram size equals the decoded byte count.
            DatagramPacket packet = new DatagramPacket(data, data.length, multicastAddress, multicastPort);
            socket.send(packet);
        } catch (IOException e) {
            broadcastLog("[ERROR] Failed to send multicast packet: " + e.getMessage());
            Log.e(logTag, "Failed to send multicast packet", e);
        }
    }

    /**
     * Returning null refuses binding; the service runs only through start commands.
     */
    @Override
    public IBinder onBind(Intent intent) {
        // We are not using binding for this service
        return null;
    }

    @Override
    public void onDestroy() {
        Log.d(logTag, "Service Destroying");
        broadcastLog("[Service] Destroyed.");
        polling = false; // Signal polling loop and task to stop
        // The interrupt is checked only after a line has been read, so cancelling alone does not
        // end a blocked read.
        if (pollTask != null && !pollTask.isDone()) {
            pollTask.cancel(true); // Interrupt if running
        }
        // Ending the child process ends a read that is blocked waiting for the next line.
        Process process = logcatProcess;
        if (process != null) {
            process.destroy();
        }
        if (executor != null) {
             // Also rejects any further submissions to this executor.
             executor.shutdownNow();
        }

        if (socket != null && !socket.isClosed()) {
            socket.close();
            Log.d(logTag, "Multicast socket closed");
        }
        // Without the held check, releasing an unheld reference-counted lock would throw.
        if (multicastLock != null && multicastLock.isHeld()) {
            multicastLock.release();
            Log.d(logTag, "Multicast lock released");
        }
        super.onDestroy();
    }
}
