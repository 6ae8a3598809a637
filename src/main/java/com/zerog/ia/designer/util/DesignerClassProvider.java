package com.zerog.ia.designer.util;

import java.awt.Component;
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
    private static DesignerClassProvider instance;
    private boolean loaded;
    private Hashtable dashboards = new Hashtable();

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
        loaded = true;
        try (InputStream in = DesignerClassProvider.class.getResourceAsStream("ActionClasses.txt")) {
            BufferedReader lines = new BufferedReader(new InputStreamReader(in, "UTF-8"));
            for (String line; (line = lines.readLine()) != null;) {
                line = line.trim();
                if (line.length() > 0 && !line.startsWith("#")) {
                    Class.forName(line);
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot load the designer's action classes: " + e, e);
        }
    }

    /**
     * The dashboard of pieces of the class: the class X's dashboard is the customizer AX, RX for
     * a rule (else that of its nearest superclass that has one), one instance each; null when
     * there is none.
     */
    public synchronized Object getDashboard(Component container, Class pieceClass) {
        for (Class c = pieceClass; c != null; c = c.getSuperclass()) {
            String prefix = c.getPackageName().equals("com.zerog.ia.installer.rules") ? "R" : "A";
            String dashboardName = "com.zerog.ia.designer.customizers." + prefix + c.getSimpleName();
            Object dashboard = dashboards.get(dashboardName);
            if (dashboard != null) {
                return dashboard;
            }
            try {
                dashboard = Class.forName(dashboardName).getDeclaredConstructor().newInstance();
                dashboards.put(dashboardName, dashboard);
                return dashboard;
            } catch (ClassNotFoundException e) {
                // no dashboard for this class; try its superclass
            } catch (Exception e) {
                throw new IllegalStateException("Cannot create the dashboard " + dashboardName + ": " + e, e);
            }
        }
        return null;
    }
}
