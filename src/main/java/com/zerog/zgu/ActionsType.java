package com.zerog.zgu;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The actions, held as general content.
 */
public interface ActionsType extends EObject
{
  /**
   * The actions as a live EMF list; changes to it change the model.
   */
  EList getContents();
}
