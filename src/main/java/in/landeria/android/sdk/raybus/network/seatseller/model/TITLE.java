/*
 * Names four personal titles: Mr, Mrs, Ms and Miss.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum TITLE {
	Mr(), Mrs(), Ms(), Miss();
}
