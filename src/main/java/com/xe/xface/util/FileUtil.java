/*
 * Static helpers that write a whole byte array to a file and read a whole file into a byte array,
 * both copying through a 1024-byte buffer. Each method closes its file stream in a finally block
 * and ignores an IOException from that close; other failures reach the caller.
 */
package com.xe.xface.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    // ==================================================================
    //  - PRIVATE CONTRUCTOR
    // ==================================================================
    
    private FileUtil() {
    }
    
    // ==================================================================
    //  - OPERATIONS
    // ==================================================================
    
    public static void writeBytesToFile(byte[] aBytes, File aFile)
        throws Exception {        

        // Opening creates the file or truncates an existing one, so an empty array leaves an empty
        // file.
        FileOutputStream vOutputStream = new FileOutputStream(aFile);
        
        try {
            InputStream vInputStream = new ByteArrayInputStream(aBytes);
            byte[] vBuffer = new byte[1024];
            int len;
        
            // read returns -1 at the end; for 2500 bytes the loop writes 1024, then 1024, then
            // 452.
            while((len=vInputStream.read(vBuffer)) > 0) {
                vOutputStream.write(vBuffer, 0, len);
            }

            vOutputStream.close();
            vInputStream.close();
        }
        finally {
            try {
                vOutputStream.close();
            } catch (IOException e) {}
        }
    }

    // ------------------------------------------------------------------
    
    public static byte[] readFileAsBytes(File aFile)
        throws Exception {
        // A missing file throws FileNotFoundException here, before the try, so there is no stream
        // to close.
        InputStream vInputStream = new FileInputStream(aFile);
        
        try {
        
            ByteArrayOutputStream vOutputStream =
                new ByteArrayOutputStream(4096);
            byte[] vBuffer = new byte[1024];
            int len;
        
            while((len=vInputStream.read(vBuffer)) > 0) {
                vOutputStream.write(vBuffer, 0, len);
            }

            vOutputStream.close();
            vInputStream.close();

            return vOutputStream.toByteArray();
        }
        finally {
            try {
                vInputStream.close();
            } catch (IOException e) {}            
        }
    }
    
}

// End of file.
