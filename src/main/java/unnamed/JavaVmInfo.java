package unnamed;

/**
 * A Java VM an installer can start programs with: the path of its java executable.
 */
public class JavaVmInfo {
    public String executablePath;

    /**
     * The path is kept as given; it is not checked.
     */
    public JavaVmInfo(String executablePath) {
        this.executablePath = executablePath;
    }
}
