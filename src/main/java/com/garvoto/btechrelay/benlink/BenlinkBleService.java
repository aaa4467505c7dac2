/*
 * Bound Android service that manages one BLE GATT link to a radio: it connects, finds the radio
 * service, enables notifications on one characteristic and then asks the radio for its device
 * info. connect opens GATT and arms a 15-second timer; gattCallback reacts to state changes, runs
 * service setup and queues every incoming notification in responseQueue, which requestDeviceInfo
 * drains on a worker thread after writing its request. Drops and timeouts are retried after 5 s
 * times the attempt count, for at most three attempts, and every listener call is posted to
 * handler. disconnect cancels pending timers and retries and resets the connection state and
 * attempt counter.
 */
package com.garvoto.btechrelay.benlink;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import talvator.BTECH_Relay_ATAK_Plugin.DeviceInfo;
import talvator.BTECH_Relay_ATAK_Plugin.PacketFrame;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * BLE service that connects to Benlink radios.
 *
 * Key features:
 * - Uses the radio's service and characteristic UUIDs
 * - Implements linear backoff for retries
 * - Handles device info responses
 */
public class BenlinkBleService extends Service {
    private static final String TAG = "BenlinkBleService";

    // Connection settings
    private static final int MAX_ATTEMPTS = 3;
    /**
     * An attempt that gets no onConnectionStateChange within 15 s is torn down by
     * onConnectionTimeout and possibly retried.
     */
    private static final long CONNECT_TIMEOUT_MS = 15000;  // 15 seconds
    /**
     * Multiplied by the attempt count: 5 s after the first attempt, 10 s after the second.
     */
    private static final long RETRY_DELAY_MS = 5000;       // 5 seconds base delay
    private static final long COMMAND_TIMEOUT_MS = 10000;  // 10 seconds

    // BLE UUIDs of the radio service
    private static final UUID RADIO_SERVICE_UUID = UUID.fromString("00001100-d102-11e1-9b23-00025b00a5a5");
    /**
     * Commands are written to this characteristic and replies arrive as notifications on the next
     * one; both live in the service named by RADIO_SERVICE_UUID.
     */
    private static final UUID WRITE_CHARACTERISTIC_UUID = UUID.fromString("00001101-d102-11e1-9b23-00025b00a5a5");
    private static final UUID NOTIFY_CHARACTERISTIC_UUID = UUID.fromString("00001102-d102-11e1-9b23-00025b00a5a5");

    public enum ConnectionState {
        DISCONNECTED,
        CONNECTING,
        CONNECTED,
        ERROR
    }

    /**
     * Each method is invoked through handler.post, never directly from a GATT callback thread.
     */
    public interface ConnectionListener {
        void onConnected(String address);
        void onDisconnected();
        void onDeviceInfo(DeviceInfo info);
        void onError(String error);
    }

    /**
     * Snapshot of a paired device; getPairedDevices reads bonded devices without scanning and
     * always fills rssi with -1.
     */
    public static class BondedDevice {
        public final String address;
        public final String name;
        public final int rssi;

        public BondedDevice(String address, String name, int rssi) {
            this.address = address;
            this.name = name;
            this.rssi = rssi;
        }

        /**
         * Case-insensitive substring match of the name against five model strings; a device with
         * no name never matches.
         */
        public boolean isBtechDevice() {
            if (name == null) return false;
            String lower = name.toLowerCase();
            return lower.contains("btech") || lower.contains("uv-pro") ||
                    lower.contains("gmrs-pro") || lower.contains("vr-n76") || lower.contains("vr-n7500");
        }
    }

    private final IBinder binder = new LocalBinder();
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothGatt gatt;
    private ConnectionListener listener;
    /**
     * Created on the thread that builds the service, so posted work (listener calls, timers,
     * retries) runs there rather than on the Bluetooth threads that call gattCallback.
     */
    private final Handler handler = new Handler();

    /**
     * deviceAddress is the target that retries reconnect to and survives disconnect;
     * connectedAddress is set only while a link is up.
     */
    private String deviceAddress = null;
    private String connectedAddress = null;
    private ConnectionState state = ConnectionState.DISCONNECTED;
    /**
     * Attempts in the current series; connect increments it, while a successful connection and
     * disconnect reset it to 0.
     */
    private int attempts = 0;

    // Response handling for commands
    private final BlockingQueue<byte[]> responseQueue = new LinkedBlockingQueue<>();
    private BluetoothGattCharacteristic writeCharacteristic;
    private BluetoothGattCharacteristic notifyCharacteristic;
    /**
     * Pending timeout task, kept so it can be removed by identity; null when no timer is armed.
     */
    private Runnable timeoutRunnable;

    /** Local binder class */
    public class LocalBinder extends Binder {
        public BenlinkBleService getService() {
            return BenlinkBleService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // A setup failure is only logged; bluetoothAdapter then stays null and a later connect
        // reports an error.
        initBluetooth();
    }

    @Override
    public void onDestroy() {
        disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Unbinding tears down the link, so the connection lasts only while the service is bound.
        disconnect();
        return super.onUnbind(intent);
    }

    /** Initialize Bluetooth manager and adapter */
    public boolean initBluetooth() {
        // The manager is fetched once and reused; the adapter is re-read on every call.
        if (bluetoothManager == null) {
            bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothManager == null) {
                Log.e(TAG, "Unable to initialize BluetoothManager.");
                return false;
            }
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if (bluetoothAdapter == null) {
            Log.e(TAG, "Unable to obtain BluetoothAdapter.");
            return false;
        }

        return true;
    }

    /** Set service listener */
    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    /** Get paired devices from the system */
    public List<BondedDevice> getPairedDevices() {
        // Returns an empty list when Bluetooth is off or missing; if enumeration throws, for
        // example without Bluetooth permission, the devices collected so far are returned.
        List<BondedDevice> devices = new ArrayList<>();

        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            Log.w(TAG, "Bluetooth not available or not enabled");
            return devices;
        }

        try {
            for (BluetoothDevice device : bluetoothAdapter.getBondedDevices()) {
                String address = device.getAddress();
                String name = device.getName();

                devices.add(new BondedDevice(address, name, -1));
                Log.d(TAG, "Paired device: " + (name != null ? name : "Unknown") + " (" + address + ")");
            }

        } catch (SecurityException e) {
            Log.e(TAG, "Permission denied for bonded devices", e);
        } catch (Exception e) {
            Log.e(TAG, "Error getting bonded devices", e);
        }

        return devices;
    }

    /**
     * Connect to a device; a connection timer retries on timeout
     */
    public void connect(String address) {
        // A null adapter and a null address end in the same ERROR state and message.
        if (bluetoothAdapter == null || address == null) {
            setError("Bluetooth not initialized");
            return;
        }

        // Asking again for the already connected address is a no-op; any other request first tears
        // down an existing GATT handle.
        if (state == ConnectionState.CONNECTED && address.equals(connectedAddress)) {
            Log.d(TAG, "Already connected to " + address);
            return;
        }

        // This teardown also resets attempts to 0; the retry paths tear down first and restore the
        // counter, so they skip this branch.
        if (gatt != null) {
            disconnect();
        }

        deviceAddress = address;

        try {
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(address);
            if (device == null) {
                setError("Device not found");
                return;
            }

            Log.d(TAG, "Connecting to " + address + " (attempt " + (attempts + 1) + "/" + MAX_ATTEMPTS + ")");
            state = ConnectionState.CONNECTING;
            // attempts counts this try before connectGatt, so the first attempt logs as 1/3 and
            // leaves attempts at 1.
            attempts++;

            // autoConnect is false, so this is a direct connection; its outcome arrives in
            // onConnectionStateChange, and the timer covers the case where none arrives.
            gatt = device.connectGatt(this, false, gattCallback);
            startConnectionTimer();

        } catch (Exception e) {
            Log.e(TAG, "Connection failed", e);
            setError("Connection failed: " + e.getMessage());
        }
    }

    /** Disconnect from device */
    public void disconnect() {
        // The timer and any pending retry (posted with the GATT callback as token) are cancelled
        // first so neither can fire after teardown.
        cancelConnectionTimer();
        handler.removeCallbacksAndMessages(gattCallback);

        if (gatt != null) {
            try {
                gatt.disconnect();
                gatt.close();
            } catch (Exception e) {
                Log.e(TAG, "Error disconnecting", e);
            }
            gatt = null;
        }

        // The characteristics belong to the closed handle, so they are dropped; deviceAddress is
        // kept so a later retry still knows its target.
        writeCharacteristic = null;
        notifyCharacteristic = null;
        connectedAddress = null;
        state = ConnectionState.DISCONNECTED;
        attempts = 0;
    }

    // Getters
    public String getConnectedAddress() { return connectedAddress; }
    public ConnectionState getState() { return state; }
    public boolean isConnected() { return state == ConnectionState.CONNECTED && gatt != null; }

    /** GATT Callback Implementation */
    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // Any state report, connected or not, ends the current attempt's timeout.
            cancelConnectionTimer();

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                Log.i(TAG, "Connected to GATT server: " + gatt.getDevice().getAddress());
                state = ConnectionState.CONNECTED;
                connectedAddress = gatt.getDevice().getAddress();
                // With attempts back at 0, a later drop of this link retries after 5 s x 0 = 0 ms,
                // at once.
                attempts = 0;

                if (listener != null) {
                    handler.post(() -> notifyListenerConnected());
                }

                // Start service discovery
                gatt.discoverServices();

            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                Log.i(TAG, "Disconnected from GATT server");
                state = ConnectionState.DISCONNECTED;
                connectedAddress = null;

                if (listener != null) {
                    handler.post(() -> notifyListenerDisconnected());
                }

                // Auto-reconnect while within attempt limit
                if (attempts < MAX_ATTEMPTS && deviceAddress != null) {
                    // Example: a first attempt that drops has attempts 1, so reconnect runs after
                    // 5000 ms; after the third attempt attempts is 3 and no retry is scheduled.
                    long delay = RETRY_DELAY_MS * attempts; // Linear backoff
                    Log.i(TAG, "Auto-reconnecting in " + delay + "ms");
                    // Here this is the gattCallback instance, not the service, so the token
                    // matches the one disconnect removes.
                    handler.postDelayed(() -> reconnect(), this, delay);
                }
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            // A failed discovery, a missing radio service or a missing characteristic each end in
            // setError.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                Log.i(TAG, "Services discovered");

                // Find the Radio Service
                BluetoothGattService radioService = gatt.getService(RADIO_SERVICE_UUID);
                if (radioService == null) {
                    Log.e(TAG, "Radio service not found");
                    setError("Radio service not found");
                    return;
                }

                // Get write and notification characteristics
                writeCharacteristic = radioService.getCharacteristic(WRITE_CHARACTERISTIC_UUID);
                notifyCharacteristic = radioService.getCharacteristic(NOTIFY_CHARACTERISTIC_UUID);
                if (writeCharacteristic == null || notifyCharacteristic == null) {
                    Log.e(TAG, "Required characteristics not found");
                    setError("Required characteristics not found");
                    return;
                }

                // Enable notifications
                if (gatt.setCharacteristicNotification(notifyCharacteristic, true)) {
                    // Find and enable the CCCD descriptor
                    UUID CCCD_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
                    // setCharacteristicNotification only enables local delivery; writing
                    // ENABLE_NOTIFICATION_VALUE to the CCCD is what asks the radio to send
                    // notifications.
                    BluetoothGattDescriptor descriptor = notifyCharacteristic.getDescriptor(CCCD_UUID);
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        if (gatt.writeDescriptor(descriptor)) {
                            Log.i(TAG, "Notification descriptor write initiated");
                        } else {
                            Log.w(TAG, "Failed to write notification descriptor");
                        }
                    } else {
                        Log.w(TAG, "CCCD descriptor not found");
                    }

                    // The descriptor write is asynchronous and its result is not awaited; setup
                    // carries on even if the descriptor is missing or the write fails, and the
                    // device info request follows 500 ms later.
                    Log.i(TAG, "Radio service configured successfully");

                    // Schedule device info request after a short delay
                    handler.postDelayed(() -> onDiscoveryComplete(), 500);
                } else {
                    Log.e(TAG, "Failed to enable notifications");
                    setError("Failed to enable notifications");
                }

            } else {
                Log.e(TAG, "Service discovery failed: " + status);
                setError("Service discovery failed");
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            // Every non-empty notification is queued in arrival order; nothing matches replies to
            // requests, so the next poll takes whichever packet came first.
            byte[] data = characteristic.getValue();
            if (data != null && data.length > 0) {
                // Add to response queue for command handling
                responseQueue.offer(data);
                Log.d(TAG, "Received response: " + data.length + " bytes");
            }
        }

        private void notifyListenerConnected() {
            listener.onConnected(connectedAddress);
        }

        private void notifyListenerDisconnected() {
            listener.onDisconnected();
        }

        private void reconnect() {
            // The teardown resets the counter, so the retry takes it back before connecting.
            int tried = attempts;
            disconnect();
            attempts = tried;
            connect(deviceAddress);
        }

        // Only hands off to requestDeviceInfo, which does its waiting on a separate thread.
        private void onDiscoveryComplete() {
            // Request device info after services are discovered and configured
            requestDeviceInfo();
        }
    };

    /**
     * Request device info to verify this is a real Benlink radio
     */
    private void requestDeviceInfo() {
        // Runs on its own thread because poll blocks for up to 5 s waiting for the reply.
        new Thread(() -> {
            try {
                Log.d(TAG, "Requesting device info");

                // Clear any stale responses
                responseQueue.clear();

                // Send device info request
                byte[] infoRequest = PacketFrame.buildDeviceInfoRequest();
                writeCommand(infoRequest);

                // Wait for response
                byte[] response = responseQueue.poll(5, TimeUnit.SECONDS);
                // The first notification after the clear is taken as the reply; if none arrives
                // within 5 s only a warning is logged and the listener hears nothing.
                if (response != null) {
                    Log.d(TAG, "Received device info response: " + response.length + " bytes");

                    // A null parse result is only logged; onDeviceInfo fires only for a parsed
                    // DeviceInfo.
                    DeviceInfo deviceInfo = PacketFrame.parseDeviceInfo(response);

                    if (deviceInfo != null) {
                        Log.i(TAG, "Successfully parsed device info: " + deviceInfo.getSummary());

                        // Notify listener of device info
                        if (listener != null) {
                            handler.post(() -> notifyDeviceInfo(deviceInfo));
                        }

                    } else {
                        Log.w(TAG, "Failed to parse device info response");
                    }
                } else {
                    Log.w(TAG, "No response to device info request (timeout)");
                }

            } catch (Exception e) {
                Log.e(TAG, "Error requesting device info", e);
            }
        }).start();
    }

    /**
     * Reached only through handler.post from setError, after its null check on listener.
     */
    private void notifyError(String error) {
        listener.onError(error);
    }

    private void notifyDeviceInfo(DeviceInfo deviceInfo) {
        listener.onDeviceInfo(deviceInfo);
    }

    /**
     * Write a command to the radio
     */
    private void writeCommand(byte[] data) {
        // Without a live handle and write characteristic the command is dropped with a warning.
        if (gatt == null || writeCharacteristic == null) {
            Log.w(TAG, "Not connected, cannot write");
            return;
        }

        try {
            writeCharacteristic.setValue(data);
            // The write is asynchronous and its boolean result is not checked; the log line below
            // only means the write was handed to the stack.
            gatt.writeCharacteristic(writeCharacteristic);
            Log.d(TAG, "Wrote command: " + data.length + " bytes");
        } catch (Exception e) {
            Log.e(TAG, "Error writing command", e);
        }
    }

    /**
     * Used by the timeout path after disconnect has already closed the handle, so connect skips
     * its own teardown and keeps the restored counter.
     */
    private void retryConnect() {
        connect(deviceAddress);
    }

    private void setError(String error) {
        // Only the state changes here; the listener gets the message on the handler thread.
        state = ConnectionState.ERROR;

        if (listener != null) {
            handler.post(() -> notifyError(error));
        }
    }

    private void startConnectionTimer() {
        // Cancelling first keeps at most one timeout pending.
        cancelConnectionTimer();

        timeoutRunnable = () -> onConnectionTimeout();
        handler.postDelayed(timeoutRunnable, CONNECT_TIMEOUT_MS);
    }

    private void cancelConnectionTimer() {
        if (timeoutRunnable != null) {
            // Removal matches the stored Runnable by identity, so the reference is kept until it
            // is cancelled.
            handler.removeCallbacks(timeoutRunnable);
            timeoutRunnable = null;
        }
    }

    private void onConnectionTimeout() {
        Log.w(TAG, "Connection timeout");
        // The connection is torn down before a retry is scheduled, so the retry starts from a
        // closed handle. The teardown resets the counter, so a retry takes it back.
        int tried = attempts;
        disconnect();

        // Retry with linear backoff
        if (tried < MAX_ATTEMPTS) {
            // Example: the first attempt times out with tried 1, so connect runs again after 5000
            // ms and raises attempts to 2; a third timeout has tried 3 and ends in ERROR.
            attempts = tried;
            long delay = RETRY_DELAY_MS * attempts;
            Log.i(TAG, "Retrying connection in " + delay + "ms");
            handler.postDelayed(() -> retryConnect(), gattCallback, delay);
        } else {
            setError("Connection timeout after " + MAX_ATTEMPTS + " attempts");
        }
    }
}
