/*
 * Five plain constants with no attached data; NONE is an ordinary member.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum USER_FILE_STATUS {
    PENDING,
    REJECTED,
    APPROVED,
    DELETED,
    NONE
}
