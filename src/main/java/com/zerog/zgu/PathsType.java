package com.zerog.zgu;

/**
 * An entry of the paths section; adds nothing to PathType.
 */
public interface PathsType extends PathType
{
}
