package com.zerog.zgu;

/**
 * The speed folder action; adds nothing to SpeedFolderType.
 */
public interface SpeedFolder extends SpeedFolderType
{
}
