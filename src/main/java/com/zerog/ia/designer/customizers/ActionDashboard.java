package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.TaskCustomizer;
import com.zerog.ia.installer.InstallPiece;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import unnamed.ContentPanel;
import unnamed.Dashboard;
import unnamed.DesignerFonts;
import unnamed.DesignerLabel;
import unnamed.TreeTaskCustomizer;

/**
 * The dashboard of an action: its heading (the action's name) over the content panel, whose
 * widgets a subclass lays out and fills from the edited action (populateFields). Edits go to the
 * action through firePropertyChange.
 */
public abstract class ActionDashboard extends Dashboard implements PropertyChangeListener {
    public Object editedObject;
    /**
     * This runs during this class's field setup, before any subclass field is initialized. An
     * override of createPanel must not rely on the subclass's own fields.
     */
    public ContentPanel contentPanel = createPanel();
    /** A listener a dashboard may keep for the edits it hears of. */
    public PropertyChangeListener propertyChangeListener;
    private DesignerLabel heading = new DesignerLabel("");

    public ActionDashboard() {
        // The dashboard gets an empty name.
        this("");
    }

    public ActionDashboard(String name) {
        super(name);
        heading.setFont(DesignerFonts.titleFont);
        // Row 0, the heading, fills across and takes no spare height. Row 1, the content panel,
        // takes all of it (weighty 1.0).
        addComponent(heading, 0, 0, 1, 1, GridBagConstraints.HORIZONTAL, new Insets(10, 10, 5, 10), GridBagConstraints.NORTHWEST, 1.0, 0.0);
        addComponent(contentPanel, 0, 1, 1, 1, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), GridBagConstraints.NORTHWEST, 1.0, 1.0);
    }

    /**
     * showHeading false leaves the heading out, for a dashboard that holds other dashboards with
     * headings of their own.
     */
    public ActionDashboard(String name, boolean showHeading) {
        this(name);
        // A hidden heading stays in the layout, and refreshTitle still sets its text.
        heading.setVisible(showHeading);
    }

    /** Marks the project changed, after edits made to the action other than by a property. */
    public void markModified() {
        // A null property name with null values tells listeners only that the action changed.
        firePropertyChange(editedObject, null, null, null);
    }

    /** Takes the action Dashboard.setObject was given, and fills the widgets from it. */
    public void update() {
        // object is what Dashboard.setObject last set. populateFields must read editedObject, so
        // it is assigned first.
        editedObject = object;
        populateFields();
        refreshTitle();
    }

    /** Fills the widgets from the edited action. */
    public void populateFields() {
    }

    public void setHeading(String text) {
        heading.setText(text);
    }

    /** Shows the edited action's name again, here and in the list that shows it. */
    public void refreshTitle() {
        // Only an InstallPiece has a visual name. Any other object leaves the heading text as it
        // was.
        if (editedObject instanceof InstallPiece) {
            setHeading(((InstallPiece) editedObject).getVisualName());
        }
        TaskCustomizer screen = TaskCustomizer.getEnclosingCustomizer(this);
        // Only a tree screen that has a tree redraws it, so the entry shows the new name. Any
        // other screen is left alone.
        if (screen instanceof TreeTaskCustomizer && ((TreeTaskCustomizer) screen).getTree() != null) {
            ((TreeTaskCustomizer) screen).getTree().treeDidChange();
        }
    }

    /** The screen that shows this dashboard, or this dashboard when it stands alone. */
    public Component getOwnerComponent() {
        TaskCustomizer screen = TaskCustomizer.getEnclosingCustomizer(this);
        return screen != null ? screen : this;
    }

    public void propertyChange(PropertyChangeEvent event) {
    }
}
