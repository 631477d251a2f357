/*
 * Static helpers built around a shared device list of maps with "name", "macAddress" and "status"
 * keys. registerBroadcastReceiver installs a receiver that adds discovered devices and bond-state
 * changes to that list, sends handler messages, and starts discovery. getMappedDevice builds a
 * list of the same shape from bonded devices. writeData sends bytes through a
 * BluetoothConnectThread's socket, and closeBluetoothConnection cancels both threads and
 * unregisters the receiver.
 */
package studio.norvavel.library.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class BluetoothUtils {

	public static void setBluetoothStatus(final boolean pStatus,
			final Activity pActivity,
			final BluetoothAdapter pBluetoothAdapter,
			final int pActionRequestEnableCode){
	//if status = true -> ON, otherwise status = false -> OFF 
		Intent mIntent;

		boolean lEnabledBT = pBluetoothAdapter.isEnabled();
		// Turning Bluetooth on goes through the system request activity, and its result comes back
		// to pActivity with pActionRequestEnableCode. Turning it off calls disable directly.
		// Nothing happens if the adapter is already in the requested state.
		if(!lEnabledBT && pStatus){
			//Try to set Bluetooth ON(with waitting)
			mIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			pActivity.startActivityForResult(
					mIntent, 
					pActionRequestEnableCode);
		} else if(lEnabledBT && !pStatus){
			//Try to set Bluetooth OFF(only set)
			pBluetoothAdapter.disable();
		}
	}
	
	//指定されたデバイスをpairingする。（接続する）
	public static void pairBluetoothDevice(final BluetoothDevice pDevice){
		try{
			// Any exception is ignored. Bonding progress arrives later as
			// ACTION_BOND_STATE_CHANGED in the receiver.
			pDevice.createBond();
		} catch (Exception e){
			
		} 
	}
	
	//BroadcastReceiverの作成、登録
	public static BroadcastReceiver registerBroadcastReceiver(final Context pContext,
			final BluetoothAdapter pAdapter,
			final BroadcastReceiver pReceiver,
			final List<Map> pDeviceListArray,
			final Handler pHandler){
		//すでにreceiverを作成済であれば終了
		if (pReceiver!=null) return pReceiver;
		
		// A new receiver is built only when none was passed in. The returned receiver is the one
		// closeBluetoothConnection needs to unregister.
		BroadcastReceiver lReceiver = new BroadcastReceiver(){

			@Override
			public void onReceive(Context pContext, Intent pValue) {
				boolean lDuplicate;
				int lDuplicateIndex = -1;
				
				String lAction = pValue.getAction();
				if(lAction.equals(BluetoothDevice.ACTION_FOUND)){
					//発見した場合、リストArrayに追加 重複が無ければ
					BluetoothDevice lValue = pValue.getParcelableExtra(
                            BluetoothDevice.EXTRA_DEVICE);
					lDuplicate = false;
					// Duplicates are decided by name alone, so a second device with the same name
					// (or a second null name) is not added.
					for (Map lm:pDeviceListArray){
						if(Objects.equals(lValue.getName(), lm.get("name"))){
							lDuplicate = true;
							break;
						}
					}
					
					if(!lDuplicate){
						//pairingの状態を保存
						String lStatus;
						// BOND_NONE is stored as "BOND_UNBOND" and any other state as an empty
						// string. Message -1 follows each addition.
						switch(lValue.getBondState()){
						case BluetoothDevice.BOND_BONDING:
							lStatus = "BOND_BONDING";
							break;
						case BluetoothDevice.BOND_BONDED:
							lStatus = "BOND_BONDED";
							break;
						case BluetoothDevice.BOND_NONE:
							lStatus = "BOND_UNBOND";
							break;
						default:
							lStatus = "";
						}
						
						Map lMap = new HashMap();
						lMap.put("name",lValue.getName());
						lMap.put("macAddress", lValue.getAddress());
						lMap.put("status", lStatus);
						pDeviceListArray.add(lMap);
						pHandler.sendEmptyMessage(-1);
					}
				} else if (lAction.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)){
					//pairingするデバイスpairing状態を更新表示する
					BluetoothDevice lValue = pValue.getParcelableExtra(
                            BluetoothDevice.EXTRA_DEVICE);
					//同じデバイス名が表示されているかチェックする。
					for (int i=0; i<pDeviceListArray.size();i++){
						Map lm = pDeviceListArray.get(i);
						if(Objects.equals(lValue.getName(), lm.get("name"))){
							lDuplicateIndex = i;
							break;
						}
					}
					// A device not yet in the list is appended with an empty status, and its index
					// becomes the new last entry so the switch below can update it.
					if (lDuplicateIndex == -1){
						Map lMap = new HashMap();
						lMap.put("name",lValue.getName());
						lMap.put("macAddress", lValue.getAddress());
						lMap.put("status", "");
						pDeviceListArray.add(lMap);
						lDuplicateIndex = pDeviceListArray.size()-1;
					}
					
					// Message codes are 1 for bonding, 2 for bonded and 0 for none. Other states
					// change nothing and send nothing.
					switch(lValue.getBondState()){
					case BluetoothDevice.BOND_BONDING:
						pDeviceListArray.get(lDuplicateIndex).put("status", "BOND_BONDING");
						pHandler.sendEmptyMessage(1);
						break;
					case BluetoothDevice.BOND_BONDED:
						pDeviceListArray.get(lDuplicateIndex).put("status", "BOND_BONDED");
						pHandler.sendEmptyMessage(2);
						break;
					case BluetoothDevice.BOND_NONE:
						pDeviceListArray.get(lDuplicateIndex).put("status", "BOND_UNBOND");
						pHandler.sendEmptyMessage(0);
						break;
					default:
					}
				}
			}

		};

		//ブロードキャストレシーバーの登録
		IntentFilter lIntentFilter = new IntentFilter();
		lIntentFilter.addAction(BluetoothDevice.ACTION_FOUND);
		lIntentFilter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
		// The receiver is registered before discovery starts so that ACTION_FOUND results are not
		// sent before anyone listens.
		pContext.registerReceiver(lReceiver,lIntentFilter);

		//デバイスの探索を開始
		pAdapter.startDiscovery();
		return lReceiver;
	}
	
	public static List<Map> getMappedDevice(final BluetoothAdapter pBluetoothAdapter){
		Set<BluetoothDevice> ldevice = pBluetoothAdapter.getBondedDevices();
		List<Map> mBondedDevice = new ArrayList<Map>();
		
		for (BluetoothDevice l:ldevice){
			Map lMap = new HashMap();
			lMap.put("name", l.getName());
			lMap.put("macAddress", l.getAddress());

			String lStatus;
			// Any state other than BOND_BONDED, including BOND_BONDING, is recorded as
			// "BOND_UNBOND".
			switch(l.getBondState()){
			case BluetoothDevice.BOND_BONDED:
				lStatus = "BOND_BONDED";
				break;
			case BluetoothDevice.BOND_NONE:
				lStatus = "BOND_UNBOND";
				break;
			default:
				lStatus = "BOND_UNBOND";
			}
			lMap.put("status", lStatus);
			mBondedDevice.add(lMap);
		}
		return mBondedDevice;
	}
		/**
		 * Nothing is written when the thread has no socket, and IOExceptions from getting the
		 * stream or writing are swallowed. The caller cannot tell whether the bytes went out.
		 */
		public static void writeData(final BluetoothConnectThread pConnectThread, final byte[] pBuff){
			OutputStream lStream = null;
			try {
				if (pConnectThread.getSocket() != null) lStream = pConnectThread.getSocket().getOutputStream();
			} catch (IOException e) {
				
			}
			if (lStream != null) {
				try {
					lStream.write(pBuff);
				} catch (IOException e) {
				}
			}
		}

		/**
		 * Each argument may be null and is then skipped. The receiver should be the one returned
		 * by registerBroadcastReceiver.
		 */
		public static void closeBluetoothConnection(final Context pContext,
				final BluetoothConnectThread pConnectThread,
				final BluetoothAcceptThread pAcceptThread,
				final BroadcastReceiver pBroadcastReceiver){
			//BluetoothDeviceに対する接続Threadを停止する
			if (pConnectThread != null) pConnectThread.cancel();
			//接続受信待ちThreadを停止する
			if (pAcceptThread != null) pAcceptThread.cancel();
			//BroadcastReceiverの停止
			if (pBroadcastReceiver != null) pContext.unregisterReceiver(pBroadcastReceiver);
		}

}
