/*
 * Builds a reference as an underscore plus the upper-cased reference ID, e.g. abc gives _ABC.
 */
package unnamed;

import com.zerog.ia.script.AbstractScriptObject;

public final class VariableRefs {
  public static String toVariableRef(AbstractScriptObject object) {
    StringBuffer buff = new StringBuffer();
    buff.append("_").append(object.getReferenceID().toUpperCase());
    return buff.toString();
  }
}
