/*
 * Models an element with an ID at index 0 and two single-valued containment references to
 * PathElementType: source path at index 1 and destination path at index 2. Each public setter
 * detaches the old child and attaches the new one through the children's inverse calls. It then
 * writes the field through its basicSet method and dispatches all the resulting notifications as
 * one chain. eInverseRemove is the reverse entry point: when a child leaves, it clears the
 * matching field without calling back into the child. The reflective get, set, unset and isSet
 * calls map indices onto these accessors.
 */
package unnamed;

import com.zerog.zgu.DirectoryType;
import com.zerog.zgu.PathElementType;
import com.zerog.zgu.ZguPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

public class DirectoryTypeImpl extends ZGUElementTypeImpl implements DirectoryType {
  /**
   * The cached value of the '{@link #getSourcePath() <em>Source Path</em>}' containment reference
   * @see #getSourcePath()
   */
  public PathElementType sourcePath = null;

  /**
   * The cached value of the '{@link #getDestinationPath() <em>Destination Path</em>}' containment reference
   * @see #getDestinationPath()
   */
  public PathElementType destinationPath = null;

  public EClass eStaticClass() {
    return ZguPackage.eINSTANCE.getDirectoryType();
  }

  public PathElementType getSourcePath() {
    return sourcePath;
  }

  /**
   * Writes the field without touching the child's container link, so callers must handle that
   * first. A SET notification for index 1 is appended to msgs, or becomes the chain if msgs is
   * null. The chain is returned for the caller to dispatch.
   */
  public NotificationChain basicSetSourcePath(PathElementType newSourcePath, NotificationChain msgs) {
    NotificationChain m = msgs;
    PathElementType oldSourcePath = sourcePath;
    sourcePath = newSourcePath;
    if (eNotificationRequired()) {
      ENotificationImpl n = new ENotificationImpl(this, Notification.SET, 1, oldSourcePath, newSourcePath);
      if (m == null) m = n; else m.add(n);
    }
    return m;
  }

  public void setSourcePath(PathElementType newSourcePath) {
    // Identity comparison. Setting the same object again skips the container work but still fires
    // a SET notification whose old and new values are equal.
    if (newSourcePath != sourcePath) {
      NotificationChain msgs = null;
      // negative feature IDs name the containment link from the child's side
      if (sourcePath != null) msgs = ((InternalEObject)sourcePath).eInverseRemove(this, -2, null, msgs);
      // -2 is -1 minus feature index 1. The old child's removal, the new child's addition and the
      // field write all add to msgs, and dispatch sends them together.
      if (newSourcePath != null) msgs = ((InternalEObject)newSourcePath).eInverseAdd(this, -2, null, msgs);
      msgs = basicSetSourcePath(newSourcePath, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 1, newSourcePath, newSourcePath));
  }

  public PathElementType getDestinationPath() {
    return destinationPath;
  }

  public NotificationChain basicSetDestinationPath(PathElementType newDestinationPath, NotificationChain msgs) {
    NotificationChain m = msgs;
    PathElementType oldDestinationPath = destinationPath;
    destinationPath = newDestinationPath;
    if (eNotificationRequired()) {
      ENotificationImpl n = new ENotificationImpl(this, Notification.SET, 2, oldDestinationPath, newDestinationPath);
      if (m == null) m = n; else m.add(n);
    }
    return m;
  }

  public void setDestinationPath(PathElementType newDestinationPath) {
    if (newDestinationPath != destinationPath) {
      NotificationChain msgs = null;
      // -3 is -1 minus feature index 2, the same encoding the source path uses with -2.
      if (destinationPath != null) msgs = ((InternalEObject)destinationPath).eInverseRemove(this, -3, null, msgs);
      if (newDestinationPath != null) msgs = ((InternalEObject)newDestinationPath).eInverseAdd(this, -3, null, msgs);
      msgs = basicSetDestinationPath(newDestinationPath, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 2, newDestinationPath, newDestinationPath));
  }

  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
    if (featureID >= 0) {
      // Indices 1 and 2 clear the field through basicSet only, because the child is already
      // detaching itself and the public setter would call back into it.
      switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
        case 1:
          return basicSetSourcePath(null, msgs);
        case 2:
          return basicSetDestinationPath(null, msgs);
        default:
          return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
      }
    }
    // A negative ID means this object is leaving its own container, so only the container link is
    // cleared.
    return eBasicSetContainer(null, featureID, msgs);
  }

  public Object eGet(EStructuralFeature eFeature, boolean resolve) {
    switch (eDerivedStructuralFeatureID(eFeature)) {
      case 0:
        return getID();
      case 1:
        return getSourcePath();
      case 2:
        return getDestinationPath();
      default:
        return eDynamicGet(eFeature, resolve);
    }
  }

  public void eSet(EStructuralFeature eFeature, Object newValue) {
    switch (eDerivedStructuralFeatureID(eFeature)) {
      case 0:
        setID((String)newValue);
        return;
      case 1:
        setSourcePath((PathElementType)newValue);
        return;
      case 2:
        setDestinationPath((PathElementType)newValue);
        return;
      default:
        eDynamicSet(eFeature, newValue);
        return;
    }
  }

  public void eUnset(EStructuralFeature eFeature) {
    switch (eDerivedStructuralFeatureID(eFeature)) {
      case 0:
        setID(ID_EDEFAULT);
        return;
      case 1:
        // Unset goes through the setter with null, so the old child is detached rather than just
        // dropped from the field.
        setSourcePath((PathElementType)null);
        return;
      case 2:
        setDestinationPath((PathElementType)null);
        return;
      default:
        eDynamicUnset(eFeature);
        return;
    }
  }

  public boolean eIsSet(EStructuralFeature eFeature) {
    switch (eDerivedStructuralFeatureID(eFeature)) {
      case 0:
        return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
      case 1:
        // A containment reference counts as set exactly when a child is present.
        return sourcePath != null;
      case 2:
        return destinationPath != null;
      default:
        return eDynamicIsSet(eFeature);
    }
  }

}
