/*
 * Opens an outgoing RFCOMM connection to one device and records progress in a shared device list
 * of maps keyed "name", "macAddress" and "status". The handler is notified after each status
 * change. The socket is created in the constructor. run cancels discovery, finds the device's list
 * entry, and marks it CONNECTING (message -1). It then connects and marks the entry CONNECTED (1)
 * or CONNECT_ERROR (0). getSocket exposes the socket for writing, and cancel closes it.
 */
package studio.norvavel.library.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

public class BluetoothConnectThread extends Thread {
	//接続先のデバイス
	private BluetoothDevice gDevice;
	private List<Map> gDeviceListArray;
	private BluetoothAdapter gBluetoothAdapter;



	private UUID BLUETOOTH_UUID = 
        UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private BluetoothSocket gSocket;
    private Handler handler;    
    
	//クライアント側処理スレッド作成
	public BluetoothConnectThread(final BluetoothAdapter pBluetoothAdapter,
			final BluetoothDevice pDevice,
			final List<Map> pDeviceListArray,
			final Handler pHandler){
				
		gDevice = pDevice;
		gDeviceListArray = pDeviceListArray;
		handler = pHandler;
		gBluetoothAdapter = pBluetoothAdapter;
		// connect デバイスとの接続
		try {
			gSocket = gDevice.createRfcommSocketToServiceRecord(
			BLUETOOTH_UUID);
		} catch (IOException e) {
			gSocket = null;
		}

	}
	
	@Override
    public void run() {
        int pIndex = 0;
        // デバイス探索をキャンセル（キャンセルしないと接続できない場合あり）
        gBluetoothAdapter.cancelDiscovery();
 
        // 接続先のデバイスインデックスを調べる（Status変更のため）
        for (pIndex=0; pIndex < gDeviceListArray.size(); pIndex++){
        	// Entries are matched by name with Objects.equals, so two null names also match, and
        	// the first match wins. With no match, the status changes go to entry 0.
        	if (Objects.equals(gDevice.getName(), gDeviceListArray.get(pIndex).get("name"))){
        		break;
        	}
        }        
        // 見つからなかった場合は先頭を使う
        if (pIndex >= gDeviceListArray.size()) pIndex = 0;
        // デバイスと接続(エラーはcloseして返す)
        try {
			gDeviceListArray.get(pIndex).put("status", "CONNECTING");
			handler.sendEmptyMessage(-1);
			// A socket that could not be created takes the same error path as a failed connect, so
			// the entry ends as CONNECT_ERROR.
			if (gSocket == null) throw new IOException("no socket");
			// connect blocks this thread until the link is made or fails.
			gSocket.connect();
        } catch (IOException e) {
            try {
                if (gSocket != null) gSocket.close();
    			gDeviceListArray.get(pIndex).put("status", "CONNECT_ERROR");
				handler.sendEmptyMessage(0);
            } catch (IOException e2) {
            }
            return;
        }
        
        // 接続済みの状態を通知する
        connectedToWork(gSocket, pIndex);
	}

 	public void connectedToWork(BluetoothSocket pSocket, int pIndex){

 		gDeviceListArray.get(pIndex).put("status", "CONNECTED");
		handler.sendEmptyMessage(1);
	}

 	public BluetoothSocket getSocket(){
 		return gSocket;
 	}
	public void cancel(){
 		if (gSocket == null) return;
 		try {
 			getSocket().getOutputStream().close();
 			gSocket.close();
 		} catch (IOException e) {
 			
 		}
 	}
}
