package com.zerog.zgu;

import org.eclipse.emf.ecore.EObject;

/**
 * Base of the model elements that carry an ID.
 */
public interface ZGUElementType extends EObject
{
  /**
   * The ID that a reference, together with a section name, uses to name this element.
   */
  String getID();

  void setID(String newID);
}
