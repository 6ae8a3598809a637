package com.zerog.ia.installer.actions;

import com.zerog.ia.designer.customizers.ASCMVariableDialog;
import com.zerog.ia.installer.consoles.SCMVariableConsoleUI;
import com.zerog.ia.installer.util.SimpleScriptBeanInfo;

import java.beans.BeanDescriptor;
import java.util.Vector;

import unnamed.SystemUtil;

public class SCMVariableConsoleBeanInfo extends SimpleScriptBeanInfo {
    private static String[] scriptProperties;

    /**
     * Headless builds get a descriptor without a customizer; otherwise the variable dialog
     * customizer edits the console.
     */
    public BeanDescriptor getBeanDescriptor() {
        BeanDescriptor bd;
        if(SystemUtil.isHeadless()) {
            bd = new BeanDescriptor(SCMVariableConsole.class,null);
        } else {
            bd = new BeanDescriptor(SCMVariableConsole.class,ASCMVariableDialog.class);
        }
        return bd;
    }

    public String[] getScriptProperties() {
        // The console's property names are read on the first call and cached statically for every
        // later call.
        if (scriptProperties == null){
            scriptProperties = SCMVariableConsole.getSerializableProperties();
        }
        return scriptProperties;
    }

    /**
     * A new Vector is built on each call, so a caller that changes it does not affect later
     * results.
     */
    public static Vector getActionAndPanelClassResources(){
      Vector v=new Vector();
      v.addElement(InstallConsoleAction.class);
      v.addElement(SCMVariableConsoleUI.class);
      v.addElement(CreateDialog.class);
      return v;
   }
}
