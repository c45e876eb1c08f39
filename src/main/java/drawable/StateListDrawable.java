package drawable;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.StateSet;

/**
 * A drawable container that picks its child according to the current state set.
 * Each child is stored together with the state set it matches.
 */
public abstract class StateListDrawable extends DrawableContainer {

    /** The constant state holding the state sets of the children. */
    private StateListDrawableState stateListState;

    /** Indicates whether this drawable has been mutated. */
    private boolean mutated;

    /**
     * Creates the drawable and applies the given constant state, if any.
     */
    StateListDrawable(final StateListDrawableState state) {
        // A null state leaves stateListState unset here.
        if (state != null) {
            setConstantState(state);
        }
    }

    /**
     * Once super has applied the theme, the child for the current state is picked again.
     */
    @Override
    public void applyTheme(final Resources.Theme t) {
        super.applyTheme(t);
        onStateChange(getState());
    }

    @Override
    void setConstantState(final DrawableContainerState state) {
        super.setConstantState(state);

        // Any other container state is still passed to super, but the previous stateListState is
        // kept.
        if (state instanceof StateListDrawableState) {
            stateListState = (StateListDrawableState) state;
        }
    }

    @Override
    protected abstract boolean onStateChange(int[] stateSet);

    /**
     * Extracts a drawable state from the set of XML attributes.
     *
     * @return a state array, which may be empty if no valid states were found
     */
    int[] extractStateSet(final AttributeSet attrs) {
        // Attributes with no resource id, plus drawable and id, are skipped, so i can end below
        // count. A true state stores +attr and a false one stores -attr. For example, two states
        // with one false give {a, -b}. If nothing qualifies, the result is empty.
        final int count = attrs.getAttributeCount();
        final int[] states = new int[count];
        int i = 0;
        for (int j = 0; j < count; j++) {
            final int attr = attrs.getAttributeNameResource(j);
            switch (attr) {
                case 0:
                    break;
                case android.R.attr.drawable:
                case android.R.attr.id:
                    // Ignore attributes that are not states.
                    break;
                default:
                    states[i++] = attrs.getAttributeBooleanValue(j, false) ? attr : -attr;
            }
        }
        return StateSet.trimStateSet(states, i);
    }

    @Override
    public Drawable mutate() {
        // super.mutate() must return this before the shared state is released. The flag makes the
        // release happen only once.
        if (!mutated && super.mutate() == this) {
            stateListState.release();
            mutated = true;
        }

        return this;
    }

    @SuppressWarnings("WeakerAccess")
    abstract static class StateListDrawableState extends DrawableContainerState {

        int[][] stateSets;

        StateListDrawableState(final StateListDrawableState orig,
                               final StateListDrawable owner,
                               final Resources res) {
            super(orig, owner, res);

            if ((orig != null)) {
                // A copy shares orig's stateSets array instead of allocating its own.
                stateSets = orig.stateSets;
            } else {
                stateSets = new int[getCapacity()][];
            }
        }

        /**
         * The first matching entry wins, so the order in which sets are added matters. Returns -1
         * when no child matches.
         */
        int indexOfStateSet(final int[] stateSet) {
            final int[][] stateSets = this.stateSets;
            final int count = getChildCount();
            for (int i = 0; i < count; i++) {
                if (StateSet.stateSetMatches(stateSets[i], stateSet)) {
                    return i;
                }
            }
            return -1;
        }

        @Override
        public void ensureCapacity(final int n, final int size) {
            // Copies only the first n entries; this assumes n <= size and n <= stateSets.length.
            super.ensureCapacity(n, size);
            final int[][] ss = new int[size][];
            System.arraycopy(stateSets, 0, ss, 0, n);
            stateSets = ss;
        }

        int addStateSet(final int[] stateSet, final Drawable drawable) {
            final int pos = addChild(drawable);
            // pos must index into stateSets, which ensureCapacity grows to the same size as the
            // child arrays.
            stateSets[pos] = stateSet;
            return pos;
        }

        @Override
        abstract void release();
    }
}
