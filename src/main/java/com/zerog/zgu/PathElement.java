package com.zerog.zgu;

/**
 * The path element of the model; adds nothing to PathElementType.
 */
public interface PathElement extends PathElementType
{
}
