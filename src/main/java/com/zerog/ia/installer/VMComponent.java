package com.zerog.ia.installer;

/** The component of the Java VM that the installer installs: its names and key file are fixed. */
public class VMComponent extends InstallComponent {
}
