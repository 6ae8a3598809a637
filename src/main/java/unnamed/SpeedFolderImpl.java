/*
 * Gives the SpeedFolder model class its own EClass and reflective dispatch over five features
 * inherited from SpeedFolderTypeImpl: id (0), the exclude and include lists (1, 2), and the source
 * and destination paths (3, 4). Reads and writes go through the inherited getters, setters and
 * basicSet methods. The list features are replaced by clearing and adding, and they count as set
 * only when non-empty. eInverseRemove clears either path through its basicSet method, and negative
 * IDs go to eBasicSetContainer for this folder's own container.
 */
package unnamed;

import com.zerog.zgu.PathElementType;
import com.zerog.zgu.SpeedFolder;
import com.zerog.zgu.ZguPackage;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.InternalEObject;

public class SpeedFolderImpl extends SpeedFolderTypeImpl implements SpeedFolder {
	/**
	 * eDerivedStructuralFeatureID resolves the feature IDs in the switches below against the class
	 * returned here.
	 */
	public EClass eStaticClass() {
		return ZguPackage.eINSTANCE.getSpeedFolder();
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, Class baseClass, NotificationChain msgs) {
		if (featureID >= 0) {
			// Clearing through basicSet avoids calling back into a path element whose link to this
			// folder is already being removed.
			switch (eDerivedStructuralFeatureID(featureID, baseClass)) {
				case 3:
					return basicSetSourcePath((PathElementType)null, msgs);
				case 4:
					return basicSetDestinationPath((PathElementType)null, msgs);
				default:
					return eDynamicInverseRemove(otherEnd, featureID, baseClass, msgs);
			}
		}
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
		}
		return eDynamicGet(eFeature, resolve);
	}

	public void eSet(EStructuralFeature eFeature, Object newValue) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				setID((String)newValue);
				return;
			case 1:
				// Clear then addAll replaces the whole exclude list. eUnset below only clears it,
				// leaving an empty list that eIsSet reports as unset.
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
		}
		eDynamicSet(eFeature, newValue);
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
		}
		eDynamicUnset(eFeature);
	}

	public boolean eIsSet(EStructuralFeature eFeature) {
		switch (eDerivedStructuralFeatureID(eFeature)) {
			case 0:
				// Compares against the default with a null-safe test. While ID_EDEFAULT is null,
				// any non-null id counts as set.
				return ID_EDEFAULT == null ? id != null : !ID_EDEFAULT.equals(id);
			case 1:
				// A null list was never accessed, and an empty one is treated the same way:
				// neither counts as set.
				return exclude != null && !exclude.isEmpty();
			case 2:
				return include != null && !include.isEmpty();
			case 3:
				return sourcePath != null;
			case 4:
				return destinationPath != null;
		}
		return eDynamicIsSet(eFeature);
	}

}
