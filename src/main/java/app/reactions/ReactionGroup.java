package app.reactions;

import java.util.List;

/**
 * The reactions of one character ("U+1F600" style code), or all of them under an empty code.
 */
public final class ReactionGroup {
    private final String code;
    private final List<ReactionEntry> entries;

    public ReactionGroup(String code, List<ReactionEntry> entries) {
        this.code = code;
        this.entries = entries;
    }

    public String getCode() {
        return code;
    }

    public List<ReactionEntry> getEntries() {
        return entries;
    }

    public int getCount() {
        return entries.size();
    }
}
