/*
 * Carries the parameters of an account statement query: an account number, a from/to date pair,
 * paging, and a flag for the last transactions.
 */
package in.landeria.android.sdk.raybus.network.seatseller.model;

public class StatementRequest {

    /**
     * A boxed Long, so an unset account is null rather than 0.
     */
    private Long account;
    private int pageNumber;

    private DateParameter from;
    private DateParameter to;
    /**
     * Defaults to 25 entries per page, while pageNumber defaults to 0; neither setter rejects zero
     * or negative values.
     */
    private int pageSize = 25;
    private boolean getLastXTransactions;

    public boolean isGetLastXTransactions() {
        return getLastXTransactions;
    }

    public void setGetLastXTransactions(boolean getLastXTransactions) {
        this.getLastXTransactions = getLastXTransactions;
    }

    public Long getAccount() {
        return account;
    }

    public void setAccount(Long account) {
        this.account = account;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public String toString() {
        return "[account=" + account + ", pageNumber" + pageNumber + ", from=" + from + ", to=" + to + ", pageSize=" + pageSize + ", getLastXTransactions=" + getLastXTransactions + "]";
    }

    public DateParameter getFrom() {
        return from;
    }

    public void setFrom(DateParameter from) {
        this.from = from;
    }

    public DateParameter getTo() {
        return to;
    }

    public void setTo(DateParameter to) {
        this.to = to;
    }
}
