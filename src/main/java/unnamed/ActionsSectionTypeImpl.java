/*
 * Holds one optional ActionsType child as an EMF containment feature and routes reflective access
 * to it. setActions detaches the old child, attaches the new one and records the change through
 * basicSetActions, collecting every resulting notification in one chain that is dispatched once at
 * the end. eInverseRemove is the path used when the child leaves, and it clears the field without
 * calling back into the child. The eGet, eSet, eUnset and eIsSet switches map local feature 0 to
 * the actions field and pass every other feature to the dynamic EMF fallbacks.
 */
package unnamed;

import com.zerog.zgu.ActionsSectionType;
import com.zerog.zgu.ActionsType;
import com.zerog.zgu.ZguPackage;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ActionsSectionTypeImpl extends EObjectImpl implements ActionsSectionType {
	public ActionsType actions = null;

	public EClass eStaticClass() {
		return ZguPackage.eINSTANCE.getActionsSectionType();
	}

	public ActionsType getActions() {
		return actions;
	}

	/**
	 * Only swaps the field and queues a SET notification (event type 1, feature 0). It does not
	 * change the child's container, so code outside the inverse protocol should call setActions.
	 */
	public NotificationChain basicSetActions(ActionsType newActions, NotificationChain msgs) {
		ActionsType oldActions = actions;
		actions = newActions;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, 1, 0, oldActions, newActions);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	public void setActions(ActionsType newActions) {
		if (newActions != actions) {
			NotificationChain msgs = null;
			if (actions != null) {
				// The value -1 is -1 minus local feature 0, which marks the containing reference.
				// With it, the old child clears its container and the new child takes this object
				// as its container.
				msgs = ((InternalEObject)actions).eInverseRemove(this, -1, null, msgs);
			}
			if (newActions != null) {
				msgs = ((InternalEObject)newActions).eInverseAdd(this, -1, null, msgs);
			}
			msgs = basicSetActions(newActions, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, 1, 0, newActions, newActions));
		}
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0:
					return basicSetActions((ActionsType)null, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getActions();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setActions((ActionsType)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setActions((ActionsType)null);
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return actions != null;
		}
		return eDynamicIsSet(eFeature);
	}

}
