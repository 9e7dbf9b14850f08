// Stand-in for the jelly toggle button library: the side the toggle is on.
package com.nightonke.jellytogglebutton;

public enum State {
    LEFT, RIGHT
}
