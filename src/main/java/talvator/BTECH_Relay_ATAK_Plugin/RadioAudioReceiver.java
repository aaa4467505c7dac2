/*
 * Connects to a radio over a Bluetooth RFCOMM socket and reads its byte stream on one background
 * thread. The stream is split into 0x7E-delimited frames, which are unescaped and, for audio
 * frames, SBC-decoded, descrambled and written to a streaming AudioTrack. Callers connect first,
 * then startReceiving; stopReceiving and disconnect end playback, and destroy also shuts down the
 * executor. The receiving and connected flags are shared between caller threads and the loop
 * thread, while caller-side methods swap the socket, stream and track fields that the loop reads.
 */
package talvator.BTECH_Relay_ATAK_Plugin;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Receives and plays audio from the BTECH radio over Bluetooth.
 *
 * Audio frames: 0x7E <type> <data> (no checksum)
 *
 * Audio message types:
 *   0x00 = Audio data (SBC encoded)
 *   0x01 = Audio end marker
 *   0x02 = Audio control
 */
public class RadioAudioReceiver {

    private static final String LOG_TAG = "RadioAudioReceiver";

    // Protocol constants
    private static final byte FRAME_MARKER = (byte) 0x7E;
    /**
     * Compared against the first unescaped byte of each frame, read as an unsigned value.
     */
    private static final byte TYPE_AUDIO = 0x00;
    private static final byte TYPE_END = 0x01;
    private static final byte TYPE_CONTROL = 0x02;

    // Bluetooth SPP UUID (Serial Port Profile)
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // Audio parameters
    private static final int SAMPLE_RATE = 32000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    // Bluetooth components
    private BluetoothSocket socket;
    private InputStream inputStream;
    private OutputStream outputStream;

    // Audio playback
    private AudioTrack audioTrack;

    // State
    private AtomicBoolean receiving = new AtomicBoolean(false);
    private AtomicBoolean connected = new AtomicBoolean(false);
    private ExecutorService executor;
    /**
     * Optional, since every notify helper checks it for null. Callbacks run on whichever thread
     * raised them, which is the loop thread for audio, end and receive-error events.
     */
    private AudioListener listener;

    // Debug counters
    private int packetCount = 0;

    // SBC codec and scrambler
    private SbcDecoder sbcDecoder = new SbcDecoder();
    private AudioScrambler audioScrambler = new AudioScrambler();

    public interface AudioListener {
        void onConnectionChanged(boolean connected);
        void onStart();
        void onAudioBytes(int bytes);
        void onEnd();
        void onError(String error);
    }

    /**
     * Creates the single worker thread that receiveLoop runs on; tasks on it run one at a time.
     */
    public RadioAudioReceiver() {
        this.executor = Executors.newSingleThreadExecutor();
    }

    @SuppressLint("MissingPermission")
    public boolean connect(String macAddress) {
        // A repeat call counts as success and opens no second socket.
        if (connected.get()) {
            Log.w(LOG_TAG, "Already connected");
            return true;
        }

        try {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter == null) {
                notifyError("Bluetooth not available");
                return false;
            }

            BluetoothDevice device = adapter.getRemoteDevice(macAddress);
            if (device == null) {
                notifyError("Device not found: " + macAddress);
                return false;
            }

            try {
                // Looks up createRfcommSocket by reflection to open RFCOMM channel 2. Any failure
                // there falls back to a service-record lookup by the SPP UUID.
                java.lang.reflect.Method m = device.getClass().getMethod("createRfcommSocket", int.class);
                socket = (BluetoothSocket) m.invoke(device, 2);
            } catch (Exception e) {
                Log.w(LOG_TAG, "Could not create socket on channel 2, using SPP UUID: " + e.getMessage());
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            }

            Log.d(LOG_TAG, "Connecting to audio channel on " + macAddress + "...");
            // Blocks until the link is up or throws IOException, which the outer catch handles.
            socket.connect();

            inputStream = socket.getInputStream();
            outputStream = socket.getOutputStream();
            // Set only after both streams are obtained.
            connected.set(true);

            Log.i(LOG_TAG, "✅ Connected to radio audio channel");
            notifyConnectionState(true);
            return true;

        } catch (IOException e) {
            Log.e(LOG_TAG, "Failed to connect to audio channel: " + e.getMessage());
            notifyError("Audio connection failed: " + e.getMessage());
            // Closes whatever was opened before the failure; this also fires a
            // connection-changed(false) event after the error event.
            disconnect();
            return false;
        }
    }

    public void disconnect() {
        // Clearing the flags before the streams close matters: the blocked read in receiveLoop
        // then fails while receiving is false, so the closing is not reported as a receive error.
        receiving.set(false);
        connected.set(false);

        try { if (inputStream != null) { inputStream.close(); inputStream = null; } }
        catch (IOException e) { Log.w(LOG_TAG, "Error closing audio input stream", e); }

        try { if (outputStream != null) { outputStream.close(); outputStream = null; } }
        catch (IOException e) { Log.w(LOG_TAG, "Error closing audio output stream", e); }

        try { if (socket != null) { socket.close(); socket = null; } }
        catch (IOException e) { Log.w(LOG_TAG, "Error closing audio socket", e); }

        releaseAudioTrack();

        Log.d(LOG_TAG, "Disconnected from audio channel");
        notifyConnectionState(false);
    }

    public void destroy() {
        disconnect();
        if (executor != null) {
            // shutdownNow interrupts the worker thread if the loop is still running.
            executor.shutdownNow();
            executor = null;
        }
    }

    public void startReceiving() {
        if (!connected.get()) {
            notifyError("Not connected to audio channel");
            return;
        }
        if (receiving.get()) {
            Log.w(LOG_TAG, "Already receiving audio");
            return;
        }

        // Set before the loop is submitted, so the loop's first check sees true.
        receiving.set(true);

        // Reset SBC codec and scrambler for new stream
        sbcDecoder.reset();
        audioScrambler.reset();

        // The track exists before the loop starts, so playAudio has somewhere to write from the
        // first frame.
        initAudioTrack();

        executor.submit(this::receiveLoop);
        Log.i(LOG_TAG, "🎧 Started audio receiver");
        Log.i(LOG_TAG, "🎧 Descramble: " + (audioScrambler.isEnabled() ? "ENABLED" : "DISABLED"));
        Log.i(LOG_TAG, "🎧 Scrambler status: " + audioScrambler.getStatus());
    }

    public void stopReceiving() {
        // Only the flag is cleared and the socket stays open. The loop leaves at its next check,
        // after its current read returns, and then raises onEnd.
        receiving.set(false);
        releaseAudioTrack();
        Log.i(LOG_TAG, "⏹️ Stopped audio receiver");
    }

    public boolean isConnected() { return connected.get(); }
    public boolean isScramblerEnabled() { return audioScrambler.isEnabled(); }
    public boolean isReceiving() { return receiving.get(); }

    public void setScramblerKey(String hexKey) { audioScrambler.setKey(hexKey); }
    public void setListener(AudioListener listener) { this.listener = listener; }

    // =========================================================================
    // Private Methods
    // =========================================================================

    private void receiveLoop() {
        Log.d(LOG_TAG, "Audio receive loop started");

        // A frame may span several reads, since inFrame and packetBuffer persist across
        // iterations.
        byte[] readBuffer = new byte[1024];
        ByteBuffer packetBuffer = ByteBuffer.allocate(4096);
        // Bytes before the first 0x7E are discarded because inFrame starts false.
        boolean inFrame = false;

        try {
            while (receiving.get()) {
                // Local copy, since disconnect may null the field from another thread.
                InputStream stream = inputStream;
                if (stream == null) {
                    break;
                }
                int bytesRead = stream.read(readBuffer);
                if (bytesRead < 0) {
                    Log.w(LOG_TAG, "Audio stream ended");
                    break;
                }

                for (int i = 0; i < bytesRead; i++) {
                    byte b = readBuffer[i];
                    // Each 0x7E ends the current frame and starts the next. For input 7E 00 11 22
                    // 7E, the second marker hands 00 11 22 to handlePacket. Back-to-back markers
                    // yield no empty packet, and the last frame waits until another marker
                    // arrives.
                    if (b == FRAME_MARKER) {
                        if (inFrame && packetBuffer.position() > 0) {
                            byte[] packet = new byte[packetBuffer.position()];
                            packetBuffer.flip();
                            packetBuffer.get(packet);
                            handlePacket(packet);
                        }
                        packetBuffer.clear();
                        inFrame = true;
                    } else if (inFrame) {
                        // Bytes past the 4096-byte capacity are dropped, so an oversized frame is
                        // truncated.
                        if (packetBuffer.position() < packetBuffer.capacity()) {
                            packetBuffer.put(b);
                        }
                    }
                }
            }
        } catch (IOException e) {
            // An error arriving after receiving was cleared comes from a deliberate close, so it
            // is only ended, not reported.
            if (receiving.get()) {
                Log.e(LOG_TAG, "Audio receive error: " + e.getMessage());
                notifyError("Audio receive error: " + e.getMessage());
            }
        }

        Log.d(LOG_TAG, "Audio receive loop ended");
        // Raised on every exit, whether from stop, end of stream or error. This is in addition to
        // any onEnd from an end marker.
        notifyEnd();
    }

    private void handlePacket(byte[] packet) {
        // Checked on the escaped bytes: a frame holding only its type byte, such as a bare 01, is
        // dropped here.
        if (packet.length < 2) return;

        byte[] payload = unescape(packet);
        if (payload.length < 1) return;

        int messageType = payload[0] & 0xFF;

        switch (messageType) {
            case TYPE_AUDIO:
                if (payload.length > 1) {
                    byte[] audioData = new byte[payload.length - 1];
                    System.arraycopy(payload, 1, audioData, 0, audioData.length);
                    packetCount++;

                    // Log first 5 packets, then every 100th
                    if (packetCount <= 5 || packetCount % 100 == 0) {
                        Log.d(LOG_TAG, "🎧 RX #" + packetCount + ": " + audioData.length + " bytes"
                                + (audioScrambler.isEnabled() ? " (will descramble)" : ""));
                    }

                    playAudio(audioData);
                }
                break;
            case TYPE_END:
                Log.d(LOG_TAG, "Audio end marker received");
                notifyEnd();
                break;
            case TYPE_CONTROL:
                // Ignore control messages
                break;
            default:
                Log.d(LOG_TAG, "Unknown audio message type: 0x" + String.format("%02X", messageType));
                break;
        }
    }

    /**
     * Reverses byte stuffing: 0x7D followed by b yields b XOR 0x20, so 7D 5E becomes 7E and 7D 5D
     * becomes 7D. A final 0x7D with nothing after it is kept as is. The output is never longer
     * than the input, so a buffer sized to the input suffices.
     */
    private byte[] unescape(byte[] escaped) {
        ByteBuffer buffer = ByteBuffer.allocate(escaped.length);
        for (int i = 0; i < escaped.length; i++) {
            byte b = escaped[i];
            if (b == (byte) 0x7D && i + 1 < escaped.length) {
                buffer.put((byte) (escaped[++i] ^ 0x20));
            } else {
                buffer.put(b);
            }
        }
        byte[] result = new byte[buffer.position()];
        buffer.flip();
        buffer.get(result);
        return result;
    }

    /**
     * Decode SBC audio, descramble if enabled, and play.
     */
    private void playAudio(byte[] audioData) {
        // Local copy, since stopReceiving() or disconnect() may null the field from another thread
        // between the check and the write.
        AudioTrack track = audioTrack;
        if (track == null) return;

        int offset = 0;
        int totalWritten = 0;

        // Scans the payload for SBC frames. Each pass decodes from offset and advances by the
        // decoded frame's length. With no output or a zero length, it moves one byte so the scan
        // resyncs. For a payload of two 60-byte frames, offset goes 0, 60, 120 and the loop ends.
        while (offset < audioData.length) {
            // Create chunk starting from current offset
            byte[] chunk = new byte[audioData.length - offset];
            System.arraycopy(audioData, offset, chunk, 0, chunk.length);
            SbcDecoder.DecodeResult result = sbcDecoder.decode(chunk);

            if (result != null && result.pcmLength != 0) {
                // Descramble if enabled
                if (totalWritten == 0 && audioScrambler.isEnabled()) {
                    Log.d(LOG_TAG, "🔀 Descrambling RX audio (scrambler enabled)");
                }
                // Called on every decoded block; the enabled check above gates only the log line.
                audioScrambler.descramble(result.pcm);

                // Play descrambled PCM16
                track.write(result.pcm, 0, result.pcmLength);
                // Sums the same pcmLength counts passed to write, and the total is reported once
                // per payload.
                totalWritten += result.pcmLength;

                int consumed = result.frame.getLength();
                if (consumed > 0) {
                    offset += consumed;
                } else {
                    offset++;
                }
            } else {
                // No decode, skip byte
                offset++;
            }
        }

        // The listener hears only about payloads that produced some PCM.
        if (totalWritten > 0) {
            notifyBytesPlayed(totalWritten);
        }
    }

    private void initAudioTrack() {
        // A track left over from an earlier start is released before it is replaced.
        if (audioTrack != null) {
            audioTrack.release();
        }

        // The buffer is the larger of the platform minimum and 32000 x 2 = 64000 bytes, which is
        // one second of 16-bit mono at 32 kHz.
        int bufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
        int minBuffer = SAMPLE_RATE * 2; // 1 second minimum
        bufferSize = Math.max(bufferSize, minBuffer);

        audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(AUDIO_FORMAT)
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(CHANNEL_CONFIG)
                        .build())
                .setBufferSizeInBytes(bufferSize)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .build();

        // Started at once in streaming mode, so each write in playAudio feeds playback directly.
        audioTrack.play();
        Log.d(LOG_TAG, "AudioTrack initialized: " + SAMPLE_RATE + "Hz, buffer=" + bufferSize);
    }

    private void releaseAudioTrack() {
        if (audioTrack != null) {
            try {
                // A failure while stopping is logged, and the field is still cleared, so later
                // calls see no track.
                audioTrack.stop();
                audioTrack.release();
            } catch (Exception e) {
                Log.w(LOG_TAG, "Error stopping AudioTrack", e);
            }
            audioTrack = null;
        }
    }

    // Notification helpers
    private void notifyConnectionState(boolean connected) { if (listener != null) listener.onConnectionChanged(connected); }
    private void notifyStart() { if (listener != null) listener.onStart(); }
    private void notifyBytesPlayed(int bytes) { if (listener != null) listener.onAudioBytes(bytes); }
    private void notifyEnd() { if (listener != null) listener.onEnd(); }
    private void notifyError(String error) { if (listener != null) listener.onError(error); }

    /**
     * Formats up to maxLen bytes as space-separated uppercase hex and appends ... when truncated.
     * For {0x0A, 0xFF, 0x01} with maxLen 2 it returns "0A FF...".
     */
    private String toHex(byte[] data, int maxLen) {
        if (data == null || data.length == 0) return "[]";
        StringBuilder sb = new StringBuilder();
        int len = Math.min(data.length, maxLen);
        for (int i = 0; i < len; i++) {
            sb.append(String.format("%02X", data[i] & 0xFF));
            if (i < len - 1) sb.append(" ");
        }
        if (data.length > maxLen) sb.append("...");
        return sb.toString();
    }

}
