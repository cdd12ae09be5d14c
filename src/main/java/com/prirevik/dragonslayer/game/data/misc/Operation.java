package com.prirevik.dragonslayer.game.data.misc;

import java.util.concurrent.TimeUnit;

import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.entity.DataStore;

/**
 * Quest stat comparison operations.
 */
enum Operation {
    /** Test true if stat is 0 or false. */
    ZERO(false, 0),
    /** Test true if stat is not 0 or false. */
    NOT_ZERO(true, 0),

    /** Test true if stat is equal to target value. */
    EQUAL(true, true, true),
    /** Test true if stat is not equal to target value. */
    NOT_EQUAL(false, true, true),
    /** Test true if stat is greater than target value. */
    GREATER(false, false, true),
    /** Test true if stat is greater than or equal to target value. */
    GREATER_OR_EQUAL(true, true, false),
    /** Test true if stat is less than or equal to target value. */
    LESS_OR_EQUAL(true, false, true),
    /** Test true if stat is less than target value. */
    LESS(false, true, false),

    /** Test true if time stat occurred on the same day. */
    SAME_DAY(false, 1),
    /** Test true if time stat occurred on a different day. */
    NOT_SAME_DAY(true, 1),

    /** Test true if time stat occurred on the same event day with offset. */
    SAME_EVENT_DAY(false, 3),
    /** Test true if time stat occurred on a different event day with offset. */
    NOT_SAME_EVENT_DAY(true, 3),

    /** Composite operation to perform logical OR on subconditions. */
    OR,
    /** Composite operation to perform logical AND on subconditions. */
    AND;

    /**
     * Operation logic to use. 0 = 0 test, 1 = time test, 2 = numeric test,
     * 3 = event day test, -1 = none.
     */
    private int mode = -1;
    /** Whether to negate the test operation's outcome. */
    private boolean negate;
    /** Whether to test if stat is less than target (mode 2 only). */
    private boolean lessThan;
    /** Whether to test if stat is greater than target (mode 2 only). */
    private boolean greaterThan;

    /**
     * This constructor is used by OR and AND, whose mode stays -1.
     */
    private Operation() {
    }

    private Operation(boolean negate, int mode) {
        this.negate = negate;
        this.mode = mode;
    }

    /**
     * Mode 2 passes when either enabled comparison holds, and negate flips it. EQUAL sets both, so
     * it passes on value != target and negation leaves equality. GREATER_OR_EQUAL is "not less";
     * LESS_OR_EQUAL is "not greater".
     */
    private Operation(boolean negate, boolean lessThan, boolean greaterThan) {
        this.negate = negate;
        this.lessThan = lessThan;
        this.greaterThan = greaterThan;
        this.mode = 2;
    }

    /**
     * Performs a test of the given datastore on a quest stat operation between
     * the given value and a target threshold.
     */
    public boolean test(DataStore<?> dataStore, long value, long target) {
        boolean result = false;
        if (this.mode == 2) {
            // Example: GREATER_OR_EQUAL with value 5 and target 5 gives false here, which negation
            // turns into true.
            if ((this.greaterThan && value > target) || (this.lessThan && value < target)) {
                result = true;
            }
        } else if (this.mode == 0) {
            if (value == 0) {
                result = true;
            }
        } else if (this.mode == 3) {
            // Event days are shifted by 5 hours (18,000,000 ms) before days are compared.
            if (GameTime.isSameDayWithOffset(dataStore, value, target, TimeUnit.MILLISECONDS.convert(5, TimeUnit.HOURS))) {
                result = true;
            }
        } else {
            if (GameTime.isSameDay(value, target)) {
                result = true;
            }
        }
        // Negation is applied last for every mode.
        return this.negate ? !result : result;
    }
}
