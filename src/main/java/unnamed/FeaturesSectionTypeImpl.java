/*
 * An EMF model object whose only modelled feature is a containment list of feature objects. The
 * reflective eGet, eSet, eUnset and eIsSet methods map derived feature ID 0 to that list and pass
 * any other ID to EMF's dynamic handling. eInverseRemove keeps the list in step when a contained
 * child is moved out. The list is created on first access and stays null until something reads or
 * writes it.
 */
package unnamed;

import com.zerog.zgu.FeaturesSectionType;
import com.zerog.zgu.ZguPackage;

import java.util.Collection;
import java.util.List;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

public class FeaturesSectionTypeImpl extends EObjectImpl implements FeaturesSectionType {

    public EList features = null;
    /**
     * Caches the FeatureType class found by class$, so Class.forName runs only while this field is
     * still null.
     */
    public static Class featureTypeClass;

    public EClass eStaticClass() {
        return ZguPackage.eINSTANCE.getFeaturesSectionType();
    }

    public EList getFeatures() {
        if (features == null) {
            // The containment list is typed to FeatureType and owned by this object under feature
            // ID 0. Adding an element makes this object its container.
            features = new EObjectContainmentEList(
                    ((featureTypeClass == null) ? (featureTypeClass = class$("com.zerog.zgu.FeatureType")) : featureTypeClass), this, 0);
        }
        return features;
    }

    public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
        // A negative featureID means the link being removed is this object's own container, not
        // one of its features.
        if (featureID >= 0) {
            switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
                case 0:
                    return ((InternalEList) getFeatures()).basicRemove(otherEnd, msgs);
                default:
                    return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
            }
        }
        return eBasicSetContainer(null, featureID, msgs);
    }

    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                return getFeatures();
            default:
                return eDynamicGet(eFeature, resolve);
        }
    }

    public void eSet(EStructuralFeature eFeature, Object newValue) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            // Replacing the features clears the list and then adds every element of newValue,
            // which must be a Collection; each added element becomes a child of this object.
            case 0:
                ((List) getFeatures()).clear();
                ((List) getFeatures()).addAll((Collection) newValue);
                return;
            default:
                eDynamicSet(eFeature, newValue);
                return;
        }
    }

    public void eUnset(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                ((List) getFeatures()).clear();
                return;
            default:
                eDynamicUnset(eFeature);
                return;
        }
    }

    public boolean eIsSet(EStructuralFeature eFeature) {
        switch (eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                // The field is read directly so that asking whether the list is set does not
                // create it. A list that was never created and an empty list both count as unset.
                return features != null && !((List) features).isEmpty();
            default:
                return eDynamicIsSet(eFeature);
        }
    }

    /**
     * A missing class is turned into NoClassDefFoundError, an unchecked error, so getFeatures
     * needs no throws clause.
     */
    public static Class class$(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
