package com.zerog.ia.installer.util;

import java.util.Map;
import java.util.Properties;

/**
 * Records the end user's answers for a response file, from which the installer can run again
 * without asking: when it is enabled, the wizard records the variables each panel set as the end
 * user leaves it.
 */
public class ReplayVariableManager {
    private static ReplayVariableManager instance;
    /**
     * Off until set.
     */
    private boolean enabled;
    private final Properties recordedVariables = new Properties();

    public static synchronized ReplayVariableManager getInstance() {
        if (instance == null) {
            instance = new ReplayVariableManager();
        }
        return instance;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Records a panel's answers: a map of variable names to values (null: none). */
    public void record(Object replayData) {
        if (replayData instanceof Map) {
            // A later answer for a variable overwrites the earlier one. Anything but a Map, null
            // included, is ignored; a null key or value in the map throws.
            recordedVariables.putAll((Map) replayData);
        }
    }

    /** The variables recorded so far, to write as the response file. */
    public Properties getRecordedVariables() {
        // The live table, not a copy, so answers recorded later show in it.
        return recordedVariables;
    }
}
