/*
 * Generates an xelements.xml file that describes the classes whose Javadoc carries xelement.*
 * tags. execute first lets the qdox base task parse the sources into allClasses, then makes up to
 * two passes over that list. The first pass handles classes tagged xelement.name and the second
 * handles classes tagged xelement.toolkit, each gated by its include flag. Every matched class
 * becomes an xelement element with a description and parameter children, collected from fields and
 * methods tagged xelement.parameter, superclasses first. The finished DOM is written indented into
 * destDir.
 */
package com.xe.xface.ant;

import com.thoughtworks.qdox.ant.AbstractQdoxTask;
import com.thoughtworks.qdox.model.AbstractJavaEntity;
import com.thoughtworks.qdox.model.DocletTag;
import com.thoughtworks.qdox.model.JavaClass;
import com.thoughtworks.qdox.model.JavaField;
import com.thoughtworks.qdox.model.JavaMethod;
import com.thoughtworks.qdox.model.Type;
import com.xe.xface.xml.XMLBuilder;
import com.xe.xface.xml.XMLWriter;
import com.xe.xface.xml.XPathGetter;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class XElementsTask extends AbstractQdoxTask {
  /**
   * Output directory for xelements.xml; if it is never set it stays null, and new File(null, name)
   * then resolves the file name against the working directory.
   */
  File destDir;
  
  /**
   * When true, progress messages for each class are printed to standard output.
   */
  boolean verbose;
  
  /**
   * Enables the pass over classes tagged xelement.name; defaults to on.
   */
  boolean includeElements = true;
  
  /**
   * Enables the pass over classes tagged xelement.toolkit; defaults to on.
   */
  boolean includeToolkitElements = true;
  
  public void setDest(File aDestDir) {
    this.destDir = aDestDir;
  }

  public void setVerbose(boolean aVerbose) {
    this.verbose = aVerbose;
  }
  
  public void setIncludeElements(boolean aIncludeElements){
    includeElements = aIncludeElements;
  }
  public void setIncludeToolkitElements(boolean aIncludeToolkitElements){
    includeToolkitElements = aIncludeToolkitElements;
  }

  /**
   * The order matters: super.execute is what fills allClasses, which createXElementsFile reads.
   */
  public void execute() {
    super.execute();
    createXElementsFile();
  }

  private void createXElementsFile() {
    Document vDocument = XMLBuilder.newDocument();
    Element vRoot = XMLBuilder.addElement(vDocument, "xelements");
    // A class carrying both xelement.name and xelement.toolkit is matched in both passes, so with
    // both flags on it contributes two xelement elements.
    int vSize = allClasses.size();
    
    if(includeElements){
      for (int i = 0; i < vSize; i++) {
        JavaClass vJavaClass = (JavaClass)allClasses.get(i);
        // Only the tag's presence is tested here; its value is read later in
        // createXElementElement.
        DocletTag vNameTag = vJavaClass.getTagByName("xelement.name");
        if (vNameTag != null) {
          if (verbose)
            System.out.println(new StringBuffer().append("Processing: [").append(vJavaClass.getName()).append("]").toString());
          
          // Passing true makes the element a full root entry with its class attribute, all
          // inherited parameters and the abstract marker.
          createXElementElement(vJavaClass, vRoot, true);
          
          if (verbose)
            System.out.println(new StringBuffer().append("Processed: [").append(vJavaClass.getName()).append("]").toString());
        } else {
          if (verbose)
            System.out.println(new StringBuffer().append("Skipping: [").append(vJavaClass.getName()).append("]").toString());
        }
      }
    }
    
    if(includeToolkitElements){
    
      for (int i = 0; i < vSize; i++) {
        JavaClass vJavaClass = (JavaClass)allClasses.get(i);
        // Second pass; the toolkit tag decides the match, and the element itself may be borrowed
        // from the superclass.
        DocletTag vToolkitTag = vJavaClass.getTagByName("xelement.toolkit");
        if (vToolkitTag != null) {
          if (verbose)
            System.out.println(new StringBuffer().append("Processing: [").append(vJavaClass.getName()).append("]").toString());
          
          createXToolkitElement(vJavaClass, vRoot);
          
          if (verbose)
            System.out.println(new StringBuffer().append("Processed: [").append(vJavaClass.getName()).append("]").toString());
        } else {
          if (verbose)
            System.out.println(new StringBuffer().append("Skipping: [").append(vJavaClass.getName()).append("]").toString());
        }
      }
    }
    

    // Declared outside the try so the finally block can close it even when the constructor or
    // write fails part way.
    Writer vWriter = null;
    try {
      File vFile = new File(destDir, "xelements.xml");
      // FileWriter encodes with the platform default charset.
      vWriter = new FileWriter(vFile);
      XMLWriter vXMLWriter = new XMLWriter(vWriter);
      vXMLWriter.setIndented(true);
      vXMLWriter.write(vDocument);
    } catch (IOException exc) {
      // Wrapping in an unchecked exception stops the build instead of leaving a silently missing
      // file.
      throw new RuntimeException("Error creating the xelements.xml file", exc);
    } finally {
      // An exception thrown while closing is swallowed so it cannot replace the exception that is
      // already propagating.
      try {
        if (vWriter != null) {
          vWriter.close();
        }
      } catch (IOException exc) {
      }
    }
  }
  
  /**
   * Appends an xelement under aRoot, taking its name and optional namespace from the class tags
   * and its description from the class comment. With aRootClass false only those three parts are
   * written; the toolkit path uses this mode to borrow a parent's identity and then fills in the
   * class and parameters itself.
   */
  private Element createXElementElement(JavaClass aJavaClass, Element aRoot, boolean aRootClass) {
    if (verbose)
      System.out.println(new StringBuffer().append("Now Creating:").append(aJavaClass.getName()).toString());
    
    Element vElement = XMLBuilder.addElement(aRoot, "xelement");
    
    //Set name 
    DocletTag vNameTag = aJavaClass.getTagByName("xelement.name");
    // Precondition: the class carries xelement.name; both callers check this before calling,
    // otherwise getValue would be called on null.
    String vName = vNameTag.getValue();
    vElement.setAttribute("name", vName);
    
    //Set namespace attribute
    DocletTag vNamespaceTag = aJavaClass.getTagByName("xelement.namespace");
    if (vNamespaceTag != null)
      vElement.setAttribute("namespace", vNamespaceTag.getValue());
    
    //Add description
    String vDescription = aJavaClass.getComment();
    Element vDescriptionElement = XMLBuilder.addElement(vElement, "description");
    XMLBuilder.setText(vDescriptionElement, vDescription);
  
    // Only a root class receives the class attribute, the parameter list and the abstract marker.
    if (aRootClass) {
      //Set class
      vElement.setAttribute("class", aJavaClass.getFullyQualifiedName());
       
      //Document all Parameters recursively
      createParametersForClass(aJavaClass, vElement);
      
      //Add abstract tag
      if(aJavaClass.isAbstract()){
        vElement.setAttribute("abstract", "abstract");
      }
    }
    
    if (verbose)
      System.out.println(new StringBuffer().append("Created:").append(aJavaClass.getName()).append(" Element:").append(vElement).toString());
    
    return vElement;
  }
  
  /**
   * Builds the element for a toolkit-tagged class. A class with its own xelement.name gets a full
   * root element. Otherwise only its direct superclass is tried, and only if that superclass has
   * xelement.name; a grandparent carrying the tag is never reached. If neither applies, nothing is
   * added to the document.
   */
  private void createXToolkitElement(JavaClass aJavaClass, Element aRoot) {
    Element vElement = null;
    
    //Check if we have a top level Java Element
    JavaClass vParentClass = null;
    DocletTag vNameTag = aJavaClass.getTagByName("xelement.name");
    if (vNameTag == null) {
      //Without a name tag the element is taken from the superclass
      Type vSuperClass = aJavaClass.getSuperClass();
      // A superclass that is java.lang.Object counts as having no parent element.
      if (vSuperClass != null && !"java.lang.Object".equals(vSuperClass.getValue())) {
        // getSuperJavaClass can return null when the superclass source was not parsed; that case
        // is only reported in verbose mode.
        vParentClass = aJavaClass.getSuperJavaClass();
        if(vParentClass != null){
          DocletTag vParentNameTag = vParentClass.getTagByName("xelement.name");
          if (vParentNameTag != null) {
            if (verbose)
              System.out.println(new StringBuffer().append("Processing with Parent Class: [").append(vParentClass.getName()).append("]").toString());
            
            vElement = createXElementElement(vParentClass, aRoot, false);
          }
        }else{
          if (verbose)
            System.out.println(new StringBuffer().append("Unable to get the SuperJavaClass of: [").append(vSuperClass.getValue()).append("]").toString());        
        }
      } else {
        // An Object superclass falls through silently; only a missing superclass is reported.
        if (vSuperClass == null) {
          if (verbose)
            System.out.println(new StringBuffer().append("Unable to get the superclass of: [").append(aJavaClass.getName()).append("]").toString());
        }
      }
    } else {
      // Reached when the class does carry xelement.name.
      if (verbose)
        System.out.println(new StringBuffer().append("Processing with no name tag: [").append(aJavaClass.getName()).append("]").toString());
      vElement = createXElementElement(aJavaClass, aRoot, true);
    }
    
    // The steps below overwrite the borrowed parent's identity: the class attribute becomes this
    // class and the description text becomes this class's comment.
    if (vElement != null) {
      
      //Document all Parameters recursively
      vElement.setAttribute("class", aJavaClass.getFullyQualifiedName());
      String vDescription = aJavaClass.getComment();
      // The description element was created by createXElementElement, so the lookup finds it and
      // its text is replaced rather than a second one being added.
      Element vDescriptionElement = XPathGetter.getElement(vElement,"description");
      XMLBuilder.setText(vDescriptionElement, vDescription);
      if (vNameTag == null) // a named class got its parameters with its element
        createParametersForClass(aJavaClass, vElement);
      
      //Add the toolkit of our class
      DocletTag vToolkitTag = aJavaClass.getTagByName("xelement.toolkit");
      // Not null: this method is only called for classes that matched xelement.toolkit.
      String vToolkit = vToolkitTag.getValue();
      vElement.setAttribute("toolkit", vToolkit);
      
    } else {
      if (verbose)
        System.out.println(new StringBuffer().append("No element created for: [").append(aJavaClass.getName()).append("]").toString());
    }
  }
  
  /**
   * Recurses to the top of the superclass chain before handling this class, so inherited
   * parameters come first; within one class fields are listed before methods. Recursion stops at
   * java.lang.Object, at a missing superclass, or at one whose source was not parsed. Ids are not
   * merged, so a subclass repeating a parameter id yields two parameter elements with that id.
   */
  private void createParametersForClass(JavaClass aJavaClass, Element aElement) {
    //Check if we have a superclass
    Type vSuperClass = aJavaClass.getSuperClass();
    if (vSuperClass != null && !"java.lang.Object".equals(vSuperClass.getValue())) {
      JavaClass vClass = aJavaClass.getSuperJavaClass();
      if (vClass != null) {
        createParametersForClass(vClass, aElement);
      }
    }
    
    //Do we have xelement.parameter Javadoc doclets
    JavaField[] vFields = aJavaClass.getFields();
    for (int i = 0; i < vFields.length; i++) {
      DocletTag vParameterDoclet = vFields[i].getTagByName("xelement.parameter");
      if (vParameterDoclet != null) {
        createParameterElement(vFields[i], aElement, vParameterDoclet);
      }
    }
    
    //Do we have xelement.parameter Javadoc doclets    
    JavaMethod[] vMethods = aJavaClass.getMethods();
    for (int i = 0; i < vMethods.length; i++) {
      DocletTag vMethodDoclet = vMethods[i].getTagByName("xelement.parameter");
      if (vMethodDoclet != null) {
        createParameterElement(vMethods[i], aElement, vMethodDoclet);
      }
    }
  }
  
  /**
   * Appends one parameter element built from the tag's named parameters. For a field count tagged
   * with no named values, this gives id="count", required="false", class="java.lang.Object" and
   * the field's comment as the description.
   */
  private void createParameterElement(AbstractJavaEntity aJavaEntity, Element aElement, DocletTag aParameterDoclet) {
    Element vParameterElement = XMLBuilder.addElement(aElement, "parameter");
    
    //Set parameter name (default to the field or method name)
    String vId = aParameterDoclet.getNamedParameter("name");
    if (vId == null) {
      vId = aJavaEntity.getName();
    }
    vParameterElement.setAttribute("id", vId);
    
    //Are we required
    String vRequired = aParameterDoclet.getNamedParameter("required");
    if (vRequired != null) {
      // Matching ignores case, so "TRUE" yields true while any other text, such as "yes", yields
      // false.
      if (vRequired.equalsIgnoreCase("true")) {
        vParameterElement.setAttribute("required", "true");
      } else {
        vParameterElement.setAttribute("required", "false");
      }
    } else {//Default to false
      vParameterElement.setAttribute("required", "false");
    }
    
    //Add description
    Element vDescriptionElement = XMLBuilder.addElement(vParameterElement, "description");
    String vDescription = aJavaEntity.getComment();
    XMLBuilder.setText(vDescriptionElement, vDescription);
    
    //Class attribute (defaults to object if not defined)
    String vClass = aParameterDoclet.getNamedParameter("class");
    if (vClass == null) {
      vClass = "java.lang.Object";
    }
    vParameterElement.setAttribute("class", vClass);
  }
}
