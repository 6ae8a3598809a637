package com.zerog.zgu;

/**
 * A directory with its source and destination paths.
 */
public interface DirectoryType extends ZGUElementType
{
  /**
   * Where the directory comes from; getDestinationPath gives where it goes.
   */
  PathElementType getSourcePath();

  void setSourcePath(PathElementType newSourcePath);

  PathElementType getDestinationPath();

  void setDestinationPath(PathElementType newDestinationPath);
}
