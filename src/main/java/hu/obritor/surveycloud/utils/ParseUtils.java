/*
 * Turns a Serializable object into Base64 text through Java serialization and turns such text back
 * into an object, so objects can be stored as plain strings. Text from objectToString is the input
 * stringToObject expects. Both return null for null input, and also when any step fails after the
 * error is logged or printed.
 */
package hu.obritor.surveycloud.utils;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParseUtils {
    
    private final static Logger logger = LoggerFactory.getLogger(ParseUtils.class);
    
    /**
     * The object and everything it refers to must be serializable; otherwise writeObject throws
     * and the method returns null. Base64.DEFAULT breaks the output into lines, which decoding
     * with the same flag accepts.
     */
    public static String objectToString(Serializable object) {
        if (object == null) {
            return null;
        }
        
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            byte[] datas = baos.toByteArray();
            String objectBase64 = new String(Base64.encode(datas, Base64.DEFAULT));
            return objectBase64;
        }
        catch (Exception ex) {
            logger.error("Hiba történt az objektum konvertálása során!", ex);
        }
        finally {
            if (baos != null) {
                try {
                    baos.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                }
                catch (IOException ex) {
                    logger.error("Hiba történt a stream lezárása során!", ex);
                }
            }
        }
        
        return null;
    }
    
    /**
     * Returns a plain Object that the caller casts to the expected type. Malformed Base64, a
     * corrupt stream or a class that cannot be found each print a stack trace and give null.
     */
    public static Object stringToObject(String objectText) {
        if (objectText == null) {
            return null;
        }
        
        ByteArrayInputStream bais = null;
        ObjectInputStream ois = null;
        
        try {
            byte[] datas = Base64.decode(objectText, Base64.DEFAULT);
            bais = new ByteArrayInputStream(datas);
            ois = new ObjectInputStream(bais);
            return ois.readObject();
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        finally {
            if (bais != null) {
                try {
                    bais.close();
                }
                catch (IOException ex) {
                    logger.error("Hiba történt az objektum visszaalakítása során!", ex);
                }
            }
            if (ois != null) {
                try {
                    ois.close();
                }
                catch (IOException ex) {
                    logger.error("Hiba történt a stream lezárása során!", ex);
                }
            }
        }
        
        return null;
    }

}
