package com.zerog.zgu;

import org.eclipse.emf.ecore.EObject;

/**
 * The section holding the actions.
 */
public interface ActionsSectionType extends EObject
{
  /**
   * The single actions object of the section; setActions replaces it whole.
   */
  ActionsType getActions();

  void setActions(ActionsType newActions);
}
