package com.zerog.zgu;

/**
 * The expand-zip action; adds nothing to ActionType.
 */
public interface ExpandZip extends ActionType
{
}
