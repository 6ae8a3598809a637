package com.zerog.zgu;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * The section holding the paths.
 */
public interface PathsSectionType extends EObject
{
  EList getPaths();
}
