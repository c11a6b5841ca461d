/*
 * Supplies the parent with a stream opened on the resource that getResource locates.
 */
package com.xe.xface.core.model.datasource;

public class XResourceDataLoader extends XDataLoader {

    public Object loadData() throws Exception {
        return this.getResource(this.getPath()).openStream();
    }

}
