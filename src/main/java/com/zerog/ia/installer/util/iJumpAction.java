package com.zerog.ia.installer.util;

import unnamed.JumpLabel;

/**
 * An action that makes the install wizard jump to a label. Going back over it, the wizard goes to
 * the label the jump came from, when there is one.
 */
public interface iJumpAction {
    /**
     * Null when the wizard did not reach this action by a jump.
     */
    JumpLabel getPreviousJumpLabel();
}
