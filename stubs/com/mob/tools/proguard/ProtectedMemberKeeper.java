// Stand-in for MobTools' ProtectedMemberKeeper (com.mob.tools.proguard), which is not served here:
// an empty marker interface.
package com.mob.tools.proguard;

public interface ProtectedMemberKeeper {
}
