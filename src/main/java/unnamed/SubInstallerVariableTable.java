package unnamed;

import com.zerog.ia.installer.util.DistributionInputSubinstallerVariableAtomView;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.ia.installer.util.SubinstallerVariableAtomView;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

/**
 * Table of sub-installer variable atoms limited to one type and phase; new rows are created with
 * those values set.
 */
public class SubInstallerVariableTable extends KeyValueEditor {
	/**
	 * Stays -1 until the owner sets it; with -1 setEntryVector keeps only atoms whose type is -1.
	 */
	public int type = -1;
	public int phase;
	private Class atomClass;
	private Class viewClass;
	private boolean hasBorder = true;
	private boolean enabled = true;
	public static Class distributionOutputViewClass;
	public static Class propertyDataClass;
	public static Class atomClassCache;

	public SubInstallerVariableTable() {
		this(true,
			distributionOutputViewClass == null ? (distributionOutputViewClass = loadClass("com.zerog.ia.installer.util.DistributionOutputSubinstallerVariableAtomView"))
				: distributionOutputViewClass);
	}

	public SubInstallerVariableTable(boolean hasBorder, Class viewClass) {
		super(
			propertyDataClass == null ? (propertyDataClass = loadClass("com.zerog.ia.installer.util.VariablePropertyDataIP"))
				: propertyDataClass, false
		);
		// The atom class is loaded once and cached statically for every table.
		atomClass = atomClassCache == null ? (atomClassCache = loadClass("com.zerog.ia.installer.util.SubInstallerVariableAtom")) : atomClassCache;
		this.viewClass = viewClass;
		this.hasBorder = hasBorder;
		layoutComponents();
		installEditorPolicies();
	}

	public void layoutComponents() {
		Container buttonPanel = new PlainPanel();
		buttonPanel.setLayout(new GridLayout(2, 1, 0, 5));
		buttonPanel.add(super.addButton);
		buttonPanel.add(super.removeButton);
		addComponent(super.scrollPane, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 18, 1.0D, 1.0D);
		// Add and remove buttons appear only when hasBorder is true, which the panel passes as
		// showTableButtons.
		if (hasBorder) {
			addComponent(buttonPanel, 1, 0, 0, 0, 0, new Insets(10, 5, 0, 5), 13, 0.0D, 1.0D);
		}
	}

	/**
	 * Records the flag and enables or disables the table and its buttons with it.
	 */
	public void setEnabled(boolean flag) {
		enabled = flag;
		super.setEnabled(flag);
	}

	private void installEditorPolicies() {
		super.tableModel.validator = new EntryPolicy() {
			public boolean isEditable() {
				return true;
			}

			// Two rows count as the same entry when name, type and phase all match, so the same
			// name may appear once per type and phase.
			public boolean isSameEntry(KeyValueEntry entry, KeyValueEntry otherEntry) {
				SubInstallerVariableAtom subinstallervariableatom = (SubInstallerVariableAtom) entry;
				SubInstallerVariableAtom subinstallervariableatom1 = (SubInstallerVariableAtom) otherEntry;
				return (subinstallervariableatom.getName().equals(subinstallervariableatom1.getName())) && (subinstallervariableatom.getType() == subinstallervariableatom1.getType()) && (subinstallervariableatom.getPhase() == subinstallervariableatom1.getPhase());
			}

			public boolean isSortable() {
				return false;
			}

			public boolean isValid(KeyValueEntry entry) {
				return true;
			}

		};
		super.tableModel.setEntryFactory(new EntryFactory() {

			public KeyValueEntry createEntry() {
				try {
					// A failure to instantiate is printed and null is returned instead of an
					// entry.
					Object obj1 = getAtomClass(SubInstallerVariableTable.this).newInstance();

					if ((obj1 instanceof SubInstallerVariableAtom)) {
						SubInstallerVariableAtom subinstallervariableatom = (SubInstallerVariableAtom) obj1;
						SubinstallerVariableAtomView subinstallervariableatomview = (SubinstallerVariableAtomView) getViewClass(SubInstallerVariableTable.this).newInstance();
						// Each new atom gets a fresh view instance of this table's view class.
						subinstallervariableatom.setView(subinstallervariableatomview);
						subinstallervariableatom.setType(getType(SubInstallerVariableTable.this));
						subinstallervariableatom.setPhase(getPhase(SubInstallerVariableTable.this));
						return subinstallervariableatom;
					}
				} catch (Exception exception) {
					exception.printStackTrace(System.out);
				}
				return null;
			}

		});
	}

	public void updateBackground() {
		setBackground(getParent().getBackground());
	}

	public static Vector filterByType(int i, Vector vector) {
		Vector vector1 = new Vector();

		if (vector != null) {
			Iterator iterator = vector.iterator();

			while (iterator.hasNext()) {
				SubInstallerVariableAtom subinstallervariableatom = (SubInstallerVariableAtom) iterator.next();

				if (subinstallervariableatom.getType() == i) {
					vector1.add(subinstallervariableatom);
				}
			}

			return vector1;
		}
		return vector1;
	}

	private Vector applyViews(Vector vector) {
		if (vector != null) {
			Iterator iterator = vector.iterator();

			while (iterator.hasNext()) {
				SubInstallerVariableAtom subinstallervariableatom = (SubInstallerVariableAtom) iterator.next();
				try {
					SubinstallerVariableAtomView subinstallervariableatomview = (SubinstallerVariableAtomView) viewClass.newInstance();
					subinstallervariableatom.setView(subinstallervariableatomview);
				} catch (Exception exception) {
					// If the configured view cannot be instantiated, the distribution input view
					// is used instead so every atom still has a view.
					SubinstallerVariableAtomView subinstallervariableatomview1 = new DistributionInputSubinstallerVariableAtomView();
					subinstallervariableatom.setView(subinstallervariableatomview1);
				}
			}

			return vector;

		}
		return vector;
	}

	/**
	 * Filtering by this table's type happens before views are attached, so only the rows shown get
	 * this table's view.
	 */
	public void setEntryVector(Vector vector) {
		Vector vector1 = filterByType(type, vector);
		vector1 = applyViews(vector1);
		super.setEntryVector(vector1);
	}

	public static Class loadClass(String className) {
		Class loadedClass;
		try {
			loadedClass = Class.forName(className);
		} catch (ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
		}
		return loadedClass;
	}

	/**
	 * Static accessors let the anonymous policy and factory classes read the table's private
	 * fields.
	 */
	public static Class getAtomClass(SubInstallerVariableTable table) {
		return table.atomClass;
	}

	public static Class getViewClass(SubInstallerVariableTable table) {
		return table.viewClass;
	}

	public static int getType(SubInstallerVariableTable table) {
		return table.type;
	}

	public static int getPhase(SubInstallerVariableTable table) {
		return table.phase;
	}
}
