/*
 * Supplies the parent with a stream opened on the path parsed as a URL.
 */
package com.xe.xface.core.model.datasource;

import java.net.URL;

public class XUrlDataLoader extends XDataLoader {

    public Object loadData() throws Exception {
        URL vUrl = new URL(this.getPath());
        return vUrl.openStream();
    }
}
