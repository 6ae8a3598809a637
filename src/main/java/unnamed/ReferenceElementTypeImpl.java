/*
 * EMF model object that adds a Section string, feature 1, to the ID attribute inherited from
 * ZGUElementTypeImpl, feature 0. The reflective methods map those two numbers to the getters and
 * setters. toString appends the section to the inherited text.
 */
package unnamed;

import com.zerog.zgu.ReferenceElementType;
import com.zerog.zgu.ZguPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * Model object for a reference element.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link #getID <em>ID</em>}</li>
 *   <li>{@link #getSection <em>Section</em>}</li>
 * </ul>
 * </p>
 */
public class ReferenceElementTypeImpl extends ZGUElementTypeImpl implements ReferenceElementType
{
  /**
   * The default value of the '{@link #getSection() <em>Section</em>}' attribute.
   * @see #getSection()
   */
  public static final String SECTION_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getSection() <em>Section</em>}' attribute.
   * @see #getSection()
   */
  public String section = SECTION_EDEFAULT;

  public EClass eStaticClass()
  {
    return ZguPackage.eINSTANCE.getReferenceElementType();
  }

  public String getSection()
  {
    return section;
  }

  /**
   * The SET notification goes out only when eNotificationRequired is true, and it is sent even if
   * the new section equals the old one.
   */
  public void setSection(String newSection)
  {
    String oldSection = section;
    section = newSection;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 1, oldSection, section));
  }

  public Object eGet(EStructuralFeature eFeature, boolean resolve)
  {
    switch (eDerivedStructuralFeatureID(eFeature))
    {
      case 0:
        return getID();
      case 1:
        return getSection();
    }
    return eDynamicGet(eFeature, resolve);
  }

  public void eSet(EStructuralFeature eFeature, Object newValue)
  {
    switch (eDerivedStructuralFeatureID(eFeature))
    {
      case 0:
        setID((String)newValue);
        return;
      case 1:
        setSection((String)newValue);
        return;
    }
    eDynamicSet(eFeature, newValue);
  }

  public void eUnset(EStructuralFeature eFeature)
  {
    switch (eDerivedStructuralFeatureID(eFeature))
    {
      case 0:
        setID(ID_EDEFAULT);
        return;
      case 1:
        // SECTION_EDEFAULT is null, so unsetting clears the section and eIsSet then reports false.
        setSection(SECTION_EDEFAULT);
        return;
    }
    eDynamicUnset(eFeature);
  }

  public boolean eIsSet(EStructuralFeature eFeature)
  {
    switch (eDerivedStructuralFeatureID(eFeature))
    {
      case 0:
        return ID_EDEFAULT == null ? super.id != null : !ID_EDEFAULT.equals(super.id);
      case 1:
        // With the null default, a section counts as set whenever it is non-null.
        return SECTION_EDEFAULT == null ? section != null : !SECTION_EDEFAULT.equals(section);
    }
    return eDynamicIsSet(eFeature);
  }

  public String toString()
  {
    // A proxy returns only the inherited text. Otherwise a section of main gives the inherited
    // text followed by (section: main), and a null section prints as null.
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (section: ");
    result.append(section);
    result.append(')');
    return result.toString();
  }

} //ReferenceElementTypeImpl
