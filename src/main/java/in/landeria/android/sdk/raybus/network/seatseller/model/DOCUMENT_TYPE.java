/*
 * Lists two document kinds, each carrying a fixed string code that getValue returns.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public enum DOCUMENT_TYPE {
	
	ID_PROOF("1"),
	ADDRESS_PROOF("2");
	
	private String value;
	
	private DOCUMENT_TYPE(String value) {
		this.value = value;
	}
	
	public String getValue() {
		return value;
	}
}
