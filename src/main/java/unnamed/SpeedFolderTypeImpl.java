/*
 * Models an action with five features: the ID (0), two lazily created unique lists of strings,
 * exclude (1) and include (2), and two single-valued PathElementType containment references,
 * source path (3) and destination path (4). The public path setters detach the old child and
 * attach the new one through the children's inverse calls. They then write the field through
 * basicSet and dispatch every notification as one chain. eInverseRemove is the reverse entry
 * point, clearing a path field when its child leaves. Reflective get, set, unset and isSet map the
 * five indices onto these accessors, and toString appends both string lists.
 */
package unnamed;

import com.zerog.zgu.PathElementType;
import com.zerog.zgu.SpeedFolderType;
import com.zerog.zgu.ZguPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EDataTypeUniqueEList;

public class SpeedFolderTypeImpl extends ActionTypeImpl implements SpeedFolderType {
  /**
   * The cached value of the '{@link #getExclude() <em>Exclude</em>}' attribute list
   * @see #getExclude()
   */
  public EList exclude = null;

  /**
   * The cached value of the '{@link #getInclude() <em>Include</em>}' attribute list
   * @see #getInclude()
   */
  public EList include = null;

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
    return ZguPackage.eINSTANCE.getSpeedFolderType();
  }

  public EList getExclude() {
    if (exclude == null) {
      // EDataTypeUniqueEList holds String values and refuses a string already present. Its feature
      // ID 1 is what its change notifications carry, and include uses 2 the same way.
      exclude = new EDataTypeUniqueEList(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), this, 1);
    }
    return exclude;
  }

  public EList getInclude() {
    if (include == null) {
      // Shares the stringClass cache with getExclude, so the lookup runs at most once for both
      // lists.
      include = new EDataTypeUniqueEList(stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")), this, 2);
    }
    return include;
  }

  public PathElementType getSourcePath() {
    return sourcePath;
  }

  /**
   * Writes the field without touching the child's container link, so callers must handle that
   * first. Any SET notification for index 3 joins msgs, or becomes the chain if msgs is null, for
   * the caller to dispatch.
   */
  public NotificationChain basicSetSourcePath(PathElementType newSourcePath, NotificationChain msgs) {
    NotificationChain m = msgs;
    PathElementType oldSourcePath = sourcePath;
    sourcePath = newSourcePath;
    if (eNotificationRequired()) {
      ENotificationImpl n = new ENotificationImpl(this, Notification.SET, 3, oldSourcePath, newSourcePath);
      if (m == null) m = n; else m.add(n);
    }
    return m;
  }

  public void setSourcePath(PathElementType newSourcePath) {
    // Identity comparison. Re-setting the same child skips the container work but still notifies
    // with old and new equal.
    if (newSourcePath != sourcePath) {
      NotificationChain msgs = null;
      // negative feature IDs name the containment link from the child's side
      if (sourcePath != null) msgs = ((InternalEObject)sourcePath).eInverseRemove(this, -4, null, msgs);
      // -4 is -1 minus feature index 3. Removal of the old child, addition of the new one and the
      // field write all add to msgs and are dispatched together.
      if (newSourcePath != null) msgs = ((InternalEObject)newSourcePath).eInverseAdd(this, -4, null, msgs);
      msgs = basicSetSourcePath(newSourcePath, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 3, newSourcePath, newSourcePath));
  }

  public PathElementType getDestinationPath() {
    return destinationPath;
  }

  public NotificationChain basicSetDestinationPath(PathElementType newDestinationPath, NotificationChain msgs) {
    NotificationChain m = msgs;
    PathElementType oldDestinationPath = destinationPath;
    destinationPath = newDestinationPath;
    if (eNotificationRequired()) {
      ENotificationImpl n = new ENotificationImpl(this, Notification.SET, 4, oldDestinationPath, newDestinationPath);
      if (m == null) m = n; else m.add(n);
    }
    return m;
  }

  public void setDestinationPath(PathElementType newDestinationPath) {
    if (newDestinationPath != destinationPath) {
      NotificationChain msgs = null;
      // -5 is -1 minus feature index 4, matching the -4 used for the source path.
      if (destinationPath != null) msgs = ((InternalEObject)destinationPath).eInverseRemove(this, -5, null, msgs);
      if (newDestinationPath != null) msgs = ((InternalEObject)newDestinationPath).eInverseAdd(this, -5, null, msgs);
      msgs = basicSetDestinationPath(newDestinationPath, msgs);
      if (msgs != null) msgs.dispatch();
    }
    else if (eNotificationRequired())
      eNotify(new ENotificationImpl(this, Notification.SET, 4, newDestinationPath, newDestinationPath));
  }

  public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
    if (featureID >= 0) {
      // Only indices 3 and 4 hold contained objects. The string lists have no inverse side, so
      // other IDs fall to the dynamic handler.
      switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
        case 3:
          return basicSetSourcePath(null, msgs);
        case 4:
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
        return getExclude();
      case 2:
        return getInclude();
      case 3:
        return getSourcePath();
      case 4:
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
        // Set replaces the content: clear, then addAll, in which a string already present is not
        // added twice. A null newValue throws after the clear.
        getExclude().clear();
        getExclude().addAll((Collection)newValue);
        return;
      case 2:
        getInclude().clear();
        getInclude().addAll((Collection)newValue);
        return;
      case 3:
        setSourcePath((PathElementType)newValue);
        return;
      case 4:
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
        getExclude().clear();
        return;
      case 2:
        getInclude().clear();
        return;
      case 3:
        setSourcePath((PathElementType)null);
        return;
      case 4:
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
        // Reads the fields directly so that the checks never create the lists. An empty list
        // counts as unset.
        return exclude != null && !exclude.isEmpty();
      case 2:
        return include != null && !include.isEmpty();
      case 3:
        return sourcePath != null;
      case 4:
        return destinationPath != null;
      default:
        return eDynamicIsSet(eFeature);
    }
  }

  public String toString() {
    // A proxy has no loaded state, so only the inherited text is returned.
    if (eIsProxy()) return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (exclude: ");
    // A list never requested is still null and prints as null, as in " (exclude: null, include:
    // [a, b])".
    result.append(exclude);
    result.append(", include: ");
    result.append(include);
    result.append(')');
    return result.toString();
  }

  /**
   * Element class for both string lists, shared by all instances and filled on first use.
   */
  public static Class stringClass;

  public static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex) {
      // A missing class is rethrown as an Error, so the list getters declare no checked exception.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

}
