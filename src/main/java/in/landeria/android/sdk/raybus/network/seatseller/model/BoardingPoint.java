package in.landeria.android.sdk.raybus.network.seatseller.model;

/** Part of the seat seller answers; no field of it is read by the app. */
public class BoardingPoint {
}
