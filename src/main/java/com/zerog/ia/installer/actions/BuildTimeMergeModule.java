package com.zerog.ia.installer.actions;

/**
 * A merge module whose actions are taken into the project when it is built; its actions show in
 * the lists as a group that cannot be edited.
 */
public class BuildTimeMergeModule extends ActionGroup {
}
