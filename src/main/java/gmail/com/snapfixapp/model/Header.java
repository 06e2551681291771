/*
 * Holds a list header: a title and an optional RAG status.
 */
package gmail.com.snapfixapp.model;

public class Header extends Base {

    private String title;
    private RAGStatus ragStatus;

    /**
     * Leaves ragStatus null, so callers must expect a header without a status.
     */
    public Header(String title) {
        this.title = title;
    }

    public Header(String title, RAGStatus ragStatus) {
        this.title = title;
        this.ragStatus = ragStatus;
    }

    public RAGStatus getRagStatus() {
        return ragStatus;
    }

    public String getTitle() {
        return title;
    }

    public void setRagStatus(RAGStatus ragStatus) {
        this.ragStatus = ragStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
