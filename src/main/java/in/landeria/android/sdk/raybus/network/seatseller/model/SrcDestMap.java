/*
 * Maps each source city to its list of destination cities in a HashMap.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.HashMap;
import java.util.Map;

public class SrcDestMap {
	private Map<City, CityList> map = new HashMap<City, CityList>();

	/**
	 * Recreates the map if setMap left it null; adding a source already present replaces its
	 * previous destination list.
	 */
	public void addSourceDestinationsEntry(City source, CityList destinationList){
		if (map == null) {
			map = new HashMap<City, CityList>();
		}
		map.put(source, destinationList);
	}
	
	public Map<City, CityList> getMap() {
		return map;
	}

	public void setMap(Map<City, CityList> map) {
		this.map = map;
	}

	@Override
	public String toString() {
		return "SrcDestMap [map=" + map + "]";
	}
}
