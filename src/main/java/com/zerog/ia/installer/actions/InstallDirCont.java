package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.FileAction;

/**
 * Installs the contents of a source folder.
 */
public class InstallDirCont extends FileAction {
    /** What chooses the folder's files; a SimplePatternMatcher holds include and exclude patterns. */
    private Object patternMatcher;

    public Object getPatternMatcher() {
        return patternMatcher;
    }

    public void setPatternMatcher(Object patternMatcher) {
        this.patternMatcher = patternMatcher;
    }
}
