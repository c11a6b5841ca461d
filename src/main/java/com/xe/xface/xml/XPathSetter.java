/*
 * Writes a string into a DOM tree at a simple XPath, updating an existing attribute, text or CDATA
 * node when the path already resolves, and otherwise building the missing steps. setValue first
 * asks Jaxen for a single node; only when that finds nothing does it split the path on '/' and
 * pass the steps to handleXPathTokenForSet. That method handles one step per recursive call and
 * takes its step from the shared StringTokenizer, so the tokenizer's position is the state of the
 * walk. A new element is attached to its parent only after its own subtree has been built.
 */
package com.xe.xface.xml;

import java.util.List;
import java.util.StringTokenizer;

import org.jaxen.XPath;
import org.jaxen.dom.DOMXPath;
import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * This class is used to provide a static interface for utilizing XPath to
 * set values in an XML document.
 */
public class XPathSetter
{

  private XPathSetter()
  {
  }

  public static void setValue(Document aDocument, String aXPath, String aValue) throws Exception
  {
    // Relative paths are resolved from the document element, so "a/b" means the b under the root's
    // a child.
    XPathSetter.setValue(aDocument.getDocumentElement(), aXPath, aValue);
  }

  /**
   * Set the value at the specified XPath, creating missing nodes along the path.
   */
  public static void setValue(Element aElement, String aXPath, String aValue) throws Exception
  {

    Element vElement;
    Attr vAttribute;
    Text vText;
    CDATASection vCData;

    XPath vXPath = new DOMXPath(aXPath);
    // Jaxen returns the first match in document order, so a path that matches several nodes
    // updates just one here, while the create branch below rejects such ambiguous steps.
    Node vObject = (Node)vXPath.selectSingleNode(aElement);

    if(vObject != null)
    {
      // A resolved node of any other type, such as a comment, is left unchanged.
      if(vObject.getNodeType() == Node.ELEMENT_NODE)
      {
        vElement = (Element)vObject;
        // "text()" either finds the element's first text child to overwrite or, if there is none,
        // falls to the create branch, which appends a new text node.
        XPathSetter.setValue(vElement, "text()", aValue);
      }
      else if(vObject.getNodeType() == Node.ATTRIBUTE_NODE)
      {
        vAttribute = (Attr)vObject;
        vAttribute.setValue(aValue);
      }
      else if(vObject.getNodeType() == Node.TEXT_NODE)
      {
        vText = (Text)vObject;
        vText.setData(aValue);
      }
      else if(vObject.getNodeType() == Node.CDATA_SECTION_NODE)
      {
        vCData = (CDATASection)vObject;
        vCData.setData(aValue);
      }
    }
    else
    {
      // StringTokenizer skips empty tokens, so a leading slash or "//" yields no blank step.
      StringTokenizer vTokenizer = new StringTokenizer(aXPath, "/");

      // an absolute path starts at the document: its first step is the root element
      if(aXPath.startsWith("/") && vTokenizer.hasMoreTokens())
      {
        // The first step of an absolute path is skipped without checking that it names the root,
        // so "/root/a/@id" goes on with "a".
        aElement = aElement.getOwnerDocument().getDocumentElement();
        vTokenizer.nextToken();
      }

      if(vTokenizer.hasMoreTokens())
      {
        handleXPathTokenForSet(aElement, vTokenizer, aValue);
      }
    }
  }

  private static Node handleXPathTokenForSet(Element aElement, StringTokenizer aTokenizer, String aValue) throws Exception
  {
    Node vChildNode = null;
    boolean vCreateNewNode = false;
    Element vElement = null;

    String vToken = aTokenizer.nextToken();
    // The last step must end in something that holds a value; earlier steps must lead to elements
    // to descend into.
    boolean vIsLastToken = !aTokenizer.hasMoreTokens();

    String vPath = "./" + vToken;
    XPath vXPath = new DOMXPath(vPath);
    // Only direct children match, so each call moves exactly one level down the tree.
    List vChildNodes = vXPath.selectNodes(aElement);

    if(vChildNodes.size() > 1)
    {
      throw new Exception("Invalid XPath. Unable to follow XML tree to" +
          " definite node.  Please refine your XPath query.");
    }

    if(vChildNodes.size() == 1)
    {
      vChildNode = (Node)vChildNodes.get(0);

      if(vIsLastToken)
      {
        if(vChildNode.getNodeType() == Node.TEXT_NODE)
        {
          vChildNode.setNodeValue(aValue);
        }
        else if(vChildNode.getNodeType() == Node.CDATA_SECTION_NODE)
        {
          vChildNode.setNodeValue(aValue);
        }
        else if(vChildNode.getNodeType() == Node.ATTRIBUTE_NODE)
        {
          vChildNode.setNodeValue(aValue);
        }
        else
        {
          // An element at the last step can take the value only through a single text or CDATA
          // child, or by getting a new text node when it has no children.
          NodeList vNodeList = vChildNode.getChildNodes();

          if(vNodeList.getLength() == 1)
          {
            Node vTextNode = vNodeList.item(0);

            if(vTextNode.getNodeType() == Node.TEXT_NODE)
            {
              vTextNode.setNodeValue(aValue);
            }
            else if(vTextNode.getNodeType() == Node.CDATA_SECTION_NODE)
            {
              vTextNode.setNodeValue(aValue);
            }
            else
            {
              throw new Exception("Specified XPath points to a non-text or " +
                  "non-attribute node. Only single text nodes and single " +
                  "attribute nodes can be updated.");
            }
          }
          else if(vNodeList.getLength() == 0)
          {
            Node vTextNode = aElement.getOwnerDocument().createTextNode(aValue);
            vChildNode.appendChild(vTextNode);
          }
          else
          {
            throw new Exception("Specified XPath points to more than node. " +
                "Only single text nodes and single attribute nodes can be " +
                "updated.");
          }
        }
      }
    }
    else
    {
      if(vToken.startsWith("@"))
      {
        if(vIsLastToken)
        {
          Attr vAttr = aElement.getOwnerDocument().createAttribute(vToken.substring(1));
          vAttr.setValue(aValue);
          vChildNode = vAttr;
        }
        else
        {
          throw new Exception("Invalid XPath. '" + vToken + "'" +
              " in wrong place of XPath statement.");
        }
      }
      else if(vToken.equals("text()"))
      {
        if(vIsLastToken)
        {
          vChildNode = aElement.getOwnerDocument().createTextNode(aValue);
        }
        else
        {
          throw new Exception("Invalid XPath. '" + vToken + "'" +
              " in wrong place of XPath statement.");
        }
      }
      else
      {
        if(vIsLastToken)
        {
          throw new Exception("Invalid XPath. Text node or attribute not specified.");
        }

        vCreateNewNode = true;
      }

      // If we need to create a new element because xpath doesn't references
      // anything in the document, then create the node
      //
      if(vCreateNewNode)
      {
        int vLeftBracketPos = vToken.indexOf("[");

        // For a token like a[@k='v'] the bracket is at 1 and '=' at 4, giving element a, attribute
        // name "@k" and, between the quotes at 5 and 7, value "v". Without '=' the attribute name
        // is empty and the exception below is thrown.
        if(vLeftBracketPos > 0)
        {
          String vElementName = vToken.substring(0, vLeftBracketPos);
          int vEqualSignPos = vToken.indexOf("=");
          String vAttributeName = vToken.substring(vLeftBracketPos + 1, vEqualSignPos < 0 ? vLeftBracketPos + 1 : vEqualSignPos);

          if(!vAttributeName.startsWith("@"))
          {
            throw new Exception("Cannot create element.  Only automatic create" +
                " of attributes is supported.  Check the XPath query.");
          }

          // Single quotes delimit the value only if one appears after '='; otherwise double quotes
          // are used.
          String vQuote = vToken.indexOf("'", vEqualSignPos) < 0 ? "\"" : "'";
          int vLeftApos = vToken.indexOf(vQuote, vEqualSignPos);
          int vRightApos = vToken.lastIndexOf(vQuote);

          String vAttributeValue = vToken.substring(vLeftApos + 1, vRightApos);

          vElement = aElement.getOwnerDocument().createElement(vElementName);
          vElement.setAttribute(vAttributeName.substring(1), vAttributeValue);
        }
        else
        {
          vElement = aElement.getOwnerDocument().createElement(vToken);
        }
      }
    }

    // If it is not the last token, descend the tree.
    if(!vIsLastToken)
    {
      if(vElement == null)
      {
        // An existing child matched at a middle step becomes the parent for the next step.
        vElement = (Element)vChildNode;
      }

      vChildNode = handleXPathTokenForSet(vElement, aTokenizer, aValue);

      // A newly created element has no parent until this point; an element that was already in the
      // tree is not appended again.
      if(vElement.getParentNode() == null)
      {
        aElement.appendChild(vElement);
      }

      vChildNode = vElement;
    }
    else if(vChildNode.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      // Attributes cannot be appended as children.
      aElement.setAttributeNode((Attr)vChildNode);
    }
    else
    {
      aElement.appendChild(vChildNode);
    }

    // For a middle step the returned node is the element descended into, not the node set at the
    // end of the path.
    return vChildNode;
  }
}
