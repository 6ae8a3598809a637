package com.zerog.zgu;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The section holding the directories.
 */
public interface DirectoriesSectionType extends EObject
{
  /**
   * Live EMF list of the directories; editing it edits the model.
   */
  EList getDirectories();
}
