package com.zerog.ia.designer;

/**
 * A screen that edits one object of the project.
 */
public class ObjectCustomizer extends DesignerComponent {
    /**
     * Set by TaskCustomizer.setObject, which then reloads the screen's fields.
     */
    public Object editedObject;
}
