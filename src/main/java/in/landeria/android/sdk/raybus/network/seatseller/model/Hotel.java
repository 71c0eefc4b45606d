/*
 * Holds one hotel's listing details and prices as mutable fields, each read and written through a
 * plain getter and setter with no checks or conversion. Most prices are Strings, while the credit
 * rate, the marked-up net price, the agent service charge and tax are BigDecimal, so arithmetic on
 * the String ones needs parsing first. No field is derived from another, and toString only reports
 * the current values.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;
import java.util.List;

public class Hotel {
	
	private String name;
	private String displayName;
	private String code;
	/**
	 * priceOrg, pricePerNight, totalCharges and netPricePerNight are text, so a value such as
	 * "1,500" or an empty string is stored as given and only fails later if a caller parses it as
	 * a number.
	 */
	private String priceOrg;
	private String pricePerNight;
	private String description;
	private String stars;
	/**
	 * The setter keeps the caller's list reference and the getter returns it unchanged, so adding
	 * to the returned list changes this hotel's amenities.
	 */
	private List<String> amenities;
	private String thumbNail;
	private String location;
	private String category;
	private String totalCharges;
	/**
	 * This is a boxed Double that stays null until it is set, so unboxing it for sorting before
	 * then throws NullPointerException.
	 */
	private Double resultOrder;
	private boolean prefferred;
	
	

	/**
	 * Starts at BigDecimal.ZERO rather than null, but the setter accepts null and overwrites it.
	 * Compare it with compareTo, not equals: new BigDecimal("0.00").equals(BigDecimal.ZERO) is
	 * false because the scales differ, while compareTo returns 0.
	 */
	private BigDecimal creditCHargeRate = BigDecimal.ZERO;
	private boolean creditUsed;
	/**
	 * This is text while the marked-up figure below it is a BigDecimal, so relating the two needs
	 * new BigDecimal(netPricePerNight), which throws NumberFormatException on non-numeric text.
	 */
	private String netPricePerNight;
	// markUp added value
	private BigDecimal netPricePerNightAfterMarkUp;
	/**
	 * forwardParam and ibiboPartner are stored and returned untouched, and HotelBlockRequest
	 * declares fields of the same names and types.
	 */
	private String forwardParam;
	private String ibiboPartner;
	/**
	 * These are boxed types, so an unrated hotel reads null rather than a zero rating until they
	 * are set.
	 */
	private Double ratingNumber;
	private Integer ratingNumberCount;
	private String typeOfHotel;
	/**
	 * This is an Integer, not a boolean, so it can be null and any int is stored; readers decide
	 * what values other than 0 and 1 mean.
	 */
	private Integer is_24_HrsCheckinAllowed;
	private BigDecimal agentHotelServiceCharge;
	
	private BigDecimal tax;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	
	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}	

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPriceOrg() {
		return priceOrg;
	}

	public void setPriceOrg(String priceOrg) {
		this.priceOrg = priceOrg;
	}
	
	public String getPricePerNight() {
		return pricePerNight;
	}

	public void setPricePerNight(String pricePerNight) {
		this.pricePerNight = pricePerNight;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getStars() {
		return stars;
	}

	public void setStars(String stars) {
		this.stars = stars;
	}

	public List<String> getAmenities() {
		return amenities;
	}

	public void setAmenities(List<String> amenities) {
		this.amenities = amenities;
	}

	public String getThumbNail() {
		return thumbNail;
	}

	public void setThumbNail(String thumbNail) {
		this.thumbNail = thumbNail;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}
	
	

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getTotalCharges() {
		return totalCharges;
	}

	public void setTotalCharges(String totalCharges) {
		this.totalCharges = totalCharges;
	}


	public Double getResultOrder() {
		return resultOrder;
	}

	public void setResultOrder(Double resultOrder) {
		this.resultOrder = resultOrder;
	}
	
	

	public boolean isPrefferred() {
		return prefferred;
	}

	public void setPrefferred(boolean prefferred) {
		this.prefferred = prefferred;
	}	
		
	public BigDecimal getCreditCHargeRate() {
		return creditCHargeRate;
	}

	public void setCreditCHargeRate(BigDecimal creditCHargeRate) {
		this.creditCHargeRate = creditCHargeRate;
	}

	public boolean isCreditUsed() {
		return creditUsed;
	}

	public void setCreditUsed(boolean creditUsed) {
		this.creditUsed = creditUsed;
	}
	public String getNetPricePerNight() {
		return netPricePerNight;
	}

	public void setNetPricePerNight(String netPricePerNight) {
		this.netPricePerNight = netPricePerNight;
	}
	

	public BigDecimal getNetPricePerNightAfterMarkUp() {
		return netPricePerNightAfterMarkUp;
	}

	public void setNetPricePerNightAfterMarkUp(BigDecimal netPricePerNightAfterMarkUp) {
		this.netPricePerNightAfterMarkUp = netPricePerNightAfterMarkUp;
	}
			

	public String getForwardParam() {
		return forwardParam;
	}

	public void setForwardParam(String forwardParam) {
		this.forwardParam = forwardParam;
	}

	public String getIbiboPartner() {
		return ibiboPartner;
	}

	public void setIbiboPartner(String ibiboPartner) {
		this.ibiboPartner = ibiboPartner;
	}	
	
	public Double getRatingNumber() {
		return ratingNumber;
	}

	public void setRatingNumber(Double ratingNumber) {
		this.ratingNumber = ratingNumber;
	}

	public Integer getRatingNumberCount() {
		return ratingNumberCount;
	}

	public void setRatingNumberCount(Integer ratingNumberCount) {
		this.ratingNumberCount = ratingNumberCount;
	}

	public String getTypeOfHotel() {
		return typeOfHotel;
	}

	public void setTypeOfHotel(String typeOfHotel) {
		this.typeOfHotel = typeOfHotel;
	}

	public Integer getIs_24_HrsCheckinAllowed() {
		return is_24_HrsCheckinAllowed;
	}

	public void setIs_24_HrsCheckinAllowed(Integer is_24_HrsCheckinAllowed) {
		this.is_24_HrsCheckinAllowed = is_24_HrsCheckinAllowed;
	}
	
	public BigDecimal getAgentHotelServiceCharge() {
		return agentHotelServiceCharge;
	}

	public void setAgentHotelServiceCharge(BigDecimal agentHotelServiceCharge) {
		this.agentHotelServiceCharge = agentHotelServiceCharge;
	}
	
	public BigDecimal getTax() {
		return tax;
	}

	public void setTax(BigDecimal tax) {
		this.tax = tax;
	}

	@Override
	public String toString() {
		return "Hotel [name=" + name + "displayName=" + displayName+ "code="
				+ code + "priceOrg=" + priceOrg + "pricePerNight=" + pricePerNight
				+ "description=" + description + "stars=" + stars
				+ "amenities=" + amenities + "thumbNail=" + thumbNail
				+ "location=" + location + "category=" + category
				+ "totalCharges=" + totalCharges + "resultOrder=" + resultOrder
				+ "prefferred=" + prefferred + "creditCHargeRate="
				+ creditCHargeRate + "creditUsed=" + creditUsed
				+ "netPricePerNight=" + netPricePerNight
				+ "netPricePerNightAfterMarkUp=" + netPricePerNightAfterMarkUp
				+ "forwardParam=" + forwardParam + "ibiboPartner=" + ibiboPartner
				+ "ratingNumber=" + ratingNumber + "ratingNumberCount=" + ratingNumberCount
				+ "typeOfHotel=" + typeOfHotel + "is_24_HrsCheckinAllowed=" + is_24_HrsCheckinAllowed
				+ "agentHotelServiceCharge=" + agentHotelServiceCharge + "tax=" + tax + "]";
	}	

	
}
