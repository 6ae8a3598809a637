/*
 * Lists the project's components through TPieceList. Add makes a named component, and the selected
 * one is edited in an InstallComponentCust that shares the list's drawing area.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.DesignerHost;
import com.zerog.ia.designer.gui.zgbutton.ZGTaskButton;
import com.zerog.ia.installer.InstallComponent;
import com.zerog.ia.installer.InstallPiece;

import java.beans.Customizer;
import java.util.Vector;

/** The designer's screen of the project's components (InstallComponentCust edits the selected one). */
public class TComponents extends TPieceList {
    public TComponents(ZGTaskButton taskButton, DesignerHost designerHost) {
        super(taskButton, designerHost);
    }

    public Vector getPieces() {
        return getInstaller().getComponents();
    }

    /** A new component, with a fresh unique id. */
    public InstallPiece createPiece() {
        InstallComponent component = new InstallComponent();
        component.setComponentName("New Component");
        component.setShortName("New Comp");
        // Runs after setComponentName, so the dependency copies "New Component".
        component.getDependency().setComponentName(component.getComponentName());
        return component;
    }

    public Customizer createCustomizer() {
        InstallComponentCust customizer = new InstallComponentCust();
        // The customizer gets listCanvas, the canvas the list is drawn in. TPieceList.createUI
        // calls this before it puts that canvas in the layout.
        customizer.designerCanvas = listCanvas;
        return customizer;
    }

    /**
     * Only repaints the list, so edited names show again.
     */
    public void refreshComponents() {
        refreshList();
    }
}
