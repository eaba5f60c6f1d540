/*
 * Connects to the shim over TCP and reads newline-delimited JSON objects on a daemon thread,
 * handing each one to the callback. Messages arrive only after connect() succeeds. disconnect()
 * closes the socket, which makes the reader's blocking readLine throw an IOException and so ends
 * the thread. Blank lines are skipped. A line that fails to parse, or is not a JSON object, is
 * logged and dropped, and the loop goes on.
 */
package com.talvario.sdk.bluetooth;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * One TCP connection to the Bluetooth shim (the mock's host and port): each line it sends is a
 * JSON message, handed to the callback on a reader thread.
 */
public class BtShimSocketConnection {

    public interface BtSocketCallback {
        void onJSONReceived(JsonObject json);
    }

    private static final int CONNECT_TIMEOUT_MS = 5000;

    private final String host;
    private final int port;
    private final BtSocketCallback callback;
    /**
     * Volatile so that disconnect on another thread sees the socket set by connect; it is null
     * before connect and after disconnect.
     */
    private volatile Socket socket;

    public BtShimSocketConnection(String host, int port, BtSocketCallback callback) {
        this.host = host;
        this.port = port;
        this.callback = callback;
    }

    /** False when the shim cannot be reached. */
    public boolean connect() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
        } catch (IOException e) {
            Log.w("BtShimSocketConnection", "connect " + host + ":" + port + " failed: " + e.getMessage());
            return false;
        }
        socket = s;
        // The reader gets the local socket, not the field, so disconnect setting the field to null
        // does not change the socket the loop reads.
        Thread reader = new Thread(() -> read(s), "BtShimSocketConnection");
        // A daemon thread, so an open connection does not keep the process alive.
        reader.setDaemon(true);
        reader.start();
        return true;
    }

    public void disconnect() {
        Socket s = socket;
        socket = null;
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void read(Socket s) {
        try (BufferedReader in = new BufferedReader(
                new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                try {
                    callback.onJSONReceived(JsonParser.parseString(line).getAsJsonObject());
                } catch (RuntimeException e) {
                    Log.w("BtShimSocketConnection", "bad message: " + e.getMessage());
                }
            }
        } catch (IOException e) {
            // closed by disconnect or by the shim
        }
    }
}
