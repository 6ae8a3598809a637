package com.zerog.zgu;

/**
 * A file with its source and destination paths.
 */
public interface FileType extends ZGUElementType
{
  /**
   * Where the file comes from; getDestinationPath gives where it goes.
   */
  PathElementType getSourcePath();

  void setSourcePath(PathElementType newSourcePath);

  PathElementType getDestinationPath();

  void setDestinationPath(PathElementType newDestinationPath);
}
