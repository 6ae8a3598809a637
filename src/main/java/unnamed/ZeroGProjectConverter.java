/*
 * Turns an old .iap project into a compiled project class. The source is renamed to a
 * _oldBackup.iap copy, and the first read of up to 2048 bytes is searched for "public class". Only
 * a class named installscript, in any case, is converted. Its name becomes "ia" plus the current
 * time in milliseconds, with " implements IAScript" added, and that edited head followed by the
 * rest of the old file is written to a Backup.iap file. That text is copied to a .java file beside
 * it and compiled through ZeroGBuilder, and the resulting .class file is renamed to the .iap name
 * the method returns.
 */
package unnamed;

import java.awt.Frame;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 *  Converts old .iap project files into a compiled project class
 *  that implements the IAScript interface.
 */
public class ZeroGProjectConverter {
    /**
     * Converts the given project file.
     * @param  iapSource                 The .iap file which must be updated.
     * @param  frame                     The frame passed to the compiler.
     * @return                           The converted project file.
     * @throws IOException               There was a problem reading or writing a file.
     * @throws IllegalArgumentException  The file can't be converted.
     */
    public static File convert(File iapSource, Frame frame) throws IOException, IllegalArgumentException {
        File iapOut=null;
        // Only an existing regular file whose name ends in .iap is accepted.
        if (!iapSource.exists() || !iapSource.isFile() || !iapSource.getName().endsWith(".iap"))
            throw new IllegalArgumentException("The project file doesn't exist.");
        InputStream oldClassFile=null;
        InputStream newClassFile=null;
        File savedOldFile;
        // "Backup.iap" is 10 characters and ".iap" is 4, so both "proj.iap" and "projBackup.iap"
        // are saved as "proj_oldBackup.iap".
        if (iapSource.getName().toLowerCase().endsWith("Backup.iap".toLowerCase())){
            savedOldFile=new File(iapSource.getPath().substring(0,iapSource.getPath().length()-10)+"_oldBackup.iap");
        } else {
            savedOldFile=new File(iapSource.getPath().substring(0,iapSource.getPath().length()-4)+"_oldBackup.iap");
        }
        // An earlier saved copy is deleted so the rename has a free target.
        if (savedOldFile.exists()){savedOldFile.delete();}
        iapSource.renameTo(savedOldFile);
        byte[] sourceFile=new byte[2048];
        String className=null;
        try {
            oldClassFile=new FileInputStream(savedOldFile);
        } catch (FileNotFoundException fnfe){
            System.err.println("The file "+savedOldFile+"was not found.");
            fnfe.printStackTrace();
        } catch (IOException ioe){
            ioe.printStackTrace();
        }
        int len=0;
        try {
            // A single read, so the class declaration must fall within the bytes it returns; the
            // stream stays positioned after them for the copy below.
            len=oldClassFile.read(sourceFile,0,sourceFile.length);
            System.err.println("Read in "+len+" bytes");
        } catch (IOException ioe){
            ioe.printStackTrace();
        }
        String sourceFileIn=new String(sourceFile,0,len);
        System.err.println("Loaded backup file.");
        // indexOf gives -1 when the text is missing, which makes beginIndex 12 and fails the test.
        int beginIndex=sourceFileIn.indexOf("public class ")+13;
        if (beginIndex>12){
            int endIndex=beginIndex;
            while (Character.isJavaLetterOrDigit(sourceFileIn.charAt(++endIndex)));
            if (sourceFileIn.substring(beginIndex,endIndex).toLowerCase().equals("installscript")){
                System.err.println("Found InstallScript.");
                className=Long.toString(System.currentTimeMillis());
                System.err.println("Renaming class to "+className);
                // Keeps at most the last 20 digits of the timestamp.
                if (className.length()>20){className=className.substring(className.length()-20,className.length());}
                // The "ia" prefix keeps the name a valid identifier, which cannot start with a
                // digit.
                className="ia"+className;
                sourceFileIn=sourceFileIn.substring(0,beginIndex)+
                              className+
                              " implements IAScript "+
                              sourceFileIn.substring(endIndex,sourceFileIn.length());
                ByteArrayInputStream sourceStream=new ByteArrayInputStream(sourceFileIn.getBytes());
                // The edited head is followed by the unread remainder of the old file, so the
                // output holds the whole text with only the declaration changed.
                ZeroGSequenceInputStream finalStream=new ZeroGSequenceInputStream(new InputStream[]{sourceStream,oldClassFile});
                System.err.println("Added interfaces.");
                iapSource.delete();
                System.err.println("Deleted original file.");
                // A source not already named as a backup is written to the matching Backup.iap
                // path, replacing any existing one; e.g. "proj.iap" becomes "projBackup.iap".
                if (!iapSource.getName().toLowerCase().endsWith("Backup.iap".toLowerCase())){
                    iapSource=new File(iapSource.getPath().substring(0,iapSource.getPath().length()-4)+"Backup.iap");
                    if (iapSource.exists()){iapSource.delete();}
                }
                System.err.println("Writing out new backup file.");
                FileOutputStream fos=new FileOutputStream(iapSource);
                ZeroGStreamCopier.copy(finalStream,fos);
                fos.close();
                finalStream.close();
                sourceStream.close();
                oldClassFile.close();
                System.err.println("Writing out new IAP.");
                // The .java file is named after the new class so the compiler accepts the public
                // class it holds.
                File newJavaFile=new File(iapSource.getParent()+ZeroGPlatform.fileSeparator+className+".java");
                FileInputStream fis=new FileInputStream(iapSource);
                FileOutputStream newJavaFileStream=new FileOutputStream(newJavaFile);
                ZeroGStreamCopier.copy(fis,newJavaFileStream);
                newJavaFileStream.close();
                fis.close();
                System.err.println("Compiling new IAP.");
                ZeroGBuilder.compile(frame,newJavaFile,frame!=null);
                // Removing the 10-character Backup.iap suffix gives the final name; e.g.
                // "projBackup.iap" becomes "proj.iap".
                iapOut=new File(iapSource.getPath().substring(0,iapSource.getPath().length()-10)+".iap");
                // Dropping "java" from the path and adding "class" gives the compiler's output
                // name, e.g. "ia123.java" to "ia123.class".
                File newClassFileAsFile=new File(newJavaFile.getPath().substring(0,newJavaFile.getPath().length()-4)+"class");
                // The generated source is removed whether or not compilation produced a class.
                newJavaFile.delete();
                if (!newClassFileAsFile.exists()) {
                    oldClassFile.close();
                    throw new IOException("Couldn't find the compiled project class.");
                }
                if (iapOut.exists()) {iapOut.delete();}
                System.err.println("Finishing...");
                newClassFileAsFile.renameTo(iapOut);
            } else {
                oldClassFile.close();
                throw new IllegalArgumentException("This project file has already been converted or is corrupt.");
            }
        } else {
            oldClassFile.close();
            throw new IllegalArgumentException("This project file was not the backup copy.");
        }
        return iapOut;
    }
}
