/*
 * Links a primary and a secondary party to an account by Long ids, all null until set. No toString
 * is overridden, so printing it gives the default class-name-and-hash form.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public class PartyRelationship {
	private Long primaryParty;
	private Long secondaryParty;
	private Long account;
	
	public Long getPrimaryParty() {
		return primaryParty;
	}
	public void setPrimaryParty(Long primaryParty) {
		this.primaryParty = primaryParty;
	}
	public Long getSecondaryParty() {
		return secondaryParty;
	}
	public void setSecondaryParty(Long secondaryParty) {
		this.secondaryParty = secondaryParty;
	}
	public Long getAccount() {
		return account;
	}
	public void setAccount(Long account) {
		this.account = account;
	} 
	
	
}
