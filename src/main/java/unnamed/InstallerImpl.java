/*
 * Models an installer element with a product name, a vendor name and six optional section
 * children, on top of the id attribute inherited from ZGUElementTypeImpl. The two names are plain
 * values whose setters notify on every call. Each section is a single-valued containment reference
 * managed by a setX/basicSetX pair: setX keeps the child's container link right through
 * eInverseRemove and eInverseAdd, then dispatches one batched notification chain. Local feature
 * IDs run 0 (id), 1 and 2 (names), then 3 to 8 (files, features, paths, relationships,
 * directories, actions), and the eGet, eSet, eUnset and eIsSet switches all share that numbering.
 */
package unnamed;

import com.zerog.zgu.ActionsSectionType;
import com.zerog.zgu.DirectoriesSectionType;
import com.zerog.zgu.FeaturesSectionType;
import com.zerog.zgu.FilesSectionType;
import com.zerog.zgu.PathsSectionType;
import com.zerog.zgu.RelationshipsSectionType;
import com.zerog.zgu.ZGUInstaller;
import com.zerog.zgu.ZguPackage;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class InstallerImpl extends ZGUElementTypeImpl implements ZGUInstaller {
	/**
	 * Both defaults are null, so a fresh installer has no product or vendor name, and eIsSet
	 * treats any non-null value as set.
	 */
	public static final String DEFAULT_PRODUCT_NAME = null;
	public static final String DEFAULT_VENDOR_NAME = null;
	public String productName = DEFAULT_PRODUCT_NAME;
	public String vendorName = DEFAULT_VENDOR_NAME;
	/**
	 * Each section field starts null and should change only through its setter or basicSetter, so
	 * the child's container link and the notifications stay consistent.
	 */
	public FilesSectionType filesSection = null;
	public FeaturesSectionType featuresSection = null;
	public PathsSectionType pathsSection = null;
	public RelationshipsSectionType relationshipsSection = null;
	public DirectoriesSectionType directoriesSection = null;
	public ActionsSectionType actionsSection = null;

	public EClass eStaticClass() {
		return ZguPackage.eINSTANCE.getZGUInstaller();
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * Unlike the section setters, this has no equality check. The value is always stored, and a
	 * SET notification (event type 1, feature 1) goes out whenever anyone listens, even if the
	 * name is unchanged.
	 */
	public void setProductName(String newProductName) {
		String oldProductName = productName;
		productName = newProductName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, 1, 1, oldProductName, productName));
	}

	public String getVendorName() {
		return vendorName;
	}

	public void setVendorName(String newVendorName) {
		String oldVendorName = vendorName;
		vendorName = newVendorName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, 1, 2, oldVendorName, vendorName));
	}

	public FilesSectionType getFilesSection() {
		return filesSection;
	}

	/**
	 * Low-level half of the files-section setter. It stores the value and appends a SET
	 * notification for feature 3 to the chain, using the notification as the chain when msgs is
	 * null, but leaves the child's container alone. The other five basicSet methods follow the
	 * same pattern with feature IDs 4 to 8.
	 */
	public NotificationChain basicSetFilesSection(FilesSectionType newFilesSection, NotificationChain msgs) {
		FilesSectionType oldFilesSection = filesSection;
		filesSection = newFilesSection;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, 1, 3, oldFilesSection, newFilesSection);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	/**
	 * Example of replacing section A with B. First A.eInverseRemove(this, -4) makes A drop this
	 * installer as its container. Then B.eInverseAdd(this, -4) makes B take it as container.
	 * Finally basicSetFilesSection queues the SET from A to B, and one dispatch sends every
	 * collected notification. Here -4 is -1 minus feature 3; the other section setters use -5 to
	 * -9.
	 */
	public void setFilesSection(FilesSectionType newFilesSection) {
		if (newFilesSection != filesSection) {
			NotificationChain msgs = null;
			if (filesSection != null) {
				// The old child is detached while filesSection still points to it, and its
				// notifications are gathered into the same chain as the new ones.
				msgs = ((InternalEObject)filesSection).eInverseRemove(this, -4, null, msgs);
			}
			if (newFilesSection != null) {
				msgs = ((InternalEObject)newFilesSection).eInverseAdd(this, -4, null, msgs);
			}
			msgs = basicSetFilesSection(newFilesSection, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, 1, 3, newFilesSection, newFilesSection));
		}
	}

	public FeaturesSectionType getFeaturesSection() {
		return featuresSection;
	}

	public NotificationChain basicSetFeaturesSection(FeaturesSectionType newFeaturesSection, NotificationChain msgs) {
		FeaturesSectionType oldFeaturesSection = featuresSection;
		featuresSection = newFeaturesSection;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, 1, 4, oldFeaturesSection, newFeaturesSection);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	public void setFeaturesSection(FeaturesSectionType newFeaturesSection) {
		if (newFeaturesSection != featuresSection) {
			NotificationChain msgs = null;
			if (featuresSection != null) {
				msgs = ((InternalEObject)featuresSection).eInverseRemove(this, -5, null, msgs);
			}
			if (newFeaturesSection != null) {
				msgs = ((InternalEObject)newFeaturesSection).eInverseAdd(this, -5, null, msgs);
			}
			msgs = basicSetFeaturesSection(newFeaturesSection, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, 1, 4, newFeaturesSection, newFeaturesSection));
		}
	}

	public PathsSectionType getPathsSection() {
		return pathsSection;
	}

	public NotificationChain basicSetPathsSection(PathsSectionType newPathsSection, NotificationChain msgs) {
		PathsSectionType oldPathsSection = pathsSection;
		pathsSection = newPathsSection;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, 1, 5, oldPathsSection, newPathsSection);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	public void setPathsSection(PathsSectionType newPathsSection) {
		if (newPathsSection != pathsSection) {
			NotificationChain msgs = null;
			if (pathsSection != null) {
				msgs = ((InternalEObject)pathsSection).eInverseRemove(this, -6, null, msgs);
			}
			if (newPathsSection != null) {
				msgs = ((InternalEObject)newPathsSection).eInverseAdd(this, -6, null, msgs);
			}
			msgs = basicSetPathsSection(newPathsSection, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, 1, 5, newPathsSection, newPathsSection));
		}
	}

	public RelationshipsSectionType getRelationshipsSection() {
		return relationshipsSection;
	}

	public NotificationChain basicSetRelationshipsSection(RelationshipsSectionType newRelationshipsSection, NotificationChain msgs) {
		RelationshipsSectionType oldRelationshipsSection = relationshipsSection;
		relationshipsSection = newRelationshipsSection;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, 1, 6, oldRelationshipsSection, newRelationshipsSection);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	public void setRelationshipsSection(RelationshipsSectionType newRelationshipsSection) {
		if (newRelationshipsSection != relationshipsSection) {
			NotificationChain msgs = null;
			if (relationshipsSection != null) {
				msgs = ((InternalEObject)relationshipsSection).eInverseRemove(this, -7, null, msgs);
			}
			if (newRelationshipsSection != null) {
				msgs = ((InternalEObject)newRelationshipsSection).eInverseAdd(this, -7, null, msgs);
			}
			msgs = basicSetRelationshipsSection(newRelationshipsSection, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, 1, 6, newRelationshipsSection, newRelationshipsSection));
		}
	}

	public DirectoriesSectionType getDirectoriesSection() {
		return directoriesSection;
	}

	public NotificationChain basicSetDirectoriesSection(DirectoriesSectionType newDirectoriesSection, NotificationChain msgs) {
		DirectoriesSectionType oldDirectoriesSection = directoriesSection;
		directoriesSection = newDirectoriesSection;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, 1, 7, oldDirectoriesSection, newDirectoriesSection);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	public void setDirectoriesSection(DirectoriesSectionType newDirectoriesSection) {
		if (newDirectoriesSection != directoriesSection) {
			NotificationChain msgs = null;
			if (directoriesSection != null) {
				msgs = ((InternalEObject)directoriesSection).eInverseRemove(this, -8, null, msgs);
			}
			if (newDirectoriesSection != null) {
				msgs = ((InternalEObject)newDirectoriesSection).eInverseAdd(this, -8, null, msgs);
			}
			msgs = basicSetDirectoriesSection(newDirectoriesSection, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, 1, 7, newDirectoriesSection, newDirectoriesSection));
		}
	}

	public ActionsSectionType getActionsSection() {
		return actionsSection;
	}

	public NotificationChain basicSetActionsSection(ActionsSectionType newActionsSection, NotificationChain msgs) {
		ActionsSectionType oldActionsSection = actionsSection;
		actionsSection = newActionsSection;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, 1, 8, oldActionsSection, newActionsSection);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	public void setActionsSection(ActionsSectionType newActionsSection) {
		if (newActionsSection != actionsSection) {
			NotificationChain msgs = null;
			if (actionsSection != null) {
				msgs = ((InternalEObject)actionsSection).eInverseRemove(this, -9, null, msgs);
			}
			if (newActionsSection != null) {
				msgs = ((InternalEObject)newActionsSection).eInverseAdd(this, -9, null, msgs);
			}
			msgs = basicSetActionsSection(newActionsSection, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, 1, 8, newActionsSection, newActionsSection));
		}
	}

	/**
	 * A non-negative featureID means one of this object's own references is losing its other end.
	 * Sections are cleared with basicSet, so nothing calls back into a child that is already
	 * leaving. Negative IDs concern this installer's own container and go to eBasicSetContainer.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 3:
					return basicSetFilesSection((FilesSectionType)null, msgs);
				case 4:
					return basicSetFeaturesSection((FeaturesSectionType)null, msgs);
				case 5:
					return basicSetPathsSection((PathsSectionType)null, msgs);
				case 6:
					return basicSetRelationshipsSection((RelationshipsSectionType)null, msgs);
				case 7:
					return basicSetDirectoriesSection((DirectoriesSectionType)null, msgs);
				case 8:
					return basicSetActionsSection((ActionsSectionType)null, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	/**
	 * Feature 0 is the inherited id, and unrecognized features fall through to eDynamicGet. The
	 * resolve flag plays no part for the local features, which are returned as stored.
	 */
	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getID();
			case 1:
				return getProductName();
			case 2:
				return getVendorName();
			case 3:
				return getFilesSection();
			case 4:
				return getFeaturesSection();
			case 5:
				return getPathsSection();
			case 6:
				return getRelationshipsSection();
			case 7:
				return getDirectoriesSection();
			case 8:
				return getActionsSection();
		}
		return eDynamicGet(eFeature, resolve);
	}

	/**
	 * Each cast follows the feature's type, so a value of the wrong type throws ClassCastException
	 * here before any field changes.
	 */
	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setID((String)newValue);
				return;
			case 1:
				setProductName((String)newValue);
				return;
			case 2:
				setVendorName((String)newValue);
				return;
			case 3:
				setFilesSection((FilesSectionType)newValue);
				return;
			case 4:
				setFeaturesSection((FeaturesSectionType)newValue);
				return;
			case 5:
				setPathsSection((PathsSectionType)newValue);
				return;
			case 6:
				setRelationshipsSection((RelationshipsSectionType)newValue);
				return;
			case 7:
				setDirectoriesSection((DirectoriesSectionType)newValue);
				return;
			case 8:
				setActionsSection((ActionsSectionType)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	/**
	 * Unsetting restores each attribute to its default. Each section is detached through its full
	 * setter, so container links and notifications are handled as in a normal set.
	 */
	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setID(ID_EDEFAULT);
				return;
			case 1:
				setProductName(DEFAULT_PRODUCT_NAME);
				return;
			case 2:
				setVendorName(DEFAULT_VENDOR_NAME);
				return;
			case 3:
				setFilesSection((FilesSectionType)null);
				return;
			case 4:
				setFeaturesSection((FeaturesSectionType)null);
				return;
			case 5:
				setPathsSection((PathsSectionType)null);
				return;
			case 6:
				setRelationshipsSection((RelationshipsSectionType)null);
				return;
			case 7:
				setDirectoriesSection((DirectoriesSectionType)null);
				return;
			case 8:
				setActionsSection((ActionsSectionType)null);
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// The id check uses the inherited default and field with the same null-safe test
				// as the two names below.
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case 1:
				return DEFAULT_PRODUCT_NAME == null ? productName != null : !DEFAULT_PRODUCT_NAME.equals(productName);
			case 2:
				return DEFAULT_VENDOR_NAME == null ? vendorName != null : !DEFAULT_VENDOR_NAME.equals(vendorName);
			case 3:
				return filesSection != null;
			case 4:
				return featuresSection != null;
			case 5:
				return pathsSection != null;
			case 6:
				return relationshipsSection != null;
			case 7:
				return directoriesSection != null;
			case 8:
				return actionsSection != null;
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * A proxy returns only the base description. Otherwise the product and vendor names are
	 * appended after the base text.
	 */
	public String toString() {
		if (eIsProxy())
			return super.toString();
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (productName: ");
		result.append(productName);
		result.append(" (vendorName: ");
		result.append(vendorName);
		result.append(')');
		return result.toString();
	}

}
