/*
 * Wraps a lazily created containment list of arbitrary EObjects as local feature 0 and exposes it
 * through EMF's reflective API. Adding an object to the list makes this object its container, and
 * when a contained object is moved away, eInverseRemove takes it out of the list. The reflective
 * switches treat the list as a whole: eSet replaces its contents, eUnset empties it, and eIsSet
 * reports it set only while it holds at least one element.
 */
package unnamed;

import com.zerog.zgu.ActionsType;
import com.zerog.zgu.ZguPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class ActionsTypeImpl extends EObjectImpl implements ActionsType {
	public EList contents = null;

	public EClass eStaticClass() {
		return ZguPackage.eINSTANCE.getActionsType();
	}

	public EList getContents() {
		if (contents == null) {
			// The list is created on first access, typed to EObject, owned by this object and
			// bound to feature 0. eIsSet reads the field directly, so it never forces creation.
			contents = new EObjectContainmentEList(class$org$eclipse$emf$ecore$EObject == null ? class$org$eclipse$emf$ecore$EObject = class$("org.eclipse.emf.ecore.EObject") : class$org$eclipse$emf$ecore$EObject, this, 0);
		}
		return contents;
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0:
					return ((InternalEList)getContents()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getContents();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// Clearing before addAll makes eSet a full replacement rather than an append.
				getContents().clear();
				getContents().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				getContents().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return contents != null && !contents.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	/**
	 * Resolves a class by name for the cached static field below. A failed lookup is rethrown as
	 * NoClassDefFoundError with the same message.
	 */
	public static Class class$(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	public static Class class$org$eclipse$emf$ecore$EObject;
}
