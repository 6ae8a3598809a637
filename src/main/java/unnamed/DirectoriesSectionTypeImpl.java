/*
 * Owns a list of DirectoryType children as a containment list at feature 0 and exposes it through
 * EMF's reflective get, set, unset and isSet calls. The list is built on the first getDirectories
 * call. It uses an element Class that is looked up by name once and cached in a static field.
 * eInverseRemove lets EMF drop a child from the list when that child leaves this container.
 */
package unnamed;

import com.zerog.zgu.DirectoriesSectionType;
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

public class DirectoriesSectionTypeImpl extends EObjectImpl implements DirectoriesSectionType {
  /**
   * The cached value of the '{@link #getDirectories() <em>Directories</em>}' containment reference list
   * @see #getDirectories()
   */
  public EList directories = null;

  public EClass eStaticClass() {
    return ZguPackage.eINSTANCE.getDirectoriesSectionType();
  }

  public EList getDirectories() {
    if (directories == null) {
      // The 0 passed to the list is the feature ID it records when it makes this object the
      // container of each added element.
      directories = new EObjectContainmentEList(directoryTypeClass != null ? directoryTypeClass : (directoryTypeClass = classForName("com.zerog.zgu.DirectoryType")), this, 0);
    }
    return directories;
  }

  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
    // A non-negative ID names one of this object's own features, so the child is removed from the
    // matching list. A negative ID means this object itself is leaving its container.
    if (featureID >= 0) {
      switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
        case 0:
          return ((InternalEList)getDirectories()).basicRemove(otherEnd, msgs);
        default:
          return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
      }
    }
    return eBasicSetContainer(null, featureID, msgs);
  }

  public Object eGet(EStructuralFeature eFeature, boolean resolve) {
    switch (eDerivedStructuralFeatureID(eFeature)) {
      case 0:
        return getDirectories();
      default:
        return eDynamicGet(eFeature, resolve);
    }
  }

  public void eSet(EStructuralFeature eFeature, Object newValue) {
    switch (eDerivedStructuralFeatureID(eFeature)) {
      case 0:
        // Set replaces the whole content. If newValue is null, addAll throws after clear has
        // already emptied the list.
        getDirectories().clear();
        getDirectories().addAll((Collection)newValue);
        return;
      default:
        eDynamicSet(eFeature, newValue);
        return;
    }
  }

  public void eUnset(EStructuralFeature eFeature) {
    switch (eDerivedStructuralFeatureID(eFeature)) {
      case 0:
        getDirectories().clear();
        return;
      default:
        eDynamicUnset(eFeature);
        return;
    }
  }

  public boolean eIsSet(EStructuralFeature eFeature) {
    switch (eDerivedStructuralFeatureID(eFeature)) {
      case 0:
        // Reads the field rather than calling getDirectories, so asking whether the list is set
        // never creates it. An empty list counts as unset.
        return directories != null && !directories.isEmpty();
      default:
        return eDynamicIsSet(eFeature);
    }
  }

  /**
   * Result of the lookup in getDirectories, shared by all instances and filled on first use.
   */
  public static Class directoryTypeClass;

  public static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      // A missing class is rethrown as an Error, so getDirectories declares no checked exception.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
