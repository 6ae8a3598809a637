/*
 * Builds a Swing form for a user's registration details and serial number, then drives the
 * registration through checking, submission and fallbacks. The constructor creates the widgets,
 * lays them out and fills them from the shared RegistrationInfo instance. Only after that does it
 * attach text listeners, so textChanged keeps the public licensed flag in step with
 * areFieldsFilled and fires a property change. register decodes and validates the serial number
 * and then calls submitRegistration, which sends a request and handles success, rejection or a
 * failed connection. Dialogs are shown through SwingUtilities.invokeAndWait, so the registration
 * path must run on a thread other than the event dispatch thread.
 */
package unnamed;

import com.zerog.ia.installer.Installer;
import com.zerog.ia.installer.util.RegistrationInfo;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * The panel acts as the TextChangeListener for its own text fields; addListeners registers it on
 * them.
 */
public class ZeroGRegistrationPanel extends ZeroGGridBagPanel implements TextChangeListener
{
	/**
	 * Read once, with a newline fallback, and used to break the header lines; getRegistrationText
	 * reads the same property again separately.
	 */
	private static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");
	/** The registration Header */
	public static final String REGISTRATION_HEADER = 
		    "/* IA REGISTRATION */" + LINE_SEPARATOR + "(send this file to register@vendor.example)" + LINE_SEPARATOR + LINE_SEPARATOR;

	/** The first name */
	private ZeroGTextField firstNameField;

	/** The last name */
	private ZeroGTextField lastNameField;

	/** The company name */
	private ZeroGTextField companyNameField;

	/** The first line of address or the street address */
	private ZeroGTextField address0Field;

	/** The second line of the address or the communnity */
	private ZeroGTextField address1Field;

	/** The city. */
	private ZeroGTextField cityField;

	/** The state or province. */
	private ZeroGTextField stateField;

	/** The zipcode or postal code. */
	private ZeroGTextField zipCodeField;

	/** The country. */
	private ZeroGTextField countryField;

	/** The phone. */
	private ZeroGTextField phoneField;

	/** The email */
	private ZeroGTextField emailField;

	/** The serial number. */
	private ZeroGTextField serialNumberField;

	/** The first name */
	private ZeroGLabel firstNameLabel;

	/** The last name */
	private ZeroGLabel lastNameLabel;

	/** The company name */
	private ZeroGLabel companyNameLabel;

	/** The first line of address or the street address */
	private ZeroGLabel address0Label;

	/** The second line of the address or the communnity */
	private ZeroGLabel address1Label;

	/** The city. */
	private ZeroGLabel cityLabel;

	/** The state or province. */
	private ZeroGLabel stateLabel;

	/** The zipcode or postal code. */
	private ZeroGLabel zipCodeLabel;

	/** The country. */
	private ZeroGLabel countryLabel;

	/** The phone. */
	private ZeroGLabel phoneLabel;

	/** The email */
	private ZeroGLabel emailLabel;

	/** The serial number. */
	private ZeroGLabel serialNumberLabel;

	/** The InstallAnywhere version label. */
	private ZeroGLabel versionLabel;

	/** The list of fields used for checking. */
	private Vector fieldList;

	/** The dialog shown while registering. */
	public ZeroGProgressDialog progressDialog;

	/** The frame that owns the dialogs. */
	private Frame frame;

	/** The hint asking to fill out the fields. */
	private ZeroGMultiLineLabel fillOutFieldsLabel;

	/** The hint about the network connection. */
	private ZeroGMultiLineLabel connectionLabel;
	/**
	 * Set true when every required field is filled (see textChanged) or when a license already
	 * exists at creation. Each change is followed by firePropertyChange with an empty name and
	 * null values, which Component still delivers because null values skip its equality check.
	 */
	public boolean licensed = false;
	/**
	 * Created on the first failed connection and reused after that; submitRegistration resets its
	 * selection to -1 before each showing, so an earlier choice cannot be read again.
	 */
	public ZeroGRegistrationChoiceDialog choiceDialog = null;

    /**
     * Creates the registration panel.
     * 
     * @param frame the owning frame; any other than a ZeroGFrame is replaced by a new one
     */
	public ZeroGRegistrationPanel(Frame frame) {
		// Only a ZeroGFrame is kept, and this decides later whether exit() goes through the frame
		// or calls System.exit(0).
		if (frame instanceof ZeroGFrame) {
			this.frame = frame;
		} else {
			// A new Frame that is never shown still serves as owner for the progress, choice and
			// saved-file dialogs.
			this.frame = new Frame();
		}

		// The widgets must exist before layout and loading touch them. Listeners are attached
		// last, so the texts set by loadRegistrationInfo cannot reach textChanged.
		this.createComponents();
		this.layoutComponents();

		this.loadRegistrationInfo();
		ZeroGComponentStyler.apply(this);
		this.addListeners();
	}

	/**
	 * Creates every label and field, records the required fields in fieldList and, when a license
	 * is already present, locks the whole form.
	 */
	public void createComponents() {
		// Built from static Installer values; the dev status and its leading space are appended
		// only when devStatus is non-null.
		this.versionLabel = new ZeroGLabel(
			"InstallAnywhere "
			+ Installer.getVersionNumberString(false)
			+ " "
			+ Installer.getEditionShortString()
			+ (Installer.devStatus != null ? (" " + Installer.devStatus) : ""));

		// This first dialog is only hidden, never shown from here. showProgressDialog replaces it,
		// and hideProgressDialog disposes whichever one is current, so the field must be set
		// before register or submitRegistration run.
		this.progressDialog =
			new ZeroGProgressDialog(
				this.frame,
				ZeroGResources.get("Designer.Preferences.RegistrationPanel.registering"),
				ZeroGResources.get("Designer.Preferences.RegistrationPanel.registeringIA"),
				true);
		this.fillOutFieldsLabel =
			new ZeroGMultiLineLabel(
				ZeroGResources.get("Designer.Preferences.RegistrationPanel.pleaseFilOutFieldsAccurately"));
		this.fillOutFieldsLabel.setFont(ZeroGFonts.labelFont);
		this.fieldList = new Vector();
		this.connectionLabel =
			new ZeroGMultiLineLabel(
				ZeroGResources.get(
					"Designer.Preferences.RegistrationPanel.pleaseMaleSureYouAreConnected"));
		this.connectionLabel.setFont(ZeroGFonts.labelFont);
		// Registration Info Labels and fields
		this.firstNameLabel =
			new ZeroGLabel(ZeroGResources.get("Designer.Preferences.RegistrationPanel.firstName"));
		this.lastNameLabel =
			new ZeroGLabel(ZeroGResources.get("Designer.Preferences.RegistrationPanel.lastName"));
		this.companyNameLabel =
			new ZeroGLabel(ZeroGResources.get("Designer.Preferences.RegistrationPanel.companyName"));
		this.address0Label =
			new ZeroGLabel(ZeroGResources.get("Designer.Preferences.RegistrationPanel.address"));
		this.address1Label =
			new ZeroGLabel(ZeroGResources.get("Designer.Preferences.RegistrationPanel.suiteApt"));
		this.cityLabel =
			new ZeroGLabel(ZeroGResources.get("Designer.Preferences.RegistrationPanel.city"));
		this.stateLabel =
			new ZeroGLabel(ZeroGResources.get("Designer.Preferences.RegistrationPanel.state"));
		this.zipCodeLabel =
			new ZeroGLabel(ZeroGResources.get("Designer.Preferences.RegistrationPanel.zip"));
		this.countryLabel =
			new ZeroGLabel(ZeroGResources.get("Designer.Preferences.RegistrationPanel.country"));
		this.phoneLabel =
			new ZeroGLabel(ZeroGResources.get("Designer.Preferences.RegistrationPanel.phone"));
		this.emailLabel =
			new ZeroGLabel(ZeroGResources.get("Designer.Preferences.RegistrationPanel.email"));
		this.serialNumberLabel =
			new ZeroGLabel(
				ZeroGResources.get("Designer.Preferences.RegistrationPanel.serailNumber"));
		this.firstNameField = new ZeroGTextField(20);
		this.lastNameField = new ZeroGTextField(20);
		this.companyNameField = new ZeroGTextField(20);
		this.address0Field = new ZeroGTextField(20);
		// Narrow field sized to a fixed number of 'W' characters
		this.address1Field = new ZeroGTextField() {
			public int columns = 5;
			public Dimension cachedSize = null;
            
			public Dimension getPreferredSize() {
				// The width is recomputed while the cache is empty or narrower than 30 pixels.
				// Once it reaches 30 it is kept, so later font changes do not resize the field.
				// Example: a 'W' of 9 pixels times 5 columns gives 45 pixels wide, with the height
				// taken from the superclass.
				if (cachedSize == null || cachedSize.width < 30) {
					cachedSize = super.getPreferredSize();
					cachedSize.width = this.getFontMetrics(this.getFont()).charWidth('W') * columns;
				}
				return cachedSize;
			}
			// Once the preferred size has been cached, the size, minimum and maximum all report
			// that same Dimension, so layout sees a fixed-size field. Until then they fall back to
			// super.getSize().
			public Dimension getSize() {
				if (cachedSize == null)
					return super.getSize();
				return cachedSize;
			}
			public Dimension getMinimumSize() {
				if (cachedSize == null)
					return super.getSize();
				return cachedSize;
			}
			public Dimension getMaximumSize() {
				if (cachedSize == null)
					return super.getSize();
				return cachedSize;
			}
        };
        
		this.cityField = new ZeroGTextField(20);
		this.stateField = new ZeroGTextField(20);
		// Uses the same fixed-width scheme as address1Field but with 10 columns, e.g. 10 times an
		// 8-pixel 'W' gives 80 pixels.
		this.zipCodeField = new ZeroGTextField() {
			public int columns = 10;
			public Dimension cachedSize = null;

			public Dimension getPreferredSize() {
				if (cachedSize == null || cachedSize.width < 30) {
					cachedSize = super.getPreferredSize();
					cachedSize.width = this.getFontMetrics(this.getFont()).charWidth('W') * columns;
				}
				return cachedSize;
			}

			public Dimension getSize() {
				if (cachedSize == null)
					return super.getSize();
				return cachedSize;
			}

			public Dimension getMinimumSize() {
				if (cachedSize == null)
					return super.getSize();
				return cachedSize;
			}

			public Dimension getMaximumSize() {
				if (cachedSize == null)
					return super.getSize();
				return cachedSize;
			}
		};
		this.countryField = new ZeroGTextField(20);
		// Same 10-column fixed-width scheme as the zip code field.
		this.phoneField = new ZeroGTextField() {
			public int columns = 10;
			public Dimension cachedSize = null;

			public Dimension getPreferredSize() {
				if (cachedSize == null || cachedSize.width < 30) {
					cachedSize = super.getPreferredSize();
					cachedSize.width = this.getFontMetrics(this.getFont()).charWidth('W') * columns;
				}
				return cachedSize;
			}

			public Dimension getSize() {
				if (cachedSize == null)
					return super.getSize();
				return cachedSize;
			}

			public Dimension getMinimumSize() {
				if (cachedSize == null)
					return super.getSize();
				return cachedSize;
			}

			public Dimension getMaximumSize() {
				if (cachedSize == null)
					return super.getSize();
				return cachedSize;
			}
		};
		this.emailField = new ZeroGTextField(20);
		this.serialNumberField = new ZeroGTextField(20);
		// Add the new fields to the vector for
		// checking.
		this.fieldList.addElement(this.firstNameField);
		this.fieldList.addElement(this.lastNameField);
		this.fieldList.addElement(this.companyNameField);
		this.fieldList.addElement(this.address0Field);
		// address1Field is skipped just above and stateField here, so those two never make
		// areFieldsFilled fail. serialNumberField is in the list, so the serial number counts as
		// required.
		this.fieldList.addElement(this.cityField);
		this.fieldList.addElement(this.zipCodeField);
		this.fieldList.addElement(this.countryField);
		this.fieldList.addElement(this.phoneField);
		this.fieldList.addElement(this.emailField);
		this.fieldList.addElement(this.serialNumberField);
		// With an existing license, every input is disabled and licensed is set at once,
		// independent of what the fields contain.
		if (ZeroGLicense.isLicensed()) {
			firstNameField.setEnabled(false);
			lastNameField.setEnabled(false);
			companyNameField.setEnabled(false);
			address0Field.setEnabled(false);
			address1Field.setEnabled(false);
			cityField.setEnabled(false);
			stateField.setEnabled(false);
			zipCodeField.setEnabled(false);
			countryField.setEnabled(false);
			phoneField.setEnabled(false);
			emailField.setEnabled(false);
			// The serial field shows a resource text instead of a serial number.
			serialNumberField.setText(ZeroGResources.get("Designer.Preferences.RegistrationPanel.licensed"));
			serialNumberField.setEnabled(false);
			this.licensed = true;
			// This fires while still inside the constructor, before any outside caller can have
			// registered a listener, so callers should read licensed after construction.
			this.firePropertyChange("", null, null);
		}
	}

	/**
	 * Puts each label in column 0 and its field in column 1 of an inner form panel, one row per
	 * pair. The row counter advances between pairs. The inner panel then goes above the version
	 * label in this panel.
	 */
	public void layoutComponents() {
		int spacing = 10;
		int rowSpacing = 3;
		ZeroGGridBagPanel formPanel = new ZeroGGridBagPanel();
		int row = 0;
		formPanel.addComponent(
			this.fillOutFieldsLabel,
			0,
			row,
			0,
			1,
			2,
			new Insets(0, 0, spacing, 0),
			10,
			1.0,
			0.0);
		row++;
		formPanel.addComponent(
			this.firstNameLabel,
			0,
			row,
			1,
			1,
			0,
			new Insets(rowSpacing, 0, 0, 0),
			17,
			0.0,
			0.0);
		formPanel.addComponent(
			this.firstNameField,
			1,
			row,
			0,
			1,
			2,
			new Insets(rowSpacing, spacing, 0, 0),
			17,
			1.0,
			0.0);
		row++;
		formPanel.addComponent(
			this.lastNameLabel,
			0,
			row,
			1,
			1,
			0,
			new Insets(rowSpacing, 0, 0, 0),
			17,
			0.0,
			0.0);
		formPanel.addComponent(
			this.lastNameField,
			1,
			row,
			0,
			1,
			2,
			new Insets(rowSpacing, spacing, 0, 0),
			17,
			1.0,
			0.0);
		row++;
		formPanel.addComponent(
			this.companyNameLabel,
			0,
			row,
			1,
			1,
			0,
			new Insets(rowSpacing, 0, 0, 0),
			17,
			0.0,
			0.0);
		formPanel.addComponent(
			this.companyNameField,
			1,
			row,
			0,
			1,
			2,
			new Insets(rowSpacing, spacing, 0, 0),
			17,
			1.0,
			0.0);
		row++;
		formPanel.addComponent(
			this.address0Label,
			0,
			row,
			1,
			1,
			0,
			new Insets(rowSpacing, 0, 0, 0),
			17,
			0.0,
			0.0);
		formPanel.addComponent(
			this.address0Field,
			1,
			row,
			0,
			1,
			2,
			new Insets(rowSpacing, spacing, 0, 0),
			17,
			1.0,
			0.0);
		row++;
		formPanel.addComponent(
			this.address1Label,
			0,
			row,
			1,
			1,
			0,
			new Insets(rowSpacing, 0, 0, 0),
			17,
			0.0,
			0.0);
		// Unlike the wide fields, the three narrow fields (this one, zip and phone) pass 0 rather
		// than 2 as the sixth argument, which matches their fixed-size overrides.
		formPanel.addComponent(
			this.address1Field,
			1,
			row,
			0,
			1,
			0,
			new Insets(rowSpacing, spacing, 0, 0),
			17,
			1.0,
			0.0);
		row++;
		formPanel.addComponent(
			this.cityLabel,
			0,
			row,
			1,
			1,
			0,
			new Insets(rowSpacing, 0, 0, 0),
			17,
			0.0,
			0.0);
		formPanel.addComponent(
			this.cityField,
			1,
			row,
			0,
			1,
			2,
			new Insets(rowSpacing, spacing, 0, 0),
			17,
			1.0,
			0.0);
		row++;
		formPanel.addComponent(
			this.stateLabel,
			0,
			row,
			1,
			1,
			0,
			new Insets(rowSpacing, 0, 0, 0),
			17,
			0.0,
			0.0);
		formPanel.addComponent(
			this.stateField,
			1,
			row,
			0,
			1,
			2,
			new Insets(rowSpacing, spacing, 0, 0),
			17,
			1.0,
			0.0);
		row++;
		formPanel.addComponent(
			this.zipCodeLabel,
			0,
			row,
			1,
			1,
			0,
			new Insets(rowSpacing, 0, 0, 0),
			17,
			0.0,
			0.0);
		formPanel.addComponent(
			this.zipCodeField,
			1,
			row,
			0,
			1,
			0,
			new Insets(rowSpacing, spacing, 0, 0),
			17,
			1.0,
			0.0);
		row++;
		formPanel.addComponent(
			this.countryLabel,
			0,
			row,
			1,
			1,
			0,
			new Insets(rowSpacing, 0, 0, 0),
			17,
			0.0,
			0.0);
		formPanel.addComponent(
			this.countryField,
			1,
			row,
			0,
			1,
			2,
			new Insets(rowSpacing, spacing, 0, 0),
			17,
			1.0,
			0.0);
		row++;
		formPanel.addComponent(
			this.phoneLabel,
			0,
			row,
			1,
			1,
			0,
			new Insets(rowSpacing, 0, 0, 0),
			17,
			0.0,
			0.0);
		formPanel.addComponent(
			this.phoneField,
			1,
			row,
			0,
			1,
			0,
			new Insets(rowSpacing, spacing, 0, 0),
			17,
			1.0,
			0.0);
		row++;
		formPanel.addComponent(
			this.emailLabel,
			0,
			row,
			1,
			1,
			0,
			new Insets(rowSpacing, 0, 0, 0),
			17,
			0.0,
			0.0);
		formPanel.addComponent(
			this.emailField,
			1,
			row,
			0,
			1,
			2,
			new Insets(rowSpacing, spacing, 0, 0),
			17,
			1.0,
			0.0);
		row++;
		// The serial row gets a top inset of spacing * 2 = 20 instead of rowSpacing = 3, which
		// sets it apart from the address rows.
		formPanel.addComponent(
			this.serialNumberLabel,
			0,
			row,
			1,
			1,
			0,
			new Insets(spacing * 2, 0, rowSpacing, 0),
			17,
			0.0,
			0.0);
		formPanel.addComponent(
			this.serialNumberField,
			1,
			row,
			0,
			1,
			2,
			new Insets(spacing * 2, spacing, rowSpacing, 0),
			17,
			1.0,
			0.0);
		row++;
		formPanel.addComponent(
			this.connectionLabel,
			0,
			row,
			0,
			1,
			2,
			new Insets(spacing * 2, 0, 0, 0),
			17,
			1.0,
			0.0);
		row++;
		// The filler is the last form row and the only form entry with 1.0 as its final argument,
		// so it takes the spare room below the rows.
		formPanel.addComponent(
			new ZeroGFiller(),
			0,
			row,
			0,
			0,
			1,
			new Insets(spacing * 2, 0, 0, 0),
			10,
			1.0,
			1.0);
		addComponent(formPanel, 0, 0, 2, 1, 1, new Insets(spacing, spacing, 0, spacing), 11, 1.0, 1.0);
		addComponent(
			this.versionLabel,
			0,
			1,
			0,
			1,
			0,
			new Insets(5, spacing, spacing, 5),
			16,
			0.0,
			0.0);
	}

	/**
	 * Registers this panel on the serial field and on every field in fieldList, so any edit to a
	 * required field runs textChanged.
	 */
	private void addListeners() {
        // add listeners
		this.serialNumberField.addTextChangeListener(this);
		Enumeration elements = this.fieldList.elements();
		if (elements != null) {
			while (elements.hasMoreElements()) {
				((ZeroGTextField) elements.nextElement()).addTextChangeListener(this);
			}
		}
	}

    /**
     * Re-checks the fields whenever a text changes and notifies listeners.
     * 
     * @param event the text event
     */
	public void textChanged(TextChangeEvent event) {
		// The cast assumes every event source is a Component, which holds for the text fields
		// registered in addListeners.
		Component source = (Component) event.getSource();
		if (source == this.serialNumberField) {
			// Only serial-field edits are checked against the special words; every other field
			// skips straight to the completeness check.
			showHiddenImage(this.serialNumberField.getText());
		}
		// licensed always follows the current completeness, so clearing any required field revokes
		// it. The property change fires on every edit, whether or not the flag changed.
		if (areFieldsFilled()) {
			this.licensed = true;
		} else {
			this.licensed = false;
		}

		this.firePropertyChange("", null, null);
	}

    /**
     * Shows an image when one of the secret words is typed as serial number.
     * 
     * @param text the typed text
     */
	private void showHiddenImage(String text) {
		// The comparison is made on the lower-cased text, so any letter case matches. At most one
		// image is shown, and text that matches no word shows nothing.
		if (text == null) {
			return;
		}
		ZeroGLabel imageLabel = null;
		if (text.toLowerCase().equals("savethedogcow")) {
			imageLabel =
				new ZeroGLabel(
					new ImageIcon(
						ImageLoader.load("com/zerog/ia/designer/images/tabLeft.gif")));
		} else if (text.toLowerCase().equals("theteam")) {
			imageLabel =
				new ZeroGLabel(
					new ImageIcon(
						ImageLoader.load("com/zerog/ia/designer/images/tabLeftIn.gif")));
		} else if (text.toLowerCase().equals("beginnings")) {
			imageLabel =
				new ZeroGLabel(
					new ImageIcon(
						ImageLoader.load("com/zerog/ia/designer/images/tabLeftMid.gif")));
		}
		if (imageLabel != null) {
			// Shown straight through JOptionPane on the listener's own thread, not through
			// invokeAndWait like the other dialogs.
			JOptionPane.showMessageDialog(this, imageLabel, "", JOptionPane.PLAIN_MESSAGE);
		}
	}

	/**
	 * Copies the eleven stored values into their fields. The serial number is not stored there, so
	 * its field stays as createComponents left it.
	 */
	private void loadRegistrationInfo() {
		RegistrationInfo regInfo = RegistrationInfo.getInstance();
		this.firstNameField.setText(regInfo.getFirstName());
		this.lastNameField.setText(regInfo.getLastName());
		this.companyNameField.setText(regInfo.getCompanyName());
		this.address0Field.setText(regInfo.getAddress0());
		this.address1Field.setText(regInfo.getAddress1());
		this.cityField.setText(regInfo.getCity());
		this.stateField.setText(regInfo.getState());
		this.zipCodeField.setText(regInfo.getZipCode());
		this.countryField.setText(regInfo.getCountry());
		this.phoneField.setText(regInfo.getPhone());
		this.emailField.setText(regInfo.getEMail());
	}

	/**
	 * Creates a new dialog on every call and replaces the field, so hideProgressDialog afterwards
	 * acts on this newest dialog.
	 */
	public void showProgressDialog() {
		this.progressDialog =
			new ZeroGProgressDialog(
				this.frame,
				ZeroGResources.get("Designer.Preferences.RegistrationPanel.registering"),
				ZeroGResources.get("Designer.Preferences.RegistrationPanel.registeringIA"),
				true);
		ZeroGUtil.center(this.progressDialog);
		this.progressDialog.setVisible(true);
	}

    /**
     * @return true if every required field has non-blank text
     */
	public boolean areFieldsFilled() {
		// Checks every field in fieldList, and a field counts as empty when its trimmed text is
		// "". Example: a city of "   " trims to "" and sets filled to false. The loop keeps going
		// after a failure without changing the result. An empty list would give true.
		Enumeration elements = this.fieldList.elements();
		boolean filled = true;
		if (elements != null) {
			while (elements.hasMoreElements()) {
				String text = new String(((ZeroGTextField) elements.nextElement()).getText());
				if (text != null && !text.trim().equals("")) {
					continue;
				}
				filled = false;

			}
		} else {
			filled = false;
		}

		return filled;

	}

	/**
	 * The reverse of loadRegistrationInfo: it writes the same eleven values back, leaves out the
	 * serial number and then persists them with save().
	 */
	public void saveRegistrationInfo() {
		RegistrationInfo regInfo = RegistrationInfo.getInstance();
		regInfo.setFirstName(this.firstNameField.getText());
		regInfo.setLastName(this.lastNameField.getText());
		regInfo.setCompanyName(this.companyNameField.getText());
		regInfo.setAddress0(this.address0Field.getText());
		regInfo.setAddress1(this.address1Field.getText());
		regInfo.setCity(this.cityField.getText());
		regInfo.setState(this.stateField.getText());
		regInfo.setZipCode(this.zipCodeField.getText());
		regInfo.setCountry(this.countryField.getText());
		regInfo.setPhone(this.phoneField.getText());
		regInfo.setEMail(this.emailField.getText());
		regInfo.save();
	}

    /**
     * Checks the serial number and submits the registration.
     * 
     * @param serialNumber the entered serial number
     * 
     * @return true if the registration succeeded
     */
	public boolean register(String serialNumber) {
		// Each failure path hides the progress dialog before its alert, so callers are expected to
		// have shown it. The serialNumber argument is used only for decoding; submitRegistration
		// reads the serial again from its field.
		String decoded;
		try {
			decoded = ZeroGSerialNumber.decode(serialNumber);
		} catch (ZeroGInvalidSerialNumberException exception) {
			hideProgressDialog();
			showInvalidSerialNumber();
			return false;
		}

		// A decoded value that is null or blank passes this check, because isSerialNumberValid
		// accepts it without running the validator.
		boolean result = isSerialNumberValid(decoded);
		if (!result) {
			hideProgressDialog();
			showSerialNumberIssue();
			return false;
		}

		// getType is read after decode, so the decoding call must come first. Type 2 stops with a
		// registration error and never submits; every other type is sent.
		switch (ZeroGSerialNumber.getType()) {
			case 2 :
				hideProgressDialog();
				showRegistrationError();
				result = false;
				break;
			default :
				result = submitRegistration();
				break;
		}

		return result;
	}

	public String getSerialNumber() {
		return this.serialNumberField.getText();
	}

	public void showWrongEditionError() {
		showAlert(
			ZeroGResources.get("Designer.Preferences.RegistrationPanel.invalidSerialNumber"),
			ZeroGResources.get("Designer.Preferences.RegistrationPanel.serialNumberForWrongEdition"),
			1);
	}

    /**
     * Sends the registration; if the connection fails, lets the user retry or save it to a file.
     * 
     * @return true if registered or saved
     */
	public boolean submitRegistration() {
		boolean success = false;
		// Frame.setCursor(int) with 3 selects the wait cursor. Each of the three branches below
		// restores it with 0 before showing any dialog.
		this.frame.setCursor(3);
		String firstName = this.firstNameField.getText();
		String lastName = this.lastNameField.getText();
		String companyName = this.companyNameField.getText();
		String address0 = this.address0Field.getText();
		String address1 = this.address1Field.getText();
		String city = this.cityField.getText();
		String state = this.stateField.getText();
		String zipCode = this.zipCodeField.getText();
		String country = this.countryField.getText();
		String phone = this.phoneField.getText();
		String email = this.emailField.getText();
		String serialNumber = this.serialNumberField.getText();
		// System information is collected right before its id is read for the request.
		ZeroGSystemInfo.collect();
		String systemId = ZeroGSystemInfo.getSystemId();
		ZeroGRegistrationRequest request = new ZeroGRegistrationRequest(firstName, lastName, companyName, address0, address1, city, state, zipCode, country, phone, email, serialNumber, "", "", systemId);
        // The request is sent on the calling thread, which blocks until a result arrives.
        ZeroGRegistrationResult result = request.send();
		if (result.isSuccessful()) {
			this.frame.setCursor(0);
			hideProgressDialog();
			success = true;
			// The result's messages array is read as title at index 0 and message at index 1, so
			// it needs at least two entries.
			String[] messages = result.getMessages();
			int alertLevel;
			// An informational result is shown with alert level 0, and any other success with
			// level 2.
			if (result.isInformational()) {
				alertLevel = 0;
			} else {
				alertLevel = 2;
			}
			showAlert(messages[0], messages[1], alertLevel);
			// showAlert waits for the alert to close, so the exit thread only starts after the
			// user has dismissed the success message.
			new RegistrationExitThread(this).start();
		} else if (!result.isSuccessful() && !result.isConnectionFailed()) {
			this.frame.setCursor(0);
			hideProgressDialog();
			// Builds the info/IAKey.class file under the install directory and removes it after a
			// rejection. File.delete reports failure by returning false, and that result is
			// ignored here.
			File keyFile =
				new File(
					ZeroGPaths.getInstallDirectory(),
					File.separator + "info" + File.separator + "IAKey.class");
			try {
				keyFile.delete();
			} catch (Exception exception) {
			}

			success = false;
			String[] messages = result.getMessages();
			showAlert(messages[0], messages[1], 1);
		} else if (result.isConnectionFailed()) {
			this.frame.setCursor(0);
			hideProgressDialog();
			// One dialog is reused across connection failures. A selection left at -1 reaches the
			// default branch and returns false.
			if (this.choiceDialog == null) {
				this.choiceDialog = new ZeroGRegistrationChoiceDialog(this.frame, true);
			} else {
				this.choiceDialog.selection = -1;
			}
			showChoiceDialog();
			try {
				Thread.sleep(100L);
			} catch (Exception exception) {
			}
			// The selection is read after showChoiceDialog has returned and after a 100 ms pause.
			int selection = this.choiceDialog.selection;
			switch (selection) {
				case 1 :
					// Save the registration to a file until it is written
					while (!success) {
						try {
							ZeroGFileDialog fileDialog =
								new ZeroGFileDialog(
									ZeroGResources.get(
										"Designer.Preferences.RegistrationPanel.saveRegistragionInfo"),
									1);
							// The dialog proposes IAReg.txt, but the user may pick any directory
							// and name.
							fileDialog.setFile("IAReg.txt");
							showFileDialog(fileDialog, this);

							// The content is the fixed header followed by one line per field from
							// getRegistrationText, rebuilt on every pass.
							String registrationText = REGISTRATION_HEADER + getRegistrationText();
							// A file is written only when both directory and name are non-null;
							// otherwise success stays false and the loop shows the dialog again.
							if (fileDialog.getDirectory() != null && fileDialog.getFile() != null) {
								FileOutputStream stream =
									new FileOutputStream(
										fileDialog.getDirectory() + fileDialog.getFile());
								// getBytes() encodes with the platform default charset.
								stream.write(registrationText.getBytes());
								stream.flush();
								stream.close();
								success = true;
								// On success the saved-file dialog comes first, then the
								// saved-to-file alert at level 2.
								showSavedFileDialog(fileDialog.getDirectory(), fileDialog.getFile());
								showAlert(ZeroGRegistrationResult.SAVED_TO_FILE_MESSAGE[0], ZeroGRegistrationResult.SAVED_TO_FILE_MESSAGE[1], 2);
							}
						} catch (Exception exception) {
							exception.printStackTrace();
						}
					}
					break;
				case 0 :
					// The retry thread starts before the new progress dialog is shown. This call
					// still returns false, and the retry's outcome is left to that thread.
					new RegistrationRetryThread(this).start();
					showProgressDialog();
					break;
				case 3 :
					// Selection 3, like any unlisted value, returns false without further action.
					success = false;
					break;
				default :
					break;
			}
		}
		return success;
	}

	/**
	 * The dialog is built on the calling thread, made visible on the event dispatch thread, and
	 * the caller waits for invokeAndWait to return.
	 */
	private void showSavedFileDialog(String directory, String fileName) {
		final ZeroGSavedFileDialog dialog = new ZeroGSavedFileDialog(this.frame, true);
		dialog.setFile(directory, fileName);
		Runnable showDialog = new Runnable() {
			public void run() {
				dialog.setVisible(true);
			}
		};
		try {
			SwingUtilities.invokeAndWait(showDialog);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

	/**
	 * Relies on choiceDialog having been set, which submitRegistration does just before calling
	 * this.
	 */
	private void showChoiceDialog() {

		Runnable showDialog = new Runnable() {
			public void run() {
				choiceDialog.setVisible(true);
			}
		};
		try {
			SwingUtilities.invokeAndWait(showDialog);
		} catch (Exception exception) {
			exception.printStackTrace();;
		}
	}

	/**
	 * The parameters are final so that the anonymous Runnable can read them.
	 */
	private void showFileDialog(final ZeroGFileDialog fileDialog, final Component parent) {

		Runnable showDialog = new Runnable() {
			public void run() {
				fileDialog.showDialog(parent);
			}
		};
		try {
			SwingUtilities.invokeAndWait(showDialog);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

    /**
     * @param serialNumber the decoded serial number
     * @return false only if the validator rejects a non-blank serial number
     */
	public static boolean isSerialNumberValid(String serialNumber) {
		// Null or whitespace-only input returns true without creating a validator, e.g. "   "
		// counts as valid.
		if (serialNumber == null || serialNumber.trim().equals("")) {
			return true;
		}
		// The validator takes a Vector, so the single serial is wrapped in a one-element list.
		Vector serialNumbers = new Vector(1);
		serialNumbers.addElement(serialNumber);
		ZeroGSerialNumberValidator validator = new ZeroGSerialNumberValidator(serialNumbers);
		validator.check();
		boolean valid = false;
		// Only status 1 rejects the serial; every other status, including ones not listed, counts
		// as valid.
		switch (validator.getStatus()) {
			case 1 :
				valid = false;
				break;
			default :
				valid = true;
		}
		return valid;
	}

	/**
	 * Works like showAlert but with fixed resource texts and alert level 1.
	 */
	private void showRegistrationError() {
		ZeroGAlertDialog alert =
			new ZeroGAlertDialog(
				ZeroGUtil.getFrame(this),
				ZeroGResources.get(
					"Designer.Preferences.RegistrationPanel.iaRegistrationManager"),
				ZeroGResources.get("Designer.Preferences.RegistrationPanel.registrationError"),
				ZeroGResources.get(
					"Designer.Preferences.RegistrationPanel.iaUnableToCompleteProcessError2"));

		alert.setAlertLevel(1);
		// Copied into a final local so the anonymous Runnable can reference it.
		final ZeroGAlertDialog shownAlert = alert;
		Runnable showAlert = new Runnable() {
			public void run() {
				shownAlert.setVisible(true);
			}

		};
		try {
			SwingUtilities.invokeAndWait(showAlert);
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}

    /**
     * @return one "serial,reg,field,value" line per registration field
     */
	public String getRegistrationText() {
		// Each line reads serial,reg,name,value. Example: serial "X1" and first name "Ann" give
		// "X1,reg," plus NAMES[FIRST_NAME] plus ",Ann" and the line separator.
		String separator = ",";
		String lineSeparator = System.getProperty("line.separator", "\n");
		String serialNumber = this.serialNumberField.getText();
		String recordType = "reg";
		String firstName = "";
		String lastName = "";
		String companyName = "";
		String address0 = "";
		String address1 = "";
		String city = "";
		String state = "";
		String zipCode = "";
		String country = "";
		String phone = "";
		String email = "";

		// Each field's text goes through convertToEscapedUnicode before it is written.
		firstName =
			com.zerog.common.java.lang.StringUtil.convertToEscapedUnicode(
				this.firstNameField.getText());
		lastName =
			com.zerog.common.java.lang.StringUtil.convertToEscapedUnicode(
				this.lastNameField.getText());
		companyName =
			com.zerog.common.java.lang.StringUtil.convertToEscapedUnicode(
				this.companyNameField.getText());
		address0 =
			com.zerog.common.java.lang.StringUtil.convertToEscapedUnicode(
				this.address0Field.getText());
		address1 =
			com.zerog.common.java.lang.StringUtil.convertToEscapedUnicode(
				this.address1Field.getText());
		city =
			com.zerog.common.java.lang.StringUtil.convertToEscapedUnicode(
				this.cityField.getText());
		state =
			com.zerog.common.java.lang.StringUtil.convertToEscapedUnicode(
				this.stateField.getText());
		zipCode =
			com.zerog.common.java.lang.StringUtil.convertToEscapedUnicode(
				this.zipCodeField.getText());
		country =
			com.zerog.common.java.lang.StringUtil.convertToEscapedUnicode(
				this.countryField.getText());
		phone =
			com.zerog.common.java.lang.StringUtil.convertToEscapedUnicode(
				this.phoneField.getText());
		email =
			com.zerog.common.java.lang.StringUtil.convertToEscapedUnicode(
				this.emailField.getText());

		// Each row pairs a field name from ZeroGRegistrationFields.NAMES with its value, and the
		// row order sets the line order.
		String[][] entries = new String[][] {
			{ ZeroGRegistrationFields.NAMES[ZeroGRegistrationFields.FIRST_NAME], firstName },
			{ ZeroGRegistrationFields.NAMES[ZeroGRegistrationFields.LAST_NAME], lastName },
			{ ZeroGRegistrationFields.NAMES[ZeroGRegistrationFields.COMPANY_NAME], companyName },
			{ ZeroGRegistrationFields.NAMES[ZeroGRegistrationFields.ADDRESS0], address0 },
			{ ZeroGRegistrationFields.NAMES[ZeroGRegistrationFields.ADDRESS1], address1 },
			{ ZeroGRegistrationFields.NAMES[ZeroGRegistrationFields.CITY], city },
			{ ZeroGRegistrationFields.NAMES[ZeroGRegistrationFields.STATE], state },
			{ ZeroGRegistrationFields.NAMES[ZeroGRegistrationFields.ZIP_CODE], zipCode },
			{ ZeroGRegistrationFields.NAMES[ZeroGRegistrationFields.COUNTRY], country },
			{ ZeroGRegistrationFields.NAMES[ZeroGRegistrationFields.PHONE], phone },
			{ ZeroGRegistrationFields.NAMES[ZeroGRegistrationFields.EMAIL], email }
		};
		for (int index = 0; index < entries.length; index++) {
			String value = entries[index][1];
			// A null or whitespace-only value is written as the word blank, so no line ends with
			// an empty value.
			if (value == null || value.trim().equals("")) {
				entries[index][1] = "blank";
			}
		}

		String result = "";
		// Builds the eleven lines by plain string concatenation, each prefixed with the serial and
		// the record type.
		for (int index = 0; index < entries.length; index++) {
			result =
				result
					+ serialNumber
					+ separator
					+ recordType
					+ separator
					+ entries[index][0]
					+ separator
					+ entries[index][1]
					+ lineSeparator;
		}
		return result;
	}

	/**
	 * Any frame other than a ZeroGFrame was replaced in the constructor, so whenever the panel was
	 * given such a frame, this ends the JVM with status 0.
	 */
	private void exit() {
		if (this.frame instanceof ZeroGFrame) {
			((ZeroGFrame) this.frame).exit(true);
		} else {
			System.exit(0);
		}
	}

	/**
	 * Blocks the calling thread for one second before hiding and disposing the current progress
	 * dialog.
	 */
	public void hideProgressDialog() {
		try {
			Thread.sleep(1000L);
		} catch (Exception exception) {
		}
		this.progressDialog.setVisible(false);
		this.progressDialog.dispose();
	}

	/**
	 * The serial-issue alert uses level 0, unlike the level-1 invalid-serial alerts.
	 */
	private void showSerialNumberIssue() {
		showAlert(
			ZeroGResources.get("Designer.Preferences.RegistrationPanel.invalidSerialNumber"),
			ZeroGResources.get(
				"Designer.Preferences.RegistrationPanel.iaDetectedSerialNumberIssue"),
			0);
	}

    /**
     * Shows an alert and waits until it is closed.
     * @param title the alert title
     * @param message the alert message
     * @param alertLevel the alert level
     */
	public void showAlert(String title, String message, int alertLevel) {
		// The owner comes from ZeroGUtil.getFrame(this), not from the frame field. The caller
		// blocks until the dialog's setVisible call returns on the event dispatch thread.
		// invokeAndWait throws an Error when called from that thread, so this must be called from
		// another one.
		ZeroGAlertDialog alert =
			new ZeroGAlertDialog(
				ZeroGUtil.getFrame(this),
				ZeroGResources.get(
					"Designer.Preferences.RegistrationPanel.iaRegistrationManager"),
				title,
				message);
		alert.setAlertLevel(alertLevel);
		final ZeroGAlertDialog shownAlert = alert;
		Runnable showAlert = new Runnable() {
			public void run() {
				shownAlert.setVisible(true);
			}
		};
		try {
			SwingUtilities.invokeAndWait(showAlert);
		} catch (Exception exception) {
			exception.printStackTrace();;
		}
	}

	/**
	 * Uses the fixed title and message pair from ZeroGRegistrationResult at alert level 1.
	 */
	public void showInvalidSerialNumber() {
		showAlert(ZeroGRegistrationResult.SERIAL_NUMBER_ERROR_MESSAGE[0], ZeroGRegistrationResult.SERIAL_NUMBER_ERROR_MESSAGE[1], 1);
	}

    /**
     * Exits through the given panel's frame.
     * @param panel the registration panel
     */
	public static void requestExit(ZeroGRegistrationPanel panel) {
		// Gives code outside this class a static way to reach the private exit method.
		panel.exit();
	}
}
