package studio.norvavel.library.bluetooth;

import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

/**
 * Reads an accepted socket until it closes. Each chunk read goes to the handler as a message whose
 * arg1 is the byte count and obj the bytes.
 */
public class BluetoothGetDataThread extends Thread {
    private final BluetoothSocket gSocket;
    private final Handler handler;

    public BluetoothGetDataThread(BluetoothSocket pSocket, Handler pHandler) {
        gSocket = pSocket;
        handler = pHandler;
    }

    @Override
    public void run() {
        byte[] buffer = new byte[1024];
        try {
            InputStream in = gSocket.getInputStream();
            int count;
            while ((count = in.read(buffer)) != -1) {
                handler.obtainMessage(0, count, -1, Arrays.copyOf(buffer, count)).sendToTarget();
            }
        } catch (IOException e) {
            // The socket was closed: reading ends.
        }
    }
}
