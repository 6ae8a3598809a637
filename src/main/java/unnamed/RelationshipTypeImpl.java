/*
 * EMF model object for a relationship with four features: the inherited ID (0), a Type string (1),
 * a single Source reference element (2) and a Destination containment list of reference elements
 * (3). The reflective methods dispatch on these numbers and pass other features to EMF's dynamic
 * handlers. Source is kept in step from both ends: setSource tells the old and new source objects
 * about the link. eInverseRemove lets the other end clear the link through basicSetSource, without
 * a call back.
 */
package unnamed;

import com.zerog.zgu.ReferenceElementType;
import com.zerog.zgu.RelationshipType;
import com.zerog.zgu.ZguPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * Model object for a relationship between reference elements.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link #getID <em>ID</em>}</li>
 *   <li>{@link #getType <em>Type</em>}</li>
 *   <li>{@link #getSource <em>Source</em>}</li>
 *   <li>{@link #getDestination <em>Destination</em>}</li>
 * </ul>
 * </p>
 */
public class RelationshipTypeImpl extends ZGUElementTypeImpl implements RelationshipType
{
  /**
   * The default value of the '{@link #getType() <em>Type</em>}' attribute.
   * @see #getType()
   */
  public static final String TYPE_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getType() <em>Type</em>}' attribute.
   * @see #getType()
   */
  public String type = TYPE_EDEFAULT;

  /**
   * The cached value of the '{@link #getSource() <em>Source</em>}' reference.
   * @see #getSource()
   */
  public ReferenceElementType source = null;

  /**
   * The cached value of the '{@link #getDestination() <em>Destination</em>}' containment reference list.
   * @see #getDestination()
   */
  public EList destination = null;

  public EClass eStaticClass()
  {
    return ZguPackage.eINSTANCE.getRelationshipType();
  }

  public String getType()
  {
    return type;
  }

  /**
   * Notifies listeners of a SET on feature 1 whenever eNotificationRequired is true, even if the
   * value did not change.
   */
  public void setType(String newType)
  {
    String oldType = type;
    type = newType;
    if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 1, oldType, type));
  }

  public ReferenceElementType getSource()
  {
    return source;
  }

  /**
   * Assigns source without touching the other end. When listeners exist, it appends the SET
   * notification to msgs, or starts the chain with it if msgs is null. The caller must dispatch
   * the returned chain.
   */
  public NotificationChain basicSetSource(ReferenceElementType newSource, NotificationChain msgs)
  {
    ReferenceElementType oldSource = source;
    source = newSource;
    if (eNotificationRequired())
    {
      ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2, oldSource, newSource);
      if (msgs == null) msgs = notification; else msgs.add(notification);
    }
    return msgs;
  }

  /**
   * For a different source, the old source releases this object, the new one takes it, the field
   * is stored, and all collected notifications are dispatched together. Passing the current source
   * skips these steps; it only sends a SET with equal old and new values when listeners exist.
   */
  public void setSource(ReferenceElementType newSource)
  {
    if (newSource != source)
    {
      NotificationChain msgs = null;
      if (source != null)
        msgs = ((InternalEObject)source).eInverseRemove(this, -3, null, msgs);
      if (newSource != null)
        msgs = ((InternalEObject)newSource).eInverseAdd(this, -3, null, msgs);
      msgs = basicSetSource(newSource, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 2, newSource, newSource));
  }

  public EList getDestination()
  {
    if (destination == null)
    {
      // Created on first use with feature ID 3, so added elements take this relationship as their
      // container.
      destination = new EObjectContainmentEList(ReferenceElementType.class, this, 3);
    }
    return destination;
  }

  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs)
  {
    if (featureID >= 0)
    {
      switch (eDerivedStructuralFeatureID(featureID, baseClass))
      {
        // Called from the source's side when it drops the link. Only the field is cleared, so no
        // inverse call goes back.
        case 2:
          return basicSetSource(null, msgs);
        case 3:
          return ((InternalEList)getDestination()).basicRemove(otherEnd, msgs);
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
        return getID();
      case 1:
        return getType();
      case 2:
        return getSource();
      case 3:
        return getDestination();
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
        setType((String)newValue);
        return;
      case 2:
        setSource((ReferenceElementType)newValue);
        return;
      case 3:
        getDestination().clear();
        getDestination().addAll((Collection)newValue);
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
        setType(TYPE_EDEFAULT);
        return;
      case 2:
        // Unsetting source goes through setSource, so the old source is also told to drop its
        // link.
        setSource((ReferenceElementType)null);
        return;
      case 3:
        getDestination().clear();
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
        return TYPE_EDEFAULT == null ? type != null : !TYPE_EDEFAULT.equals(type);
      case 2:
        // source counts as set whenever it is non-null; the destination list counts only when it
        // exists and is non-empty.
        return source != null;
      case 3:
        return destination != null && !destination.isEmpty();
    }
    return eDynamicIsSet(eFeature);
  }

  public String toString()
  {
    if (eIsProxy()) return super.toString();

    // Only the type is added. For example, a type of depends gives the inherited text followed by
    // (type: depends); source and destination are not printed.
    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (type: ");
    result.append(type);
    result.append(')');
    return result.toString();
  }

} //RelationshipTypeImpl
