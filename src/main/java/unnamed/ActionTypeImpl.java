/*
 * Maps EMF's reflective get, set, unset and isSet calls onto the one feature this class handles
 * itself, the ID at derived index 0. Every other index goes to the dynamic-feature handlers.
 */
package unnamed;

import com.zerog.zgu.ActionType;
import com.zerog.zgu.ZguPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Has only feature 0, the ID inherited from ZGUElementTypeImpl. Every other feature goes to the
 * dynamic handlers.
 */
public class ActionTypeImpl extends ZGUElementTypeImpl implements ActionType {
  public EClass eStaticClass() {
    return ZguPackage.eINSTANCE.getActionType();
  }

  public Object eGet(EStructuralFeature eFeature, boolean resolve) {
    switch (eDerivedStructuralFeatureID(eFeature)) {
      case 0:
        return getID();
      default:
        return eDynamicGet(eFeature, resolve);
    }
  }

  public void eSet(EStructuralFeature eFeature, Object newValue) {
    switch (eDerivedStructuralFeatureID(eFeature)) {
      case 0:
        setID((String)newValue);
        return;
      default:
        eDynamicSet(eFeature, newValue);
        return;
    }
  }

  public void eUnset(EStructuralFeature eFeature) {
    switch (eDerivedStructuralFeatureID(eFeature)) {
      case 0:
        // Unset writes ID_EDEFAULT back through setID rather than the field, so whatever setID
        // does on a change also happens here.
        setID(ID_EDEFAULT);
        return;
      default:
        eDynamicUnset(eFeature);
        return;
    }
  }

  public boolean eIsSet(EStructuralFeature eFeature) {
    switch (eDerivedStructuralFeatureID(eFeature)) {
      case 0:
        // Set means differing from the default. Testing ID_EDEFAULT for null first avoids calling
        // equals on null, so with a null default any non-null id counts as set.
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
      default:
        return eDynamicIsSet(eFeature);
    }
  }

}
