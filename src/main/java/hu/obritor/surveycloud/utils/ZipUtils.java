/*
 * Reads the first entry of an in-memory zip archive into a ZipElem, and writes one file into a new
 * single-entry zip file. Both methods copy data in 1024-byte chunks and report failure with a null
 * or false result rather than by throwing. They close their streams in finally blocks that ignore
 * any close errors.
 */
package hu.obritor.surveycloud.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    public static ZipElem decompressByteArray(byte[] bytearray) {
        ZipInputStream zipInputStream = null;
        ZipElem ze = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            zipInputStream = new ZipInputStream(new ByteArrayInputStream(bytearray));
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            // Only the first entry is read and later entries are ignored, while an archive with no
            // entries gives null.
            if (zipEntry != null) {
                // zip elso eleme
                byte[] buffer = new byte[1024];
                int len;
                byteArrayOutputStream = new ByteArrayOutputStream();
                // The loop ends at the end of this entry, where read returns -1.
                while ((len = zipInputStream.read(buffer)) > 0) {
                    byteArrayOutputStream.write(buffer, 0, len);
                }
                ze = new ZipElem(zipEntry.getName(), byteArrayOutputStream.toByteArray());
            }
        } catch (IOException e) {
        } finally {
            try {
                zipInputStream.closeEntry();
                zipInputStream.close();
            } catch (Exception e2) {
            }
            try {
                byteArrayOutputStream.close();
            } catch (Exception e2) {
            }

        }

        return ze;
    }

    public static boolean compressFile(File sourceFile, File targetFile) {
        byte[] buffer = new byte[1024];
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        FileInputStream fis = null;
        try {
            fos = new FileOutputStream(targetFile);
            zos = new ZipOutputStream(fos);
            // The entry gets only the source file's name, so no directory path is stored in the
            // archive.
            ZipEntry ze = new ZipEntry(sourceFile.getName());
            zos.putNextEntry(ze);
            fis = new FileInputStream(sourceFile.getAbsolutePath());
            int len;
            while ((len = fis.read(buffer)) > 0) {
                zos.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (zos != null) {
                try {
                    // Closing the zip stream writes the archive's closing records and also closes
                    // fos underneath it.
                    zos.closeEntry();
                    zos.close();
                } catch (IOException ex) {
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException ex) {
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ex) {
                }
            }
        }
    }
}
