/*
 * Builds W3C DOM documents from XML text, readers, streams, files, byte arrays or existing nodes,
 * and offers small helpers that add elements and set text. Parsing uses one namespace-aware,
 * non-validating DocumentBuilder per thread, created lazily by getDocumentBuilder and kept in a
 * ThreadLocal. When the optional document class probed by isElectricAvailable can be loaded,
 * newDocument and createDocumentFromObject build documents through its constructors by reflection
 * instead. Parse and build failures reach callers as unchecked RuntimeExceptions.
 */
package com.xe.xface.xml;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Constructor;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Several methods to build XML documents from various sources.
 */
public class XMLBuilder {

    // ==================================================================
    //  ATTRIBUTES
    // ==================================================================
    
    private static ThreadLocal documentBuilder = new ThreadLocal();
    
    // ==================================================================
    // - ATTRIBUTES FOR USING ELECTRIC XML (if available)
    // ==================================================================
    
    private static Boolean electricAvailable = null;
    /**
     * Set only when the probe in isElectricAvailable succeeds, so it is read only after that
     * method has returned true.
     */
    private static Class electricDocumentClass = null;
    
    // ==================================================================
    //  PUBLIC OPERATIONS
    // ==================================================================

    /**
     * Create an empty document.
     */
    public static Document newDocument() {

        Document vDocument = null;

        if (isElectricAvailable()) {
            try {
                // If the optional class cannot be instantiated, the error is ignored and vDocument
                // stays null, so the standard builder below creates the document.
                vDocument =
                    (Document) electricDocumentClass.newInstance();
            }
            catch (Throwable exc) {
            }
        }
        
        if (vDocument == null) {
            DocumentBuilder vBuilder = getDocumentBuilder();
            vDocument = vBuilder.newDocument();
        }

        return vDocument;
    }
    
    /**
     * Create a document from any java object.
     */
    public static Document createDocumentFromObject(Object aObject) {
        try {
            Document vResult;
            
            if (aObject instanceof Document) {
                // The same Document is returned, not a copy.
                vResult = (Document) aObject;
            }
            else if (aObject instanceof Element) {
                // An Element yields the whole document it belongs to, not one rooted at the
                // element; createDocument(Element) instead serializes and reparses the element.
                vResult = ((Element) aObject).getOwnerDocument();
            }
            else if (aObject instanceof String) {
                // A String is parsed as XML text, never treated as a file name or URL.
                if (isElectricAvailable()) {
                    Constructor vConstructor =
                        electricDocumentClass.getConstructor
                        (new Class[] {
                            StringReader.class});
                    vResult =
                        (Document) vConstructor.newInstance
                            (new Object[] {
                                new StringReader((String) aObject)});
                }
                else {
                    vResult = createDocument(new StringReader((String) aObject));
                }
            }
            else if (aObject instanceof Reader) {
                if (isElectricAvailable()) {
                    Constructor vConstructor =
                        electricDocumentClass.getConstructor
                        (new Class[] {
                            StringReader.class});
                    vResult =
                        (Document) vConstructor
                        .newInstance(new Object[] {aObject});
                }
                else {
                    vResult = createDocument((Reader) aObject);
                }
            }
            else if (aObject instanceof InputStream) {
                if (isElectricAvailable()) {
                    Constructor vConstructor =
                        electricDocumentClass.getConstructor
                        (new Class[] {
                            InputStream.class});
                    vResult =
                        (Document) vConstructor.newInstance
                            (new Object[] {aObject});
                }
                else {
                    vResult = createDocument((InputStream) aObject);
                }
            }
            else if (aObject instanceof File) {
                if (isElectricAvailable()) {
                    Constructor vConstructor =
                        electricDocumentClass
                        .getConstructor
                        (new Class[] {
                            File.class});
                    vResult =
                        (Document) vConstructor.newInstance
                            (new Object[] {aObject});
                }
                else {
                    vResult = createDocument((File) aObject);
                }
            }
            else if (aObject instanceof byte[]) {
                if (isElectricAvailable()) {
                    Constructor vConstructor =
                        electricDocumentClass
                        .getConstructor
                        (new Class[] { byte[].class});
                    vResult =
                        (Document) vConstructor.newInstance
                            (new Object[] {aObject});
                }
                else {
                    vResult = createDocument((byte[]) aObject);
                }
            }
            else {
                // Unsupported types end here. A null aObject fails every instanceof test and
                // throws NullPointerException at getClass, which the next catch rethrows
                // unchanged.
                throw new RuntimeException
                    ("Unable to build an XML document ["
                     + aObject.getClass().getName() + "]");
            }

            return vResult;
        }
        catch (RuntimeException rexc) {
            // RuntimeExceptions, including those from the createDocument methods, pass through
            // unwrapped; only other throwables, such as checked reflection exceptions, are wrapped
            // below.
            throw rexc;
        }
        catch (Throwable exc) {
            throw new RuntimeException
                ("Unable to build an XML document from an object of type ["
                     + aObject.getClass().getName() + "]", exc);
        }
    }
    
    public static Node createNodeFromObject(Object aObject) {
        Node vNode;

        // Unlike createDocumentFromObject, an Element is returned itself rather than replaced by
        // its owner document.
        if (aObject instanceof Element) {
            vNode = (Element) aObject;
        }
        else {
            vNode = createDocumentFromObject(aObject);
        }

        return vNode;
    }

    public static Document createDocument(File aFile) {
        DocumentBuilder vBuilder = getDocumentBuilder();
        try {
            return vBuilder.parse(aFile);
        }
        catch (Throwable exc) {
            // Checked SAXException and IOException are wrapped with the same message, so the
            // parser's text stays at the top of the trace.
            throw new RuntimeException(exc.getMessage(), exc);
        }
    }

    public static Document createDocument(InputStream aInputStream) {
        DocumentBuilder vBuilder = getDocumentBuilder();
        try {
            return vBuilder.parse(aInputStream);
        }
        catch (Throwable exc) {
            throw new RuntimeException(exc.getMessage(), exc);
        }
    }

    public static Document createDocument(Reader aReader) {
        DocumentBuilder vBuilder = getDocumentBuilder();
        try {
            // An InputSource over a Reader gives the parser characters already decoded, so an
            // encoding named in the XML declaration does not change how they are read.
            return vBuilder.parse(new InputSource(aReader));
        }
        catch (Throwable exc) {
            throw new RuntimeException(exc.getMessage(), exc);
        }
    }

    public static Document createDocument(byte[] aBytes) {
        // Here the parser gets raw bytes and works out the encoding itself, from the XML
        // declaration or a byte order mark.
        return createDocument(new ByteArrayInputStream(aBytes));
    }

    public static Document createDocument(String aString) {
        return createDocument(new StringReader(aString));
    }

    public static Document createDocument(Element aElement) {
        String vXML = null;
        
        try {
            // The element is written out as text and parsed again, so the new document shares no
            // nodes with aElement's tree; 2048 is only the writer's starting capacity.
            StringWriter vWriter = new StringWriter(2048);
            XMLWriter vXMLWriter = new XMLWriter(vWriter);
            
            vXMLWriter.write(aElement);
            vWriter.close();
            vXML = vWriter.getBuffer().toString();
            return createDocument(vXML);
        }
        catch (Throwable exc) {
            throw new RuntimeException("Unable to create document.", exc);
        }        
    }

    // ==================================================================
    //  OTHER OPERATIONS
    // ==================================================================

    public static synchronized DocumentBuilder getDocumentBuilder() {
        // A DocumentBuilder is not guaranteed to be thread-safe, so each thread builds its own on
        // its first call and reuses it afterwards.
        if (documentBuilder.get() == null) {
            try {
                DocumentBuilderFactory vFactory = DocumentBuilderFactory.newInstance();
                // Parsed nodes therefore carry namespace URIs and local names, and no DTD or
                // schema validation is done.
                vFactory.setNamespaceAware(true);
                vFactory.setValidating(false);
                // These two features turn off external general and parameter entities. A factory
                // that does not support them throws ParserConfigurationException, which becomes
                // the RuntimeException below.
                vFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                vFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                DocumentBuilder vBuilder = vFactory.newDocumentBuilder();
                // Any external resource the parser requests by system id, such as a DTD, is loaded
                // through this resolver.
                vBuilder.setEntityResolver(
                        new EntityResolver() {
                            public InputSource resolveEntity(String publicId, String systemId)
                                throws SAXException, IOException {
                                // A system id that is not an absolute URL throws
                                // MalformedURLException here, outside the try, and it leaves
                                // resolveEntity as an IOException.
                                URL vUrl = new URL(systemId);
                                try {
                                    InputStream vInputStream = vUrl.openStream();
                                    return new InputSource(vInputStream);
                                }
                                catch (Exception exc) {
                                    // fall back to the classpath, then to the current directory.
                                    int vLastPosition = systemId.lastIndexOf("/");
                                    // Example: a system id ending in dtd/form.dtd yields form.dtd,
                                    // which is looked up first as a context class loader resource
                                    // and then as a file in the working directory.
                                    if (vLastPosition >= 0) {
                                        String vFileName = systemId.substring(vLastPosition + 1);
                                        try {
                                            URL vResourceUrl = Thread.currentThread().
                                                getContextClassLoader().getResource(vFileName);
                                            // getResource returns null for a missing name; the
                                            // resulting NullPointerException is caught below, and
                                            // the lookup moves on to the file check.
                                            return new InputSource(vResourceUrl.openStream());
                                        }
                                        catch (Exception e) {
                                            try {
                                                File vFile = new File(vFileName);
                                                // If the file is absent too, control falls through
                                                // to the SAXException below.
                                                if (vFile.exists()) {
                                                    return new InputSource(new FileInputStream(vFile));
                                                }
                                            }
                                            catch (FileNotFoundException e1) {}
                                        }
                                    }
                                }
                                
                                throw new SAXException("Unable to resolve the entity [" + systemId + "]");
                            }
                        });
                // Stored only after full setup, so a failed attempt leaves the slot empty and the
                // next call on this thread tries again.
                documentBuilder.set(vBuilder);
            }
            catch(Exception exc) {
                throw new RuntimeException("Unable to create document builder.", exc);
            }
        }
        return (DocumentBuilder) documentBuilder.get();
    }

    private static boolean isElectricAvailable() {
        // The result is cached in electricAvailable, so Class.forName runs only until a first
        // answer is stored.
        if (electricAvailable == null) {
            try {
                electricDocumentClass = Class.forName("electric.xml.Document");
                electricAvailable = Boolean.TRUE;
            }
            catch (ClassNotFoundException e) {
                // Only ClassNotFoundException means absent; other errors from loading the class
                // propagate to the caller.
                electricAvailable = Boolean.FALSE;
            }
        }

        return electricAvailable.booleanValue();
    }

    /**
     * Add an element to a document or element.
     * @param aDocument
     * @param aElement
     * @return
     */    
    public static Element addElement(Document aDocument, String aElement) {
        Element vElement = aDocument.createElement(aElement);
        // The new element becomes the document's root; a document that already has a root element
        // rejects a second one with a DOMException.
        aDocument.appendChild(vElement);
        return vElement;
    }

    /**
     * Add an element to a document or element.
     * @param aParent
     * @param aElement
     */
    public static Element addElement(Element aParent, String aElement) {
        // The parent's owner document creates the element, so it can be appended without importing
        // it.
        Element vElement = aParent.getOwnerDocument().createElement(aElement);
        aParent.appendChild(vElement);
        return vElement;
    }

    /**
     * Set the text of an element, replacing its first text node if it has one.
     * @param aElement
     * @param aText
     */
    public static void setText(Element aElement, String aText) {
        boolean textAdded = false;
        
        if (aElement.hasChildNodes()) {
            NodeList vChildren = aElement.getChildNodes();
            // Only the first direct text child changes; later text nodes and text inside child
            // elements keep their content. For example, an element holding text x, a child element
            // and text y, set to z, keeps y after the child.
            for (int i = 0; i < vChildren.getLength() && !textAdded; i++) {
                Node vNode = vChildren.item(i);
                if (vNode.getNodeType() == Node.TEXT_NODE) {
                    ((Text) vNode).setData(aText);
                    textAdded = true;
                }
            }
        }

        // Reached when the element has no children or only non-text ones, such as child elements
        // or CDATA sections; the new text node goes after them.
        if (!textAdded) {
            Text vTextNode = aElement.getOwnerDocument().createTextNode(aText);
            aElement.appendChild(vTextNode);
        }
    }
}

// End of file.
