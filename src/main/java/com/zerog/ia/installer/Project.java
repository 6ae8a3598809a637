package com.zerog.ia.installer;

/**
 * A product or merge module that a project takes in.
 */
public class Project extends InstallPiece {
}
