/*
 * EMF model object whose one generated feature, numbered 0, is a containment list of PathsType
 * children. getPaths creates the list on first use. The reflective eGet, eSet, eUnset and eIsSet
 * methods route feature 0 to that list and pass any other feature to EMF's dynamic handlers.
 */
package unnamed;

import com.zerog.zgu.PathsSectionType;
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

/**
 * Model object for a paths section.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link #getPaths <em>Paths</em>}</li>
 * </ul>
 * </p>
 */
public class PathsSectionTypeImpl extends EObjectImpl implements PathsSectionType
{
  /**
   * The cached value of the '{@link #getPaths() <em>Paths</em>}' containment reference list.
   * @see #getPaths()
   */
  public EList paths = null;

  public EClass eStaticClass()
  {
    return ZguPackage.eINSTANCE.getPathsSectionType();
  }

  public EList getPaths()
  {
    // The list is created lazily with this object as owner and feature ID 0, so adding a child
    // makes this object its container.
    if (paths == null)
    {
      paths = new EObjectContainmentEList(com.zerog.zgu.PathsType.class, this, 0);
    }
    return paths;
  }

  /**
   * Called when a child leaves the paths list from the other side. basicRemove drops it without
   * sending another inverse call back. A negative featureID refers to this object's own container
   * link, which is cleared instead.
   */
  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs)
  {
    if (featureID >= 0)
    {
      switch (eDerivedStructuralFeatureID(featureID, baseClass))
      {
        case 0:
          return ((InternalEList)getPaths()).basicRemove(otherEnd, msgs);
        default:
          return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
      }
    }
    return eBasicSetContainer(null, featureID, msgs);
  }

  public Object eGet(EStructuralFeature eFeature, boolean resolve)
  {
    switch (eDerivedStructuralFeatureID(eFeature))
    {
      case 0:
        return getPaths();
    }
    return eDynamicGet(eFeature, resolve);
  }

  public void eSet(EStructuralFeature eFeature, Object newValue)
  {
    switch (eDerivedStructuralFeatureID(eFeature))
    {
      case 0:
        // eSet replaces the whole list: it is cleared first, then every element of newValue is
        // added in order.
        getPaths().clear();
        getPaths().addAll((Collection)newValue);
        return;
    }
    eDynamicSet(eFeature, newValue);
  }

  public void eUnset(EStructuralFeature eFeature)
  {
    switch (eDerivedStructuralFeatureID(eFeature))
    {
      case 0:
        getPaths().clear();
        return;
    }
    eDynamicUnset(eFeature);
  }

  public boolean eIsSet(EStructuralFeature eFeature)
  {
    switch (eDerivedStructuralFeatureID(eFeature))
    {
      case 0:
        // An empty list counts as unset, as does a list never created, so eIsSet stays false until
        // a child is added.
        return paths != null && !paths.isEmpty();
    }
    return eDynamicIsSet(eFeature);
  }

} //PathsSectionTypeImpl
