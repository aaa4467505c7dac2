package talvator.BTECH_Relay_ATAK_Plugin;

import com.google.zxing.common.BitArray;

/**
 * A stage in a chain of stages, each linked to its parent.
 */
abstract class ScrambleStage {
    /**
     * Shared start of every chain: no parent, and it appends no bits.
     */
    static final ScrambleStage ROOT = new SimpleStage(null, 0, 0);

    private final ScrambleStage parent;

    ScrambleStage(ScrambleStage parent)
    {
        this.parent = parent;
    }

    /**
     * Creates a new {@link SimpleStage} chained after this stage.
     *
     * @return The newly created stage.
     */
    final ScrambleStage chainSimple(int value, int bitCount)
    {
        // Leaves this stage unchanged, so several chains may branch from one stage.
        return new SimpleStage(this, value, bitCount);
    }

    /**
     * Creates a new {@link InterleavedStage} chained after this stage.
     *
     * @return The newly created stage.
     */
    final ScrambleStage chainInterleaved(int start, int byteCount)
    {
        return new InterleavedStage(this, start, byteCount);
    }

    abstract void apply(BitArray out, byte[] data);

    /**
     * Parent stage. Null for the root stage.
     *
     * @return Parent stage or null.
     */
    final ScrambleStage getParent()
    {
        return parent;
    }
}
