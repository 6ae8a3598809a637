package com.zerog.zgu;

import org.eclipse.emf.common.util.EList;

/**
 * A typed relationship from one source element to destination elements.
 */
public interface RelationshipType extends ZGUElementType
{
  String getType();

  void setType(String newType);

  ReferenceElementType getSource();

  void setSource(ReferenceElementType newSource);

  /**
   * Live list of destination references; the source, by contrast, is a single reference.
   */
  EList getDestination();
}
