// Stand-in for AmrEncoder (io.kvh.media.amr, opencore-amr-android), which is not served here. The
// real one is a native AMR-NB codec; this one is plain: it encodes nothing and reports 0 bytes.
package io.kvh.media.amr;

public class AmrEncoder {
    /** AMR-NB bit rates, in the standard mode order (MR122 = 12.2 kbit/s). */
    public enum Mode { MR475, MR515, MR59, MR67, MR74, MR795, MR102, MR122 }

    public static void init(int dtx) {
    }

    public static int encode(int mode, short[] in, byte[] out) {
        return 0;
    }
}
