package com.zerog.zgu;

/**
 * A feature with its name and description.
 */
public interface FeatureType extends ZGUElementType
{
  /**
   * Description and name are separate attributes; the ID comes from ZGUElementType.
   */
  String getDescription();

  void setDescription(String newDescription);

  String getName();

  void setName(String newName);
}
