package com.zerog.zgu;

/**
 * The ZGU element; adds nothing to ZGUElementType.
 */
public interface ZGUElement extends ZGUElementType
{
}
