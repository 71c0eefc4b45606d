/*
 * Carries a blockKey together with its ReschedulingDeduction through plain getters and setters;
 * both fields start null.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public class BlockReschedulingResponse {
    private String blockKey;
    private ReschedulingDeduction reschedulingDeduction;

    public String getBlockKey() {
        return blockKey;
    }

    public void setBlockKey(String blockKey) {
        this.blockKey = blockKey;
    }

    public ReschedulingDeduction  getReschedulingDeduction() {
        return reschedulingDeduction;
    }

    public void setReschedulingDeduction(ReschedulingDeduction reschedulingDeduction) {
        this.reschedulingDeduction = reschedulingDeduction;
    }

    /**
     * Only blockKey is wrapped in quotes, so a missing key prints as 'null'; the deduction prints
     * through its own toString.
     */
    @Override
    public String toString() {
        return "BlockReschedulingResponse{" +
                "blockKey='" + blockKey + '\'' +
                ", reschedulingDeduction=" + reschedulingDeduction +
                '}';
    }
}
