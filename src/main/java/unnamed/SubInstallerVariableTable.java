/*
 * A key-value table editor for sub-installer variable atoms that shows only the atoms whose type
 * matches its public type field. Atom, view and property-data classes are loaded by name through
 * loadClass and cached in static fields that every instance shares. setEntryVector filters
 * incoming atoms by type and gives each one a fresh view object of the configured view class. The
 * entry factory builds new atoms stamped with the table's current type and phase. The entry policy
 * treats two atoms as the same entry when their name, type and phase all match.
 */
package unnamed;

import com.zerog.ia.installer.util.DistributionInputSubinstallerVariableAtomView;
import com.zerog.ia.installer.util.SubInstallerVariableAtom;
import com.zerog.ia.installer.util.SubinstallerVariableAtomView;

import java.awt.Container;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

public class SubInstallerVariableTable extends KeyValueEditor {
	/**
	 * Stays -1 until the owner sets it, so a table left at the default keeps only atoms whose type
	 * is -1; the panel sets 0 or 1 before loading atoms.
	 */
	public int type = -1;
	public int phase;
	private Class atomClass;
	private Class viewClass;
	private boolean hasBorder = true;
	private boolean enabled = true;
	/**
	 * Filled on first use by whichever constructor needs it, then reused by every later instance.
	 */
	public static Class distributionOutputViewClass;
	public static Class propertyDataClass;
	public static Class atomClassCache;

	/**
	 * Shows the buttons and uses the distribution output view for each atom.
	 */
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
		atomClass = atomClassCache == null ? (atomClassCache = loadClass("com.zerog.ia.installer.util.SubInstallerVariableAtom")) : atomClassCache;
		this.viewClass = viewClass;
		this.hasBorder = hasBorder;
		// The scroll pane and buttons used by the layout come from the superclass, and the
		// policies replace the superclass table model's validator and entry factory.
		layoutComponents();
		installEditorPolicies();
	}

	public void layoutComponents() {
		Container buttonPanel = new PlainPanel();
		buttonPanel.setLayout(new GridLayout(2, 1, 0, 5));
		buttonPanel.add(super.addButton);
		buttonPanel.add(super.removeButton);
		addComponent(super.scrollPane, 0, 0, 1, 1, 1, new Insets(0, 0, 0, 0), 18, 1.0D, 1.0D);
		// The add/remove button column is added only when hasBorder is true; the panel passes its
		// showTableButtons flag into this parameter.
		if (hasBorder) {
			addComponent(buttonPanel, 1, 0, 0, 0, 0, new Insets(10, 5, 0, 5), 13, 0.0D, 1.0D);
		}
	}

	/**
	 * Records the flag and enables or disables the table and its buttons with it.
	 */
	public void setEnabled(boolean enable) {
		enabled = enable;
		super.setEnabled(enable);
	}

	private void installEditorPolicies() {
		// Every entry is accepted as editable and valid, and rows keep their order because sorting
		// is turned off.
		super.tableModel.validator = new EntryPolicy() {
			public boolean isEditable() {
				return true;
			}

			// Both entries are cast to atoms, so any other entry type throws ClassCastException;
			// for example, "X" with type 0 and phase 1 matches another "X" with type 0 and phase
			// 1, but not "X" with type 1.
			public boolean isSameEntry(KeyValueEntry entry, KeyValueEntry otherEntry) {
				SubInstallerVariableAtom atom = (SubInstallerVariableAtom) entry;
				SubInstallerVariableAtom otherAtom = (SubInstallerVariableAtom) otherEntry;
				return (atom.getName().equals(otherAtom.getName())) && (atom.getType() == otherAtom.getType()) && (atom.getPhase() == otherAtom.getPhase());
			}

			public boolean isSortable() {
				return false;
			}

			public boolean isValid(KeyValueEntry entry) {
				return true;
			}

		};
		super.tableModel.setEntryFactory(new EntryFactory() {

			// Reads type and phase when each atom is created, so later changes to those fields
			// affect only new rows; any reflection failure is printed to standard output and
			// yields null.
			public KeyValueEntry createEntry() {
				try {
					Object instance = getAtomClass(SubInstallerVariableTable.this).newInstance();

					if ((instance instanceof SubInstallerVariableAtom)) {
						SubInstallerVariableAtom atom = (SubInstallerVariableAtom) instance;
						SubinstallerVariableAtomView view = (SubinstallerVariableAtomView) getViewClass(SubInstallerVariableTable.this).newInstance();
						atom.setView(view);
						atom.setType(getType(SubInstallerVariableTable.this));
						atom.setPhase(getPhase(SubInstallerVariableTable.this));
						return atom;
					}
				} catch (Exception exception) {
					exception.printStackTrace(System.out);
				}
				return null;
			}

		});
	}

	/**
	 * Needs a parent, because getParent returns null otherwise and the call would throw.
	 */
	public void updateBackground() {
		setBackground(getParent().getBackground());
	}

	/**
	 * Returns a new vector with the matching atoms in their original order, for example types [0,
	 * 1, 0] with atomType 0 keep the first and third; a null input gives an empty vector, and any
	 * element that is not an atom throws ClassCastException.
	 */
	public static Vector filterByType(int atomType, Vector atoms) {
		Vector matchingAtoms = new Vector();

		if (atoms != null) {
			Iterator iterator = atoms.iterator();

			while (iterator.hasNext()) {
				SubInstallerVariableAtom atom = (SubInstallerVariableAtom) iterator.next();

				if (atom.getType() == atomType) {
					matchingAtoms.add(atom);
				}
			}

			return matchingAtoms;
		}
		return matchingAtoms;
	}

	/**
	 * Changes the given atoms in place and returns the same vector; if the view class can't be
	 * instantiated, the atom gets a distribution input view instead.
	 */
	private Vector applyViews(Vector atoms) {
		if (atoms != null) {
			Iterator iterator = atoms.iterator();

			while (iterator.hasNext()) {
				SubInstallerVariableAtom atom = (SubInstallerVariableAtom) iterator.next();
				try {
					SubinstallerVariableAtomView view = (SubinstallerVariableAtomView) viewClass.newInstance();
					atom.setView(view);
				} catch (Exception exception) {
					SubinstallerVariableAtomView fallbackView = new DistributionInputSubinstallerVariableAtomView();
					atom.setView(fallbackView);
				}
			}

			return atoms;

		}
		return atoms;
	}

	public void setEntryVector(Vector entries) {
		// Filtering first keeps rows of other types out of this table; the atoms themselves are
		// the caller's objects, so their views are replaced for the caller too.
		Vector filteredEntries = filterByType(type, entries);
		filteredEntries = applyViews(filteredEntries);
		super.setEntryVector(filteredEntries);
	}

	public static Class loadClass(String className) {
		Class loadedClass;
		try {
			loadedClass = Class.forName(className);
		} catch (ClassNotFoundException exception) {
			// Rethrows as an unchecked Error, so the static field initializers in the constructors
			// need no try block.
			throw new NoClassDefFoundError(exception.getMessage());
		}
		return loadedClass;
	}

	/**
	 * Static accessors let the anonymous entry factory read this table's private and public state.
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
