package com.daltevex.udm.timeseries;

import java.text.DecimalFormat;

/**
 * Savitzky-Golay coefficient calculator based on the algorithm in William H. Press et al.,
 * <i>Numerical Recipes in C</i>, second edition, Cambridge University Press, 1992.
 */
public class SavitzkyGolay {
    /**
     * Substituted for an exactly zero pivot so the division in ludcmp stays finite.
     */
    private static final float TINY = (float) 1.0e-20;

    /**
     * Calculate Savitzky-Golay coefficients.
     *
     * @param c    an array to hold the calculated coefficients. <code>c</code> is a <code>float[1..np]</code>.
     * @param np   the number of coefficients to calculate.
     * @param nl   the number of data points to the left of the smoothed point.
     * @param nr   the number of data points to the right of the smoothed point.
     * @param ld   the order of the derivative desired (e.g., ld = 0 for smoothed function).
     *             Note: ld can't be greater than M.
     * @param m    the order of the smoothing polynomial, equal to the highest conserved moment;
     *             usual values are m = 2 or m = 4.
     */

    public static void savgol(float[] c, int np, int nl, int nr, int ld, int m) {
        // All arrays here are 1-based as in the recipe; index 0 is left unused, hence the size m +
        // 2.
        int imj, ipj, j, k, kk, mm, row, column;
        float sum;
        float[][] a = new float[(m + 2)][(m + 2)];
        float[] b = new float[(m + 2)];
        int[] indx = new int[(m + 2)];

        if (np < (nl + nr + 1) || nl < 0 || nr < 0 || ld > m || nl + nr < m)
            throw new IllegalArgumentException("bad args in savgol");

        // Builds the normal-equation matrix: entry (i, j) is the sum over k from -nl to nr of k to
        // the power i+j-2. The k = 0 term only contributes to power 0, hence the starting 1.
        for (ipj = 0; ipj <= (m << 1); ipj++) {
            sum = (ipj != 0) ? 0 : 1;
            for (k = 1; k <= nr; k++)
                sum = (float) (sum + Math.pow(k, ipj));
            for (k = 1; k <= nl; k++)
                sum = (float) (sum + Math.pow(-k, ipj));
            mm = Math.min(ipj, 2 * (m) - ipj);
            // Fills every cell whose indices add to ipj + 2: for ipj = 2 and m = 2 these are
            // (1,3), (2,2) and (3,1).
            for (imj = -mm; imj <= mm; imj += 2) {
                row = 1 + ((ipj + imj) >> 1);
                column = 1 + ((ipj - imj) >> 1);
                a[row][column] = sum;
            }
        }

        ludcmp(a, m + 1, indx);
        for (j = 1; j <= m + 1; j++)
            b[j] = 0;

        // Solving against the unit vector at ld+1 yields that row of the inverse matrix, whose
        // polynomial gives the weights.
        b[ld + 1] = 1;
        lubksb(a, m + 1, indx, b);
        for (kk = 1; kk <= np; kk++)
            c[kk] = 0;
        for (k = -nl; k <= nr; k++) {
            sum = b[1];
            float fac = 1;
            // fac accumulates k to the power mm without calling pow.
            for (mm = 1; mm <= m; mm++)
                sum += b[mm + 1] * (fac *= k);
            // Stores in wrap-around order: c[1] is k=0, c[2..nl+1] are k=-1..-nl, and c[np]
            // downward are k=1..nr. With np=5, k=1 lands in c[5] and k=-2 in c[3].
            kk = ((np - k) % np) + 1;
            c[kk] = sum;
        }
    }

    /**
     * Given a matrix <code>a[1..n][1..n]</code>, this routine replaces it by the LU decomposition of a rowwise permutation of itself.
     * <code>a</code> and <code>n</code> are input. <code>a</code> is the LU decomposition, except that the rows are permuted
     * as indicated by the output vector <code>indx[1..n]</code>.
     * Reference: Press et al., <i>Numerical Recipes</i>, Cambridge University Press, 1992, pp. 43-45.
     *
     * @param a     matrix to be decomposed
     * @param n     size of square array <code>a</code>
     * @param indx  an output array that records the row permutations
     * @return +1 or -1 depending on whether the number of row interchanges was even or odd
     */
    private static float ludcmp(float[][] a, int n, int[] indx) {
        int i, imax = 0, j, k;
        float big, dum, sum, temp;
        float[] vv = new float[n + 2];
        float d = 1;

        // Stores the reciprocal of each row's largest magnitude for implicit scaled pivoting.
        for (i = 1; i <= n; i++) {
            big = 0;
            for (j = 1; j <= n; j++)
                if ((temp = Math.abs(a[i][j])) > big) big = temp;
            if (big == 0.0) System.err.println("Singular matrix in routine ludcmp");
            vv[i] = 1 / big;
        }

        // Crout's method, column by column: first the upper-triangle entries above the diagonal,
        // then the rest with a search for the best scaled pivot.
        for (j = 1; j <= n; j++) {
            for (i = 1; i < j; i++) {
                sum = a[i][j];
                for (k = 1; k < i; k++) sum -= a[i][k] * a[k][j];
                a[i][j] = sum;
            }

            big = 0;
            for (i = j; i <= n; i++) {
                sum = a[i][j];
                for (k = 1; k < j; k++)
                    sum -= a[i][k] * a[k][j];
                a[i][j] = sum;
                if ((dum = vv[i] * Math.abs(sum)) >= big) {
                    big = dum;
                    imax = i;
                }
            }

            // Swapping rows flips the parity in d and moves the row's scale with it; indx records
            // the swap for lubksb.
            if (j != imax) {
                for (k = 1; k <= n; k++) {
                    dum = a[imax][k];
                    a[imax][k] = a[j][k];
                    a[j][k] = dum;
                }
                d = -(d);
                vv[imax] = vv[j];
            }

            indx[j] = imax;
            if (a[j][j] == 0.0) a[j][j] = TINY;
            if (j != n) {
                dum = 1.0f / (a[j][j]);
                // Divides by the pivot to form the lower-triangle multipliers; the lower factor
                // has an implicit unit diagonal.
                for (i = j + 1; i <= n; i++) a[i][j] *= dum;
            }
        }

        return d;
    }

    /**
     * Solves the set of <code>n</code> linear equations <b>A</b> &middot; X = <b>B</b>.
     * <code>a[1..n][1..n]</code>, <code>indx[1..n]</code> is input, not as the matrix <b>A</b> but rather as its LU decomposition,
     * determined by the routine <code>ludcmp</code>.
     * <code>indx[1..n]</code> is input as the permutation vector returned by <code>ludcmp</code>.
     * <code>b[1..n]</code> is input as the right-hand side vector <b>B</b>, and returns with the solution vector <b>X</b>.
     * <code>a</code>, <code>n</code>, and <code>indx</code> are not to be modified by this routine and can be left in place
     * for successive calls with different right-hand sides <b>b</b>.
     * This routine takes into account the possibility that <b>b</b> will begin with many
     * zero elements, so it is efficient for use in matrix inversion.
     * Reference: Press et al., 1992, <i>Numerical Recipes in C</i>, second edition, pp. 44-45.
     *
     * @param a     matrix decomposed with <code>ludcmp</code>
     * @param n     size of square array <code>a</code>
     * @param indx  row permutation vector built with <code>ludcmp</code>
     * @param b     vector giving the right-hand side linear equations.
     */
    private static void lubksb(float[][] a, int n, int[] indx, float[] b) {
        int i, ii, ip, j;
        float sum;

        // ii marks the first nonzero entry of b, so leading zeros skip the inner sums.
        ii = 0;
        for (i = 1; i <= n; i++) {
            // Forward substitution, undoing the row permutation recorded by ludcmp as it goes.
            ip = indx[i];
            sum = b[ip];
            b[ip] = b[i];
            if (ii != 0)
                for (j = ii; j <= i - 1; j++) sum -= a[i][j] * b[j];
            else if (sum != 0.0f)
                ii = i;
            b[i] = sum;
        }
        // Back substitution with the upper triangle, dividing by its diagonal.
        for (i = n; i >= 1; i--) {
            sum = b[i];
            for (j = i + 1; j <= n; j++) sum -= a[i][j] * b[j];
            b[i] = sum / a[i][i];
        }
    }

    /**
     * Prints coefficients for six sample cases next to expected rows; index 0 of each test array
     * is unused and c is larger than any np used.
     */
    public static void main(String[] args) {
        final int[] mtest = {0, 2, 2, 2, 2, 4, 4};
        final int[] nltest = {0, 2, 3, 4, 5, 4, 5};
        final int[] nrtest = {0, 2, 1, 0, 5, 4, 5};
        final String[] ans = {"",
                "                      -0.086  0.343  0.486  0.343 -0.086",
                "               -0.143  0.171  0.343  0.371  0.257",
                "         0.086 -0.143 -0.086  0.257  0.886",
                " -0.084  0.021  0.103  0.161  0.196  0.207  0.196  0.161  0.103  0.021 -0.084",
                "         0.035 -0.128  0.070  0.315  0.417  0.315  0.070 -0.128  0.035",
                "  0.042 -0.105 -0.023  0.140  0.280  0.333  0.280  0.140 -0.023 -0.105  0.042"};
        float[] c = new float[1000];
        System.out.println("\t\t\tSample Savitzky-Golay Coefficients");
        System.out.println("M nl nr");
        final DecimalFormat format = new DecimalFormat("  0.000; -0.000");
        for (int i = 1; i <= 6; i++) {
            int m = mtest[i];
            int nl = nltest[i];
            int nr = nrtest[i];
            int np = nl + nr + 1;
            System.out.println(m + " " + nl + " " + nr);
            savgol(c, np, nl, nr, 0, m);
            float sum = 0;
            int j;
            for (j = 1; j <= np; j++) sum += c[j];
            // Pads seven spaces per missing left point so rows line up up to nl = 5.
            for (j = nl; j < 5; j++) System.out.print("       ");
            // Prints k=-nl..0 from c[nl+1] down to c[1], then k=1..nr from c[np] downward.
            for (j = nl + 1; j >= 1; j--) {
                String str = format.format(c[j]);
                System.out.print(str);
            }
            for (j = 0; j < nr; j++)
                System.out.print(format.format(c[np - j]));
            System.out.println("");
            System.out.println("Sum = " + sum);
            System.out.println("Compare answer:");
            System.out.println(ans[i]);
        }
    }
}
