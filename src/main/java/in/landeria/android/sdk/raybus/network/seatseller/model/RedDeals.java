/*
 * Serializable wrapper around one map from string keys to RedDeal entries; toString prints the
 * map, and the map prints each RedDeal through that class's own toString.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.io.Serializable;
import java.util.Map;

public class RedDeals implements Serializable {
	
	private Map<String,RedDeal> redDeals;

	public Map<String, RedDeal> getRedDeals() {
		return redDeals;
	}

	public void setRedDeals(Map<String, RedDeal> redDeals) {
		this.redDeals = redDeals;
	}

	@Override
	public String toString() {
		return "RedDeals{" +
				"redDeals=" + redDeals +
				'}';
	}
}
