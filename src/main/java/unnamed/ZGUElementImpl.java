/*
 * A concrete element that adds no features to ZGUElementTypeImpl. It reports its own EClass and
 * routes reflective access for feature ID 0 to the inherited ID attribute; any other feature goes
 * to the dynamic handlers.
 */
package unnamed;

import com.zerog.zgu.ZGUElement;
import com.zerog.zgu.ZguPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * An implementation of the model object '<em><b>ZGU Element</b></em>'.
 */
public class ZGUElementImpl extends ZGUElementTypeImpl implements ZGUElement {
	public EClass eStaticClass() {
		return ZguPackage.eINSTANCE.getZGUElement();
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getID();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setID((String)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// Unsetting restores the null default through setID, so listeners get a SET
				// notification.
				setID(ID_EDEFAULT);
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// Because the default ID is null, the ID counts as set whenever it is non-null.
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
		}
		return eDynamicIsSet(eFeature);
	}

}
