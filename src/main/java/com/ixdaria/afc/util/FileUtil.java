/*
 * Static helpers for files and path strings: recursive delete, copy and age-based pruning on disk,
 * single-entry zip export, link detection and log rotation, plus string functions that split, join
 * and normalise paths without touching the file system. Path strings are classified by their first
 * characters: a leading '/' is a Unix path, a leading double backslash is a network path, a drive
 * letter with a colon is a Windows path, and anything else is treated as relative.
 * getFileSeparator carries that classification and is used by getChildName and collapsePath. The
 * class keeps no state, so its methods can be called in any order.
 */
package com.ixdaria.afc.util;

import com.ixdaria.afc.SystemInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileUtil
{
    public static void rmdirs(String sPath)
    {
        File file = new File(sPath);
        rmdirs(file);
    }

    /**
     * Delegates to rmdirs, so it removes the empty directories above sPath, not sPath itself.
     */
    public static void removeEmptyBranch(String sPath)
    {
        rmdirs(sPath);
    }

    /**
     * Starts from the parent of the given file and climbs upward, deleting each directory until a
     * delete fails (a non-empty directory, or the root, whose parent is null); the file itself is
     * left alone.
     */
    public static void rmdirs(File file)
    {
        File parent = file.getParentFile();
        while (parent != null && parent.delete())
        {
            parent = parent.getParentFile();
        }
    }

    public static long deleteTree(String sPath)
    {
        return deleteTree(new File(sPath));
    }

    /**
     * Returns the number of bytes counted from File.length() while deleting; a null or missing
     * file returns 0 and deletes nothing.
     */
    public static long deleteTree(File file)
    {
        long lTotal = 0L;
        if (file != null && file.exists())
        {
            if (file.isFile())
                lTotal += file.length();
            else
            {
                String[] fileNames = file.list();
                for (int i = 0; fileNames != null && i < fileNames.length; i++)
                {
                    File f = new File(file, fileNames[i]);
                    // Subdirectories are emptied by recursion first, because File.delete on a
                    // directory only succeeds when it is empty.
                    if (f.isDirectory())
                        lTotal += deleteTree(f);
                    // This adds the entry's own length after any recursive total, so for a
                    // subdirectory both its contents and whatever length the platform reports for
                    // the directory are counted.
                    lTotal += f.length();
                    f.delete();
                }
            }
            // Runs for both a plain file and a directory whose children have already been removed.
            file.delete();
        }
        return lTotal;
    }

    public static void copy(String srcPath, String destPath) throws IOException
    {
        copy(new File(srcPath), new File(destPath));
    }

    /**
     * Copies a file or a whole tree; null arguments return silently and I/O errors from reading or
     * writing propagate to the caller.
     */
    public static void copy(File src, File dest) throws IOException
    {
        if (src == null || dest == null)
            return;

        if (src.isDirectory()) // copy folder
        {
            // A file that stands where the target directory should be is removed so children can
            // be created under that name.
            if (dest.isFile())
                dest.delete();
            // Target directories are only created as a side effect of copying a file into them, so
            // an empty source directory produces no target directory.
            File[] files = src.listFiles();
            for (int i = 0; files != null && i < files.length; i++)
                copy(files[i], new File(dest, files[i].getName()));
        }
        else // copy file
        {
            // The reverse case: a directory occupying the target file name is removed with its
            // whole tree.
            if (dest.isDirectory())
                deleteTree(dest);

            File parentDir = dest.getParentFile();
            if (parentDir != null && !parentDir.exists())
            {
                parentDir.mkdirs();
            }

            InputStream is = null;
            OutputStream os = null;
            try
            {
                is = new BufferedInputStream(new FileInputStream(src), 32768);
                os = new BufferedOutputStream(new FileOutputStream(dest), 32768);

                byte[] buf = new byte[32768];
                int len;
                while ((len = is.read(buf)) != -1)
                    os.write(buf, 0, len);
            }
            finally
            {
                if (is != null)
                    is.close();
                if (os != null)
                    os.close();
            }
        }
        // Runs for directories too; if dest does not exist, the timestamp call fails and the
        // failure is ignored inside setLastModified.
        setLastModified(dest, src.lastModified());

    }

    /**
     * Sets the last-modified time of a file.
     *
     * @param f the file
     * @param t last-modified time in milliseconds
     */
    private static void setLastModified(File f, long t)
    {
        // Any failure, including a missing method or an invalid time, is swallowed so timestamp
        // copying never aborts a copy.
        try
        {
            Method m = f.getClass().getMethod("setLastModified", new Class[] { Long.TYPE });
            m.invoke(f, new Object[] { new Long(t) });
        }
        catch (Exception e)
        {
        }
    }

    public static void zipCopy(String srcPath, String zipPath, String pathInZip) throws IOException
    {
        zipCopy(new File(srcPath), new File(zipPath), pathInZip);
    }

    /**
     * Writes one entry named pathInZip holding src's bytes; the zip file is created fresh,
     * replacing any existing file with that name.
     */
    public static void zipCopy(File src, File zipFile, String pathInZip) throws IOException
    {
        File parentDir = zipFile.getParentFile();
        if (parentDir != null && !parentDir.exists())
        {
            parentDir.mkdirs();
        }

        InputStream is = null;
        CheckedInputStream cis = null;
        ZipOutputStream zos = null;
        try
        {
            is = new BufferedInputStream(new FileInputStream(src), 4096);
            cis = new CheckedInputStream(is, new CRC32());

            zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), 4096));

            String srcName = zipFile.getName();
            ZipEntry ze = new ZipEntry(pathInZip);

            // Size and modification time come from the source file and are set before putNextEntry
            // so the entry header carries them.
            ze.setSize(src.length());
            ze.setTime(src.lastModified());

            zos.putNextEntry(ze);
            long cTotal = 0;
            byte[] buf = new byte[4096];
            int cRead = 0;
            while ( (cRead = is.read(buf)) != -1)
            {
                cTotal += cRead;
                zos.write(buf, 0, cRead);
            }
            ze.setCrc(cis.getChecksum().getValue());
            ze.setCompressedSize(cTotal);
            zos.closeEntry();
        }
        finally
        {
            if (is != null)
                is.close();
            if (cis != null)
                cis.close();
            if (zos != null)
                zos.close();
        }
    }

    /**
     * Treats a file as a link when its absolute and canonical paths differ; an IOException while
     * resolving the canonical path yields false.
     */
    public static boolean isLink(File file)
    {
        try
        {
            String path = file.getAbsolutePath();
            String cpath = file.getCanonicalPath();
            // Windows file names are case-insensitive, so a difference in case alone does not
            // count as a link.
            if (SystemInfo.IS_WINDOWS)
                return !path.equalsIgnoreCase(cpath);
            else if (SystemInfo.IS_NETWARE)
            {
                boolean b = !path.equalsIgnoreCase(cpath);
                if (b)
                {
                    // On NetWare a difference of only a trailing backslash, such as path "SYS:"
                    // against canonical "SYS:\", is also ignored.
                    if (cpath.equalsIgnoreCase(path + "\\") || path.equalsIgnoreCase(cpath + "\\"))
                        b = false;
                }
                return b;
            }
            else
                return !path.equals(cpath);
        }
        catch (IOException e)
        {
            return false;
        }
    }

    public static String getFileName(String sPath)
    {
        if (sPath == null || sPath.length() == 0)
            return null;
        // Only paths starting with '/' are split on '/'; for "dir/f.txt" lastIndexOf('\\') is -1,
        // so the whole string is returned.
        if (sPath.charAt(0) == '/')
            return sPath.substring(sPath.lastIndexOf('/') + 1);
        else
            return sPath.substring(sPath.lastIndexOf('\\') + 1);
    }

    /**
     * Joins parent and child with the parent's separator; for "C:\\tmp" and "a.txt" it yields
     * "C:\\tmp\\a.txt", and no extra separator is added when the parent already ends with one.
     */
    public static String getChildName(String sParent, String sChild)
    {
        StringBuffer sb = new StringBuffer(sParent.length() + sChild.length() + 1);
        sb.append(sParent);
        final char sep = getFileSeparator(sParent);
        if (sParent.charAt(sParent.length() - 1) != sep)
            sb.append(sep);
        sb.append(sChild);
        return sb.toString();
    }

    /**
     * Like getParent, but a relative path is only split on backslashes, so "a/b" returns null
     * here.
     */
    public static String getDirName(String sPath)
    {
        if (sPath == null || sPath.length() == 0)
            return null;
        if (sPath.charAt(0) == '/')
        {
            if (sPath.length() == 1)
                return null;
            int i = sPath.lastIndexOf('/');
            // A single-level Unix path such as "/etc" has its parent at the root "/".
            if (i == 0)
                return "/";
            return sPath.substring(0, i);
        }
        else if (sPath.startsWith("\\\\")) // network path
        {
            if (sPath.equals("\\\\"))
                return null;
            int i = sPath.lastIndexOf('\\');
            if (i == 1)
                return "\\\\";
            return sPath.substring(0, i);
        }
        // Bare drive roots such as "C:\\" or "C:" have no parent.
        if (sPath.endsWith(":\\"))
            return null;
        else if (sPath.length() == 2 && sPath.charAt(1) == ':')
            return null;

        int i = sPath.lastIndexOf('\\');
        if (i == -1)
            return null;

        String sReturn = sPath.substring(0, i);
        // Re-adds the backslash to a drive root: "C:\\f" cuts to "C:" (length 2), returned as
        // "C:\\".
        if (sReturn.length() == 2)
            return sReturn + "\\";
        else
            return sReturn;
    }

    public static void removeOlderFiles(File distFile, long threshold)
    {
        removeOlderFiles(distFile, threshold, true);
    }

    /**
     * Deletes files whose last-modified time is before threshold; directories are then deleted
     * only if pruning left them empty.
     */
    public static void removeOlderFiles(File distFile, long threshold, boolean allowDistFileDeletion)
    {
        if (distFile == null)
            return;
        if (distFile.isFile())
        {
            if (distFile.lastModified() < threshold)
                distFile.delete();
            return;
        }
        // With the flag false a directory is neither entered nor deleted, so only a plain file
        // passed directly is pruned.
        if (!allowDistFileDeletion)
            return;

        // remove obsolete files from this directory
        String[] allFileNames = distFile.list();
        for (int i = 0; allFileNames != null && i < allFileNames.length; i++)
            removeOlderFiles(new File(distFile, allFileNames[i]), threshold, allowDistFileDeletion);

        // remove the directory itself; this only succeeds if it is empty
        distFile.delete();
    }

    /**
     * Get the parent directory of a path
     *
     * @param sPath the full path
     * @return the parent directory of a path, or <tt>null</tt> if none
     */
    public static String getParent(String sPath)
    {
        if (sPath == null || sPath.length() == 0)
            return null;

        if (sPath.charAt(0) == '/')
        {
            if (sPath.length() == 1)
                return null;

            // Unix path
            int i = sPath.lastIndexOf('/');
            // The root slash is kept, so "/usr" has parent "/" rather than an empty string.
            if (i == 0)
                return "/";
            else
                return sPath.substring(0, i);
        }
        else if (sPath.startsWith("\\\\")) // network path
        {
            if (sPath.equals("\\\\"))
                return null;

            int i = sPath.lastIndexOf('\\');
            // A network path with one name after the leading double backslash, such as
            // "\\\\server", has the bare prefix as its parent.
            if (i == 1)
                return "\\\\";
            else
                return sPath.substring(0, i);
        }
        else if (sPath.length() > 2 && sPath.charAt(1) == ':' && sPath.charAt(2) == '\\')
        {
            // Windows/OS2, path
            if (sPath.endsWith(":\\"))
                return null;

            int i = sPath.lastIndexOf('\\');

            if (i == -1)
            { // non fully qualified filename
                return null;
            }
            else
            {
                String sReturn = sPath.substring(0, i);
                // Same drive-root rule: "C:\\f" gives "C:\\", while "C:\\dir\\f" gives "C:\\dir".
                if (sReturn.length() == 2)
                    return sReturn + "\\";
                else
                    return sReturn;
            }
        }
        else
        { // non fully qualified filename
            // Relative paths try backslash first and fall back to '/', so "a/b" gives "a" and
            // "name" gives null.
            int i = sPath.lastIndexOf('\\');

            if (i != -1)
            {
                return sPath.substring(0, i);
            }
            else
            {
                i = sPath.lastIndexOf('/');
                if (i != -1)
                {
                    return sPath.substring(0, i);
                }
                else
                {
                    return null;
                }
            }
        }
    }

    /**
     * Get the name of a file/directory
     *
     * @param sPath the name
     * @return the name, or <tt>null</tt> if sPath is <tt>null</tt> or empty (<tt>&quot;&quot;</tt>)
     */
    public static String getName(String sPath)
    {
        if (sPath == null || sPath.length() == 0)
            return null;
        if (sPath.charAt(0) == '/')
        {
            // Unix path
            return sPath.substring(sPath.lastIndexOf('/') + 1);
        }
        else if (sPath.startsWith("\\\\") || (sPath.length() > 2 && sPath.charAt(1) == ':'
            && sPath.charAt(2) == '\\'))
        {
            // network path or Windows/OS2, path
            return sPath.substring(sPath.lastIndexOf('\\') + 1);
        }
        else
        {
            // For a relative path the last backslash wins, then the last '/', so "x/y" gives "y"
            // and a plain "name" is returned unchanged.
            int i = sPath.lastIndexOf('\\');
            if (i != -1)
            {
                return sPath.substring(i + 1);
            }
            else
            {
                i = sPath.lastIndexOf('/');
                if (i != -1)
                {
                    return sPath.substring(i + 1);
                }
                else
                    return sPath;
            }
        }
    }

    /**
     * Backslash is the default, including for null, empty or separator-free names; '/' is chosen
     * only for a leading slash or when a relative path contains '/' but no backslash.
     */
    public static char getFileSeparator(String sPath)
    {
        if (sPath == null || sPath.length() == 0)
            return '\\';

        if (sPath.charAt(0) == '/')
            return '/';
        else if (sPath.startsWith("\\\\") || (sPath.length() > 2 && sPath.charAt(1) == ':' && sPath.charAt(2) == '\\'))
            return '\\';
        else if (sPath.indexOf(":\\") != -1 || sPath.endsWith(":"))
            return '\\';
        else if (sPath.indexOf('\\') != -1)
            return '\\';
        else if (sPath.indexOf('/') != -1)
            return '/';
        else
            return '\\';
    }

    /**
     * Removes "." and ".." components textually, using the separator picked by getFileSeparator;
     * null returns null.
     */
    public static String collapsePath(String sPath)
    {
        if (sPath == null)
            return null;

        char c = getFileSeparator(sPath);

        String sDoubleDot = new StringBuffer(5).append(c).append("..").append(c).toString();
        String sDot = new StringBuffer(5).append(c).append(".").append(c).toString();
        String sSep = new StringBuffer(1).append(c).toString();

        /* Part I.  Append a separator to paths ending in a dot or double dot
         * so that the patterns below also match them.
         */
        if (sPath.endsWith("/."))
        {
            sPath = sPath + "/";
        }
        if (sPath.endsWith("/.."))
        {
            sPath = sPath + "/";
        }
        if (sPath.endsWith("\\."))
        {
            sPath = sPath + "\\";
        }
        if (sPath.endsWith("\\.."))
        {
            sPath = sPath + "\\";
        }

        /* Part II.  Interpret the double dots (..) properly. */
        int i, j, k;
        // Example: "/a/b/../c" has "/../" at 4; j is 4, k is the slash at 2, and joining "/a" with
        // "/c" gives "/a/c".
        while ((i = sPath.indexOf(sDoubleDot)) != -1)
        { // while we have a double dot...
            j = sPath.lastIndexOf(sSep, i); // for each double dot, find the last preceding file separator occurance

            // k is the separator before the parent name that the double dot cancels.
            k = sPath.lastIndexOf(sSep, j - 1); // find the next preceding file separator occurance

            // When no separator precedes the parent name, as in "a/../b", the loop stops and that
            // and any later double dots stay in the result.
            if (j == -1)
                break; // both j and k are needed

            if (k == -1)
                break; // if either are -1 we can quit.

            // i+3 skips the separator and both dots, keeping the separator that follows them.
            sPath = sPath.substring(0, k) + sPath.substring(i + 3);
        }

        /*
         * Part III.  Interpret the single dots (.).
         */
        while ((i = sPath.indexOf(sDot)) != -1)
        {
            // replace any occurance of the single dots with the separator
            sPath = StringUtil.StringReplace(sPath, sDot, sSep);
        }

        // Example: "/a/./b" becomes "/a/b", since each separator-dot-separator run collapses to
        // one separator until none is left.
        return sPath;
    }

    /**
     * Rotate the log file.
     */
    public static void rotateLog(File file, int maxCount) throws IOException
    {
        // Shifts numbered copies up by one and moves the live file to ".1"; with maxCount 3, ".2"
        // goes to ".3", ".1" to ".2", and the file to ".1".
        String absolutePath = file.getPath();

        // Runs from the highest number down so each rename targets a name already moved or
        // deleted; the copy at maxCount is deleted before being overwritten.
        for (int i = maxCount - 1; i >= 1; i--)
        {
            File f1 = new File(absolutePath + "." + new Integer(i).toString());
            File f2 = new File(absolutePath + "." + new Integer(i + 1).toString());
            if (f1.exists())
            {
                if (f2.exists())
                    f2.delete();
                f1.renameTo(f2);
            }
        }

        // Rename failures are not checked, so a file that cannot be renamed is left in place
        // without an error.
        File f1 = new File(absolutePath + ".1");
        file.renameTo(f1);
    }

}
