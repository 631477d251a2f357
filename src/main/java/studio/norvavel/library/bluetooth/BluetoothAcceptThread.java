/*
 * Listens for incoming RFCOMM connections on a server socket opened in the constructor and gives
 * each accepted socket to a new BluetoothGetDataThread that shares this thread's handler. run
 * keeps accepting until cancel clears the flag or accept throws. If the server socket could not be
 * opened, run returns at once.
 */
package studio.norvavel.library.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.os.Handler;

import java.io.IOException;
import java.util.UUID;

public class BluetoothAcceptThread extends Thread {

	
	
	private Handler handler;    

	private UUID BLUETOOTH_UUID = 
	            UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");


	private BluetoothServerSocket gServerSocket;
	
	/**
	 * Only cancel clears this flag, and it is read once per accepted connection. Closing the
	 * server socket in cancel is what ends a blocked accept.
	 */
	private boolean gRunFlag = true;

	//サーバ側処理スレッド作成
	public BluetoothAcceptThread(final BluetoothAdapter pBluetoothAdapter,
			final Handler pHandler) {

		 try {
				gServerSocket = pBluetoothAdapter.listenUsingRfcommWithServiceRecord(
		                "Tom", BLUETOOTH_UUID);
		        } catch (IOException e) {
		        	gServerSocket = null;
		        }
		        
		        handler = pHandler;
	}
	
	@Override
    public void run() {
      
        // While ループで複数の接続を受け付けられるようにする
        BluetoothSocket socket;
        if (gServerSocket==null) return;
        while(gRunFlag) {
            try {
                socket = gServerSocket.accept();
            } catch (IOException e) {
                // accept throws once the server socket is closed, so cancel ends the loop here.
                break;
            }
        
            if (socket != null) {
                // 接続できたらデータ取得処理を開始する
                connectedToWork(socket);
            }
        }
	}

	public void connectedToWork(BluetoothSocket pSocket){
		new BluetoothGetDataThread(pSocket, handler).start();
	}

	public void cancel(){
		try{
			gRunFlag = false;
			if (gServerSocket != null) gServerSocket.close();
		} catch(IOException ev) {}
	}
}
