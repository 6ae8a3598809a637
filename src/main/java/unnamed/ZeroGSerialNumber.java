package unnamed;

/**
 * Decodes the serial numbers of the designer. The serial number format is the vendor's and is
 * not part of this program, so no serial number decodes: decode refuses each one.
 */
public class ZeroGSerialNumber {
    /** The kind of the serial number last decoded; 0 while none was. */
    private static int type = 0;

    public static String decode(String serialNumber) throws ZeroGInvalidSerialNumberException {
        throw new ZeroGInvalidSerialNumberException("Not a serial number of this designer: " + serialNumber);
    }

    public static int getType() {
        // Stays 0, since decode always throws before a serial number could set it.
        return type;
    }
}
