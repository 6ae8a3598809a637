/*
 * Owns a list of RelationshipType children as a containment list at feature 0 and exposes it
 * through EMF's reflective get, set, unset and isSet calls. The list is built on the first
 * getRelationships call. It uses an element Class that is looked up by name once and cached in a
 * static field. eInverseRemove lets EMF drop a child from the list when that child leaves this
 * container.
 */
package unnamed;

import com.zerog.zgu.RelationshipsSectionType;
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

public class RelationshipsSectionTypeImpl extends EObjectImpl implements RelationshipsSectionType {
  /**
   * The cached value of the '{@link #getRelationships() <em>Relationships</em>}' containment reference list
   * @see #getRelationships()
   */
  public EList relationships = null;

  public EClass eStaticClass() {
    return ZguPackage.eINSTANCE.getRelationshipsSectionType();
  }

  public EList getRelationships() {
    if (relationships == null) {
      // The 0 passed to the list is the feature ID it records when it makes this object the
      // container of each added element.
      relationships = new EObjectContainmentEList(relationshipTypeClass != null ? relationshipTypeClass : (relationshipTypeClass = classForName("com.zerog.zgu.RelationshipType")), this, 0);
    }
    return relationships;
  }

  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
    // A non-negative ID names this object's own feature, so the child is removed from the list. A
    // negative ID means this object itself is leaving its container.
    if (featureID >= 0) {
      switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
        case 0:
          return ((InternalEList)getRelationships()).basicRemove(otherEnd, msgs);
        default:
          return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
      }
    }
    return eBasicSetContainer(null, featureID, msgs);
  }

  public Object eGet(EStructuralFeature eFeature, boolean resolve) {
    switch (eDerivedStructuralFeatureID(eFeature)) {
      case 0:
        return getRelationships();
      default:
        return eDynamicGet(eFeature, resolve);
    }
  }

  public void eSet(EStructuralFeature eFeature, Object newValue) {
    switch (eDerivedStructuralFeatureID(eFeature)) {
      case 0:
        // Set replaces the whole content. If newValue is null, addAll throws after clear has
        // already emptied the list.
        getRelationships().clear();
        getRelationships().addAll((Collection)newValue);
        return;
      default:
        eDynamicSet(eFeature, newValue);
        return;
    }
  }

  public void eUnset(EStructuralFeature eFeature) {
    switch (eDerivedStructuralFeatureID(eFeature)) {
      case 0:
        getRelationships().clear();
        return;
      default:
        eDynamicUnset(eFeature);
        return;
    }
  }

  public boolean eIsSet(EStructuralFeature eFeature) {
    switch (eDerivedStructuralFeatureID(eFeature)) {
      case 0:
        // Reads the field rather than calling getRelationships, so the check never creates the
        // list. An empty list counts as unset.
        return relationships != null && !relationships.isEmpty();
      default:
        return eDynamicIsSet(eFeature);
    }
  }

  /**
   * Result of the lookup in getRelationships, shared by all instances and filled on first use.
   */
  public static Class relationshipTypeClass;

  public static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      // A missing class is rethrown as an Error, so getRelationships declares no checked
      // exception.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
