package com.zerog.ia.designer.util;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Takes what a merge module tells about itself into the project that uses it.
 */
public class MergeServices {
    /**
     * Adds to current each advertised variable (SubInstallerVariableAtom) of fresh that it does
     * not hold yet; those it holds keep the values set in the project.
     */
    public static void mergeAdvertisedVariables(Vector current, Vector fresh) {
        for (Enumeration e = fresh.elements(); e.hasMoreElements();) {
            Object atom = e.nextElement();
            if (!current.contains(atom)) {
                current.addElement(atom);
            }
        }
    }
}
