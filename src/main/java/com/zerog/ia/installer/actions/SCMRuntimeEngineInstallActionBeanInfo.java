/*
 * Describes the runtime engine install action to the designer. It gives the action a blank
 * customizer panel, or no customizer when headless, and its script properties come from the
 * action's serializable list.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.customizers.ABlankPanel;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

public class SCMRuntimeEngineInstallActionBeanInfo extends SimpleScriptBeanInfo {
	private static String[] scriptProperties;
	
	public SCMRuntimeEngineInstallActionBeanInfo() {
	}
	
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor bd;
		if(SystemUtil.isHeadless()) {
				bd = new BeanDescriptor(SCMRuntimeEngineInstallAction.class, null); 
		}else {
				 bd = new BeanDescriptor(SCMRuntimeEngineInstallAction.class, ABlankPanel.class);
		 }
		return bd;
	}
	
	
	
	public String[] getScriptProperties() {
		// The list is fetched on the first call and kept in a static field, so later calls return
		// the same array.
		if(scriptProperties == null) {
			scriptProperties = SCMRuntimeEngineInstallAction.getSerializableProperties();
		}
		return scriptProperties;
	}
}
