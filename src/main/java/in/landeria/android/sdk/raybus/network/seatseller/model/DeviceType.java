/*
 * Lists two device kinds, ANDROID_MOBILE and WEBSITE, with no extra data.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum DeviceType {

	ANDROID_MOBILE,WEBSITE
}
