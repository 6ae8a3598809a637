package com.zerog.zgu;

import org.eclipse.emf.common.util.EList;

/**
 * A folder action with exclude and include patterns and source and destination paths.
 */
public interface SpeedFolderType extends ActionType
{
  /**
   * Exclude and include are multi-valued attributes holding plain pattern values, not model
   * objects.
   */
  EList getExclude();

  EList getInclude();

  PathElementType getSourcePath();

  void setSourcePath(PathElementType newSourcePath);

  PathElementType getDestinationPath();

  void setDestinationPath(PathElementType newDestinationPath);
}
