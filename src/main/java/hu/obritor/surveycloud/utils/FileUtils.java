/*
 * Copies an input stream into a file, creating the parent folder when needed and replacing or
 * keeping an existing target according to the overwrite flag. Errors are logged, not thrown, so
 * the caller gets no sign of failure.
 */
package hu.obritor.surveycloud.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FileUtils {
    
    private final static Logger logger = LoggerFactory.getLogger(FileUtils.class);
    
    /**
     * The source stream is closed in every case, even on the early return for an existing target,
     * because that return still runs the finally block.
     */
    public static void copyFile(InputStream src, File dest, boolean overwrite) {
        
        InputStream in = src;
        OutputStream out = null;
        
        try {
            File folderFile = dest.getParentFile();
        
            // Ha létezik a cél fájl, felülírás esetén törlöm, különben kilépek
            if (dest.exists()) {
                if (overwrite) {
                    dest.delete();
                }
                else {
                    return;
                }
            }
            
            // Ha nem létezik a célmappa azt létrehozaom
            if (!folderFile.exists() || !folderFile.isDirectory()) {
                // Removes a plain file standing where the folder should be, so mkdirs can create
                // the directory.
                folderFile.delete();
                folderFile.mkdirs();
            }
            
            dest.createNewFile();
            
            out = new FileOutputStream(dest.getPath());
        
            byte[] buffer = new byte[1024];
            int read;
            
            // Each chunk is written with its actual length, so a short final read adds no stale
            // bytes.
            while  ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        }
        catch (Exception ex) {
            logger.error("Error in file copying!", ex);
        }
        finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.flush();
                    out.close();
                }
            }
            catch (Exception ex) {
                logger.error("Error in database stream closing!", ex);
            }
        }
    }
    
}
