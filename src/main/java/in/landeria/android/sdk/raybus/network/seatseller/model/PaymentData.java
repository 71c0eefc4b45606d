/*
 * Holds the data of one payment: who makes it, which account, how it is paid, its status, amount,
 * references and deposit details, as a mutable bean. No method computes or validates anything;
 * each field is read and written independently, and toString prints all of them for logging. The
 * only non-null default is the payment type, which starts as CASH.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;
import java.util.Date;

public class PaymentData {
	/**
	 * Named with a capital I, unlike the other fields; setId assigns it without this because the
	 * parameter id differs in case.
	 */
	private Long Id;

	private String login;
	private Long user;

	private Long accountNo;
	/**
	 * Defaults to CASH, so an object whose type was never set reports cash rather than null;
	 * setPaymentType(null) still makes the getter return null.
	 */
	private PAYMENT_TYPE paymentType = PAYMENT_TYPE.CASH;
	/**
	 * The sub type, its description, email target and user instructions are four loose strings,
	 * and no link to paymentType is enforced.
	 */
	private String paymentSubType;

	private String subTypeDescription;
	private String subTypeEmailTo;
	private String subInstructionsToTheUser;

	/**
	 * Kept as a free String rather than the PAYMENT_STATUS enum, so any text is accepted and
	 * comparisons must match the exact spelling and case.
	 */
	private String paymentStatus;

	private String branch;
	private String description;
	private String roDepositType;
	private String refNo;
	private String seatSellerAccount;
	/**
	 * Date is mutable, and the setter and getter pass the same instance, so changing that Date
	 * outside afterwards also changes this object's deposit date.
	 */
	private Date depositeDate;
	/**
	 * Null until set; like tpTransactionNumber, client and the other Long ids, it has no default
	 * value.
	 */
	private BigDecimal amount;
	private Long tpTransactionNumber;
	/**
	 * Stored as given; nothing here checks that it is a well-formed URL.
	 */
	private String pgRedirectionURL;
	private Long client;
	private String clientRefNo;
	private Long roUser;
	private String notification;
	private String roName;
	public Long getTpTransactionNumber() {
		return tpTransactionNumber;
	}

	public void setTpTransactionNumber(Long tpTransactionNumber) {
		this.tpTransactionNumber = tpTransactionNumber;
	}

	public Long getId() {
		return Id;
	}

	public void setId(Long id) {
		Id = id;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public Long getUser() {
		return user;
	}

	public void setUser(Long user) {
		this.user = user;
	}

	public Long getAccountNo() {
		return accountNo;
	}

	public void setAccountNo(Long accountNo) {
		this.accountNo = accountNo;
	}

	public PAYMENT_TYPE getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(PAYMENT_TYPE paymentType) {
		this.paymentType = paymentType;
	}

	public String getPaymentStatus() {
		return paymentStatus;
	}

	public void setPaymentStatus(String paymentStatus) {
		this.paymentStatus = paymentStatus;
	}

	public String getBranch() {
		return branch;
	}

	public void setBranch(String branch) {
		this.branch = branch;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getRefNo() {
		return refNo;
	}

	public void setRefNo(String refNo) {
		this.refNo = refNo;
	}

	public String getSeatSellerAccount() {
		return seatSellerAccount;
	}

	public void setSeatSellerAccount(String seatSellerAccount) {
		this.seatSellerAccount = seatSellerAccount;
	}

	public Date getDepositeDate() {
		return depositeDate;
	}

	public void setDepositeDate(Date depositeDate) {
		this.depositeDate = depositeDate;
	}

	public BigDecimal getAmount() {
		return amount;
	}

	public void setAmount(BigDecimal amount) {
		this.amount = amount;
	}

	public String getRoDepositType() {
		return roDepositType;
	}

	public void setRoDepositType(String roDepositType) {
		this.roDepositType = roDepositType;
	}

	public Long getRoUser() {
		return roUser;
	}

	public void setRoUser(Long roUser) {
		this.roUser = roUser;
	}

	public String getNotification() {
		return notification;
	}

	public void setNotification(String notification) {
		this.notification = notification;
	}

	public String getPaymentSubType() {
		return paymentSubType;
	}

	public void setPaymentSubType(String paymentSubType) {
		this.paymentSubType = paymentSubType;
	}

	public String getSubTypeDescription() {
		return subTypeDescription;
	}

	public void setSubTypeDescription(String subTypeDescription) {
		this.subTypeDescription = subTypeDescription;
	}

	public String getSubTypeEmailTo() {
		return subTypeEmailTo;
	}

	public void setSubTypeEmailTo(String subTypeEmailTo) {
		this.subTypeEmailTo = subTypeEmailTo;
	}

	public String getSubInstructionsToTheUser() {
		return subInstructionsToTheUser;
	}

	public void setSubInstructionsToTheUser(String subInstructionsToTheUser) {
		this.subInstructionsToTheUser = subInstructionsToTheUser;
	}

	public String getPgRedirectionURL() {
		return pgRedirectionURL;
	}

	public void setPgRedirectionURL(String pgRedirectionURL) {
		this.pgRedirectionURL = pgRedirectionURL;
	}

	public Long getClient() {
		return client;
	}

	public void setClient(Long client) {
		this.client = client;
	}

	public String getClientRefNo() {
		return clientRefNo;
	}

	public void setClientRefNo(String clientRefNo) {
		this.clientRefNo = clientRefNo;
	}

	public String getRoName() {
		return roName;
	}

	public void setRoName(String roName) {
		this.roName = roName;
	}

	@Override
	public String toString() {
		// Lists all twenty-four fields in declaration order; depositeDate prints through
		// Date.toString in the JVM's default time zone, and null fields show as null.
		return "PaymentData [Id=" + Id + ", login=" + login + ", user=" + user + ", accountNo=" + accountNo
				+ ", paymentType=" + paymentType + ", paymentSubType=" + paymentSubType + ", subTypeDescription="
				+ subTypeDescription + ", subTypeEmailTo=" + subTypeEmailTo + ", subInstructionsToTheUser="
				+ subInstructionsToTheUser + ", paymentStatus=" + paymentStatus + ", branch=" + branch
				+ ", description=" + description + ", roDepositType=" + roDepositType + ", refNo=" + refNo
				+ ", seatSellerAccount=" + seatSellerAccount + ", depositeDate=" + depositeDate + ", amount=" + amount
				+ ", tpTransactionNumber=" + tpTransactionNumber + ", pgRedirectionURL=" + pgRedirectionURL
				+ ", client=" + client + ", clientRefNo=" + clientRefNo + ", roUser=" + roUser + ", notification=" + notification + ", roName=" + roName + "]";
	}
}
