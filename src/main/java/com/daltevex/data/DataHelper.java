/*
 * Parses tab-separated text into a DataModel in two passes. The first splits every non-blank line
 * into cells, takes the first line as the column names and stores each later line as a row of
 * Strings, with empty cells as null. The second decides each column's type with isNumeric and, for
 * a Double column, replaces its String cells in place with parsed values. The conversion has to
 * come after the check, since isNumeric casts the cells to String.
 */
package com.daltevex.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads tables into a {@link DataModel}.
 */
public final class DataHelper {

    private DataHelper() {
    }

    /**
     * Reads tab-separated text whose first line holds the column names. Blank lines are skipped and
     * empty or missing cells are null. A column whose cells all parse as numbers holds Doubles.
     */
    public static DataModel loadTxt(Reader reader) {
        final List<String[]> lines = new ArrayList<String[]>();
        try {
            final BufferedReader in = new BufferedReader(reader);
            String line;
            while ((line = in.readLine()) != null) {
                if (!line.trim().isEmpty()) {
                    // The -1 limit keeps trailing empty cells, so "Ann\t61.5\t" gives three cells
                    // rather than two.
                    lines.add(line.split("\t", -1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }

        // With no non-blank lines there are no names, so the model has no columns and no rows.
        final String[] names = lines.isEmpty() ? new String[0] : lines.remove(0);
        final Class[] classes = new Class[names.length];
        final List<Object[]> rows = new ArrayList<Object[]>();
        for (final String[] cells : lines) {
            final Object[] row = new Object[names.length];
            // A row shorter than the header leaves its later cells null, and cells past the header
            // are dropped.
            for (int column = 0; column < names.length && column < cells.length; column++) {
                row[column] = cells[column].isEmpty() ? null : cells[column];
            }
            rows.add(row);
        }

        for (int column = 0; column < names.length; column++) {
            // Deciding the type here, before any cell is converted, keeps the String casts in
            // isNumeric valid.
            classes[column] = isNumeric(rows, column) ? Double.class : String.class;
            if (classes[column] == Double.class) {
                for (final Object[] row : rows) {
                    if (row[column] != null) {
                        row[column] = Double.valueOf((String) row[column]);
                    }
                }
            }
        }

        return new DataModel(names, classes, rows);
    }

    private static boolean isNumeric(List<Object[]> rows, int column) {
        boolean any = false;
        for (final Object[] row : rows) {
            if (row[column] != null) {
                try {
                    Double.parseDouble((String) row[column]);
                    any = true;
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        }
        // A column whose cells are all null stays String, because any is never set.
        return any;
    }
}
