/*
 * Holds one operator's configuration as a flat, mutable record: identity and display details,
 * rules for a mobile-number entry, up to ten extra input slots, and amount limits. Every field is
 * public and each has a plain getter and setter, so values can be set by direct assignment or
 * through the setters. Neither path validates, trims or converts anything. Each slot n from 1 to
 * 10 is described by the same five members, so changing one slot's shape means repeating the
 * change for all ten. Several flags are Strings rather than booleans, so their meaning rests
 * entirely on the text supplied.
 */
package com.rendalor.model;

/**
 * Extends BaseSerializable and inherits whatever that base type declares; every field declared
 * here is per-instance and mutable.
 */
public class GetOperatorBean extends BaseSerializable {

    /**
     * The identity and label fields start null; only isfixedprice, price and note are pre-set to
     * an empty string, so readers of these fields still need null checks.
     */
    public String providercode;
    public String providername;
    public String providersmscode;
    public String providericon;
    /**
     * A String, not a boolean: whether the operator counts as enabled depends on the exact text
     * stored, so it has to be compared as text.
     */
    public String isenabled;
    public String providertype;
    /**
     * Display text for the mobile-number entry; it starts null, so a caller showing it has to
     * supply its own fallback.
     */
    public String mnlabel;
    /**
     * Lower bound for the mobile-number length. The explicit 0 equals the int default, so a bean
     * that never received bounds reports 0 for both min and max, and a caller cannot tell an unset
     * bound from a real zero.
     */
    public int mnlengthmin=0;

    /**
     * Reads mnlengthmax, which is declared below these accessors; Java resolves fields anywhere in
     * the class body, so the placement changes nothing.
     */
    public int getMnlengthmax() {
        return mnlengthmax;
    }

    /**
     * Stores the value as given; nothing compares it with mnlengthmin, so a max smaller than the
     * min, or a negative length, is accepted.
     */
    public void setMnlengthmax(int mnlengthmax) {
        this.mnlengthmax = mnlengthmax;
    }

    public int mnlengthmax=0;
    public String mndatatype;
    /**
     * Slot 1 of ten. A slot is the five members showfieldN, fieldNlabel, fieldNtype,
     * fieldNdatatype and fieldNismandatory; the visibility flag is a String while the mandatory
     * flag is a boolean.
     */
    public String showfield1;
    public String field1label;
    public String field1type;
    public String field1datatype;
    /**
     * Defaults to false, so a slot whose flag is never set reads as not mandatory.
     */
    public boolean field1ismandatory ;

    /**
     * Plain boolean defaulting to false; it is read through isEnablefetchbill rather than a
     * get-prefixed method, following the JavaBeans naming for boolean properties.
     */
    public boolean enablefetchbill;

    /**
     * Slot 2 repeats slot 1's layout exactly; slots 3 to 10 below do the same with only the number
     * changed.
     */
    public String showfield2;
    public String field2label;
    public String field2type;
    public String field2datatype;
    public boolean field2ismandatory ;

    public String showfield3;
    public String field3label;
    public String field3type;
    public String field3datatype;
    public boolean field3ismandatory ;

    public String showfield4;
    public String field4label;
    public String field4type;
    public String field4datatype;
    public boolean field4ismandatory ;

    public String showfield5;
    public String field5label;
    public String field5type;
    public String field5datatype;
    public boolean field5ismandatory ;

    public String showfield6;
    public String field6label;
    public String field6type;
    public String field6datatype;
    public boolean field6ismandatory ;

    public String showfield7;
    public String field7label;
    public String field7type;
    public String field7datatype;
    public boolean field7ismandatory ;

    public String showfield8;
    public String field8label;
    public String field8type;
    public String field8datatype;
    public boolean field8ismandatory ;

    public String showfield9;
    public String field9label;
    public String field9type;
    public String field9datatype;
    public boolean field9ismandatory ;

    /**
     * Slot 10 is the last. The slots are separate fields rather than an array, so an eleventh slot
     * would need five new fields and ten new accessors.
     */
    public String showfield10;
    public String field10label;
    public String field10type;
    public String field10datatype;
    public boolean field10ismandatory ;

    /**
     * Label text for the amount entry; it starts null, unlike the empty-string defaults just
     * below.
     */
    public String amtlabel;
    /**
     * Amount bounds are ints, so fractional amounts cannot be held. Both start at 0, and a pair
     * such as minamt 100 with maxamt 0 is stored as is.
     */
    public int minamt=0;
    public int maxamt=0;
    /**
     * Pre-set to an empty string, so getIsfixedprice returns "" rather than null on a fresh bean;
     * it is a String flag, so its meaning depends on the text stored.
     */
    public String isfixedprice="";
    /**
     * The price is kept as text, not a number. Any arithmetic needs the caller to parse it, and
     * the empty default throws NumberFormatException under Integer.parseInt or Double.parseDouble.
     */
    public String price="";
    public String note="";

    /**
     * Returns "" until set; a setNote(null) call replaces that default with null, so the
     * empty-string guarantee lasts only until a null is stored.
     */
    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getIsfixedprice() {
        return isfixedprice;
    }

    public void setIsfixedprice(String isfixedprice) {
        this.isfixedprice = isfixedprice;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Accepts any string, including non-numeric text or null; no parsing or checking happens here.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public String getProvidercode() {
        return providercode;
    }

    public void setProvidercode(String providercode) {
        this.providercode = providercode;
    }

    public String getProvidername() {
        return providername;
    }

    public void setProvidername(String providername) {
        this.providername = providername;
    }

    public String getProvidersmscode() {
        return providersmscode;
    }

    public void setProvidersmscode(String providersmscode) {
        this.providersmscode = providersmscode;
    }

    public String getProvidericon() {
        return providericon;
    }

    public void setProvidericon(String providericon) {
        this.providericon = providericon;
    }

    public String getIsenabled() {
        return isenabled;
    }

    public void setIsenabled(String isenabled) {
        this.isenabled = isenabled;
    }

    public String getProvidertype() {
        return providertype;
    }

    public void setProvidertype(String providertype) {
        this.providertype = providertype;
    }

    public String getMnlabel() {
        return mnlabel;
    }

    public void setMnlabel(String mnlabel) {
        this.mnlabel = mnlabel;
    }

    public int getMnlengthmin() {
        return mnlengthmin;
    }

    public void setMnlengthmin(int mnlengthmin) {
        this.mnlengthmin = mnlengthmin;
    }

    public String getMndatatype() {
        return mndatatype;
    }

    public void setMndatatype(String mndatatype) {
        this.mndatatype = mndatatype;
    }

    public String getShowfield1() {
        return showfield1;
    }

    public void setShowfield1(String showfield1) {
        this.showfield1 = showfield1;
    }

    public String getField1label() {
        return field1label;
    }

    public void setField1label(String field1label) {
        this.field1label = field1label;
    }

    public String getField1type() {
        return field1type;
    }

    public void setField1type(String field1type) {
        this.field1type = field1type;
    }

    public String getField1datatype() {
        return field1datatype;
    }

    public void setField1datatype(String field1datatype) {
        this.field1datatype = field1datatype;
    }

    /**
     * Boolean accessors use the is prefix, so bean introspection pairs this method with
     * setField1ismandatory as one property; renaming one without the other splits that property.
     */
    public boolean isField1ismandatory() {
        return field1ismandatory;
    }

    public void setField1ismandatory(boolean field1ismandatory) {
        this.field1ismandatory = field1ismandatory;
    }

    public String getShowfield2() {
        return showfield2;
    }

    public void setShowfield2(String showfield2) {
        this.showfield2 = showfield2;
    }

    public String getField2label() {
        return field2label;
    }

    public void setField2label(String field2label) {
        this.field2label = field2label;
    }

    public String getField2type() {
        return field2type;
    }

    public void setField2type(String field2type) {
        this.field2type = field2type;
    }

    public String getField2datatype() {
        return field2datatype;
    }

    public void setField2datatype(String field2datatype) {
        this.field2datatype = field2datatype;
    }

    public boolean isField2ismandatory() {
        return field2ismandatory;
    }

    public void setField2ismandatory(boolean field2ismandatory) {
        this.field2ismandatory = field2ismandatory;
    }

    public String getShowfield3() {
        return showfield3;
    }

    public void setShowfield3(String showfield3) {
        this.showfield3 = showfield3;
    }

    public String getField3label() {
        return field3label;
    }

    public void setField3label(String field3label) {
        this.field3label = field3label;
    }

    public String getField3type() {
        return field3type;
    }

    public void setField3type(String field3type) {
        this.field3type = field3type;
    }

    public String getField3datatype() {
        return field3datatype;
    }

    public void setField3datatype(String field3datatype) {
        this.field3datatype = field3datatype;
    }

    public boolean isField3ismandatory() {
        return field3ismandatory;
    }

    public void setField3ismandatory(boolean field3ismandatory) {
        this.field3ismandatory = field3ismandatory;
    }

    public String getShowfield4() {
        return showfield4;
    }

    public void setShowfield4(String showfield4) {
        this.showfield4 = showfield4;
    }

    public String getField4label() {
        return field4label;
    }

    public void setField4label(String field4label) {
        this.field4label = field4label;
    }

    public String getField4type() {
        return field4type;
    }

    public void setField4type(String field4type) {
        this.field4type = field4type;
    }

    public String getField4datatype() {
        return field4datatype;
    }

    public void setField4datatype(String field4datatype) {
        this.field4datatype = field4datatype;
    }

    public boolean isField4ismandatory() {
        return field4ismandatory;
    }

    public void setField4ismandatory(boolean field4ismandatory) {
        this.field4ismandatory = field4ismandatory;
    }

    public String getShowfield5() {
        return showfield5;
    }

    public void setShowfield5(String showfield5) {
        this.showfield5 = showfield5;
    }

    public String getField5label() {
        return field5label;
    }

    public void setField5label(String field5label) {
        this.field5label = field5label;
    }

    public String getField5type() {
        return field5type;
    }

    public void setField5type(String field5type) {
        this.field5type = field5type;
    }

    public String getField5datatype() {
        return field5datatype;
    }

    public void setField5datatype(String field5datatype) {
        this.field5datatype = field5datatype;
    }

    public boolean isField5ismandatory() {
        return field5ismandatory;
    }

    public void setField5ismandatory(boolean field5ismandatory) {
        this.field5ismandatory = field5ismandatory;
    }

    public String getShowfield6() {
        return showfield6;
    }

    public void setShowfield6(String showfield6) {
        this.showfield6 = showfield6;
    }

    public String getField6label() {
        return field6label;
    }

    public void setField6label(String field6label) {
        this.field6label = field6label;
    }

    public String getField6type() {
        return field6type;
    }

    public void setField6type(String field6type) {
        this.field6type = field6type;
    }

    public String getField6datatype() {
        return field6datatype;
    }

    public void setField6datatype(String field6datatype) {
        this.field6datatype = field6datatype;
    }

    public boolean isField6ismandatory() {
        return field6ismandatory;
    }

    public void setField6ismandatory(boolean field6ismandatory) {
        this.field6ismandatory = field6ismandatory;
    }

    public String getShowfield7() {
        return showfield7;
    }

    public void setShowfield7(String showfield7) {
        this.showfield7 = showfield7;
    }

    public String getField7label() {
        return field7label;
    }

    public void setField7label(String field7label) {
        this.field7label = field7label;
    }

    public String getField7type() {
        return field7type;
    }

    public void setField7type(String field7type) {
        this.field7type = field7type;
    }

    public String getField7datatype() {
        return field7datatype;
    }

    public void setField7datatype(String field7datatype) {
        this.field7datatype = field7datatype;
    }

    public boolean isField7ismandatory() {
        return field7ismandatory;
    }

    public void setField7ismandatory(boolean field7ismandatory) {
        this.field7ismandatory = field7ismandatory;
    }

    public String getShowfield8() {
        return showfield8;
    }

    public void setShowfield8(String showfield8) {
        this.showfield8 = showfield8;
    }

    public String getField8label() {
        return field8label;
    }

    public void setField8label(String field8label) {
        this.field8label = field8label;
    }

    public String getField8type() {
        return field8type;
    }

    public void setField8type(String field8type) {
        this.field8type = field8type;
    }

    public String getField8datatype() {
        return field8datatype;
    }

    public void setField8datatype(String field8datatype) {
        this.field8datatype = field8datatype;
    }

    public boolean isField8ismandatory() {
        return field8ismandatory;
    }

    public void setField8ismandatory(boolean field8ismandatory) {
        this.field8ismandatory = field8ismandatory;
    }

    public String getShowfield9() {
        return showfield9;
    }

    public void setShowfield9(String showfield9) {
        this.showfield9 = showfield9;
    }

    public String getField9label() {
        return field9label;
    }

    public void setField9label(String field9label) {
        this.field9label = field9label;
    }

    public String getField9type() {
        return field9type;
    }

    public void setField9type(String field9type) {
        this.field9type = field9type;
    }

    public String getField9datatype() {
        return field9datatype;
    }

    public void setField9datatype(String field9datatype) {
        this.field9datatype = field9datatype;
    }

    public boolean isField9ismandatory() {
        return field9ismandatory;
    }

    public void setField9ismandatory(boolean field9ismandatory) {
        this.field9ismandatory = field9ismandatory;
    }

    public String getShowfield10() {
        return showfield10;
    }

    public void setShowfield10(String showfield10) {
        this.showfield10 = showfield10;
    }

    public String getField10label() {
        return field10label;
    }

    public void setField10label(String field10label) {
        this.field10label = field10label;
    }

    public String getField10type() {
        return field10type;
    }

    public void setField10type(String field10type) {
        this.field10type = field10type;
    }

    public String getField10datatype() {
        return field10datatype;
    }

    public void setField10datatype(String field10datatype) {
        this.field10datatype = field10datatype;
    }

    public boolean isField10ismandatory() {
        return field10ismandatory;
    }

    public void setField10ismandatory(boolean field10ismandatory) {
        this.field10ismandatory = field10ismandatory;
    }

    public String getAmtlabel() {
        return amtlabel;
    }

    public void setAmtlabel(String amtlabel) {
        this.amtlabel = amtlabel;
    }

    public boolean isEnablefetchbill() {
        return enablefetchbill;
    }

    public void setEnablefetchbill(boolean enablefetchbill) {
        this.enablefetchbill = enablefetchbill;
    }

    public int getMinamt() {
        return minamt;
    }

    /**
     * Stores any int, negatives included. No check keeps minamt at or below maxamt, so callers
     * that compare an entered amount against these bounds must handle an inverted pair.
     */
    public void setMinamt(int minamt) {
        this.minamt = minamt;
    }

    public int getMaxamt() {
        return maxamt;
    }

    /**
     * Works the same way as setMinamt: the value is stored as given, and 0 is also what a
     * never-set bean reports.
     */
    public void setMaxamt(int maxamt) {
        this.maxamt = maxamt;
    }

    public void setAmttype(String x) {

    }

    public void setAmtcontent(String x) {

    }
}
