/*
 * Holds a boarding point's id, name, location, city and time, and orders boarding points by time,
 * so a list of them can be sorted with Collections.sort.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public class PathBoardingTime implements Comparable<PathBoardingTime>{
	private Long bpId;
	private String bpName;
	private String location;
	/**
	 * Boxed Long and null until set; compareTo reads it on both sides, so it must be set before
	 * sorting.
	 */
	private Long time;
	private boolean prime;
	private Long cityId;
	private String city;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(Long time) {
		this.time = time;
	}

	public String getBpName() {
		return bpName;
	}

	public void setBpName(String bpName) {
		this.bpName = bpName;
	}
	
	public boolean isPrime() {
		return prime;
	}

	public void setPrime(boolean prime) {
		this.prime = prime;
	}

	public Long getBpId() {
		return bpId;
	}

	public void setBpId(Long bpId) {
		this.bpId = bpId;
	}

	public Long getCityId() {
		return cityId;
	}

	public void setCityId(Long cityId) {
		this.cityId = cityId;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}


	@Override
	public int compareTo(PathBoardingTime object) {
	    // Maps Long.compareTo onto -1, 0 or 1: times 900 and 1200 give -1, and equal times give 0.
	    // A null time on this object or the other throws NullPointerException.
	    if(this.time.compareTo(object.getTime()) == 0)
	        return 0;
	    else if(this.time.compareTo(object.getTime()) > 0)
	        return 1;
	    return -1;
	}

	@Override
	public String toString() {
		return "PathBoardingTime{" +
				"bpId=" + bpId +
				", bpName='" + bpName + '\'' +
				", location='" + location + '\'' +
				", time=" + time +
				", prime=" + prime +
				", cityId=" + cityId +
				", city='" + city + '\'' +
				'}';
	}
}
