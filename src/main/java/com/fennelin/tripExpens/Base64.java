// Base64 helpers for the receipt photo (sent to the service as text); they hand on to android.util.Base64.
package com.fennelin.tripExpens;

public class Base64 {
	public static String encode(byte[] bytes) {
		return android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);
	}

	public static byte[] decode(String s) {
		return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
	}
}
