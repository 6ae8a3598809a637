/*
 * Describes SCMUninstall to the designer with the SCM action customizer, or no customizer when
 * headless. Its script properties are the shared SCMCustomAction list, which is read once and
 * cached in a static field.
 */
package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.customizers.ASCMAction;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;

import unnamed.SystemUtil;

public class SCMUninstallBeanInfo extends SimpleScriptBeanInfo {
	private static String[] scriptProperties;
	
	public BeanDescriptor getBeanDescriptor() {
			BeanDescriptor bd;
			if(SystemUtil.isHeadless()) {
					bd = new BeanDescriptor(SCMUninstall.class, null); 
			} else {
					 bd = new BeanDescriptor(SCMUninstall.class, ASCMAction.class);
			}
			return bd;
	}

     public String[] getScriptProperties() {
			 if(scriptProperties == null) {
					 scriptProperties = SCMCustomAction.getSerializableProperties();
			 }
			 return scriptProperties;
	 }
}
