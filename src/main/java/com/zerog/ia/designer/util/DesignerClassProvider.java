package com.zerog.ia.designer.util;

import java.awt.Component;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;

/**
 * Provides the designer's classes. load() loads the action classes listed in ActionClasses.txt
 * beside this class, so that each registers itself (ActionRegistry); getDashboard gives the
 * dashboard that edits a piece.
 */
public class DesignerClassProvider {
    /**
     * The one shared provider, made on first use by getInstance under the class lock.
     */
    private static DesignerClassProvider instance;
    private boolean loaded;
    private Hashtable dashboards = new Hashtable();
    /** The dashboards whose names do not follow the rule: piece class name to dashboard class name. */
    private static final Hashtable otherDashboardNames = new Hashtable();

    static {
        // a sub-installer's dashboard shows the panel of a merge module or of a dynamic one
        otherDashboardNames.put("com.zerog.ia.installer.actions.Subinstaller", "com.zerog.ia.designer.customizers.ASuperSubinstaller");
        // a Solution Installation package action's, as SCMUninstallBeanInfo names it
        otherDashboardNames.put("com.zerog.ia.installer.actions.SCMCustomAction", "com.zerog.ia.designer.customizers.ASCMAction");
    }

    public static synchronized DesignerClassProvider getInstance() {
        if (instance == null) {
            instance = new DesignerClassProvider();
        }
        return instance;
    }

    /** Loads the action classes once; later calls do nothing. */
    public synchronized void load() {
        if (loaded) {
            return;
        }
        // Set before the file is read, so even a load that throws is not tried again; later calls
        // return at once.
        loaded = true;
        // The file is looked up beside this class, in its package.
        try (InputStream in = DesignerClassProvider.class.getResourceAsStream("ActionClasses.txt")) {
            BufferedReader lines = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            for (String line; (line = lines.readLine()) != null;) {
                line = line.trim();
                // Each other line is a fully qualified class name; blank lines and lines starting
                // with # are skipped after trimming.
                if (line.length() > 0 && !line.startsWith("#")) {
                    // Class.forName initializes the class, so its static initializers run here;
                    // that is how each action registers itself.
                    Class.forName(line);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot load the designer's action classes: " + e, e);
        }
    }

    /**
     * The dashboard of pieces of the class: the class X's dashboard is the customizer its bean
     * info XBeanInfo names, else AX, RX for a rule (else that of its nearest superclass that has
     * one), one instance each; null when there is none.
     */
    public synchronized Object getDashboard(Component container, Class pieceClass) {
        for (Class c = pieceClass; c != null; c = c.getSuperclass()) {
            // Only classes directly in the rules package get R; subpackages and every other class
            // get A.
            String prefix = c.getPackageName().equals("com.zerog.ia.installer.rules") ? "R" : "A";
            String dashboardName = otherDashboardNames.containsKey(c.getName()) ? (String) otherDashboardNames.get(c.getName())
                    : "com.zerog.ia.designer.customizers." + prefix + c.getSimpleName();
            // A customizer named by the class's own bean info wins over both the table and the
            // naming rule.
            String customizerName = getBeanInfoCustomizerName(c);
            if (customizerName != null) {
                dashboardName = customizerName;
            }
            // Dashboards are cached by class name, so classes that share a dashboard share one
            // instance.
            Object dashboard = dashboards.get(dashboardName);
            if (dashboard != null) {
                return dashboard;
            }
            try {
                // A missing class moves on to the superclass; any other failure, such as no
                // no-argument constructor, ends the search with an exception.
                dashboard = Class.forName(dashboardName).getDeclaredConstructor().newInstance();
                dashboards.put(dashboardName, dashboard);
                return dashboard;
            } catch (ClassNotFoundException e) {
                // no dashboard for this class; try its superclass
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create the dashboard " + dashboardName + ": " + e, e);
            }
        }
        // No class up to Object has a dashboard.
        return null;
    }

    /** The customizer that the class's own bean info (class name + "BeanInfo") names; null: none. */
    private static String getBeanInfoCustomizerName(Class c) {
        try {
            // Any failure counts as no customizer: no bean info class, one that is not a BeanInfo,
            // or one that cannot be made.
            BeanDescriptor descriptor = ((BeanInfo) Class.forName(c.getName() + "BeanInfo").getDeclaredConstructor().newInstance()).getBeanDescriptor();
            return descriptor == null || descriptor.getCustomizerClass() == null ? null : descriptor.getCustomizerClass().getName();
        } catch (Exception e) {
            return null;
        }
    }
}
