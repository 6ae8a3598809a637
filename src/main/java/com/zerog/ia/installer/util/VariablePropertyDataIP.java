package com.zerog.ia.installer.util;

/**
 * An installer variable and its value as older projects kept a sub-installer's variables; see
 * VariablePropertyData.
 */
public class VariablePropertyDataIP extends VariablePropertyData {
}
