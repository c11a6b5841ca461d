package com.xe.xface.processes;

import com.xe.xface.core.Output;
import com.xe.xface.core.Param;
import com.xe.xface.core.XProcess;

import java.io.InputStream;
import java.net.URL;

/**
 * This is an example process that retrieves a document from a site
 * and opens it for an application to use.  In this case we could
 * just use this inside a load data operation for an XML document
 * or something like the script tag "src".
 */
public class OpenURL extends XProcess 
{
  // data
  private Param url;
  private Output result;

  // -------------------------------------------------------------------------
  // Accessors
  // -------------------------------------------------------------------------

  /**
   * Returns the url.
   * @return Param
   */
  public Param getUrl() 
  {
    return url;
  }

  /**
   * Sets the url.
   * @param aUrl The url to set
   */
  public void setUrl(Param aUrl) 
  {
    url = aUrl;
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

  /**
   * Retrieve the document.
   * @see com.xe.xface.core.XProcess#execute()
   */
  public void execute() throws Exception 
  {
    // retrieve the url
    String urlString = url.getValueString();
    
    // convert
    URL      u = new URL(urlString);
    // A malformed URL string fails in the URL constructor before any connection is opened. The
    // stream opened here is handed out unread and not closed here, so whoever reads the result
    // owns closing it.
    InputStream in = u.openStream();
    
    // return an input stream
    setOutput(result, in);
  }
}
