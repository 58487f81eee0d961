// Stand-in for SuspensionIndexBar's ISuspensionInterface (com.mcxtzhang.indexlib.suspension), which
// is not served here: what the decoration reads from a row.
package com.mcxtzhang.indexlib.suspension;

public interface ISuspensionInterface {
    /** Whether the row takes part in the section headers. */
    boolean isShowSuspension();

    /** The section (letter) of the row. */
    String getSuspensionTag();
}
