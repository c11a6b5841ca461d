/*
 * Pairs a filter expression with the model property it is tested against.
 */
package com.xe.xface.core.model.table;

public interface TableModelFilter {

    public String getFilter();

    public String getModelProperty();

}
