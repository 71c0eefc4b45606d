/*
 * Mutable bean for one room offer: type and rate-plan codes, contract type, thumbnail, available
 * count, a nested RoomPrice, inclusions, offer details and booking and cancellation identifiers.
 * Each field is set on its own through setters; nothing here checks counts or links the price to
 * the room codes. toString prints every field, including the nested price through
 * RoomPrice.toString. Unlike the deal classes beside it, Room does not implement Serializable.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.HashSet;
import java.util.Set;

public class Room {

	private String roomTypeName;
	
	private String roomTypeCode;
	
	private String ratePlanCode;
	
	private String contractType;

	private String thumbnail;
	
	/**
	 * Primitive int, so an unset room reads as 0 available rather than null.
	 */
	private int availableRoomCount;
	
	private RoomPrice price;
	
	/**
	 * Free-text inclusions, kept apart from the inclusion set below; the two are not synchronised,
	 * so setting one leaves the other unchanged.
	 */
	private String inclusions;
	
	/**
	 * Starts as an empty HashSet, so getInclusion returns a usable set until setInclusion replaces
	 * it, possibly with null; a HashSet drops duplicates and keeps no order.
	 */
	private Set<String> inclusion = new HashSet<>();
	
	private String offer;
	
	private String offerCode;
	
	private String vendorBookingId;
	
    private String cancellationId;
	
    private String forwardParam;
    
    private String ibiboPartner;

	public String getContractType() {
		return contractType;
	}

	public void setContractType(String contractType) {
		this.contractType = contractType;
	}

	public String getRoomTypeName() {
		return roomTypeName;
	}

	public void setRoomTypeName(String roomTypeName) {
		this.roomTypeName = roomTypeName;
	}

	public String getRoomTypeCode() {
		return roomTypeCode;
	}

	public void setRoomTypeCode(String roomTypeCode) {
		this.roomTypeCode = roomTypeCode;
	}

	public String getRatePlanCode() {
		return ratePlanCode;
	}

	public void setRatePlanCode(String ratePlanCode) {
		this.ratePlanCode = ratePlanCode;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public RoomPrice getPrice() {
		return price;
	}

	public void setPrice(RoomPrice price) {
		this.price = price;
	}

	public String getInclusions() {
		return inclusions;
	}

	public void setInclusions(String inclusions) {
		this.inclusions = inclusions;
	}

	public Set<String> getInclusion() {
		return inclusion;
	}

	/**
	 * Stores the given set itself, so later changes the caller makes to it show through
	 * getInclusion.
	 */
	public void setInclusion(Set<String> inclusion) {
		this.inclusion = inclusion;
	}

	public String getOffer() {
		return offer;
	}

	public void setOffer(String offer) {
		this.offer = offer;
	}

	public String getOfferCode() {
		return offerCode;
	}

	public void setOfferCode(String offerCode) {
		this.offerCode = offerCode;
	}

	public String getVendorBookingId() {
		return vendorBookingId;
	}

	public void setVendorBookingId(String vendorBookingId) {
		this.vendorBookingId = vendorBookingId;
	}

	public String getCancellationId() {
		return cancellationId;
	}

	public void setCancellationId(String cancellationId) {
		this.cancellationId = cancellationId;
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

	public int getAvailableRoomCount() {
		return availableRoomCount;
	}

	public void setAvailableRoomCount(int availableRoomCount) {
		this.availableRoomCount = availableRoomCount;
	}

	/**
	 * Prints the fields in alphabetical order rather than declaration order; a new field should go
	 * into that order when it is added.
	 */
	@Override
	public String toString() {
		return "Room [availableRoomCount=" + availableRoomCount + ", cancellationId='" + cancellationId + "', contractType='" + contractType + "', forwardParam='" + forwardParam + "', ibiboPartner='"
				+ ibiboPartner + "', inclusion=" + inclusion + ", inclusions='" + inclusions + "', offer='" + offer + "', offerCode='" + offerCode + "', price=" + price + ", ratePlanCode='" + ratePlanCode
				+ "', roomTypeCode='" + roomTypeCode + "', roomTypeName='" + roomTypeName + "', thumbnail='" + thumbnail + "', vendorBookingId='" + vendorBookingId + "']";
	}


	
		
	
	
}
