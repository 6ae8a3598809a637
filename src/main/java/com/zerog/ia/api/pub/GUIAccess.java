package com.zerog.ia.api.pub;

import java.awt.Frame;

/**
 * What custom code may do with the install wizard: reach its frame, enable or disable its
 * navigation buttons, and move to the next or previous step.
 */
public interface GUIAccess {
    /**
     * The wizard's frame, to own any dialog the custom code opens.
     */
    Frame getFrame();

    void setPreviousButtonEnabled(boolean enabled);

    void setNextButtonEnabled(boolean enabled);

    void setExitButtonEnabled(boolean enabled);

    void goNext();

    void goPrevious();
}
