/*
 * Describes one seat: its name, grid position (row, column, z level), size, availability and
 * gender flags, and a set of fare components held as BigDecimal. setRow and setzIndex share the z
 * level. A row of 6 or more is split into a row within 0..5 and a z level, and once the z level is
 * positive setzIndex no longer changes it. Five money setters round to two decimal places with
 * half-up rounding and ignore null; the other amount setters store their value as given.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

import java.math.BigDecimal;

public class Seat {

    private String name;
    private int row;
    private int column;
    /**
     * Written either by setzIndex or as a side effect of setRow; once it is positive, setzIndex
     * calls are ignored.
     */
    private int zIndex;
    private int length;
    private int width;
    private BigDecimal fare;
    private BigDecimal baseFare;
    private BigDecimal serviceTaxPercentage;
    private BigDecimal serviceTaxAbsolute;
    private BigDecimal commission;
    /**
     * Primitive flags default to false, so a seat reads as unavailable with both gender flags off
     * until its setters run.
     */
    private boolean available;
    private boolean ladiesSeat;
    private BigDecimal operatorServiceChargePercent;
    private BigDecimal operatorServiceChargeAbsolute;
    private BigDecimal markupFareAbsolute;
    private BigDecimal markupFarePercentage;
    private BigDecimal levyFare;
    private BigDecimal srtFee;
    private BigDecimal tollFee;
    private BigDecimal childFare;
    private BigDecimal bankTrexAmt;
    private BigDecimal bookingFee;
    private BigDecimal concession;
    private boolean malesSeat;


    public BigDecimal getConcession() {
        return concession;
    }

    public void setConcession(BigDecimal concession) {
        this.concession = concession;
    }

    public BigDecimal getBookingFee() {
        return bookingFee;
    }

    public void setBookingFee(BigDecimal bookingFee) {
        this.bookingFee = bookingFee;
    }

    public BigDecimal getLevyFare() {
        return levyFare;
    }

    /**
     * The levy, srtFee, toll, child fare, booking fee and concession setters all store the value
     * as given, null included, with no rounding.
     */
    public void setLevyFare(BigDecimal levyFare) {
        this.levyFare = levyFare;
    }

    public BigDecimal getSrtFee() {
        return srtFee;
    }

    public void setSrtFee(BigDecimal srtFee) {
        this.srtFee = srtFee;
    }

    public BigDecimal getTollFee() {
        return tollFee;
    }

    public void setTollFee(BigDecimal tollFee) {
        this.tollFee = tollFee;
    }

    public BigDecimal getChildFare() {
        return childFare;
    }

    public void setChildFare(BigDecimal childFare) {
        this.childFare = childFare;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRow() {
        return row;
    }

    // Rows of 6 or more wrap onto a higher z level
    public void setRow(int row) {
        // Example: row 13 gives zIndex 13 / 6 = 2 and row 13 % 6 = 1, and row 6 gives zIndex 1,
        // row 0. Rows below 6, negatives included, are stored as given and leave zIndex unchanged.
        this.row = row;
        if (row >= 6) {
            zIndex = row / 6;
            this.row = row % 6;
        }
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public BigDecimal getFare() {
        return fare;
    }

    public void setFare(BigDecimal fare) {
        // Rounds to two places, half-up: 10.005 becomes 10.01 and 10.004 becomes 10.00. A null
        // argument is ignored, so the previous fare stays rather than being cleared.
        if (fare != null) this.fare = fare.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isLadiesSeat() {
        return ladiesSeat;
    }

    public void setLadiesSeat(boolean ladiesSeat) {
        this.ladiesSeat = ladiesSeat;
    }

    public int getZIndex() {
        return zIndex;
    }

    /**
     * Call order matters. setRow(13) then setzIndex(0) keeps zIndex 2. setzIndex(1) then
     * setRow(13) ends with 2, because setRow writes the field directly. A current value of zero or
     * less lets the new one through.
     */
    public void setzIndex(int zIndex) {
        if (this.zIndex > 0) return;
        this.zIndex = zIndex;
    }

    public BigDecimal getCommission() {
        return commission;
    }

    /**
     * Commission is stored as given, with no rounding and null accepted.
     */
    public void setCommission(BigDecimal commission) {
        this.commission = commission;
    }

    public BigDecimal getBaseFare() {
        return baseFare;
    }

    public void setBaseFare(BigDecimal baseAmount) {
        // Same two-place half-up rounding and null rule as setFare; the argument named baseAmount
        // fills baseFare.
        if (baseAmount != null) baseFare = baseAmount.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal getServiceTaxPercentage() {
        return serviceTaxPercentage;
    }

    /**
     * Percentages are stored without rounding, unlike the absolute amounts, so their scale is
     * whatever the caller passed.
     */
    public void setServiceTaxPercentage(BigDecimal serviceTaxPercentage) {
        this.serviceTaxPercentage = serviceTaxPercentage;
    }

    public BigDecimal getServiceTaxAbsolute() {
        return serviceTaxAbsolute;
    }

    public void setServiceTaxAbsolute(BigDecimal serviceTaxAbsolute) {
        // Same two-place half-up rounding as setFare; null leaves the old value in place.
        if (serviceTaxAbsolute != null) this.serviceTaxAbsolute = serviceTaxAbsolute.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal getOperatorServiceChargePercent() {
        return operatorServiceChargePercent;
    }

    public void setOperatorServiceChargePercent(BigDecimal operatorServiceChargePercent) {
        this.operatorServiceChargePercent = operatorServiceChargePercent;
    }

    public BigDecimal getOperatorServiceChargeAbsolute() {
        return operatorServiceChargeAbsolute;
    }

    public void setOperatorServiceChargeAbsolute(BigDecimal operatorServiceChargeAbsolute) {
        if (operatorServiceChargeAbsolute != null)
            this.operatorServiceChargeAbsolute = operatorServiceChargeAbsolute.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal getMarkupFareAbsolute() {
        return markupFareAbsolute;
    }

    public void setMarkupFareAbsolute(BigDecimal markupFareAbsolute) {
        if (markupFareAbsolute != null)
            this.markupFareAbsolute = markupFareAbsolute.setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    public BigDecimal getMarkupFarePercentage() {
        return markupFarePercentage;
    }

    public void setMarkupFarePercentage(BigDecimal markupFarePercentage) {
        this.markupFarePercentage = markupFarePercentage;
    }

    public BigDecimal getBankTrexAmt() {
        return bankTrexAmt;
    }

    public void setBankTrexAmt(BigDecimal bankTrexAmt) {
        // Stored as given, not rounded, so this amount may carry any scale.
        this.bankTrexAmt = bankTrexAmt;
    }

    public boolean isMalesSeat() {
        return malesSeat;
    }

    public void setMalesSeat(boolean malesSeat) {
        this.malesSeat = malesSeat;
    }

    @Override
    public String toString() {
        // Prints the stored row and z level, so a seat set with row 13 shows row=1 and zIndex=2,
        // not the row passed to setRow.
        return "Seat{" +
                "name='" + name + '\'' +
                ", row=" + row +
                ", column=" + column +
                ", zIndex=" + zIndex +
                ", length=" + length +
                ", width=" + width +
                ", fare=" + fare +
                ", baseFare=" + baseFare +
                ", serviceTaxPercentage=" + serviceTaxPercentage +
                ", serviceTaxAbsolute=" + serviceTaxAbsolute +
                ", commission=" + commission +
                ", available=" + available +
                ", ladiesSeat=" + ladiesSeat +
                ", operatorServiceChargePercent=" + operatorServiceChargePercent +
                ", operatorServiceChargeAbsolute=" + operatorServiceChargeAbsolute +
                ", markupFareAbsolute=" + markupFareAbsolute +
                ", markupFarePercentage=" + markupFarePercentage +
                ", levyFare=" + levyFare +
                ", srtFee=" + srtFee +
                ", tollFee=" + tollFee +
                ", childFare=" + childFare +
                ", bankTrexAmt=" + bankTrexAmt +
                ", bookingFee=" + bookingFee +
                ", concession=" + concession +
                ", malesSeat=" + malesSeat +
                '}';
    }
}
