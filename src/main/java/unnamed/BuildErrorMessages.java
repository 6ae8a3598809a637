/*
 * Holds fixed English error texts grouped by failure kind (project file, build flags, VM pack,
 * file writes, file reads) as public instance arrays, next to a static error code, message and
 * detail. The static state is shared by every instance and is cleared to 0 and null by reset();
 * the arrays are per instance. Callers pick a text by its position in the matching array.
 */
package unnamed;

public class BuildErrorMessages implements ErrorConstants, BuildErrors {
  
  /**
   * Four entries, so valid indexes are 0 to 3.
   */
  public String [] projectErrors = {
    "InstallAnywhere was unable to read the project file.",
    "InstallAnywhere was unable to read the copy of the project file.",
    "InstallAnywhere was unable to read the project file. The file was not found on the file system.",
    "InstallAnywhere was unable to write to the project file. The file was read-only.",
  };
    

  public String [] buildFlagErrors = {
    "An unsupported build flag was entered at the prompt.",
    "Insufficient build flags were entered at the prompt."
  };
  
  public String [] vmPackErrors = {
    "The selected VM Pack for the platform was replaced. The VM Pack was not available.",
    "The selected VM Pack for the platform was not found.",
    "The VM Pack was of an illegal format."
  };

  /**
   * Same order as fileReadErrors: not found, in use, permissions, then a generic fallback, so one
   * index picks the matching case in either table.
   */
  public String [] fileWriteErrors = {
    "InstallAnywhere was unable to write to the file. The file was not found on the file system.",
    "InstallAnywhere was unable to write to the file. It was in use by another process.",
    "InstallAnywhere was unable to write to the file. Make sure you have ample permissions to write to the file.",
    "InstallAnywhere was unable to write to the file."
  };
  
  public String [] fileReadErrors = {
    "InstallAnywhere was unable to read the file. The file was not found on the file system.",
    "InstallAnywhere was unable to read the file. It was in use by another process.",
    "InstallAnywhere was unable to read the file. Make sure you have ample permissions to read the file.",
    "InstallAnywhere was unable to read the file."
  };
  
  /**
   * Static, so one value is shared across all instances; 0 together with null message and detail
   * is the cleared state.
   */
  private static int errorCode            = 0;
  private static String errorMessage      = null;
  private static String errorDetail       = null;
  
  /**
   * Puts the shared code, message and detail back to 0, null and null.
   */
  public static void reset() {
    errorCode = 0;
    errorMessage = null;
    errorDetail = null;
  }
}
