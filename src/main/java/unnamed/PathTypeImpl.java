/*
 * An EMF model object for a path entry, with an ID inherited from ZGUElementTypeImpl plus its own
 * name and path strings. The reflective methods map derived feature IDs 0, 1 and 2 to ID, name and
 * path, and pass other IDs to EMF's dynamic handling. The setters notify adapters, with the old
 * and new values, only when eNotificationRequired reports that someone is listening.
 */
package unnamed;

import com.zerog.zgu.PathType;
import com.zerog.zgu.ZguPackage;

import org.eclipse.emf.common.notify.impl.NotifierImpl;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class PathTypeImpl extends ZGUElementTypeImpl implements PathType {

    /**
     * Both defaults are null. Unsetting therefore sets the value to null, and a feature counts as
     * set exactly when its field is non-null.
     */
    public static final String NAME_EDEFAULT = null;
    public String name = NAME_EDEFAULT;
    public static final String PATH_EDEFAULT = null;
    public String path = PATH_EDEFAULT;

    public EClass eStaticClass() {
        return ZguPackage.eINSTANCE.getPathType();
    }

    public String getName() {
        return name;
    }

    public void setName(String newName) {
        String oldName = name;
        name = newName;
        // Feature ID 1 matches the name case in eGet, so listeners see the change under the same
        // feature the reflective methods use.
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, 1, 1, oldName, name));
    }

    public String getPath() {
        return path;
    }

    public void setPath(String newPath) {
        String oldPath = path;
        path = newPath;
        // The path uses feature ID 2, matching its case in eGet.
        if (eNotificationRequired())
            eNotify(new ENotificationImpl(this, 1, 2, oldPath, path));
    }

    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
        switch (((EObjectImpl) this).eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                return getID();
            case 1:
                return getName();
            case 2:
                return getPath();
            default:
                return ((EObjectImpl) this).eDynamicGet(eFeature, resolve);
        }
    }

    public void eSet(EStructuralFeature eFeature, Object newValue) {
        switch (((EObjectImpl) this).eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                // The casts mean a value that is not a String throws ClassCastException.
                setID((String) newValue);
                return;
            case 1:
                setName((String) newValue);
                return;
            case 2:
                setPath((String) newValue);
                return;
            default:
                ((EObjectImpl) this).eDynamicSet(eFeature, newValue);
                return;
        }
    }

    public void eUnset(EStructuralFeature eFeature) {
        switch (((EObjectImpl) this).eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                // Unsetting goes through the setters, so it also sends change notifications.
                setID(ID_EDEFAULT);
                return;
            case 1:
                setName(NAME_EDEFAULT);
                return;
            case 2:
                setPath(PATH_EDEFAULT);
                return;
            default:
                ((EObjectImpl) this).eDynamicUnset(eFeature);
                return;
        }
    }

    public boolean eIsSet(EStructuralFeature eFeature) {
        switch (((EObjectImpl) this).eDerivedStructuralFeatureID(eFeature)) {
            case 0:
                // The inherited id field is read directly and compared with the inherited default.
                return ID_EDEFAULT == null ? super.id != null : !ID_EDEFAULT.equals(super.id);
            case 1:
                return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
            case 2:
                return PATH_EDEFAULT == null ? path != null : !PATH_EDEFAULT.equals(path);
            default:
                return ((EObjectImpl) this).eDynamicIsSet(eFeature);
        }
    }

    public String toString() {
        // A proxy prints only the inherited form, without name and path.
        if (((EObjectImpl) this).eIsProxy()) {
            return super.toString();
        } else {
            // For example, name "lib" and path "/opt/x" append " (name: lib, path: /opt/x)" to the
            // inherited text.
            StringBuffer result = new StringBuffer(super.toString());
            result.append(" (name: ");
            result.append(name);
            result.append(", path: ");
            result.append(path);
            result.append(')');
            return result.toString();
        }
    }
}
