/*
 * Turns XML form definitions into trees of XElement objects. A definition is found in one of three
 * ways: as a URL relative to the current definition path, as a classpath resource, or as a file.
 * buildXElement walks the DOM depth first with a stack whose top is always the current parent. On
 * the way it expands src references, inherit overrides and link references to existing elements.
 * Concrete objects come from the ElementFactory, their attributes are set through OGNL, and each
 * object is attached according to its parent's type. Elements marked for post-initialization are
 * queued and built after the rest of the tree. getBuilder shares the most recently constructed
 * Builder.
 */
package com.xe.xface;

import com.xe.xface.core.Input;
import com.xe.xface.core.Output;
import com.xe.xface.core.Param;
import com.xe.xface.core.TextContainer;
import com.xe.xface.core.XAction;
import com.xe.xface.core.XApplication;
import com.xe.xface.core.XContainer;
import com.xe.xface.core.XDecision;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XErrorElement;
import com.xe.xface.core.XProcess;
import com.xe.xface.core.XReference;
import com.xe.xface.core.XWindow;
import com.xe.xface.core.event.ElementEventListener;
import com.xe.xface.core.model.AbstractModel;
import com.xe.xface.xml.Attributes;
import com.xe.xface.xml.Children;
import com.xe.xface.xml.XMLBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import javax.swing.UIManager;

import ognl.Ognl;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

public class Builder {

	/**
	 * Shared instance returned by getBuilder; every constructor overwrites it, so it holds the
	 * most recently created Builder.
	 */
	private static Builder builder = null;

	private ElementFactory elementFactory = null;
	/**
	 * Toolkit name handed to the element factory; it also decides whether the system Swing look
	 * and feel is installed.
	 */
	private String toolkit = "swing";

	public Builder(String aToolkit) throws Exception {
		super();
		
		//
		// Set up the element factory
		//
		this.elementFactory = new DefaultElementFactory();
		
		//
		// Set up the toolkit
		//
		if (aToolkit!=null) {
			this.toolkit = aToolkit;
		}
		
		// Registered before the look and feel is set, so this instance stays recorded even when
		// setLookAndFeel then throws.
		builder = this;
				
		//
		// Look and feel
		//
		 System.setProperty("apple.laf.useScreenMenuBar","true");
		 
		 // The screen-menu-bar property is set for every toolkit, but only the swing toolkit
		 // installs the platform look and feel; a failure there propagates out of the constructor.
		 if ("swing".equals(this.toolkit)) {
			UIManager.setLookAndFeel(
				UIManager.getSystemLookAndFeelClassName());
		}
	}
	
	public Builder() throws Exception {
		this("swing");
	}
	
	public static Builder getBuilder() {
		//
		// Creating a new Builder will set the instance
		//
		if (builder == null) {
			// If the default constructor throws, the exception is discarded and null is returned;
			// on success the constructor has already stored itself, so this assignment only
			// repeats it.
			try {
				builder = new Builder();	
			} catch(Exception exc) {}
		}
		
		return builder;
	}
	
	public static void main(String[] args) {
		// The definition path is the first argument; the toolkit comes from the xform.toolkit
		// system property and defaults to swing.
		if (args==null || args.length==0) {
			System.out.println("XEsoft XForms");
			System.out.println("");
			System.out.println("Usage: java com.xe.form.Builder -Dxform.toolkit=[swing | swt] [file name]");
			return;
		}
		
		try {
			String vPath = args[0];
			
			String vToolkit = System.getProperty("xform.toolkit","swing");

			Builder vBuilder = new Builder(vToolkit);
			
			InputStream vInputStream = null;
			String vDefinitionPath = null;
			
			try {
				// The classpath is tried first; a missing resource gives a null URL, the resulting
				// exception is swallowed and the file system is tried instead.
				URL vUrl = Thread.currentThread().getContextClassLoader().getResource(vPath);
				
				vInputStream = vUrl.openStream();
				if (vInputStream != null) {
					String vUrlString = vUrl.toExternalForm();
					// Keeps everything up to and including the last slash, e.g.
					// jar:file:/app.jar!/forms/main.xml gives jar:file:/app.jar!/forms/, which
					// relative src attributes are later resolved against.
					vDefinitionPath = vUrlString.substring(0,vUrlString.lastIndexOf("/")+1);
				}
			} catch(Exception exc) {
			}
			
			if (vInputStream == null) {
				File vFile = new File(vPath);
				if (!vFile.exists()) {
					throw new Exception("File ["+vPath+"] does not exist.");
				}
				vInputStream = new FileInputStream(vFile);
				
				// For a file the definition path is its canonical parent directory as a URI, e.g.
				// forms/main.xml run from /opt/app gives file:/opt/app/forms/.
				vDefinitionPath = vFile.getCanonicalFile().getParentFile().toURI().toString();
			}
			
			Document vDocument = XMLBuilder.createDocument(vInputStream);
			
			XElement vElement = vBuilder.build(vDocument,vDefinitionPath);
			
			
			// Only a window root is shown and only an application root is started; any other root
			// is built and left as is.
			if (vElement instanceof XWindow) {
				((XWindow)vElement).show();
			} else if (vElement instanceof XApplication) {
				((XApplication)vElement).start();
			}
		} catch(Exception exc) {
			exc.printStackTrace();
		}
	}
	
	/**
	 * The stack starts empty, so the root call of buildXElement finds it empty again after popping
	 * the root and runs post-initialization itself.
	 */
	public XElement build(Document aDocument, String aDefinitionPath) throws Exception {		
		/*
			Build the structure
		*/
		
		Stack vStack = new Stack();
		
		Element vRoot = aDocument.getDocumentElement();
		
		XElement vXElement = buildXElement(vRoot,vStack,new ArrayList(),null,aDefinitionPath);
	
		return vXElement;
	}
	
	public XElement build(String aPath) throws Exception {		
		Stack vStack = new Stack();
		
		// No current directory is given, so only the classpath and the file system are searched.
		Object[] vObject = getExternalElement(null,aPath);
		
		Element vRoot = (Element)vObject[0];
		String vPath = (String)vObject[1];
		
		XElement vXElement = buildXElement(vRoot,vStack,new ArrayList(),null,vPath);
	
		return vXElement;
	}
	
	public XElement build(String aPath, XElement aParent, XElement aChild) throws Exception {		
		Stack vStack = new Stack();
		// The parent stays at the bottom of the stack, so no buildXElement call sees an empty
		// stack and post-initialization must be run explicitly afterwards.
		vStack.push(aParent);
		
		// A relative path resolves against the parent's definition path; the built root is
		// attached to aParent, and aChild is added to that root when the root is a container.
		Object[] vObject = getExternalElement(aParent == null ? null : aParent.getDefinitionPath(),aPath);
		
		Element vRoot = (Element)vObject[0];
		String vPath = (String)vObject[1];
		
		List vPostInitialization = new ArrayList();
		
		XElement vXElement = buildXElement(vRoot,vStack,vPostInitialization,aChild,vPath);

		postInitialization(vStack,vPostInitialization);
	
		return vXElement;
	}
	
	public XElement build(String aPath, XElement aParent) throws Exception {
		return build(aPath,aParent,null);
	}
	
	/**
	 * Index 0 holds the root element of the found document and index 1 the URL of its directory,
	 * ending in a slash, which relative src attributes inside it resolve against.
	 */
	private Object[] getExternalElement(String aCurrentDirectory,String aPath) throws Exception {
		Object[] vObject = new Object[2];
		
		InputStream vInputStream = null;
		String vPath = null;
		
		// A relative path is first tried as a URL built from aCurrentDirectory, then any path is
		// tried on the classpath and finally as a file; a leading slash is stripped only for the
		// classpath lookup, while the file lookup uses aPath unchanged.
		if (!aPath.startsWith("/")) {
			if (aCurrentDirectory != null) {
				vPath = aCurrentDirectory+aPath;
				
				try {
					URL vUrl = new URL(vPath);
					vInputStream = vUrl.openStream();
					
					if (vInputStream != null) {
						int vLastSeperatorPos = aPath.lastIndexOf("/");
						if (vLastSeperatorPos >= 0) {
							// Appends the path's own directory part, e.g. file:/app/forms/ plus
							// sub/panel.xml gives file:/app/forms/sub/.
							vObject[1] = aCurrentDirectory+aPath.substring(0,vLastSeperatorPos+1);
						} else {
							vObject[1] = aCurrentDirectory;
						}
					}
				} catch(Exception exc) {}
			}
			
			// Reset to the bare relative path so the classpath lookup does not include the URL
			// prefix.
			vPath = aPath;
		} else {
			// Skip the slash
			vPath = aPath.substring(1);
		}
		
		if (vInputStream == null) {
			try {
				URL vUrl = Thread.currentThread().getContextClassLoader().getResource(vPath);
				vInputStream = vUrl.openStream();
				
				if (vInputStream != null) {
					String vUrlString = vUrl.toExternalForm();
					String vUrlPath = vUrlString.substring(0,vUrlString.lastIndexOf("/")+1);
					vObject[1] = vUrlPath;
				}
			} catch(Exception exc) {}
		}
		
		if (vInputStream == null) {
			File vFile = new File(aPath);
			if (!vFile.exists()) {
				throw new Exception("File ["+vPath+"] does not exist.");
			}
			vInputStream = new FileInputStream(vFile);
			
			String vUrlPath = vFile.getCanonicalFile().getParentFile().toURI().toString();
			vObject[1] = vUrlPath;
		}
		
		Document vDocument = XMLBuilder.createDocument(vInputStream);
		
		Element vRoot = vDocument.getDocumentElement();
		vObject[0] = vRoot;
		
		return vObject;
	}
	
	/**
	 * Returns null for deferred or unknown elements; every element created here is pushed while
	 * its children are built and popped before this method returns.
	 */
	private XElement buildXElement(Element aElement,Stack aStack,List aPostInitialization,XElement aChild,String aDefinitionPath) throws Exception {
		XElement vParent = null;
		if (aStack.size() > 0) {
			vParent = (XElement)aStack.peek();
		}
	
		XElement vXElement = null;
		
		String vDefinitionPath = null;
		Element vBuildElement = null;
		
		// With src the element is only a reference: its content is the root of the external
		// document, and that document's directory becomes the definition path for the subtree.
		if (aElement.hasAttribute("src")) {
			String vSource = aElement.getAttribute("src");
			Object[] vObject = getExternalElement(aDefinitionPath,vSource);
			
			vBuildElement = (Element)vObject[0];
			vDefinitionPath = (String)vObject[1];
		} else {
			vBuildElement = aElement;
			vDefinitionPath = aDefinitionPath;
		}
		
		// Deferred elements, e.g. a local name such as table-adapter or any element with
		// post-initialize, are only recorded with their resolved element, parent and definition
		// path, and nothing is pushed; the test looks at the referencing element, not at its src
		// target.
		if (aElement.getLocalName().indexOf("adapter")>=0 || aElement.hasAttribute("post-initialize")) {
			Object[] vPostInitializeData = new Object[3];
			
			vPostInitializeData[0] = vBuildElement;
			vPostInitializeData[1] = vParent;
			vPostInitializeData[2] = vDefinitionPath;
			
			aPostInitialization.add(vPostInitializeData);
		} else {
			if (aElement.getLocalName().equals("inherit")) {
				// The inherit element itself is the override and its src target the original;
				// without src both are the same element.
				vXElement = inheritXElement(aElement,vBuildElement,vParent,aStack,aPostInitialization,vDefinitionPath,aDefinitionPath);
			} else if (aElement.getLocalName().equals("link")) {
				String vPath = aElement.getAttribute("path");
				
				// Inserts an existing element found from the parent by path instead of creating
				// one; the link element's own child nodes are not read.
				vXElement = vParent.findElement(vPath);
				if (vXElement != null) {
					addChild(vParent,vXElement);
					aStack.push(vXElement);
				} else {
					/*
						Push a placeholder element in place of the missing link
						so that the stack keeps an entry for this element.
					*/
					vXElement = new XErrorElement();
					aStack.push(vXElement);

					//
					// Link is not found, display an error but we could also 
					// throw an exception
					//
					System.err.println("Unable to insert link to element ["+vPath+"].");
				}
				
			} else if (vBuildElement.getLocalName().equals("inherit")) {
				// Reached when src points to a document whose root is itself inherit: that root is
				// the override, and its src, resolved against that document, supplies the
				// original.
				String vSource = vBuildElement.getAttribute("src");
				Object[] vObject = getExternalElement(vDefinitionPath,vSource);
				
				Element vOriginalElement = (Element)vObject[0];
				
				vXElement = inheritXElement(vBuildElement,vOriginalElement,vParent,aStack,aPostInitialization,(String)vObject[1],vDefinitionPath);
			} else {
				vXElement = createXElement(vBuildElement,vParent,aStack,aPostInitialization,aChild,vDefinitionPath);
			}
			
			if (vXElement != null) {

	
				if (aStack.size() > 0) {
					// Every branch that returned an element pushed exactly one entry, so this pop
					// puts the parent back on top; when the factory returned null, nothing was
					// pushed and nothing is popped.
					aStack.pop();
				}
				
				// Listeners get the shared model-data-updated event only after their whole subtree
				// has been built.
				if (vXElement instanceof ElementEventListener) {
					((ElementEventListener)vXElement).handleElementEvent(AbstractModel.staticModelDataUpdatedEvent);
				}
			}
		}
		
		//
		// Post initialize
		//
		if (aStack.size() == 0) {
			// The stack is empty only when the outermost call of a build that started with an
			// empty stack finishes, so deferred elements are built once, after the rest of the
			// tree.
			postInitialization(aStack,aPostInitialization);
		}
		
		return vXElement;
	}
	
	/**
	 * The loop re-reads the list size, so deferred elements found while building earlier ones are
	 * appended and handled in the same pass.
	 */
	private void postInitialization(Stack aStack,List aList) throws Exception {
		for (int i=0;i<aList.size();i++) {
			Object[] vPostInitializeData = (Object[])aList.get(i);
			Element vElement = (Element)vPostInitializeData[0];
			XElement vParent = (XElement)vPostInitializeData[1];
			String vDefinitionPath = (String)vPostInitializeData[2];
			
			createXElement(vElement,vParent,aStack,aList,null,vDefinitionPath);
		}
	}
	
	private XElement inheritXElement(Element aOverride, Element aElement, XElement aParent,Stack aStack,List aPostInitialization,String aDefinitionPath,String aOverrideDefinitionPath) throws Exception {
		
		XElement vXElement = createXElement(aElement,aDefinitionPath);
		
		if (vXElement != null) {
				
			// A reference parent is replaced by the element it refers to as the logical parent,
			// while attachment still goes through the reference itself.
			if (aParent instanceof XReference) {
				vXElement.setParent(((XReference)aParent).getXElement());
			} else {
				vXElement.setParent(aParent);
			}

			//
			// Map the attributes of the original element, then the overriding ones
			//
			mapAttributes(vXElement,aElement);
			// Override attributes are applied second, so an attribute set in both places keeps the
			// override's value.
			mapAttributes(vXElement,aOverride);
			
			// initPeer runs once every attribute is set, before the element is pushed or gets any
			// children.
			vXElement.initPeer();
			
			aStack.push(vXElement);
			
			if (aParent != null) {
				addChild(aParent,vXElement);
			}
			
			//
			// First add the child elements of the original element (aElement) 
			// then add back the child elements of the replacement element 
			// (aOverride).
			//
			
			Children vChildren = new Children(aElement);
			// Text and CDATA children are appended to a text container in document order; other
			// node types are ignored.
			while(vChildren.hasNext()) {
				Node vChild = vChildren.nextNode();
				
				if (vChild.getNodeType() == Node.ELEMENT_NODE) {
					buildXElement((Element)vChild,aStack,aPostInitialization,null,aDefinitionPath);
				} else if (vChild.getNodeType() == Node.TEXT_NODE) {
					
					if (vXElement instanceof TextContainer) {
						String vData = ((Text)vChild).getData();
						((TextContainer)vXElement).appendText(vData);
					}
				} else if (vChild.getNodeType() == Node.CDATA_SECTION_NODE) {
					
					if (vXElement instanceof TextContainer) {
						String vData = ((CDATASection)vChild).getData();
						((TextContainer)vXElement).appendText(vData);
					}
				}
			}
			
			Children vOverrideChildren = new Children(aOverride);
			while(vOverrideChildren.hasNext()) {
				Node vChild = vOverrideChildren.nextNode();
				
				if (vChild.getNodeType() == Node.ELEMENT_NODE) {
					buildXElement((Element)vChild,aStack,aPostInitialization,null,aOverrideDefinitionPath);
				} else if (vChild.getNodeType() == Node.TEXT_NODE) {
					
					if (vXElement instanceof TextContainer) {
						String vData = ((Text)vChild).getData();
						((TextContainer)vXElement).appendText(vData);
					}
				} else if (vChild.getNodeType() == Node.CDATA_SECTION_NODE) {
					
					if (vXElement instanceof TextContainer) {
						String vData = ((CDATASection)vChild).getData();
						((TextContainer)vXElement).appendText(vData);
					}
				}
			}
		}

		return vXElement;
	}
	
	/**
	 * A container takes any non-reference child, an action takes processes and a process takes
	 * inputs. Processes and decisions also get Param and Output children as the property named by
	 * the child's id, e.g. id maxRows makes OGNL set maxRows on the parent to that object. Other
	 * pairs are ignored, and OGNL failures are printed while the build continues.
	 */
	private void addChild(XElement aParent, XElement aChild) throws Exception {
		if (aParent instanceof XContainer) {
			if (!(aChild instanceof XReference)) {
				((XContainer)aParent).addChild(aChild);
			}
		} else if (aParent instanceof XAction) {
			if (aChild instanceof XProcess) {
				((XAction)aParent).addProcess((XProcess)aChild);
			}
		} else if (aParent instanceof XProcess) {
			if (aChild instanceof Input) {
				((XProcess)aParent).addInput((Input)aChild);
			} else if (aChild instanceof Param) {
				try {
					Param vParam = (Param)aChild;
					Ognl.setValue(vParam.getId(),aParent,vParam);		
				} catch(Exception exc) {
					System.err.println("Unable to set process parameter");
					exc.printStackTrace();
				}						
			} else if (aChild instanceof Output) {
				try {
					Output vOutput = (Output)aChild;
					Ognl.setValue(vOutput.getId(),aParent,vOutput);		
				} catch(Exception exc) {
					System.err.println("Unable to set process output");
					exc.printStackTrace();
				}						
			}
		}  else if (aParent instanceof XDecision) {
			if (aChild instanceof Param) {
				try {
					Param vParam = (Param)aChild;
					Ognl.setValue(vParam.getId(),aParent,vParam);		
				} catch(Exception exc) {
					System.err.println("Unable to set decision parameter");
					exc.printStackTrace();
				}						
			} else if (aChild instanceof Output) {
				try {
					Output vOutput = (Output)aChild;
					Ognl.setValue(vOutput.getId(),aParent,vOutput);		
				} catch(Exception exc) {
					System.err.println("Unable to set decision output");
					exc.printStackTrace();
				}						
			}
		}
	}
	
	/**
	 * Works in this order: create, set the parent, map attributes, initPeer, push, attach to the
	 * parent, then add aChild and build the DOM children.
	 */
	private XElement createXElement(Element aElement,XElement aParent,Stack aStack,List aPostInitialization,XElement aChild,String aDefinitionPath) throws Exception {		
		XElement vXElement = createXElement(aElement,aDefinitionPath);
		
		if (vXElement != null) {
				
			if (aParent instanceof XReference) {
				vXElement.setParent(((XReference)aParent).getXElement());
			} else {
				vXElement.setParent(aParent);
			}

			mapAttributes(vXElement,aElement);
			
			vXElement.initPeer();
			
			aStack.push(vXElement);
			
			if (aParent != null) {
				if (aParent instanceof XContainer) {
					if (!(vXElement instanceof XReference)) {
						((XContainer)aParent).addChild(vXElement);
					}
				} else if (aParent instanceof XAction) {
					if (vXElement instanceof XProcess) {
						((XAction)aParent).addProcess((XProcess)vXElement);
					}
				} else if (aParent instanceof XProcess) {
					if (vXElement instanceof Input) {
						((XProcess)aParent).addInput((Input)vXElement);
					} else if (vXElement instanceof Param) {
						Param vParam = (Param)vXElement;
						
						try {
							Ognl.setValue(vParam.getId(),aParent,vParam);								
						} catch(Exception exc) {
							// A failed assignment for an include parameter is skipped silently;
							// any other failure is printed together with the element.
							if (!vParam.getId().equals("include")) {
								System.err.println("Unable to set process ["+aParent.getClass().getName()+"] parameter ["+vParam.getId()+"]: "+aElement);
								exc.printStackTrace();
							}
						}
					} else if (vXElement instanceof Output) {
						try {
							Output vOutput = (Output)vXElement;
							Ognl.setValue(vOutput.getId(),aParent,vOutput);
						} catch(Exception exc) {
							System.err.println("Unable to set process output");
							exc.printStackTrace();
						}						
					}
				} else if (aParent instanceof XDecision) {
					if (vXElement instanceof Param) {
						Param vParam = (Param)vXElement;
						
						try {
							Ognl.setValue(vParam.getId(),aParent,vParam);								
						} catch(Exception exc) {
							System.err.println("Unable to set process ["+aParent.getClass().getName()+"] parameter ["+vParam.getId()+"]");
							exc.printStackTrace();
						}
					} else if (vXElement instanceof Output) {
						try {
							Output vOutput = (Output)vXElement;
							Ognl.setValue(vOutput.getId(),aParent,vOutput);
						} catch(Exception exc) {
							System.err.println("Unable to set process output");
							exc.printStackTrace();
						}						
					}
				}
			}
			
			// aChild is only non-null for the root of build(path, parent, child), and it is
			// dropped when the new root is not a container.
			if (aChild != null) {
				if (vXElement instanceof XContainer) {
					((XContainer)vXElement).addChild(aChild);
				}
			}
			
			Children vChildren = new Children(aElement);
			while(vChildren.hasNext()) {
				Node vChild = vChildren.nextNode();
				
				if (vChild.getNodeType() == Node.ELEMENT_NODE) {
					buildXElement((Element)vChild,aStack,aPostInitialization,null,aDefinitionPath);
				} else if (vChild.getNodeType() == Node.TEXT_NODE) {
					
					if (vXElement instanceof TextContainer) {
						String vData = ((Text)vChild).getData();
						((TextContainer)vXElement).appendText(vData);
					}
				} else if (vChild.getNodeType() == Node.CDATA_SECTION_NODE) {
					
					if (vXElement instanceof TextContainer) {
						String vData = ((CDATASection)vChild).getData();
						((TextContainer)vXElement).appendText(vData);
					}
				}
			}
		}
		
		return vXElement;
	}
		
	/**
	 * Every attribute without a colon and other than src is passed to OGNL as a string and
	 * converted to the property's type where possible, e.g. width="200" sets the width property.
	 */
	private void mapAttributes(Object aObject, Element aElement) {
		Attributes vAttributes = new Attributes(aElement);
		while(vAttributes.hasNext()) {
			Attr vAttribute = vAttributes.nextAttribute();
			
			String vName = vAttribute.getName();
			String vValue = vAttribute.getValue();
			
			if (vName.indexOf(':')==-1 && !vName.equals("src")) {
				try {
					Ognl.setValue(vName, aObject, vValue);
				} catch(Exception exc) {
					//
					// The skipped attributes are attributes that may be additionally
					// handled during the creation of the element and should be skiped 
					// in the attribute mapping.
					//
					if (!vName.equals("type")) {
						System.out.println("Unable to map ["+vName+"] to the field ["+vName+"] of an object of type ["+aObject.getClass().getName()+"] to the value ["+vValue+"]");
						exc.printStackTrace();
					}
				}		
			}
		}
	}
	
	/**
	 * Ignores the element and returns the factory created in the constructor.
	 */
	public ElementFactory getFactory(Element aElement) {
		return elementFactory;
	}
	
	private XElement createXElement(Element aElement,String aDefinitionPath) {
		ElementFactory vFactory = getFactory(aElement);
		
		XElement vElement = vFactory.createElement(aElement,this.toolkit);
		
		// The factory returns null for unknown or abstract elements
		if (vElement != null) {
			// Stored so that build(path, parent) can later resolve relative paths against the
			// directory this element was defined in.
			vElement.setDefinitionPath(aDefinitionPath);
		}
		
		return vElement;
	}
}
