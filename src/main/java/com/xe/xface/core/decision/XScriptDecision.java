/*
 * Runs a JavaScript decision with Rhino. Each execute call enters a Context, builds a new scope
 * that holds the parent element and every input entry, and runs a compiled script in it. The
 * script is compiled only on the first call, from the include text followed by the script
 * parameter's text. Later calls reuse it, so changing include or script afterwards has no effect.
 * Any failure is rethrown as an Exception whose message carries the error and either the script
 * text or the failing line.
 */
package com.xe.xface.core.decision;

import com.xe.xface.core.Param;
import com.xe.xface.core.XDecision;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringReader;
import java.util.Iterator;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Wrapper;

/**
 * Decision evaluated by running a JavaScript script.
 */
public class XScriptDecision extends XDecision
{
	private Param include;
	private Param script;

	private String combined;

	Script compiled;
	Scriptable scope;


	public Param getInclude()
	{
	  return include;
	}

	public void setInclude(Param aInclude)
	{
	  include = aInclude;
	}

	public Param getScript()
	{
	  return script;
	}

	public void setScript(Param aScript)
	{
	  script = aScript;
	}

	public Object execute() throws Exception
	{
		Object vResult = null;

		Context cx = Context.enter();
		try
		{
		// A new scope on each call means variables set by an earlier run are gone on the next one.
		scope = cx.initStandardObjects(null);

		scope.put("parent", scope, getParent());

		if (inputs != null)
		{
			Iterator vIterator = inputs.entrySet().iterator();
			while (vIterator.hasNext())
			{
				Map.Entry vInput = (Map.Entry) vIterator.next();
				scope.put((String) vInput.getKey(), scope, vInput.getValue());
			}
		}

		// The compiled script is kept in a field, so the text is read and compiled once per
		// instance.
		if (compiled == null)
		{
			StringBuffer vScriptBuffer = new StringBuffer(2048);

			// build up the script from the include and the script parameter.
			if (include != null)
			{
				String vInclude = include.getValueString();
				if (vInclude != null)
				{
					InputStream vInputStream;

					// The include is first looked up as a classpath resource through the context
					// class loader, and only then opened as a file path.
					vInputStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(vInclude);
					if (vInputStream == null)
					{
						vInputStream = new FileInputStream(vInclude);
					}

					Reader vReader = new InputStreamReader(vInputStream);
					char[] vChars = new char[2048];
					int vLength;

					while ((vLength = vReader.read(vChars)) >= 0)
					{
						vScriptBuffer.append(vChars, 0, vLength);
					}
					vReader.close();
				}
			}

			if (script != null)
			{
				String vFunction = script.getValueString();
				if (vFunction != null)
				{
					// The newline keeps the last line of the include from running into the first
					// line of the script.
					vScriptBuffer.append("\n");
					vScriptBuffer.append(vFunction);
				}
			}

			combined = vScriptBuffer.toString();
			compiled = cx.compileReader(scope, new StringReader(combined), null, 1, null);
		}

			vResult = compiled.exec(cx, scope);

			// Java objects that the script returns come back wrapped, so they are unwrapped to
			// hand the caller the plain object.
			if (vResult instanceof Wrapper)
			{
				vResult = ((Wrapper) vResult).unwrap();
			}
		}
		catch (EcmaError e)
		{
			// A line number of 0 is reported as a runtime error together with the script text; any
			// other value is reported with that line's source.
			if (e.getLineNumber() == 0)
			{
				throw new Exception("Error executing JavaScript [" + e.getMessage() + "]\n" + (script == null ? "" : script.getValueString()), e);
			} 
			else
			{
				throw new Exception("Syntax error [" + e.getMessage() + "] with the line " + e.getLineNumber() + ":\n" + e.getLineSource(), e);
			}
		}
		catch(Exception e)
		{
			throw new Exception("Error executing JavaScript [" + e.getMessage() + "]\n" + (script == null ? "" : script.getValueString()), e);
		} finally
		{
			// Runs on every path so that each Context.enter is paired with an exit.
			Context.exit();
		}

		return vResult;
	}
}
