/*
 * Filters the wrapped table model by regular expressions: each TableModelFilter names a property
 * and a pattern, and a row is kept only when every filter with a non-empty pattern finds a
 * case-insensitive match in that row's property text. Filters come from child elements or
 * addTableModelFilter and are copied into an array on the next match after any change to the
 * filter list.
 */
package com.xe.xface.core.model.table;

import com.xe.xface.core.XElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class FilteredTableModel extends AbstractFilteredTableModel {
    // Cache of compiled regular expressions, cleared on each filter run
    private Map patterns = new HashMap();
    private List filterList = new ArrayList();

    /**
     * Null means the array must be rebuilt from filterList before the next match.
     */
    TableModelFilter[] filters = null;

    public void filter() {
        // Filter texts may change between runs, so the cache only spans one pass over the rows.
        patterns.clear();

        super.filter();
    }

    public boolean matchesFilter(Object aObject) {
        if (filters == null) {
            // With no filters every row matches and the array stays null.
            if (filterList.size() == 0) {
                return true;
            }
            filters = (TableModelFilter[]) filterList
                    .toArray(new TableModelFilter[filterList.size()]);
        }

        boolean vMatches = true;

        // The loop stops at the first filter that fails; with filters name "^jo" and city "", a
        // row whose name is "John" is kept, because the empty city filter is skipped.
        for (int i = 0; i < filters.length && vMatches; i++) {
            TableModelFilter vAdapter = filters[i];
            String vProperty = vAdapter.getModelProperty();
            String vFilter = vAdapter.getFilter();
            if (vFilter != null && vFilter.length() > 0) {
                String vValue = this.model.getPropertyAsString(aObject,
                        vProperty);
                if (vValue != null) {
                    Pattern p = (Pattern) patterns.get(vFilter);
                    if (p == null) {
                        try {
                            p = Pattern.compile(vFilter, Pattern.CASE_INSENSITIVE);
                        } catch (PatternSyntaxException exc) {
                            return false; // an incomplete expression matches nothing
                        }
                        patterns.put(vFilter, p);
                    }
                    Matcher m = p.matcher(vValue);
                    // find searches anywhere in the text, so "an" matches "Joanna" unless anchors
                    // are used.
                    vMatches = m.find();
                } else {
                    // A row with no value for the property fails that filter.
                    vMatches = false;
                }
            }
        }
        return vMatches;
    }

    public void addChild(XElement aElement) {
        super.addChild(aElement);
        if (aElement instanceof TableModelFilter) {
            addTableModelFilter((TableModelFilter) aElement);
        }
    }

    public void addTableModelFilter(TableModelFilter aElement) {
        this.filterList.add(aElement);
        this.filters = null; // RESET IT
    }

    public void removeChild(String aId) {
        // The child is looked up before super.removeChild so its filter can still be dropped from
        // the list.
        XElement vElement = getChild(aId);
        if (vElement instanceof TableModelFilter) {
            filterList.remove(vElement);
            this.filters = null; // RESET IT
        }
        super.removeChild(aId);
    }
}
