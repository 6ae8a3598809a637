package com.zerog.ia.installer;

import java.util.Vector;

/**
 * The file name patterns that choose a speed folder's files: the names it includes and the names
 * it excludes, each a list of PatternAtom.
 */
public class SimplePatternMatcher {
    /**
     * Both lists start empty, not null.
     */
    private Vector includePatterns = new Vector();
    private Vector excludePatterns = new Vector();

    public Vector getIncludePatterns() {
        return includePatterns;
    }

    /**
     * The given Vector is kept, not copied, so later changes to it show here.
     */
    public void setIncludePatterns(Vector includePatterns) {
        this.includePatterns = includePatterns;
    }

    public Vector getExcludePatterns() {
        return excludePatterns;
    }

    public void setExcludePatterns(Vector excludePatterns) {
        this.excludePatterns = excludePatterns;
    }
}
