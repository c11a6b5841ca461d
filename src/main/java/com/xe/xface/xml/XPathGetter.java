package com.xe.xface.xml;

import org.jaxen.XPath;
import org.jaxen.dom.DOMXPath;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * This class is used to provide a static interface for utilizing xpath to
 * get values or get objects from an XML document.
 */
public class XPathGetter
{

  private XPathGetter()
  {
  }

  /**
   * Get an object that is at the specified XPath
   */
  public static Object getObject(Element aElement, String aPath) throws Exception
  {
    XPath vXPath = new DOMXPath(aPath);
    // Returns null when nothing matches. The result may be any node type.
    return vXPath.selectSingleNode(aElement);
  }

  /**
   * Get the value that is at the specified XPath
   */
  public static String getValue(Element aElement, String aPath) throws Exception
  {

    String vValue = null;
    Element vElement;
    Attr vAttribute;
    Text vText;
    CDATASection vCData;

    XPath vXPath = new DOMXPath(aPath);
    Node vObject = (Node)vXPath.selectSingleNode(aElement);

    if(vObject != null)
    {
      if(vObject.getNodeType() == Node.ELEMENT_NODE)
      {
        vElement = (Element)vObject;
        // An element yields the value of its first text() child, or null if it has none.
        vValue = XPathGetter.getValue(vElement, "text()");
      }
      else if(vObject.getNodeType() == Node.ATTRIBUTE_NODE)
      {
        vAttribute = (Attr)vObject;
        vValue = vAttribute.getValue();
      }
      else if(vObject.getNodeType() == Node.TEXT_NODE)
      {
        vText = (Text)vObject;
        vValue = vText.getData();
      }
      else if(vObject.getNodeType() == Node.CDATA_SECTION_NODE)
      {
        vCData = (CDATASection)vObject;
        vValue = vCData.getData();
      }
    }

    // The result is null when nothing matches or when the match is another node type, such as a
    // comment.
    return vValue;
  }

  public static Element getElement(Element aElement, String aPath)
  {
    try
    {
      // Any failure, including a bad path or a match that is not an Element, is rethrown
      // unchecked.
      XPath vXPath = new DOMXPath(aPath);
      return (Element)vXPath.selectSingleNode(aElement);
    }
    catch(Throwable exc)
    {
      throw new RuntimeException("Umable to get element from xpath query", exc);
    }
  }
}
