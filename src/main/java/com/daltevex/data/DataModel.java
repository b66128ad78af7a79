package com.daltevex.data;

import java.io.Serializable;
import java.util.List;

/**
 * A table of named, typed columns and rows of cells, as read by {@link DataHelper}.
 */
public final class DataModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String[] columnNames;
    private final Class[] columnClasses;
    private final List<Object[]> rows;

    DataModel(String[] columnNames, Class[] columnClasses, List<Object[]> rows) {
        this.columnNames = columnNames;
        this.columnClasses = columnClasses;
        this.rows = rows;
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    public int getRowCount() {
        return rows.size();
    }

    public String getColumnName(int column) {
        return columnNames[column];
    }

    /**
     * Double for a column whose cells are all numbers, String otherwise.
     */
    public Class getClass(int column) {
        return columnClasses[column];
    }

    /**
     * An empty cell gives null.
     */
    public Object getObject(int row, int column) {
        return rows.get(row)[column];
    }
}
