/*
 * Stops the whole Java virtual machine with exit status 0 when this process step executes, so no
 * later step runs.
 */
package com.xe.xface.processes.application;

import com.xe.xface.core.XProcess;

public class Exit extends XProcess {

    // ==================================================================
    //  OPERATIONS
    // ==================================================================
    
    public void execute() throws Exception {
        System.exit(0);
    }

}
