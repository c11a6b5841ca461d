package com.xe.xface.processes;

import com.xe.xface.core.Input;
import com.xe.xface.core.Output;
import com.xe.xface.core.Param;
import com.xe.xface.core.XAction;
import com.xe.xface.core.XApplication;
import com.xe.xface.core.XElement;
import com.xe.xface.core.XProcess;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.JavaScriptException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Wrapper;

/**
 * Loads, compiles and executes ECMAScript in the Rhino JavaScript engine 
 * (<a href="http://www.mozilla.org/rhino/">http://www.mozilla.org/rhino</a>).
 */
public class Script extends XProcess 
{
  // default logger - note cannot be dependency injected
  static private final Log    log = LogFactory.getLog(Script.class);

  // data
  private Param                include;
  private Param                script;
  private Output               result;
  /**
   * Built from include and script on the first execution and reused afterwards. Changes to those
   * parameters after the first run have no effect.
   */
  private String               combined;
  /**
   * Nothing in this class sets this to false, so the compiled path is taken.
   */
  private boolean              canCompile = true;
  
  // rhino
  Scriptable scope;


  // -------------------------------------------------------------------------
  // Accessors
  // -------------------------------------------------------------------------

  /**
   * Returns the include.
   * @return Param
   */
  public Param getInclude() 
  {
    return include;
  }

  /**
   * Sets the include.
   * @param aInclude The include to set
   */
  public void setInclude(Param aInclude) 
  {
    include = aInclude;
  }

  /**
   * Returns the script.
   * @return Param
   */
  public Param getScript() 
  {
    return script;
  }

  /**
   * Sets the script.
   * @param aScript The script to set
   */
  public void setScript(Param aScript) 
  {
    script = aScript;
  }

  /**
   * Returns the result.
   * @return Output
   */
  public Output getResult() 
  {
    return result;
  }

  /**
   * Sets the result.
   * @param aResult The result to set
   */
  public void setResult(Output aResult) 
  {
    result = aResult;
  }


  // -------------------------------------------------------------------------
  // Execute
  // -------------------------------------------------------------------------

  // rhino
  org.mozilla.javascript.Script compiled;

  /**
   * Creates a JavaScript context and evaluates the provided script. It uses the parameter "script",
   * the optional parameter "include" and the optional output "result".<br />
   * <br />
   * It searches to try to load the contents of "include" as an embedded resource in the current classpath.
   * If it does not find a resource it attempts to use it as the full path name of a file on the local file
   * system.  It concatenates the contents to the contents of "script" and executes the script.<br />
   *
   * The evaluation result is stored in the output "result"; if no output is set the result is left
   * unsaved.<br />
   * <br />
   * The process exports the following environment variables to the context:<br />
   * <br />
   * <ul>
   * <li>"source": the element initiating the event that executed the action of this process
   * <li>"event": the event structure from the source element
   * <li>"preferences": the application preferences
   * <li>"parent": the parent object, the object containing the action
   * <li>Any inputs provided to the process, added by the parameter id
   * </ul>
   * <br />
   * Note this uses the thread's current context class loader to search for resources.
   *
   * @see com.xe.xface.core.XProcess#execute()
   *
   * @exception Exception
   * @exception JavaScriptException
   */
  public void execute() throws Exception 
  {
    // This loader serves both the include lookup and the class loader Rhino uses for Java classes
    // the script touches.
    ClassLoader loader = Thread.currentThread().getContextClassLoader();
    // enter binds a context to this thread; the finally below always pairs it with exit, even if
    // setup fails.
    Context     cx     = Context.enter();
    try
    {
    cx.setApplicationClassLoader(loader);
    // A fresh scope on every execution, so top-level variables from one run do not carry into the
    // next, while the compiled script is reused.
    scope = cx.initStandardObjects(null);
    
    // Set the parent -- this is the object that contains the action for this process
    XElement parent = getParent();
    // Set for any parent. Event, preferences and a non-null source are added only when the parent
    // is an action.
    scope.put("parent", scope, getParent());
    
    // when run from an action, expose the event details of that action
    if (parent instanceof XAction) 
    {
      // get the parent action -- the action that executed this process
      XAction  action = (XAction)parent;
      
      // get the source of the event (that caused this execution) and set the source object
      XElement source = action.getSource();
      scope.put("source", scope, source);
      
      // set the event of this action
      scope.put("event", scope, action.getEvent());
      
      // set the preferences object
      scope.put("preferences", scope, XApplication.getPreferences());
    }
    else
    {
      scope.put("source", scope, null);
    }
    
    // add inputs
    if (inputs != null)
    {
      // Inputs go in after the built-in names, so an input with the id "parent", "source", "event"
      // or "preferences" replaces that variable.
      Iterator iterator = inputs.values().iterator();
      while (iterator.hasNext())
      {
        Input input = (Input)iterator.next();
        scope.put(input.getId(), scope, input.getValueObject());
      }
    }
    
    // assemble the script source
    if (combined == null)
    {
      StringBuffer scriptBuffer = new StringBuffer(2048);
      
      //  retrieve a script as specified by "include"
      if (include != null)
      {
        String filename = include.getValueString();
        if (filename != null)
        {
          // The classpath is tried first; only if no resource is found is the name resolved
          // through the include parameter.
          InputStream in = loader.getResourceAsStream(filename);
          if (in == null)
          {
            in = include.getResource(filename).openStream();
          }
          // No charset is given, so the platform default decodes the file.
          Reader reader = new InputStreamReader(in);
          try
          {
            char[] buffer = new char[2048];
            int    size;
            while ((size = reader.read(buffer)) >= 0)
            {
              scriptBuffer.append(buffer, 0, size);
            }
          }
          finally
          {
            reader.close();
          }
        }
      }
      
      // append the script as specified by the script parameter
      if (script != null)
      {
        String scriptText = script.getValueString();
        if (scriptText != null)
        {
          scriptBuffer.append("\n");
          scriptBuffer.append(scriptText);
        }
      }
      
      // get the script to evaluate
      combined = scriptBuffer.toString();
    }
      
    // compile the script
    if (canCompile && compiled == null)
    {
      // Compiled once and cached in compiled; the protection domain comes from the class of the
      // loader.
      compiled = cx.compileReader(scope, new StringReader(combined), "xprocess:script", 1, loader.getClass().getProtectionDomain());
    }
    
      Object value;
      if (canCompile)
      {
        value = compiled.exec(cx, scope);
      }
      else
      {
        value = cx.evaluateString(scope, combined, "xprocess:script", 1, loader.getClass().getProtectionDomain());    
      }
      
      // get the output variable - the name where the evaluation result is saved
      if (result != null)
      {
        // Java objects returned through the script arrive wrapped, and unwrapping hands the plain
        // Java object to the output. Without a result output the value is dropped.
        if (value instanceof Wrapper)
        {
          value = ((Wrapper)value).unwrap();
        }
        setOutput(result, value);
      }
    }
    catch(EcmaError e) 
    {
      if (e.getLineNumber() == 0)
      {
        if (log.isDebugEnabled())
        {
          log.debug("Error executing JavaScript [" + e.getMessage() + "]" + "\n" + script.getValueString(), e);
        }
        throw e;
      }
      
      if (log.isDebugEnabled())
      {
        log.debug("Syntax error [" + e.getMessage() + "] with the line " + e.getLineNumber() + ":" + "\n" + e.getLineSource(), e);
      }
      
      throw new Exception("Syntax error [" + e.getMessage() + "] with the line " + e.getLineNumber() + ":" + "\n" + e.getLineSource(), e);
    }
    catch(JavaScriptException e) 
    {
      // When the script throws a Java Exception, that exception is rethrown in place of the Rhino
      // one.
      if (e.getValue() instanceof Exception) 
      {
        if (log.isDebugEnabled())
        {
          log.debug("Error executing JavaScript [" + e.getMessage() + "]" + "\n" + script.getValueString(), (Exception)e.getValue());
        }
        throw (Exception)e.getValue();
      }
      else 
      {
        if (log.isDebugEnabled())
        {
          log.debug("Error executing JavaScript [" + e.getMessage() + "]" + "\n" + script.getValueString(), e);
        }
        throw e;
      }
    }
    catch (Exception e) 
    {
      if (log.isDebugEnabled())
      {
        log.debug("Error executing JavaScript [" + e.getMessage() + "]" + "\n" + script.getValueString(), e);
      }
      throw e;
    }
    finally 
    {
      // Must run exactly once per enter, or the context stays bound to this thread.
      Context.exit();
    }
  }
}
