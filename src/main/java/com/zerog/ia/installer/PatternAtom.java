package com.zerog.ia.installer;

/**
 * One file name pattern of a speed folder: how the name is searched ("Begins With", "Ends With",
 * "Contains") and the text it is searched for.
 */
public class PatternAtom {
    /**
     * Kept exactly as given; nothing here checks it against the three searches named above.
     */
    private String searchDescription;
    private String matchString;

    public String getSearchDescription() {
        return searchDescription;
    }

    public void setSearchDescription(String searchDescription) {
        this.searchDescription = searchDescription;
    }

    public String getMatchString() {
        return matchString;
    }

    public void setMatchString(String matchString) {
        this.matchString = matchString;
    }
}
