/*
 * Supplies the parent with an input stream opened on a file-system path.
 */
package com.xe.xface.core.model.datasource;

import java.io.FileInputStream;

public class XFileDataLoader extends XDataLoader {

    public Object loadData() throws Exception {
        return new FileInputStream(this.getPath());
    }

}
