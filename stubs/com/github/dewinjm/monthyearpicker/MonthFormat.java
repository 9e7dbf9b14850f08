// Stand-in for the month/year picker library: how month names are written.
package com.github.dewinjm.monthyearpicker;

public enum MonthFormat {
    SHORT, LONG
}
