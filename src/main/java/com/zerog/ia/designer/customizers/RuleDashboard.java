package com.zerog.ia.designer.customizers;

import java.awt.Container;

import javax.swing.SwingUtilities;

import unnamed.DashboardPanel;
import unnamed.RulesPanel;

/**
 * The dashboard of a rule: the title of its kind of rule over the content panel, whose widgets a
 * subclass lays out and fills from the edited rule (populateFields).
 */
public abstract class RuleDashboard extends DashboardPanel {
    public RuleDashboard(String title) {
        super(title);
        // The heading is the kind's title and stays so; refreshTitle never changes it.
        setHeading(title);
    }

    /** Keeps the title; the rules list that shows the dashboard shows the rule's name again. */
    public void refreshTitle() {
        // Only a dashboard inside a RulesPanel repaints that panel. Outside one, nothing happens.
        Container rules = SwingUtilities.getAncestorOfClass(RulesPanel.class, this);
        if (rules != null) {
            rules.repaint();
        }
    }

    /** Sets the rule's property, then shows its new name. */
    public void firePropertyChange(Object source, String propertyName, Object oldValue, Object newValue) {
        super.firePropertyChange(source, propertyName, oldValue, newValue);
        // This comes after the property is set, so the repaint shows the new value.
        refreshTitle();
    }
}
