/*
 * An editor panel for the sub-installer variables of one phase, with an input table for type 0
 * atoms and an output table for type 1 atoms. setAtoms keeps only atoms of the panel's phase and
 * hands the same vector to both tables, and each table keeps only its own type. For phase 1 with
 * showStreams, standard out and standard error are edited as a checkbox and text field each, read
 * from type 3 and type 2 atoms and rebuilt by getAtoms. Table model changes and checkbox toggles
 * are forwarded to registered ActionListeners through fireChange.
 */
package unnamed;

import com.zerog.ia.installer.util.SubInstallerVariableAtom;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class SubInstallerVariablesPanel extends GridBagPanel implements ActionListener, Modifiable, TableModelListener
{
	private SubInstallerVariableTable inputTable;
	private SubInstallerVariableTable outputTable;
	private int phase;
	private TitleLabel inputLabel;
	private TitleLabel outputLabel;
	private TextInputField stdErrField;
	private TextInputField stdOutField;
	private LabeledCheckBox stdErrCheckBox;
	private LabeledCheckBox stdOutCheckBox;
	/**
	 * Remembered so that updateEnabledState can apply it again after setAtoms or a checkbox
	 * toggle.
	 */
	private boolean panelEnabled=true;
	private boolean showTableButtons;
	private boolean distribution;
	private boolean showStreams;
	private Vector changeListeners=new Vector();
	/**
	 * Static caches of the view classes, loaded once and shared by every panel.
	 */
	public static Class distributionInputViewClass;
	public static Class customizerInputViewClass;
	public static Class distributionOutputViewClass;
	public static Class customizerOutputViewClass;
	public SubInstallerVariablesPanel(int phase, boolean showTableButtons, boolean distribution, boolean showStreams)
	{
		// Fields must be set before createEditors, which reads them, and createEditors must run
		// before layoutComponents, which adds the components it creates.
		this.showTableButtons=showTableButtons;
		this.distribution=distribution;
		this.showStreams=showStreams;
		this.phase=phase;
		createEditors();
		layoutComponents();
		// Phase 1 additionally offers redirection of standard output and standard error
		if(phase==1 && this.showStreams)
			addListeners();
	}
	private void layoutComponents()
	{
		// Rows 0 to 3 stack the labels and tables, and both tables have a vertical weight of 0.5,
		// so they share extra height equally; row 4 places the four stream widgets in columns 0 to
		// 3.
		int y=0;
		int x=0;
		addComponent(this.inputLabel, x,y, 0, 1, 0, new Insets(5, 5, 2, 5), 17, 1.0D, 0.0D);
		y++;
		addComponent(this.inputTable, x,y, 0, 1, 1, new Insets(5, 5, 5, 5), 17, 1.0D, 0.5D);
		y++;
		addComponent(this.outputLabel, x,y, 0, 1, 0, new Insets(5, 5, 2, 5), 17, 1.0D, 0.0D);
		y++;
		addComponent(this.outputTable, x,y, 0, 1, 1, new Insets(5, 5, 5, 5), 17, 1.0D, 0.5D);
		y++;
		if(this.phase==1 && this.showStreams)
		{
			x=0;
			addComponent(this.stdOutCheckBox, x,y, 1, 1, 0, new Insets(5, 5, 5, 5), 17, 0.0D, 0.0D);
			x++;
			addComponent(this.stdOutField, x,y, 1, 1, 2, new Insets(5, 5, 5, 5), 17, 0.5D, 0.0D);
			x++;
			addComponent(this.stdErrCheckBox, x,y, 1, 1, 0, new Insets(5, 5, 5, 5), 17, 0.0D, 0.0D);
			x++;
			addComponent(this.stdErrField, x,y, 1, 1, 2, new Insets(5, 5, 5, 5), 17, 0.5D, 0.0D);
		}
	}
	public void createEditors()
	{
		Class viewClass;
		boolean showButtons;
		showButtons = this.showTableButtons;
		// A distribution panel uses distribution views, and any other panel uses customizer views;
		// each class is loaded once and then read from its static cache.
		if(this.distribution)
		{
			if(this.distributionInputViewClass==null)
			{
				viewClass=loadClass("com.zerog.ia.installer.util.DistributionInputSubinstallerVariableAtomView");
				this.distributionInputViewClass= viewClass;
			}
			else
			{
				viewClass=this.distributionInputViewClass;
			}
		}
		else
		{
			if(this.customizerInputViewClass==null)
			{
				viewClass=loadClass("com.zerog.ia.installer.util.CustomizerInputSubinstallerVariableAtomView");
				this.customizerInputViewClass= viewClass;
			}
			else
			{
				viewClass=this.customizerInputViewClass;
			}
		}
		this.inputTable=new SubInstallerVariableTable(showButtons, viewClass);
		// The type must be set before setAtoms, because the table's setEntryVector filters on it;
		// the listener makes every edit in the table trigger fireChange.
		this.inputTable.type=0;
		this.inputTable.phase=this.phase;
		this.inputTable.addTableModelListener(this);
		showButtons=this.showTableButtons;
		if(this.distribution)
		{
			if(this.distributionOutputViewClass==null)
			{
				viewClass=loadClass("com.zerog.ia.installer.util.DistributionOutputSubinstallerVariableAtomView");
				this.distributionOutputViewClass= viewClass;
			}
			else
			{
				viewClass=this.distributionOutputViewClass;
			}
		}
		else
		{
			if(this.customizerOutputViewClass==null)
			{
				viewClass=loadClass("com.zerog.ia.installer.util.CustomizerOutputSubinstallerVariableAtomView");
				this.customizerOutputViewClass= viewClass;
			}
			else
			{
				viewClass=this.customizerOutputViewClass;
			}
		}
		this.outputTable=new SubInstallerVariableTable(showButtons, viewClass);
		this.outputTable.type=1;
		this.outputTable.phase=this.phase;
		this.outputTable.addTableModelListener(this);
		this.inputLabel=new TitleLabel(LocaleStrings.get("Designer.Customizer.ADynamicMM.inputVariables"));
		this.outputLabel=new TitleLabel(LocaleStrings.get("Designer.Customizer.ADynamicMM.outputVariables"));
		// In any other phase these widgets stay null, so each use of them repeats the same phase
		// and showStreams check.
		if(this.phase==1 && this.showStreams)
		{
			this.stdErrCheckBox=new LabeledCheckBox(LocaleStrings.get("Designer.Customizer.ADynamicMM.sendStdErrTo"));
			this.stdOutCheckBox=new LabeledCheckBox(LocaleStrings.get("Designer.Customizer.ADynamicMM.sendStdOutTo"));
			this.stdErrField=new TextInputField();
			this.stdOutField=new TextInputField();
		}
	}
	public boolean isModified()
	{
		// Only the tables count; toggling a stream checkbox or editing a stream field does not
		// make this true.
		return this.inputTable.isModified() || this.outputTable.isModified();
	}
	public void commit()
	{
		this.inputTable.selectFirstRow();
		this.outputTable.selectFirstRow();
	}
	private Vector filterByPhase(int phase, Vector atoms)
	{
		// Returns a new vector and never null; a null input gives an empty result.
		Vector filtered=new Vector();
		if(atoms!=null)
		{
			Iterator iterator=atoms.iterator();
			while(iterator.hasNext())
			{
				SubInstallerVariableAtom atom;
				atom=(SubInstallerVariableAtom)iterator.next();
				if(atom.getPhase()==phase)
				{
					filtered.add(atom);
				}
			}
		}
		return filtered;
	}
	public void setAtoms(Vector atoms)
	{
		// In panel phase 1, a phase 1 type 0 atom goes to the input table, a phase 1 type 3 atom
		// named "log" sets stdOutField to "log" and checks its box, and a phase 2 atom is dropped;
		// type 2 and 3 atoms appear in neither table.
		Vector phaseAtoms=filterByPhase(this.phase, atoms);
		this.inputTable.setEntryVector(phaseAtoms);
		this.outputTable.setEntryVector(phaseAtoms);
		if(this.phase==1 && this.showStreams)
		{
			Vector streamAtoms;
			streamAtoms=SubInstallerVariableTable.filterByType(3, phaseAtoms);
			// Only the first stream atom of each type is used, and when there is none the field
			// keeps its old text while the box is cleared.
			if(!streamAtoms.isEmpty())
			{
				Object atom=streamAtoms.elementAt(0);
				this.stdOutField.setText(((SubInstallerVariableAtom)atom).getName());
			}
			this.stdOutCheckBox.setSelected(!streamAtoms.isEmpty());
			streamAtoms=SubInstallerVariableTable.filterByType(2, phaseAtoms);
			if(!streamAtoms.isEmpty())
			{
				Object atom=streamAtoms.elementAt(0);
				this.stdErrField.setText(((SubInstallerVariableAtom)atom).getName());
			}
			this.stdErrCheckBox.setSelected(!streamAtoms.isEmpty());
		}
		// The checkbox states may have changed, so field editability is recomputed.
		this.updateEnabledState();
	}
	private void updateEnabledState()
	{
		if(this.panelEnabled)
		{
			// When enabled, each stream field is editable only while its checkbox is selected;
			// when disabled, every child component is disabled regardless of the checkboxes.
			this.setComponentsEnabled(true);
			if(this.phase==1 && this.showStreams)
			{
				this.stdErrField.setEditable(this.stdErrCheckBox.isSelected());
				this.stdOutField.setEditable(this.stdOutCheckBox.isSelected());
			}
		}
		else
		{
			this.setComponentsEnabled(false);
		}
	}
	private void setComponentsEnabled(boolean enabled)
	{
		// getComponents covers direct children only, so the tables receive the flag through their
		// own setEnabled.
		Component []components=this.getComponents();
		int index;
		index=0;
		while(index<components.length)
		{
			components[index].setEnabled(enabled);
			index++;
		}
	}
	/**
	 * Output order is input entries, output entries, then standard error and standard out; the
	 * stream atoms are built fresh on each call from the field text, with a null second argument,
	 * type 2 or 3, the current phase and true.
	 */
	public Vector getAtoms()
	{
		Vector atoms=new Vector();
		// Empty until createEditors has run.
		if(this.inputTable!=null && this.outputTable!=null)
		{
			atoms.addAll(this.inputTable.getEntries());
			atoms.addAll(this.outputTable.getEntries());
			if(this.phase==1 && this.showStreams)
			{
				if(this.stdErrCheckBox.isSelected())
				{
					atoms.add(new SubInstallerVariableAtom(this.stdErrField.getText(), null, 2, "Std err", this.phase, true));
				}
				if(this.stdOutCheckBox.isSelected())
				{
					atoms.add(new SubInstallerVariableAtom(this.stdOutField.getText(), null, 3, "Std out", this.phase, true));
				}
			}
			return atoms;
		}
		return atoms;
	}
	public void resetEditors()
	{
		this.inputTable.reload();
		this.outputTable.reload();
	}
	public void actionPerformed(ActionEvent event)
	{
		Object source=event.getSource();
		// A toggle notifies listeners first and then updates which field is editable.
		if(source==this.stdErrCheckBox || source==this.stdOutCheckBox)
		{
			this.fireChange();
			this.updateEnabledState();
		}
	}
	private void addListeners()
	{
		// Called only when the stream widgets were created, so both boxes are non-null here.
		this.stdOutCheckBox.addActionListener(this);
		this.stdErrCheckBox.addActionListener(this);
	}
	public void updateBackground()
	{
		// Needs a parent, and passes the change on to both tables.
		this.setBackground(this.getParent().getBackground());
		this.inputTable.updateBackground();
		this.outputTable.updateBackground();
	}
	public void setEnabled(boolean enabled)
	{
		// Only the stored flag and the children change; the panel's own inherited enabled state is
		// not set here.
		this.panelEnabled=enabled;
		this.updateEnabledState();
	}
	public void tableChanged(TableModelEvent event)
	{
		// Every table model event, whatever its kind, is reported as one change.
		this.fireChange();
	}
	public void addChangeListener(ActionListener listener)
	{
		this.changeListeners.add(listener);
	}
	/**
	 * Listeners are called synchronously in registration order, each with a new ActionEvent whose
	 * source is this panel, id 0 and command "command".
	 */
	private void fireChange()
	{
		Iterator iterator=this.changeListeners.iterator();
		while(iterator.hasNext())
		{
			((ActionListener)iterator.next()).actionPerformed(new ActionEvent(this, 0, "command"));
		}
	}
	/**
	 * Works the same way as SubInstallerVariableTable.loadClass, turning a missing class into an
	 * unchecked Error.
	 */
	public static Class loadClass(String className)
	{
		Class loadedClass;
		try
		{
			loadedClass=Class.forName(className);
		}
		catch(ClassNotFoundException classNotFoundException)
		{
			throw new NoClassDefFoundError(classNotFoundException.getMessage());
		}
		return loadedClass;
	}
}
