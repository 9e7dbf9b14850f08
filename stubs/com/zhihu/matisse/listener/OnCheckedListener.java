// Stand-in for the image picker library: told when "original size" is switched (no such switch here).
package com.zhihu.matisse.listener;

public interface OnCheckedListener {
    void onCheck(boolean isChecked);
}
