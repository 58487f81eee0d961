// Stand-in for PatternLocker's OnPatternChangeListener (com.github.ihsg.patternlocker), which is not
// served here. Cells are numbered 0 to 8, row by row.
package com.github.ihsg.patternlocker;

import java.util.List;

public interface OnPatternChangeListener {
    void onStart(PatternLockerView view);

    void onChange(PatternLockerView view, List<Integer> hitList);

    void onComplete(PatternLockerView view, List<Integer> hitList);

    void onClear(PatternLockerView view);
}
