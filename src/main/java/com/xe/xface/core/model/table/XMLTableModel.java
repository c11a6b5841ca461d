/*
 * Table model whose rows are elements of an XML DOM tree. setData turns a Document, an Element, or
 * XML from a String, Reader, InputStream, File or byte array into a parent node, and
 * updateNodeList fills the row list with the elements selected under it, by an XPath expression
 * when one is set. Row properties are XPath expressions read with XPathGetter and written as text
 * with XPathSetter. Add, remove and move change the DOM tree as well as the row list, keeping both
 * in the same order, and each change broadcasts a TableEvent for the affected rows.
 */
package com.xe.xface.core.model.table;

import com.xe.xface.xml.Elements;
import com.xe.xface.xml.XMLBuilder;
import com.xe.xface.xml.XPathGetter;
import com.xe.xface.xml.XPathSetter;

import java.io.File;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class XMLTableModel extends XTableModel {
    /**
     * When null, rows come from the Elements constructor without a path.
     */
    private String xpath;
    // The row elements
    private List list = new ArrayList();
    /**
     * The Document or Element the rows were read from; getData returns it and addObject appends to
     * it.
     */
    private Node parentNode;

    public String getXpath() {
        return xpath;
    }

    public void setXpath(String aXpath) {
        xpath = aXpath;
        // Changing the path re-runs setData on the current parent node, so the rows are rebuilt
        // with the new expression and listeners are told.
        try {
            Object vData = this.getData();
            // Without data there is nothing to rebuild; the path takes effect on the next setData.
            if (vData != null) {
                this.setData(vData); // WILL REBUILD EVERYTHING.
            }
        } catch (Exception exc) {
            System.err.println("Unable to create XPath.");
        }
    }

    public void setData(Object aObject) {
        // Reset first so that a failed parse or an unsupported type leaves an empty table rather
        // than stale rows.
        parentNode = null;
        list.clear();
        try {
            if (aObject instanceof Document) {
                parentNode = (Document) aObject;
            } else if (aObject instanceof Element) {
                parentNode = (Element) aObject;
            } else if (aObject instanceof String) {
                parentNode = XMLBuilder.createDocument(new StringReader((String) aObject));
            } else if (aObject instanceof Reader) {
                parentNode = XMLBuilder.createDocument((Reader) aObject);
            } else if (aObject instanceof InputStream) {
                parentNode = XMLBuilder.createDocument((InputStream) aObject);
            } else if (aObject instanceof File) {
                parentNode = XMLBuilder.createDocument((File) aObject);
            } else if (aObject instanceof byte[]) {
                parentNode = XMLBuilder.createDocument((byte[]) aObject);
            } else if (aObject != null) { // IGNORE NULLS
                System.err.println("Unsupported data type ["
                        + aObject.getClass().getName() + "]");
            }
        } catch (Exception exc) {
            System.err.println("Error setting data");
            exc.printStackTrace();
        }
        // Runs even after a failed parse; with a null parent node it adds nothing.
        updateNodeList();
        this.broadcastElementEvent(modelDataUpdatedEvent);
    }

    private void updateNodeList() {
        if (parentNode != null) {
            try {
                Elements vElements;
                if (xpath == null) {
                    // A Document is not an Element, so the query starts from its root element.
                    if (parentNode.getNodeType() == Node.DOCUMENT_NODE) {
                        vElements = new Elements(((Document) parentNode).getDocumentElement());
                    } else {
                        vElements = new Elements((Element) parentNode);
                    }
                } else { // IF XPATH NOT NULL USE
                    if (parentNode.getNodeType() == Node.DOCUMENT_NODE) {
                        vElements = new Elements(((Document) parentNode)
                                .getDocumentElement(), xpath);
                    } else {
                        vElements = new Elements((Element) parentNode, xpath);
                    }
                }
                // Rows are appended in the order Elements yields them, and rows gathered before an
                // exception stay in the list.
                while (vElements.hasNext()) {
                    list.add(vElements.next());
                }
            } catch (Exception exc) {
                System.err.println("Error executing xpath query");
                exc.printStackTrace();
            }
        }
    }

    public Object getData() {
        return parentNode;
    }

    public int getRows() {
        return list.size();
    }

    public Object getObject(int aRow) {
        return list.get(aRow);
    }

    public Object getProperty(Object aObject, String aProperty) {
        // Rows must be Elements; the cast happens before the try, so it is not caught there.
        Element vElement = (Element) aObject;

        try {
            return XPathGetter.getObject(vElement, aProperty);
        } catch (Exception exc) {
            System.err.println("Unable to get the property ["
                    + aProperty + "] from the element:" + vElement);
            return null;
        }
    }

    public String getPropertyAsString(Object aObject, String aProperty) {
        Element vElement = (Element) aObject;
        try {
            return XPathGetter.getValue(vElement, aProperty);
        } catch (Exception exc) {
            System.err.println("Unable to get the property ["
                    + aProperty + "] from the element:" + vElement);
            return null;
        }
    }
    
    public boolean setProperty(Object aObject, String aProperty, Object aValue) {
        Element vElement = (Element) aObject;
        // Values are written as text: null becomes the empty string, and an Integer 5 becomes "5".
        String vValue = "";
        if (aValue != null) {
            vValue = aValue.toString();
        }
        try {
            XPathSetter.setValue(vElement, aProperty, vValue);
            return true;
        } catch (Exception exc) {
            System.err.println("Unable to set the property ["
                    + aProperty + "] to the value ["
                    + vValue + "] from the element:" + vElement);
        }
        return false;
    }

    // DIFFERS FROM DEFAULT TABLE MODEL, THE NODE IS ALSO
    // APPENDED TO THE DOCUMENT
    public void addObject(Object aObject) {
        // The node goes last both as a child of the root element, or of the parent Element, and in
        // the row list; the DOM standard requires it to belong to the same document.
        if (aObject != null) {
            if (aObject instanceof Node) {
                (parentNode instanceof Document ? ((Document) parentNode).getDocumentElement() : parentNode).appendChild((Node) aObject);

                list.add(aObject);
            } else {
                throw new RuntimeException("Adding objects of type ["
                        + aObject.getClass().getName()
                        + "] not supported for the XMLTableModel.");
            }
            // broadcast a table event to update the gui
            this.broadcastElementEvent(new TableEvent(
                    TableEvent.MODEL_ITEM_ADDED, this, list.size() - 1));
        }
    }

    // NODES ARE REMOVED FROM THE DOCUMENT AS WELL AS FROM THE LIST
    public void removeObject(int aRow) {
        if (aRow >= 0 && aRow < list.size()) {
            // The node is detached from its own parent, which may sit below the parent node when
            // an XPath selected deeper elements.
            Node vChild = (Node)this.getObject(aRow);
            Node vParent = vChild.getParentNode();
            vParent.removeChild(vChild);
            list.remove(vChild);
            this.broadcastElementEvent(new TableEvent(
                    TableEvent.MODEL_ITEM_REMOVED, this, aRow));
        }
    }

    public boolean moveUp(int aRow) {
        if (aRow > 0 && aRow < list.size()) {
            // With sibling rows [a,b,c], moveUp(2) detaches c and inserts it before b, giving
            // [a,c,b] in both the DOM and the list.
            Node vBefore = (Node)this.getObject(aRow - 1);
            Node vChild = (Node)this.getObject(aRow);
            Node vParent = vChild.getParentNode();
            
            // order important 
            vParent.removeChild(vChild);
            // DOM insertBefore requires vBefore to be a child of vParent, so the two rows must be
            // siblings.
            vParent.insertBefore(vChild, vBefore);
            
            // keep the list in the same order as the nodes
            Object vObject = list.remove(aRow);
            list.add(aRow - 1, vObject);
            
            // BOTH ROWS CHANGED
            this.broadcastElementEvent(new TableEvent(
                    TableEvent.MODEL_ITEM_DATA_UPDATED, this, aRow - 1));
            this.broadcastElementEvent(new TableEvent(
                    TableEvent.MODEL_ITEM_DATA_UPDATED, this, aRow));
            return true;
        }
        return false;
    }

    public boolean moveDown(int aRow) {
        if (aRow >= 0 && aRow < list.size() - 1) {
            // The row below is moved in front of aRow: with sibling rows [a,b,c], moveDown(0)
            // gives [b,a,c] in both the DOM and the list.
            Node vAfter = (Node)this.getObject(aRow + 1);
            Node vChild = (Node)this.getObject(aRow);
            Node vParent = vChild.getParentNode();
            
            // order important 
            vParent.removeChild(vAfter);
            // As in moveUp, DOM insertBefore requires vChild to be a child of vParent.
            vParent.insertBefore(vAfter, vChild);
            
            // keep the list in the same order as the nodes
            Object vObject = list.remove(aRow + 1);
            list.add(aRow, vObject);
            
            this.broadcastElementEvent(new TableEvent(
                    TableEvent.MODEL_ITEM_DATA_UPDATED, this, aRow));
            this.broadcastElementEvent(new TableEvent(
                    TableEvent.MODEL_ITEM_DATA_UPDATED, this, aRow + 1));
            return true;

        }
        return false;
    }

}
