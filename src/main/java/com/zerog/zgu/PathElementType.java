package com.zerog.zgu;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A named path, given by a list of PathListType entries.
 */
public interface PathElementType extends EObject
{
  String getName();

  void setName(String newName);

  /**
   * The entries that make up the path, in order, as a live list.
   */
  EList getPathList();
}
