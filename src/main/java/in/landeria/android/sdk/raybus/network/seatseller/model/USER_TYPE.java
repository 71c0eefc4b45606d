/*
 * Four plain user kinds with no attached data or methods.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum USER_TYPE {
    DIRECT_AGENT,

    BO_EMPLOYEE,

    BO_ADMIN,

    RETAIL_AGENT
}
