/*
 * Holds one class file's input stream and, after it is parsed, the class names and main-candidate
 * flag that the scanner reads back.
 */
package unnamed;

import java.io.InputStream;
import java.util.Vector;

public class ClassFileInfo
{
    public InputStream stream;
    public boolean isMainCandidate;
    private Vector references = new Vector();
    public String className = "";
    public String superClassName = "";
    public String sourceName = "";
}
