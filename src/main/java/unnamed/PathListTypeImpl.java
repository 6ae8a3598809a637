/*
 * Holds an EMF model object with three string features, simple, pathRef and directoryRef, whose
 * defaults are all null. Each setter stores the new value first. If notification is required, it
 * then sends an ENotificationImpl carrying the old and new values and the feature ID. The
 * reflective eGet, eSet, eUnset and eIsSet map feature IDs 0, 1 and 2 to these fields. Any other
 * ID is passed to the dynamic fallbacks of EObjectImpl.
 */
package unnamed;

import com.zerog.zgu.PathListType;
import com.zerog.zgu.ZguPackage;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class PathListTypeImpl
extends EObjectImpl
implements PathListType {
    /**
     * Because every default is null, "set" means non-null here.
     */
    public static final String DEFAULT_SIMPLE = null;
    public String simple = DEFAULT_SIMPLE;
    public static final String DEFAULT_PATH_REF = null;
    public String pathRef = DEFAULT_PATH_REF;
    public static final String DEFAULT_DIRECTORY_REF = null;
    public String directoryRef = DEFAULT_DIRECTORY_REF;

    /**
     * Feature IDs from eDerivedStructuralFeatureID are taken relative to the class returned here.
     */
    public EClass eStaticClass() {
        return ZguPackage.eINSTANCE.getPathListType();
    }

    public String getSimple() {
        return this.simple;
    }

    public void setSimple(String newSimple) {
        String oldSimple = this.simple;
        this.simple = newSimple;
        // When nothing needs notifying, no notification object is built.
        if (this.eNotificationRequired()) {
            // The third argument, 0, is the feature ID that eGet maps to simple; pathRef uses 1
            // and directoryRef uses 2.
            this.eNotify(new ENotificationImpl(this, 1, 0, oldSimple, this.simple));
        }
    }

    public String getPathRef() {
        return this.pathRef;
    }

    public void setPathRef(String newPathRef) {
        String oldPathRef = this.pathRef;
        this.pathRef = newPathRef;
        if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this, 1, 1, oldPathRef, this.pathRef));
        }
    }

    public String getDirectoryRef() {
        return this.directoryRef;
    }

    public void setDirectoryRef(String newDirectoryRef) {
        String oldDirectoryRef = this.directoryRef;
        this.directoryRef = newDirectoryRef;
        if (this.eNotificationRequired()) {
            this.eNotify(new ENotificationImpl(this, 1, 2, oldDirectoryRef, this.directoryRef));
        }
    }

    public Object eGet(EStructuralFeature eFeature, boolean resolve) {
        switch (this.eDerivedStructuralFeatureID(eFeature)) {
            case 0: {
                return this.getSimple();
            }
            case 1: {
                return this.getPathRef();
            }
            case 2: {
                return this.getDirectoryRef();
            }
        }
        // Features outside 0 to 2 fall through to the dynamic lookup.
        return this.eDynamicGet(eFeature, resolve);
    }

    public void eSet(EStructuralFeature eFeature, Object newValue) {
        switch (this.eDerivedStructuralFeatureID(eFeature)) {
            case 0: {
                this.setSimple((String)newValue);
                return;
            }
            case 1: {
                this.setPathRef((String)newValue);
                return;
            }
            case 2: {
                this.setDirectoryRef((String)newValue);
                return;
            }
        }
        this.eDynamicSet(eFeature, newValue);
    }

    public void eUnset(EStructuralFeature eFeature) {
        switch (this.eDerivedStructuralFeatureID(eFeature)) {
            case 0: {
                // Unsetting goes through the setter, so it notifies listeners just as a set to
                // null would.
                this.setSimple(DEFAULT_SIMPLE);
                return;
            }
            case 1: {
                this.setPathRef(DEFAULT_PATH_REF);
                return;
            }
            case 2: {
                this.setDirectoryRef(DEFAULT_DIRECTORY_REF);
                return;
            }
        }
        this.eDynamicUnset(eFeature);
    }

    public boolean eIsSet(EStructuralFeature eFeature) {
        switch (this.eDerivedStructuralFeatureID(eFeature)) {
            case 0: {
                // With a null default this reduces to simple != null. For example, setSimple("x")
                // makes it true, and eUnset makes it false again.
                return DEFAULT_SIMPLE == null ? this.simple != null : !DEFAULT_SIMPLE.equals(this.simple);
            }
            case 1: {
                return DEFAULT_PATH_REF == null ? this.pathRef != null : !DEFAULT_PATH_REF.equals(this.pathRef);
            }
            case 2: {
                return DEFAULT_DIRECTORY_REF == null ? this.directoryRef != null : !DEFAULT_DIRECTORY_REF.equals(this.directoryRef);
            }
        }
        // Any other feature is answered by the dynamic check.
        return this.eDynamicIsSet(eFeature);
    }

    public String toString() {
        // A proxy prints only the inherited form, without its field values.
        if (this.eIsProxy()) {
            return super.toString();
        }
        // The output looks like "<inherited text> (simple: a, pathRef: null, directoryRef: d)".
        StringBuffer result = new StringBuffer(super.toString());
        result.append(" (simple: ");
        result.append(this.simple);
        result.append(", pathRef: ");
        result.append(this.pathRef);
        result.append(", directoryRef: ");
        result.append(this.directoryRef);
        result.append(')');
        return result.toString();
    }
}
