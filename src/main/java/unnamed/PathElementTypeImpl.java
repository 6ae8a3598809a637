/*
 * Models a named path element that owns an ordered list of contained PathListType objects. The
 * name is feature 0 and the path list is feature 1. The typed accessors, the notifications and the
 * reflective methods all use these IDs, and PathElementImpl relies on the same numbering.
 */
package unnamed;

import com.zerog.zgu.PathElementType;
import com.zerog.zgu.PathListType;
import com.zerog.zgu.ZguPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Path Element Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link unnamed.PathElementTypeImpl#getName <em>Name</em>}</li>
 *   <li>{@link unnamed.PathElementTypeImpl#getPathList <em>Path List</em>}</li>
 * </ul>
 */
public class PathElementTypeImpl extends EObjectImpl implements PathElementType {
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	public static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	public String name = NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getPathList() <em>Path List</em>}' containment reference list.
	 * @see #getPathList()
	 */
	public EList pathList = null;

	public EClass eStaticClass() {
		return ZguPackage.eINSTANCE.getPathElementType();
	}

	public String getName() {
		return name;
	}

	/**
	 * Stores the value first, then sends a SET notification with the old and new name only if
	 * listeners need one. Null is accepted and equals the default.
	 */
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
	}

	public EList getPathList() {
		if (pathList == null) {
			// Built on first call with this object as owner and feature 1, so added entries take
			// this object as their container.
			pathList = new EObjectContainmentEList(PathListType.class, this, 1);
		}
		return pathList;
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 1:
					// Removes the entry without calling back into it, because it is already
					// detaching itself.
					return ((InternalEList)getPathList()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		// A negative ID concerns this object's own container, which is cleared.
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getName();
			case 1:
				return getPathList();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setName((String)newValue);
				return;
			case 1:
				// Replacing clears first, which detaches the current entries, then adds the given
				// ones in their order.
				getPathList().clear();
				getPathList().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setName(NAME_EDEFAULT);
				return;
			case 1:
				getPathList().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// Because the default is null, the name counts as set whenever it is non-null.
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 1:
				// An empty list counts as unset, even one that has already been created.
				return pathList != null && !pathList.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

	public String toString() {
		// A proxy prints only the inherited form. Otherwise the name is appended, but the path
		// list is not.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

}
