package com.zerog.ia.installer.util;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.util.Vector;

/**
 * The bean info of a piece that names the properties it saves (getScriptProperties): each named
 * property with a getter and a setter becomes a property descriptor. The properties of the class
 * it extends are kept too, so what the superclass saves (its place in the project, its rules) is
 * saved as before.
 */
public abstract class SimpleScriptBeanInfo extends SimpleBeanInfo {
    /** The names of the properties the piece saves. */
    public abstract String[] getScriptProperties();

    public PropertyDescriptor[] getPropertyDescriptors() {
        // Subclasses must override getBeanDescriptor: SimpleBeanInfo's returns null, which would
        // throw here.
        Class beanClass = getBeanDescriptor().getBeanClass();
        String[] names = getScriptProperties();
        Vector descriptors = new Vector();
        // A null array gives no descriptors.
        for (int i = 0; names != null && i < names.length; i++) {
            try {
                // Needs a getter (getX or isX) and a setX; if either is missing, this throws and
                // the name is skipped.
                descriptors.addElement(new PropertyDescriptor(names[i], beanClass));
            } catch (IntrospectionException e) {
                // a property without both a getter and a setter is not saved
            }
        }
        return (PropertyDescriptor[]) descriptors.toArray(new PropertyDescriptor[descriptors.size()]);
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        Class superclass = getBeanDescriptor().getBeanClass().getSuperclass();
        try {
            // A class with no superclass adds nothing, and a failed introspection also adds
            // nothing.
            return superclass == null ? null : new BeanInfo[] { Introspector.getBeanInfo(superclass) };
        } catch (IntrospectionException e) {
            return null;
        }
    }
}
