package com.zerog.ia.designer;

import com.zerog.ia.installer.Installer;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.Statement;

/**
 * Applies the edits the designer's screens make to a project: the bean that is the event's source
 * gets the new value through the setter of the named property, and the project is marked changed.
 * An event with no property name only marks the project changed.
 */
public class PropertyChangeManager implements PropertyChangeListener {
    private Installer installer;

    public PropertyChangeManager(Installer installer) {
        this.installer = installer;
    }

    public void propertyChange(PropertyChangeEvent event) {
        String name = event.getPropertyName();
        if (name != null) {
            Object bean = event.getSource();
            try {
                // The property name becomes a bean setter: "title" calls setTitle, so each edited
                // name needs a public setter that takes the new value.
                String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                new Statement(bean, setter, new Object[] { event.getNewValue() }).execute();
            } catch (Exception e) {
                // Any failure, including one thrown by the setter itself, comes out unchecked, and
                // the project is then not marked changed.
                throw new IllegalArgumentException("Cannot set " + name + " of " + bean + ": " + e, e);
            }
        }
        // Reached after a setter succeeds, or when the name is null.
        installer.setDirtyFlags();
    }
}
