package com.xe.xface.xml;

import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This class is used to write XML to a stream.  The XML is generally created
 * through the use of an XML tree, which is implemented as an org.w3c.dom.Element
 * object.
 */
public class XMLWriter
{
  protected Writer writer;
  /**
   * This value is only written into the XML declaration. The Writer does the actual encoding, so
   * the two must agree.
   */
  protected String encoding;
  protected boolean indented;

  /**
   *
   * @param aWriter     The writer that is to be used for the output.
   */
  public XMLWriter(Writer aWriter)
  {
    this.writer = aWriter;
  }

  /** Sets the character encoding to use for the XML.
   */
  public void setEncoding(String aEncoding)
  {
    this.encoding = aEncoding;
  }

  /** Returns the current character encoding to use for the XML.  Will return
   * null if not set.
   */
  public String getEncoding()
  {
    return this.encoding;
  }

  /** Indicates whether or not the XML will have indentation.
   */
  public boolean isIndented()
  {
    return this.indented;
  }

  /** Indicates whether or not we want the XML to be indented.
   */
  public void setIndented(boolean aIndented)
  {
    this.indented = aIndented;
  }

  /**
   * Writes the tree to the output stream.
   *
   * @param document   The XML tree that will be written to the stream.
   */
  public void write(Document document) throws IOException
  {
    this.writer.write("<?xml version=\"1.0\"");
    if(this.encoding != null)
    {
      this.writer.write(" encoding=\"" + this.encoding + "\"");
    }
    this.writer.write("?>");
    this.write(document.getChildNodes(), 0);
    this.writer.flush();
    // The writer is flushed and closed here, so an XMLWriter can write only one Document.
    this.writer.close();
  }

  /**
   * Writes the tree to the output stream.
   *
   * @param aElement The tree that will be written to the stream.
   */
  public void write(Element aElement) throws IOException
  {
    this.writer.write("<?xml version=\"1.0\"");
    if(this.encoding != null)
    {
      this.writer.write(" encoding=\"" + this.encoding + "\"");
    }
    this.writer.write("?>");
    // Unlike write(Document), nothing is flushed or closed here, so the caller still owns the
    // Writer.
    this.write(aElement, 0);
  }

  /**
   * Gets the text of the first text child of the given node.
   */
  protected String getFirstText(Node element)
  {
    NodeList nodeList;

    // Only direct children are searched. The first text node is returned on its own, not joined
    // with later ones, and CDATA children do not count.
    if(element.hasChildNodes())
    {
      nodeList = element.getChildNodes();

      for(int i = 0; i < nodeList.getLength(); i++)
      {
        if(nodeList.item(i).getNodeType() == Node.TEXT_NODE)
        {
          return nodeList.item(i).getNodeValue();
        }
      }
    }

    return null;
  }

  protected boolean isMissValue(String value, String type)
  {
    boolean otherCharFound = false;
    // A null value is never a miss value. An empty string always is, because no other character is
    // found in it.
    if (value == null)
    {
      return false;
    }
    if(type.equals("AN"))
    {
      // Only spaces count as blank for alphanumeric values.
      for(int i = 0; i < value.length(); i++)
      {
        otherCharFound |= (value.charAt(i) != ' ');
      }
    }
    else if(type.equals("N"))
    {
      // A numeric value counts as missing when every character is '0', e.g. "000".
      for(int i = 0; i < value.length(); i++)
      {
        otherCharFound |= (value.charAt(i) != '0');
      }
    }
    return !otherCharFound;
  }

  /**
   * Writes a set of nodes to the stream.  These nodes will be at the given level.
   * 
   * @return            boolean indicating that this child list has at least one Text node in it(non whitespace)
   */
  protected boolean write(NodeList nodeList, int level) throws IOException
  {
    // This is set by CDATA or by text that is not all whitespace. The caller uses it to keep the
    // closing tag on the same line as that text.
    boolean vHasTextNodeChildren = false;
    for(int i = 0; i < nodeList.getLength(); i++)
    {
      Node vNode = nodeList.item(i);
      if(vNode.getNodeType() == Node.ELEMENT_NODE)
      {
        this.write((Element)vNode, level);
      }
      else if(vNode.getNodeType() == Node.COMMENT_NODE)
      {
        this.write((Comment)vNode, level);
      }
      else if(vNode.getNodeType() == Node.CDATA_SECTION_NODE)
      {
        vHasTextNodeChildren = true;
        this.write((CDATASection)vNode, level);
      }
      else if(vNode.getNodeType() == Node.TEXT_NODE)
      {
        String vValue = vNode.getNodeValue();

        // Do not write the text node unless the text contains some text 
        // characters besides whitespace.
        //
        if(vValue != null)
        {
          // The trimmed value is only used for the test. The untrimmed value is written below, so
          // whitespace around real text is kept.
          vValue = vValue.trim();
          if(vValue.length() > 0)
          {
            vHasTextNodeChildren = true;
            this.writeEscapedText(nodeList.item(i).getNodeValue());
          }
        }
      }
      else if(vNode.getNodeType() == Node.DOCUMENT_TYPE_NODE)
      {
        this.write((DocumentType)vNode);
      }
      else
      {
        // Other node types, such as processing instructions, are left out of the output and only
        // reported on standard output.
        System.out.println("Didn't write the node:" + vNode);
      }
    }
    return vHasTextNodeChildren;
  }
  
  private void write(DocumentType aDocumentType) throws IOException
  {
    
    this.writer.write("\n<!DOCTYPE ");
    this.writer.write(aDocumentType.getName());
    // Ids are written only when a system id exists, so a public id without a system id is dropped.
    // With both ids the output is <!DOCTYPE name PUBLIC "p" "s">, split over lines.
    if(aDocumentType.getSystemId() != null)
    {
      this.writer.write(aDocumentType.getPublicId() == null ? " SYSTEM" : " PUBLIC\n   \"" + aDocumentType.getPublicId() + "\"");
      this.writer.write("\n   \"");
      this.writer.write(aDocumentType.getSystemId());
      this.writer.write("\"");
    }
    this.writer.write(">");    
  }

  /**
   * Writes an element to the stream.  This element will be at the given level.
   *
   * @param     aElement   Element to write.
   * @param     level       Level of indentation at which to write the data.
   */
  protected boolean write(Element aElement, int level) throws IOException
  {
    boolean vHasTextNodeChildren = false;

    // write the opening tag and attributes
    if(this.indented)
    {
      // Each element starts on a new line indented by its level. The first element therefore also
      // begins on a new line after the declaration.
      this.printSpace(level);
    }
    this.writer.write("<");
    this.writer.write(aElement.getTagName());
    Attributes vAttributes = new Attributes(aElement);
    while(vAttributes.hasNext())
    {
      Attr vAttribute = vAttributes.nextAttribute();
      this.writer.write(" ");
      this.writer.write(vAttribute.getName());
      this.writer.write("=\"");
      this.writeEscapedText(vAttribute.getValue());
      this.writer.write("\"");
    }

    // An element without any children is written as an empty tag such as <a />.
    if(aElement.hasChildNodes())
    {
      this.writer.write(">");

      // write the element data
      vHasTextNodeChildren = this.write(aElement.getChildNodes(), level + 1);

      // write the closing tag
      if(!vHasTextNodeChildren)
      {
        // The closing tag is indented only when no text was written inside, so text content gets
        // no added whitespace.
        if(this.indented)
        {
          this.printSpace(level);
        }
      }
      else
      {
        // The flag is reset so this method always returns false, and an element never counts as
        // text for its parent.
        vHasTextNodeChildren = false;
      }
      this.writer.write("</");
      this.writer.write(aElement.getTagName());
      this.writer.write(">");
    }
    else
    {
      this.writer.write(" />");
    }

    return vHasTextNodeChildren;
  }

  /**
   * Writes text to the stream with XML special characters escaped.
   *
   * @param text        Text to be written.
   */
  protected void writeEscapedText(String text) throws IOException
  {
    // Text must not be null. Quotes are escaped because attribute values are written between
    // double quotes, while apostrophes pass through unchanged.
    for(int i = 0; i < text.length(); i++)
    {
      if(text.charAt(i) == '&')
      {
        this.writer.write("&amp;");
      }
      else if(text.charAt(i) == '>')
      {
        this.writer.write("&gt;");
      }
      else if(text.charAt(i) == '<')
      {
        this.writer.write("&lt;");
      }
      else if(text.charAt(i) == '&')
      {
        this.writer.write("&amp;");
      }
      else if(text.charAt(i) == '"')
      {
        this.writer.write("&quot;");
      }
      else
      {
        this.writer.write(text.charAt(i));
      }
    }
  }

  /**
   * Gets the text of the first comment child of the given element.
   *
   * @param element   Element whose children are searched.
   * @return      First comment encountered among the children.
   */
  protected String getFirstComment(Element element)
  {
    NodeList nodeList;

    nodeList = element.getChildNodes();

    for(int i = 0; i < nodeList.getLength(); i++)
    {
      if(nodeList.item(i).getNodeType() == Node.COMMENT_NODE)
      {
        return nodeList.item(i).getNodeValue();
      }
    }

    return null;
  }

  /**
   * Writes a comment to the stream at the given level.
   *
   * @param aNode       The comment node to be written.
   * @param level       Level of indentation at which to write the data.
   */
  protected void write(Comment aNode, int level) throws IOException
  {
    if(this.indented)
    {
      this.printSpace(level);
    }
    this.writeComment(aNode.getNodeValue(), level);
  }

  /**
   * Writes a comment to the stream.
   *
   * @param comment     The comment text to be written.
   * @param level       Level of indentation at which to write the data.
   */
  protected void writeComment(String comment, int level) throws IOException
  {
    if(comment != null)
    {
      // Comment text is written as is. A null comment writes nothing, though write(Comment, int)
      // has already written the indentation.
      this.writer.write("<!--" + comment + "-->");
    }
  }

  /**
   * Writes CDATA to the stream.
   *
   * @param aNode       The CDATA node.
   * @param level       Level of indentation at which to write the data.
   */
  protected void write(CDATASection aNode, int level) throws IOException
  {
    // The data is written verbatim and without indentation.
    this.writer.write("<![CDATA[");
    this.writer.write(aNode.getData());
    this.writer.write("]]>");
  }

  /**
   * Prints a new line and indentation to the stream.
   *
   * @param length      Indentation level; three spaces are written per level.
   */
  protected void printSpace(int length) throws IOException
  {
    this.writer.write("\n");
    // Three spaces are written per level, e.g. level 2 gives a newline and six spaces.
    for(int i = 0; i < length * 3; i++)
    {
      this.writer.write(" ");
    }
  }
}
