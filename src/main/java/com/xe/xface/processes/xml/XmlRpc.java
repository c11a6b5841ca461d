/*
 * Calls a remote method through the Apache XML-RPC client and passes its return value to setOutput
 * for the result output. The url and method parameters name the endpoint and the method. User and
 * password are optional, and a readable user switches on HTTP basic authentication. The values of
 * the process inputs become the positional arguments, in the order inputsList yields them.
 */
package com.xe.xface.processes.xml;

import com.xe.xface.core.Input;
import com.xe.xface.core.Output;
import com.xe.xface.core.Param;
import com.xe.xface.core.XProcess;

import java.util.Iterator;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcClient;

public class XmlRpc extends XProcess {


    // ==================================================================
    //  ATTRIBUTES
    // ==================================================================

    private Param method;
    private Param url;
    private Param user;
    private Param password;
    
    private Output result;

    // ==================================================================
    //  ACCESS TO ATTRIBUTES
    // ==================================================================

    public Param getMethod() {
        return method;
    }
	
	public void setMethod(Param aMethod) {
        method = aMethod;
    }
	
	public Param getUrl() {
        return url;
    }
	
	public void setUrl(Param aUrl) {
        url = aUrl;
    }
	
	public Param getUser() {
        return user;
    }
	
	public void setUser(Param aUser) {
        user = aUser;
    }
	
	public Param getPassword() {
        return password;
    }
	
	public void setPassword(Param aPassword) {
        password = aPassword;
    }
	
	public Output getResult() {
        return result;
    }
	
	public void setResult(Output aResult) {
        result = aResult;
    }


    // ==================================================================
    //  OPERATIONS
    // ==================================================================

    public void execute() throws Exception {
        String vUrl = url.getValueString();
        String vMethod = method.getValueString();
        String vUser = null;
        String vPassword = null;
        
        // Any failure reading a credential is swallowed. If user fails, both stay null and no
        // authentication is set; if only password fails, the user is sent with a null password.
        try {
            vUser = user.getValueString();
            vPassword = password.getValueString();
        }
        catch (Exception exc) {}
        
        try {        
            XmlRpcClient xmlrpc = new XmlRpcClient(vUrl);
            if (vUser != null) {
                xmlrpc.setBasicAuthentication(vUser, vPassword);
            }
          
            Vector params = new Vector();
          
            if (inputs != null) {
                Iterator vIterator = inputsList.iterator();

                while (vIterator.hasNext()) {
                    Input vInput = (Input) vIterator.next();
                    // Values are added as plain objects, so their Java types decide how the client
                    // encodes each argument.
                    params.add(vInput.getValueObject());
                }
            }
          
            Object vResult = xmlrpc.execute(vMethod, params);

            setOutput(result, vResult);
            
        }
        catch (Exception exc) {
            // The trace is printed and the same exception rethrown, so the caller still sees the
            // failure.
            exc.printStackTrace();
            throw exc;
        }
        
    }

}

// End of file.
