package com.zerog.zgu;

/**
 * Base of the actions; only the ID.
 */
public interface ActionType extends ZGUElementType
{
}
