/*
 * Groups a hotel's policy texts into six lists of strings and one single string, each set and read
 * whole through a getter and setter. Every field stays null until its setter is called, so callers
 * that iterate a list must check it for null first.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.List;

public class HotelCancellationPolicy {
	/**
	 * The setters keep the caller's list reference and the getters return it, so each list is
	 * shared rather than copied.
	 */
	private List<String> cancellationPolicy;
	private List<String> notice;
	private List<String> standardCancellationPolicy;
	private List<String> hotelPolicy;
	/**
	 * This is the only policy held as one String instead of a list of lines.
	 */
	private String hotelDiscretionPolicy;
	private List<String> cancellationProcedure;
	private List<String> referencePolicy;	

	public List<String> getCancellationPolicy() {
		return cancellationPolicy;
	}

	public void setCancellationPolicy(List<String> cancellationPolicy) {
		this.cancellationPolicy = cancellationPolicy;
	}

	public List<String> getNotice() {
		return notice;
	}

	public void setNotice(List<String> notice) {
		this.notice = notice;
	}

	public List<String> getStandardCancellationPolicy() {
		return standardCancellationPolicy;
	}

	public void setStandardCancellationPolicy(
			List<String> standardCancellationPolicy) {
		this.standardCancellationPolicy = standardCancellationPolicy;
	}

	public List<String> getHotelPolicy() {
		return hotelPolicy;
	}

	public void setHotelPolicy(List<String> hotelPolicy) {
		this.hotelPolicy = hotelPolicy;
	}

	public String getHotelDiscretionPolicy() {
		return hotelDiscretionPolicy;
	}

	public void setHotelDiscretionPolicy(String hotelDiscretionPolicy) {
		this.hotelDiscretionPolicy = hotelDiscretionPolicy;
	}

	

	public List<String> getCancellationProcedure() {
		return cancellationProcedure;
	}

	public void setCancellationProcedure(List<String> cancellationProcedure) {
		this.cancellationProcedure = cancellationProcedure;
	}

	public List<String> getReferencePolicy() {
		return referencePolicy;
	}

	public void setReferencePolicy(List<String> referencePolicy) {
		this.referencePolicy = referencePolicy;
	}

	@Override
	public String toString() {
		return "HotelCancellationPolicy [cancellationPolicy=" + cancellationPolicy
				+ ", notice=" + notice + ", standardCancellationPolicy=" + standardCancellationPolicy
				+ ", hotelPolicy=" + hotelPolicy + ", hotelDiscretionPolicy=" + hotelDiscretionPolicy
				+ ", cancellationProcedure=" + cancellationProcedure + ", referencePolicy="  + referencePolicy +  "]";
	}	

}
