/*
 * Looks up localized text for XElement objects in ResourceBundles for the JVM default locale. The
 * bundle name is taken from the element or its nearest ancestor that names one, else XForm. A
 * failed lookup is logged and replaced by a placeholder of the form [bundle,key], so a returned
 * string is never null.
 */
package com.xe.xface.util;

import com.xe.xface.core.XElement;

import java.util.Locale;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TranslationUtil {

    
    private static final Log log = LogFactory.getLog(TranslationUtil.class);

    // ==================================================================
    //  - PRIVATE CONTRUCTOR
    // ==================================================================
    
    private TranslationUtil() {
    }
    
    // ==================================================================
    //  - OPERATIONS
    // ==================================================================

    /**
     * Get the bundle id of the element or of its nearest ancestor
     * that defines one.
     */
    public static String getBundleId(XElement aElement) {
        if (aElement != null) {
            String vBundleId = aElement.getBundle();
            if (vBundleId != null) {
                return vBundleId;
            }
            else {
                // Recursion climbs through getParent and ends with null once it runs out of
                // ancestors without finding a bundle.
                return getBundleId(aElement.getParent());
            }
        }
        else {
            return null;
        }
    }
        
    /**
     * Get a translation for an XElement.
     * @param aElement
     * @return
     */
    public static String getTranslation(XElement aElement) {

        String vBundleId = getBundleId(aElement);                
        if (vBundleId == null) {
            vBundleId = "XForm";
        }

        String vKey = aElement.getLabel();
        // If both label and id are null, getString throws on the null key and the result becomes
        // the placeholder with null as key.
        if (vKey == null) {
            vKey = aElement.getId();
        }

        Locale vLocale = Locale.getDefault();
        String vString = null;
        try {
            ResourceBundle vBundle = ResourceBundle.getBundle(vBundleId, vLocale);
            vString = vBundle.getString(vKey);
        }
        catch (Throwable exc) {
            log.error("Error getting resource [" + vKey + "] "
                      + "from the bundle [" + vBundleId + "] "
                      + "for the element [" + aElement.getElementPath () + "] "
                      + "of type [" + aElement.getClass().getName() + "]");
        }

        if (vString == null) {
            // Example: bundle XForm without a save key gives [XForm,save].
            vString = "[" + vBundleId + "," + vKey + "]";
        }

        return vString;
    }

    /**
     * Get a translation of a message. 
     * @param aElement
     * @return
     */
    public static String getMessage(XElement aElement, String aKey) {

        // Same lookup as getTranslation but with a caller-supplied key; aElement is used only to
        // find the bundle, and a null aElement simply selects XForm.
        String vBundleId = getBundleId(aElement);
        if (vBundleId == null) {
            vBundleId = "XForm";
        }

        Locale vLocale = Locale.getDefault();
        String vString = null;
        try {
            ResourceBundle vBundle = ResourceBundle.getBundle(vBundleId, vLocale);
            vString = vBundle.getString(aKey);
        }
        catch (Throwable exc) {
            log.error("Error getting resource [" + aKey + "] "
                      + "from the bundle [" + vBundleId + "]");
        }

        if (vString == null) {
            vString = "[" + vBundleId + "," + aKey + "]";
        }

        return vString;
    }    
}

// End of file.
