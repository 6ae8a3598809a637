package com.zerog.zgu;

/**
 * A reference to an element by section name and ID.
 */
public interface ReferenceElementType extends ZGUElementType
{
  /**
   * The section of the element referred to; its ID is the inherited getID.
   */
  String getSection();

  void setSection(String newSection);
}
