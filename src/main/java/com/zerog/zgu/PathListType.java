package com.zerog.zgu;

import org.eclipse.emf.ecore.EObject;

/**
 * One entry of a path list: a plain path, a path reference or a directory reference.
 */
public interface PathListType extends EObject
{
  /**
   * The plain path text; getPathRef and getDirectoryRef give the two reference forms.
   */
  String getSimple();

  void setSimple(String newSimple);

  String getPathRef();

  void setPathRef(String newPathRef);

  String getDirectoryRef();

  void setDirectoryRef(String newDirectoryRef);
}
