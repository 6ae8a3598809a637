/*
 * A concrete path element that inherits the name attribute and the contained path list from
 * PathElementTypeImpl and differs only in the EClass it reports. Its reflective methods repeat the
 * parent's routing, because both features keep the same IDs here: 0 for the name and 1 for the
 * path list. Any other feature goes to the dynamic handlers.
 */
package unnamed;

import com.zerog.zgu.PathElement;
import com.zerog.zgu.ZguPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Path Element</b></em>'.
 */
public class PathElementImpl extends PathElementTypeImpl implements PathElement {
	public EClass eStaticClass() {
		return ZguPackage.eINSTANCE.getPathElement();
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 1:
					// A departing entry is removed from the inherited list without a call back
					// into it.
					return ((InternalEList)getPathList()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getName();
			case 1:
				return getPathList();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setName((String)newValue);
				return;
			case 1:
				// Replacing clears the list first, which detaches its current entries, then adds
				// the new ones in order.
				getPathList().clear();
				getPathList().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setName(NAME_EDEFAULT);
				return;
			case 1:
				getPathList().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 1:
				// Both a missing list and an empty one count as unset.
				return pathList != null && !pathList.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

}
