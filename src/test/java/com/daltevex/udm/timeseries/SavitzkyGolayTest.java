/*
 * Runs SavitzkyGolay.main with System.out captured and restored in a finally block. It then checks
 * that the line after each "Compare answer:" equals the line two above it, and that exactly six
 * such pairs were printed.
 */
package com.daltevex.udm.timeseries;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class SavitzkyGolayTest {

    @Test
    public void mainPrintsSixRowsEqualToTheirAnswers() {
        final PrintStream out = System.out;
        final ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            SavitzkyGolay.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        final String[] lines = printed.toString().split("\\r?\\n");
        int rows = 0;
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].equals("Compare answer:")) {
                assertEquals(lines[i + 1], lines[i - 2]);
                rows++;
            }
        }
        assertEquals(6, rows);
    }
}
