/*
 * Holds an ordered list of contained FileType objects as its single feature, ID 0. The list is
 * created on first access, the reflective methods are routed to it, and eInverseRemove takes a
 * departing file out of it.
 */
package unnamed;

import com.zerog.zgu.FileType;
import com.zerog.zgu.FilesSectionType;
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
 * An implementation of the model object '<em><b>Files Section Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link unnamed.FilesSectionTypeImpl#getFiles <em>Files</em>}</li>
 * </ul>
 */
public class FilesSectionTypeImpl extends EObjectImpl implements FilesSectionType {
	/**
	 * The cached value of the '{@link #getFiles() <em>Files</em>}' containment reference list.
	 * @see #getFiles()
	 */
	public EList files = null;

	public EClass eStaticClass() {
		return ZguPackage.eINSTANCE.getFilesSectionType();
	}

	/**
	 * Built on first call with this object as owner and feature 0, so added files take this object
	 * as their container.
	 */
	public EList getFiles() {
		if (files == null) {
			files = new EObjectContainmentEList(FileType.class, this, 0);
		}
		return files;
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 0:
					// basicRemove drops the file without calling back into it, because the file is
					// already detaching itself.
					return ((InternalEList)getFiles()).basicRemove(otherEnd, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
		return eBasicSetContainer(null, featureID, msgs);
	}

	public Object eGet(EStructuralFeature eFeature, boolean resolve) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				return getFiles();
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// Replacing clears first, which detaches every current file, then adds the given
				// elements in their order.
				getFiles().clear();
				getFiles().addAll((Collection)newValue);
				return;
		}
		eDynamicSet(eFeature, newValue);
	}

	public void eUnset(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				getFiles().clear();
				return;
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// A list that was never created counts as unset, and so does one that getFiles
				// created but left empty.
				return files != null && !files.isEmpty();
		}
		return eDynamicIsSet(eFeature);
	}

}
