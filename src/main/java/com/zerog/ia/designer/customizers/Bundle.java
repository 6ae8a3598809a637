/*
 * Edits an InstallBundle through a titled form with name, short name and description fields.
 * setObject stores the bundle and copies its values into the fields, or makes the fields read-only
 * when it is null. Each edit arrives in textChanged, which reports it as a PropertyChangeEvent to
 * the PropertyChangeManager of the bundle's installer, not to listeners registered on this panel.
 * A name edit also rewrites the short name and asks the enclosing TBundles panel, if there is one,
 * to refresh its list.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.installer.InstallBundle;

import java.awt.Component;
import java.awt.Insets;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.BorderFactory;

import unnamed.DesignerFonts;
import unnamed.GridBagPanel;
import unnamed.DesignerTextArea;
import unnamed.DesignerLabel;
import unnamed.ComponentSetup;
import unnamed.DesignerTextField;
import unnamed.DesignerBorder;
import unnamed.DesignerComponent;
import unnamed.TextChangeListener;
import unnamed.ContentPanel;
import unnamed.TextChangeEvent;
import unnamed.LocalizedStrings;

public class Bundle extends GridBagPanel implements Customizer, TextChangeListener {
    /**
     * The bundle being edited, null until setObject supplies one; firePropertyChange only prints a
     * message when it is null.
     */
    public InstallBundle installBundle;
    private DesignerTextField nameField;
    private DesignerTextField shortNameField;
    private DesignerLabel nameLabel;
    private DesignerLabel shortNameLabel;
    private DesignerLabel descriptionLabel;
    private DesignerTextArea descriptionArea;
    public ContentPanel contentPanel;
        
    public Bundle() {
        super();
	setFont(DesignerFonts.defaultFont);
	setBackground(DesignerComponent.backgroundColor);
        initComponents();
	ComponentSetup.apply(this);
    }

    public void initComponents() {
            setBorder(BorderFactory.createTitledBorder(new DesignerBorder()," " + LocalizedStrings.get("Designer.Customizer.Bundle.productFeature") + " ",1,2,DesignerFonts.titleFont));

            nameLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.name"));
            nameField = new DesignerTextField(20);
	    shortNameLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.Bundle.shortName"));
            shortNameField = new DesignerTextField(10);
            descriptionLabel = new DesignerLabel(LocalizedStrings.get("Designer.Customizer.description"));
            descriptionArea = new DesignerTextArea("",2,20);
            
            // All three fields report to this panel's textChanged, which tells them apart by
            // comparing the event source with each field.
            nameField.addTextChangeListener(this);
	    shortNameField.addTextChangeListener(this);
            descriptionArea.addTextChangeListener(this);

	    // hgap pads the left and right sides of each row and vgap the top of the short name row;
	    // the description row uses hgap as its top gap as well.
	    int hgap = 10, vgap = 5;

            addComponent(nameLabel,0,0,1,1,0,
                               new Insets(0,hgap,0,0),17,0,0);
            addComponent(nameField,1,0,0,1,2,
                               new Insets(0,hgap,0,hgap),10,1,0);
	    						   
	    addComponent(shortNameLabel,0,1,1,1,0,
        	               new Insets(vgap,hgap,0,0),17,0,0);
	    addComponent(shortNameField,1,1,0,1,0,
        	               new Insets(vgap,hgap,0,hgap),17,0,0);
            addComponent(descriptionLabel,0,2,1,0,0,
                               new Insets(hgap,hgap,0,0),18,0,1);
            addComponent(descriptionArea,1,2,0,0,1,
                               new Insets(hgap,hgap,hgap,hgap),10,1,1);
    }
    
    /**
     * Copies the name into the short name. A name longer than 8 characters keeps only its first 8,
     * so "Documentation" gives "Document". A null name leaves the short name unchanged.
     */
    private void updateShortName(String nameStr) {
    	if (nameStr != null) {
    		if (nameStr.length() > 8)
    			installBundle.setShortName(nameStr.substring(0,8));
    		else
    			installBundle.setShortName(nameStr);
    	}
    }

	/**
	 * Wraps the edit in a PropertyChangeEvent and hands it to the PropertyChangeManager of the
	 * bundle's installer; with no bundle it prints to standard error and the event is dropped.
	 */
	public void firePropertyChange(Object source,String propertyName,Object oldValue,Object newValue) {
		if ( this.installBundle != null ) {
			installBundle.getInstaller().getPropertyChangeManager().propertyChange(new PropertyChangeEvent(source,propertyName,oldValue,newValue));
		} else {
			System.err.println("BillboardCust has no Billoard with which to get the installer!!");
		}
	}

    public void textChanged(TextChangeEvent volVector) {
        Component volKeysAdapter = (Component)volVector.getSource();
        if ( volKeysAdapter == nameField ) {
            // The old value is always passed as null, so the manager gets only the new text.
            firePropertyChange(installBundle,"bundleName",null,nameField.getText());
	    // Reads the name back from the bundle, keeps at most its first 8 characters as the short
	    // name, then shows the stored short name in its field.
	    updateShortName(installBundle.getVisualName());
	    shortNameField.setText(installBundle.getShortName());

	    // find the enclosing bundle list so it can show the new name
	    Component vIP = this.getParent();
	    // Climbs the container chain until it reaches a TBundles ancestor or runs out of parents;
	    // if there is no such ancestor, nothing is refreshed.
	    while ( ! (vIP == null || vIP instanceof TBundles) ) {
	    	vIP = vIP.getParent();
	    }
	    if ( vIP != null ) ((TBundles)vIP).refreshList();
        } else if ( volKeysAdapter == shortNameField ) {
            firePropertyChange(installBundle,"shortName",null,shortNameField.getText());
        } else if ( volKeysAdapter == descriptionArea ) {
            firePropertyChange(installBundle,"description",null,descriptionArea.getText());
        }
    }

    /**
     * Registers nothing: edits go to the installer's PropertyChangeManager in firePropertyChange,
     * not to listeners added here.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {    
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
    }

    /**
     * The argument must be an InstallBundle or null; any other type throws ClassCastException at
     * the cast.
     */
    public void setObject(Object inBB) {
        installBundle = (InstallBundle)inBB;
        updateFields();
    }

    public void updateFields() {
	    // A null bundle only locks the fields, and the text they showed before stays visible.
	    if(installBundle == null) {
    		setFieldsEditable(false);
    	}
    	else {
	    	setFieldsEditable(true);
	        nameField.setText(installBundle.getVisualName());
		shortNameField.setText(installBundle.getShortName());
            	descriptionArea.setText(installBundle.getDescription());
            }
    }
       
    public void setFieldsEditable(boolean canEdit) {
	nameField.setEditable(canEdit);
	shortNameField.setEditable(canEdit);
	descriptionArea.setEditable(canEdit);
    }
}
