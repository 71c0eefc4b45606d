/*
 * Carries the tin value, the user's email and mobile number, and a set of NotificationType
 * channels as a mutable bean.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.Set;

public class NotificationRequest {
	private String tin;
	private String userEmailId;
	private String userMobileNumber;
	/**
	 * Null until set; the setter keeps the caller's set, so later changes to it show up here, and
	 * as a Set it holds each channel at most once.
	 */
	private Set<NotificationType> notificationTypeSet;
	
	public String getTin() {
		return tin;
	}
	public void setTin(String tin) {
		this.tin = tin;
	}
	public String getUserMobileNumber() {
		return userMobileNumber;
	}
	public void setUserMobileNumber(String userMobileNumber) {
		this.userMobileNumber = userMobileNumber;
	}
	public String getUserEmailId() {
		return userEmailId;
	}
	public void setUserEmailId(String userEmailId) {
		this.userEmailId = userEmailId;
	}
	public Set<NotificationType> getNotificationTypeSet() {
		return notificationTypeSet;
	}
	public void setNotificationTypeSet(Set<NotificationType> notificationTypeSet) {
		this.notificationTypeSet = notificationTypeSet;
	}
	@Override
	public String toString() {
		return "NotificationRequest [tin='" + tin + "', userEmailId='" + userEmailId + "', userMobileNumber='"
				+ userMobileNumber + "', notificationTypeSet=" + notificationTypeSet + "]";
	}

	
}
