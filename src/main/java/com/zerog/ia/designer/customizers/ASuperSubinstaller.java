/*
 * Shows one of two subinstaller editors in a card layout, either the dynamic merge-module panel or
 * the static one, chosen for each bound Subinstaller by isDynamicMergeModule.
 */
package com.zerog.ia.designer.customizers;

import com.zerog.ia.installer.actions.Subinstaller;

import unnamed.DesignerCardLayout;
import unnamed.ZeroGPanelUtil;
import unnamed.ZeroGStrings;

public class ASuperSubinstaller extends ActionDashboard {
	
	private ASubinstaller staticPanel;
	private ADynamicSubinstaller dynamicPanel; 
	private DesignerCardLayout cardLayout;          
	
	public ASuperSubinstaller() {
		super(ZeroGStrings.get("Designer.Action.Subinstaller.visualName"), false);
		initPanels();
	}
	
	/**
	 * Only the chosen panel receives the subinstaller through setObject; the hidden panel is not
	 * updated.
	 */
	public void populateFields() {
		Subinstaller subinstaller = (Subinstaller) editedObject;
		if (subinstaller.isDynamicMergeModule()) {
			cardLayout.show(super.contentPanel, "dynamic");
			dynamicPanel.setObject(subinstaller);
		} else {
			cardLayout.show(super.contentPanel, "static");
			staticPanel.setObject(subinstaller);
		}
	}
	
	private void initPanels() {
		staticPanel = new ASubinstaller();
		dynamicPanel = new ADynamicSubinstaller();
		cardLayout = new DesignerCardLayout();
		// The card names "dynamic" and "static" given here must match the keys that populateFields
		// passes to show.
		super.contentPanel.setLayout(cardLayout);
		super.contentPanel.add("dynamic", dynamicPanel);
		super.contentPanel.add("static", staticPanel);
		ZeroGPanelUtil.apply(super.contentPanel);
	}
	
}
