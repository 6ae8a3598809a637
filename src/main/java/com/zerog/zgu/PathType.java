/*
 * A model element carrying an ID, with a name and a path string.
 */
package com.zerog.zgu;

/**
 * A named path.
 */
public interface PathType extends ZGUElementType
{
  String getName();

  void setName(String newName);

  String getPath();

  void setPath(String newPath);
}
