/*
 * Checks connectivity in two ways: whether Android reports an active connected network, and
 * whether a TCP connection to connect's server address succeeds within three seconds.
 */
package com.ralrelix.chargepoint.wify;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ralrelix.chargecenter.connect;

import java.net.InetSocketAddress;
import java.net.Socket;

public class InternetCheck {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts as offline, the same as having no active network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** Whether the charge-center server answers at the address connect uses. */
	public static boolean ping() {
		connect cn = new connect();
		Socket socket = new Socket();
		try {
			// A timeout, a refused connection or a non-numeric port that makes parseInt throw all
			// end in the catch and return false.
			socket.connect(new InetSocketAddress(cn.ip, Integer.parseInt(cn.port)), 3000);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				// The socket is closed after both success and failure, and an error while closing
				// is ignored.
				socket.close();
			} catch (Exception e) {
			}
		}
	}
}
