/*
 * EMF model object for a path entry with three string attributes, ID, Name and Path, numbered 0 to
 * 2. The fields, setters and defaults are inherited from PathTypeImpl, and this class supplies the
 * reflective access by feature number. Features it does not number fall through to EMF's dynamic
 * handlers.
 */
package unnamed;

import com.zerog.zgu.PathsType;
import com.zerog.zgu.ZguPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Model object for a path entry.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link #getID <em>ID</em>}</li>
 *   <li>{@link #getName <em>Name</em>}</li>
 *   <li>{@link #getPath <em>Path</em>}</li>
 * </ul>
 * </p>
 */
public class PathsTypeImpl extends PathTypeImpl implements PathsType
{
  public EClass eStaticClass()
  {
    return ZguPackage.eINSTANCE.getPathsType();
  }

  public Object eGet(EStructuralFeature eFeature, boolean resolve)
  {
    switch (eDerivedStructuralFeatureID(eFeature))
    {
      case 0:
        return getID();
      case 1:
        return getName();
      case 2:
        return getPath();
    }
    return eDynamicGet(eFeature, resolve);
  }

  public void eSet(EStructuralFeature eFeature, Object newValue)
  {
    switch (eDerivedStructuralFeatureID(eFeature))
    {
      case 0:
        // newValue is cast to String, so a value of any other type throws ClassCastException.
        setID((String)newValue);
        return;
      case 1:
        setName((String)newValue);
        return;
      case 2:
        setPath((String)newValue);
        return;
    }
    eDynamicSet(eFeature, newValue);
  }

  public void eUnset(EStructuralFeature eFeature)
  {
    switch (eDerivedStructuralFeatureID(eFeature))
    {
      case 0:
        // Unsetting writes each attribute's declared default back through its setter, so listeners
        // are notified as for any other set.
        setID(ID_EDEFAULT);
        return;
      case 1:
        setName(NAME_EDEFAULT);
        return;
      case 2:
        setPath(PATH_EDEFAULT);
        return;
    }
    eDynamicUnset(eFeature);
  }

  public boolean eIsSet(EStructuralFeature eFeature)
  {
    switch (eDerivedStructuralFeatureID(eFeature))
    {
      case 0:
        // Each test is null-safe. With a null default, any non-null value counts as set; otherwise
        // any value not equal to the default does.
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
      case 1:
        return NAME_EDEFAULT == null ? super.name != null : !NAME_EDEFAULT.equals(super.name);
      case 2:
        return PATH_EDEFAULT == null ? super.path != null : !PATH_EDEFAULT.equals(super.path);
    }
    return eDynamicIsSet(eFeature);
  }

} //PathsTypeImpl
