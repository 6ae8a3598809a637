package com.zerog.zgu;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The section holding the files.
 */
public interface FilesSectionType extends EObject
{
  /**
   * Live EMF list of the files; editing it edits the model.
   */
  EList getFiles();
}
