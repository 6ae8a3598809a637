/*
 * Base panel for editing the properties of one selected object. setObject stores the object and
 * calls the abstract update() so a subclass can refresh its controls. Property changes go through
 * firePropertyChange to the change manager of the installer that owns the object, since listener
 * registration is ignored. paintComponent draws a beveled border with a clipped top-left corner.
 */
package unnamed;

import com.zerog.ia.designer.PropertyChangeManager;
import com.zerog.ia.installer.InstallPiece;
import com.zerog.ia.installer.Installer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 *	Properties dashboard: a panel that customizes the properties
 *	of the currently selected object.
 */


public abstract class Dashboard extends DesignerPanel implements Customizer {
	private String name = null;
	private static String imagePath = "com/zerog/ia/designer/images/";
	/**
	 * Static, so each new dashboard reloads these and every instance shares the latest values.
	 */
	public static Color shadowColor, highlightColor, textColor;
	public Color backgroundColor;

	public Object object;

	public static final Font font = DesignerFonts.defaultFont;
	public Dashboard() {
		super();
		setLayout(new GridBagLayout());
		shadowColor = DesignerColors.getShadowColor();
		highlightColor = DesignerColors.getHighlightColor();
		textColor = DesignerColors.getTextColor();
		backgroundColor = DesignerColors.getBackgroundColor();
	}

	public Dashboard(String aName) {
		// Delegates first so the layout and colors are set before the name is stored.
		this();
		name = aName;
	}

	public String getName() {
		return name;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void paintComponent( Graphics g ) {
		super.paintComponent(g);
		Color background = getBackground();
		// The border is skipped until backgroundColor and the component background are both set.
		if (background != null && backgroundColor != null)
		{
			Dimension size = getSize();
			Color darker, evenDarker;
			// With darker borders under native or flat look, both lines shift one step darker:
			// three and two darker() calls instead of two and one.
			if ((DisplayFlags.nativeLook || DisplayFlags.flatLook) && DesignerColors.useDarkerBorders()) {
				darker = background.darker().darker().darker();
				evenDarker = background.darker().darker();
			} else {
				darker = background.darker().darker();
				evenDarker = background.darker();
			}
			// The outer edge starts at offset 3 and the inner edge at offset 2, which leaves the
			// corner pixels for the rounding steps below.
			g.setColor(darker);
			g.drawLine(3,0,size.width,0);
			g.drawLine(0,3,0,size.height);
			g.setColor(evenDarker);
			g.drawLine(2,1,size.width,1);
			g.drawLine(1,2,1,size.height);

			// Corner
			g.setColor(getParent().getBackground());
			// Corner pixels are painted in the parent's background to cut the square corner, so a
			// parent must exist here.
			g.drawLine(0,0,2,0);
			g.drawLine(0,0,0,2);
			g.setColor(darker);
			g.drawLine(1,1,2,1);
			g.drawLine(1,1,1,2);
			g.setColor(evenDarker);
			g.drawLine(2,2,2,3);
			g.drawLine(2,2,3,2);
		}
	}


	/**
	 * The object is assigned before update() so the subclass reads the new value.
	 */
	public synchronized void setObject( Object uObj ) {
		object = uObj;
		update();
	}

	/* return the installer associated with this object
	 */
	public Installer getInstaller2() {
		// Any other object, null included, logs a stack trace and yields null.
		if (object instanceof InstallPiece) {
			return((InstallPiece) object).getInstaller();
		} 
		System.err.println("Object does not have an Installer (" + object + ")");
		Thread.dumpStack();
		return null;
	}


	public abstract void update();

	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Don't care
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		// Don't care
	}

	/**
	 * Fires a property change by passing a PropertyChangeEvent to the
	 * property change manager of the installer of the current object.
	 */
	public void firePropertyChange(Object source, String propertyName, Object oldValue, Object newValue) {
		// The installer comes from the current object, not from source.
		if (source == null) {
			return;
		} 
	   	Installer installer = getInstaller2();
		if (installer != null) {
			PropertyChangeManager manager = installer.getPropertyChangeManager();
			if (manager != null) {
        		manager.propertyChange(new PropertyChangeEvent(source, propertyName, oldValue, newValue));
		   	} else {
				System.err.println("Dashboard.propertyChange: The Object: " + source);
			   	System.err.println("    contained an Installer: " + installer);
				System.err.println("    that did not possess a property change manager");
			}
	   	} else {
			System.err.println("Dashboard.propertyChange: Object " + source + " doesn't have a parent Installer");
		}
	}

	public static ContentPanel createPanel() {
		ContentPanel panel = new ContentPanel();
		// New panels start disabled when editing is not enabled.
		if(!FeatureAccess.isEnabled(FeatureAccess.editFeature))panel.setEnabled(false);
		return panel;
	}
}
