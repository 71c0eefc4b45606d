/*
 * Holds the result of a hotel block: a total fare, a pgURL string, a client id, a client reference
 * and a numeric id, each with a plain getter and setter.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;

public class HotelBlockResponse {
	
	private BigDecimal totalFare;
	private String pgURL;
	private Long client;
	private String clientRef;
	/**
	 * This is a primitive long, so an unset id reads 0, whereas client is a Long and reads null.
	 */
	private long id;
	
	public BigDecimal getTotalFare() {
		return totalFare;
	}
	public void setTotalFare(BigDecimal totalFare) {
		this.totalFare = totalFare;
	}
	public String getPgURL() {
		return pgURL;
	}
	public void setPgURL(String pgURL) {
		this.pgURL = pgURL;
	}
	public Long getClient() {
		return client;
	}
	public void setClient(Long client) {
		this.client = client;
	}
	public String getClientRef() {
		return clientRef;
	}
	public void setClientRef(String clientRef) {
		this.clientRef = clientRef;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	@Override
	public String toString() {
		return "HotelBlockResponse [totalFare=" + totalFare + ", pgURL="
				+ pgURL + ", client=" + client + ", clientRef=" + clientRef
				+ ", id=" + id + "]";
	}
	

}
