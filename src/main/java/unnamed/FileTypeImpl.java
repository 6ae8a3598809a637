/*
 * Models a file entry that contains two path elements, a source and a destination, on top of the
 * inherited ID attribute. The public setters keep containment consistent in a fixed order: detach
 * the old child, attach the new one, store the field through the basic setter, then dispatch the
 * queued notifications once. A child leaving this object comes back through eInverseRemove to
 * clear the matching field. The reflective methods route feature IDs 0, 1 and 2 to the ID, source
 * and destination accessors.
 */
package unnamed;

import com.zerog.zgu.FileType;
import com.zerog.zgu.PathElementType;
import com.zerog.zgu.ZguPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>File Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link unnamed.FileTypeImpl#getSourcePath <em>Source Path</em>}</li>
 *   <li>{@link unnamed.FileTypeImpl#getDestinationPath <em>Destination Path</em>}</li>
 * </ul>
 */
public class FileTypeImpl extends ZGUElementTypeImpl implements FileType {
	/**
	 * The cached value of the '{@link #getSourcePath() <em>Source Path</em>}' containment reference.
	 * @see #getSourcePath()
	 */
	public PathElementType sourcePath = null;

	/**
	 * The cached value of the '{@link #getDestinationPath() <em>Destination Path</em>}' containment reference.
	 * @see #getDestinationPath()
	 */
	public PathElementType destinationPath = null;

	public EClass eStaticClass() {
		return ZguPackage.eINSTANCE.getFileType();
	}

	public PathElementType getSourcePath() {
		return sourcePath;
	}

	/**
	 * Stores the field and records a SET notification for feature 1, but makes no inverse call.
	 * Callers must already have fixed the child's container link and must dispatch the returned
	 * chain.
	 */
	public NotificationChain basicSetSourcePath(PathElementType newSourcePath, NotificationChain msgs) {
		PathElementType oldSourcePath = sourcePath;
		sourcePath = newSourcePath;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 1, oldSourcePath, newSourcePath);
			// With no chain yet, the notification itself becomes the chain; otherwise it is
			// appended, so one dispatch delivers it with the rest.
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setSourcePath(PathElementType newSourcePath) {
		// The comparison is by identity. Setting the same child again skips all containment work
		// and only sends a notification whose old and new values are equal.
		if (newSourcePath != sourcePath) {
			NotificationChain msgs = null;
			// The old child is detached before the new one is attached. The feature number
			// EOPPOSITE_FEATURE_BASE minus 1 tells the child which slot of this object held it.
			if (sourcePath != null)
				msgs = ((InternalEObject)sourcePath).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
			// Attaching makes this object the new child's container; a child already held
			// elsewhere is taken out of that container during this call.
			if (newSourcePath != null)
				msgs = ((InternalEObject)newSourcePath).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 1, null, msgs);
			msgs = basicSetSourcePath(newSourcePath, msgs);
			// Everything queued by detach, attach and store is sent only after the field holds its
			// new value.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, newSourcePath, newSourcePath));
	}

	public PathElementType getDestinationPath() {
		return destinationPath;
	}

	public NotificationChain basicSetDestinationPath(PathElementType newDestinationPath, NotificationChain msgs) {
		PathElementType oldDestinationPath = destinationPath;
		destinationPath = newDestinationPath;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 2, oldDestinationPath, newDestinationPath);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setDestinationPath(PathElementType newDestinationPath) {
		if (newDestinationPath != destinationPath) {
			NotificationChain msgs = null;
			if (destinationPath != null)
				msgs = ((InternalEObject)destinationPath).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 2, null, msgs);
			if (newDestinationPath != null)
				msgs = ((InternalEObject)newDestinationPath).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 2, null, msgs);
			msgs = basicSetDestinationPath(newDestinationPath, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, newDestinationPath, newDestinationPath));
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		// A non-negative ID names the slot a departing child occupied. For example, a child
		// leaving sourcePath arrives as ID 1, and sourcePath becomes null through the basic
		// setter, so no call goes back to the child.
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 1:
					return basicSetSourcePath(null, msgs);
				case 2:
					return basicSetDestinationPath(null, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		// A negative ID concerns this object's own container, so that link is cleared instead.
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
		}
		return eDynamicGet(eFeature, resolve);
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
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setID(ID_EDEFAULT);
				return;
			case 1:
				// Unsetting goes through the public setter, so the current child is detached as
				// well.
				setSourcePath((PathElementType)null);
				return;
			case 2:
				setDestinationPath((PathElementType)null);
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case 1:
				// A containment reference counts as set whenever a child is present.
				return sourcePath != null;
			case 2:
				return destinationPath != null;
		}
		return eDynamicIsSet(eFeature);
	}

}
