/*
 * Holds a customer's contact details, name parts, and an identity type and value, all set and read
 * through plain accessors, with a toString that prints every field.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public class CustomerData {

	private String usrNm;
	private String usrEml;
	private String usrPh;
	private String usrFirstNm;
	private String usrLastNm;
	/**
	 * Null until setIdType runs; toString then prints it as null.
	 */
	private ID_TYPE idType;
	private String idValue;
	
	public String getUsrNm() {
		return usrNm;
	}
	public void setUsrNm(String usrNm) {
		this.usrNm = usrNm;
	}
	public String getUsrEml() {
		return usrEml;
	}
	public void setUsrEml(String usrEml) {
		this.usrEml = usrEml;
	}
	public String getUsrPh() {
		return usrPh;
	}
	public void setUsrPh(String usrPh) {
		this.usrPh = usrPh;
	}
	public ID_TYPE getIdType() {
		return idType;
	}
	public void setIdType(ID_TYPE idType) {
		this.idType = idType;
	}
	public String getIdValue() {
		return idValue;
	}
	public void setIdValue(String idValue) {
		this.idValue = idValue;
	}
	public String getUsrFirstNm() {
		return usrFirstNm;
	}
	public void setUsrFirstNm(String usrFirstNm) {
		this.usrFirstNm = usrFirstNm;
	}
	public String getUsrLastNm() {
		return usrLastNm;
	}
	public void setUsrLastNm(String usrLastNm) {
		this.usrLastNm = usrLastNm;
	}
	@Override
	public String toString() {
		// Each label is appended straight after the previous value with no separator, so usrNm=a
		// and usrEml=b print as usrNm=ausrEml=b. Contact details and idValue appear in full.
		return "CustomerData [usrNm=" + usrNm + "usrEml=" + usrEml + "usrPh=" + usrPh + "idType=" + idType
				+ "idValue=" + idValue + "usrFirstNm=" + usrFirstNm + "usrLastNm=" + usrLastNm + "]";
	}
	
}
