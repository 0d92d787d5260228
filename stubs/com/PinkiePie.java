// Stand-in for the calls that load and show ads (PinkiePie): no ad loads or shows, so both do
// nothing.
package com;

public class PinkiePie {
    /** Stands for an ad's load (or load-and-show) call. */
    public static void DianePie() {
    }

    /** Stands for showing a loaded ad. */
    public static void DianePieNull() {
    }
}
