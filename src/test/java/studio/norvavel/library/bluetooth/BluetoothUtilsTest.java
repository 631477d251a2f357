/*
 * Drives BluetoothUtils and its connect and accept threads against Robolectric's Bluetooth
 * shadows. Every message they send goes to one Handler on the main looper, which copies it into
 * messages. codes() idles the looper and drains that list, so each check sees only the codes sent
 * since the previous drain. The first test covers switching the adapter, discovery, bonding and
 * unregistering; the second covers a client writing through a socket piped into the server's
 * accepted socket, followed by the failure paths.
 */
package studio.norvavel.library.bluetooth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

@RunWith(RobolectricTestRunner.class)
public class BluetoothUtilsTest {
    private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Message> messages = new ArrayList<>();
    /**
     * Message.obtain(m) copies each message because the looper recycles the original once the
     * callback returns.
     */
    private final Handler handler = new Handler(Looper.getMainLooper(), m -> messages.add(Message.obtain(m)));

    private static BluetoothDevice device(String name, int bondState) {
        // The last digit of the address is the name's length, so "phone" gets 00:11:22:33:44:15.
        BluetoothDevice device = ShadowBluetoothDevice.newInstance("00:11:22:33:44:1" + name.length());
        shadowOf(device).setName(name);
        shadowOf(device).setBondState(bondState);
        return device;
    }

    private List<Integer> codes() {
        // Idling first delivers the messages already posted; messages that other threads post
        // later are not waited for.
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> codes = new ArrayList<>();
        for (Message m : messages) codes.add(m.what);
        messages.clear();
        return codes;
    }

    private void broadcast(String action, BluetoothDevice device) {
        context.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    @Test
    public void switchDiscoverPairAndListBonded() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(adapter).setEnabled(false);
        BluetoothUtils.setBluetoothStatus(true, activity, adapter, 3);
        // With the adapter off, asking to switch it on starts the enable request for a result,
        // carrying request code 3.
        assertEquals(3, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        shadowOf(adapter).setEnabled(true);
        BluetoothUtils.setBluetoothStatus(false, activity, adapter, 3);
        // With the adapter on, asking to switch it off disables it directly.
        assertFalse(adapter.isEnabled());

        List<Map> devices = new ArrayList<>();
        BroadcastReceiver receiver = BluetoothUtils.registerBroadcastReceiver(context, adapter, null, devices, handler);
        BluetoothDevice phone = device("phone", BluetoothDevice.BOND_NONE);
        broadcast(BluetoothDevice.ACTION_FOUND, phone);
        // Finding the same device twice gives one message and one list entry.
        broadcast(BluetoothDevice.ACTION_FOUND, phone);
        assertEquals(Arrays.asList(-1), codes());
        assertEquals("00:11:22:33:44:15", devices.get(0).get("macAddress"));
        assertEquals("BOND_UNBOND", devices.get(0).get("status"));

        // Lets createBond succeed for the phone under the shadow.
        shadowOf(phone).setCreatedBond(true);
        BluetoothUtils.pairBluetoothDevice(phone);
        BluetoothDevice watch = device("watch1", BluetoothDevice.BOND_BONDING);
        broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, phone);
        broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, watch);
        // The phone reaching BONDED sends 2 and updates its entry. The watch, never found before,
        // is added as BOND_BONDING and sends 1.
        assertEquals(Arrays.asList(2, 1), codes());
        assertEquals("BOND_BONDED", devices.get(0).get("status"));
        assertEquals("watch1", devices.get(1).get("name"));
        assertEquals("BOND_BONDING", devices.get(1).get("status"));

        // A device that reports no name is listed too.
        BluetoothDevice unnamed = ShadowBluetoothDevice.newInstance("00:11:22:33:44:99");
        broadcast(BluetoothDevice.ACTION_FOUND, unnamed);
        shadowOf(unnamed).setBondState(BluetoothDevice.BOND_BONDED);
        broadcast(BluetoothDevice.ACTION_BOND_STATE_CHANGED, unnamed);
        // The unnamed device goes through the same codes, -1 and then 2, as a named one would.
        assertEquals(Arrays.asList(-1, 2), codes());
        assertEquals("00:11:22:33:44:99", devices.get(2).get("macAddress"));
        assertEquals("BOND_BONDED", devices.get(2).get("status"));

        // The receiver handed back is the one that closing unregisters.
        BluetoothUtils.closeBluetoothConnection(context, null, null, receiver);
        broadcast(BluetoothDevice.ACTION_FOUND, device("tablet", BluetoothDevice.BOND_NONE));
        // After unregistering, a new device sends nothing and the list keeps its three entries.
        assertEquals(Arrays.asList(), codes());
        assertEquals(3, devices.size());
    }

    @Test
    public void serverReceivesWhatTheClientWrites() throws Exception {
        BluetoothDevice phone = device("phone", BluetoothDevice.BOND_BONDED);
        shadowOf(adapter).setBondedDevices(new HashSet<>(Arrays.asList(phone)));
        // Bonded devices come straight from the adapter with the BOND_BONDED status.
        List<Map> devices = BluetoothUtils.getMappedDevice(adapter);
        assertEquals("BOND_BONDED", devices.get(0).get("status"));

        BluetoothAcceptThread server = new BluetoothAcceptThread(adapter, handler);
        Field field = BluetoothAcceptThread.class.getDeclaredField("gServerSocket");
        field.setAccessible(true);
        // Reflection fetches the server socket so a connection can be queued before start(), which
        // lets accept() return at once.
        BluetoothServerSocket listening = (BluetoothServerSocket) field.get(server);
        BluetoothSocket accepted = shadowOf(listening).deviceConnected(phone);
        server.start();
        BluetoothConnectThread client = new BluetoothConnectThread(adapter, phone, devices, handler);
        // Piping the client's output into the accepted socket's input makes whatever the client
        // writes readable by the server.
        shadowOf(client.getSocket()).setOutputStream(shadowOf(accepted).getInputStreamFeeder());
        // run() is called directly, so the connect finishes on the test thread before the status
        // is checked.
        client.run();
        assertEquals("CONNECTED", devices.get(0).get("status"));
        assertEquals(Arrays.asList(-1, 1), codes());

        BluetoothUtils.writeData(client, "hello".getBytes());
        // The server reads on its own thread, so the test polls for its message for up to 500 × 10
        // ms = 5 s.
        for (int i = 0; i < 500 && messages.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // arg1 carries the number of bytes read, and obj carries the bytes themselves.
        assertEquals(5, messages.get(0).arg1);
        assertArrayEquals("hello".getBytes(), (byte[]) messages.get(0).obj);

        BluetoothUtils.closeBluetoothConnection(context, client, server, null);
        assertFalse(client.getSocket().isConnected());
        // The accept thread waits in accept(): the next connection wakes it, and it stops.
        BluetoothSocket late = shadowOf(listening).deviceConnected(phone);
        // join waits at most 5 s for the woken thread to end.
        server.join(5000);
        assertFalse(server.isAlive());
        shadowOf(late).getInputStreamFeeder().close();

        // A device missing from the list takes the first entry; a failed connect marks it.
        codes();
        // This device has bond state 0 and no entry in the list, which holds only the phone.
        BluetoothConnectThread failing = new BluetoothConnectThread(adapter, device("watch1", 0), devices, handler);
        // Closing the socket first makes its connect fail.
        failing.getSocket().close();
        failing.run();
        assertEquals("CONNECT_ERROR", devices.get(0).get("status"));
        assertEquals(Arrays.asList(-1, 0), codes());

        // Without a socket (its creation failed) the connect fails the same way; writing to it and
        // closing it, and a server whose listening failed, end quietly.
        Field socket = BluetoothConnectThread.class.getDeclaredField("gSocket");
        socket.setAccessible(true);
        socket.set(failing, null);
        // Clearing the status shows that the second run writes CONNECT_ERROR again on its own.
        devices.get(0).put("status", "");
        failing.run();
        assertEquals("CONNECT_ERROR", devices.get(0).get("status"));
        assertEquals(Arrays.asList(-1, 0), codes());
        BluetoothAcceptThread deaf = new BluetoothAcceptThread(adapter, handler);
        field.set(deaf, null);
        BluetoothUtils.writeData(failing, "lost".getBytes());
        BluetoothUtils.closeBluetoothConnection(context, failing, deaf, null);
    }
}
