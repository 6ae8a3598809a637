package com.zerog.ia.installer.actions;

import com.zerog.ia.installer.Action;

/**
 * An action that holds other actions as its visual children; they run in their order.
 */
public class ActionGroup extends Action {
}
