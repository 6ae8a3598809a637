package com.zerog.zgu;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The section holding the features.
 */
public interface FeaturesSectionType extends EObject
{
  /**
   * Live EMF list of the features; editing it edits the model.
   */
  EList getFeatures();
}
