/*
 * Defines payment kinds, each with a display label, plus a static string-to-constant table so text
 * received elsewhere can be turned back into a constant.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.util.HashMap;
import java.util.Map;

public enum PAYMENT_TYPE {
	CHEQUE("Cheque Deposit"),
	CASH("Cash Deposit"),
	ONLINE("Online Transfer"),
	RO("Given to RO"),
	MISC("Miscellaneous Deposit"),
	TECH_PROCESS("Tech Process"),
	IMPS("IMPS"),
	SS_AGENT_INCENTIVE("SeatSeller Agent Incentive"),
	NON_CASH_UPLOAD("Non Cash Upload"),
	CREDIT_CARD("Credit Card"),
	DEBIT_CARD("Debit Card"),
	MIGRATION("Balance migrated from corp"),
	RECHARGE_POINT("Recharge Point"),
	PAYTM("Paytm"),
	CASH_CARD("Cash Card");
	
	private String type;
	/**
	 * Filled once in the static block during class initialization, after all constants exist, and
	 * never changed afterwards.
	 */
	private static final Map<String, PAYMENT_TYPE> map = new HashMap<>();
    static {
        map.put("Cheque Deposit", CHEQUE);
        map.put("Cash Deposit", CASH);
        map.put("Online Transfer", ONLINE);
        map.put("Given to RO", RO);
        map.put("Miscellaneous Deposit", MISC);
        map.put("Tech Process", TECH_PROCESS);
        map.put("IMPS", IMPS);
        map.put("SeatSeller Agent Incentive", SS_AGENT_INCENTIVE);
        map.put("Non Cash Upload", NON_CASH_UPLOAD);
        map.put("Credit Card", CREDIT_CARD);
        map.put("Debit Card", DEBIT_CARD);
        map.put("Balance migrated from corp", MIGRATION);
        map.put("Recharge Point", RECHARGE_POINT);
        map.put("Paytm", PAYTM);
        map.put("Cash Card Transaction", CASH_CARD);
    }
	
	/**
	 * Stores the label from each constant's declaration; getType returns it unchanged.
	 */
	PAYMENT_TYPE(String type) {
		this.type = type;
    }
	
	public String getType(){
		return type;
	}
	
	/**
	 * Reads the shared static table, so the answer is the same whichever constant it is called on;
	 * an absent key, or null, yields null.
	 */
	public PAYMENT_TYPE getEnumFromKey(String key){
		return map.get(key);
	}
}
