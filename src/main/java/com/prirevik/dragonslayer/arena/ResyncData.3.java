package com.prirevik.dragonslayer.arena;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Protocol message carrying one resync payload. The two readers here each fill one top-level
 * block, field by field, in fixed wire order. Every field starts with a default value, so a block
 * the stream leaves out keeps its initial object rather than becoming null.
 */
public class ResyncData extends com.prirevik.common.protocol.KeyEvent {

    /**
     * These initializers are what callers see for any block the stream does not supply. Replacing
     * one with null would make an omitted block show up as null downstream.
     */
    public UserInfo profile = new UserInfo();
    public PrivateUserInfo extras = new PrivateUserInfo();
    /**
     * EnumMap keeps its keys in RandomType declaration order and rejects null keys.
     */
    public Map<RandomType, Long> currencies = new EnumMap<RandomType, Long>(RandomType.class);
    /**
     * Starts with capacity 0 so an empty mail list allocates no backing slots.
     */
    public List<MailMessage> mailMessages = new ArrayList<MailMessage>(0);
    /**
     * The reader below replaces this object when its block is present, so values set here
     * beforehand do not survive a read.
     */
    public SpecialEvents extras2 = new SpecialEvents();
    /**
     * Replaced by readSettings when the guild block is present, the same way extras2 is.
     */
    public BasicGuildInfo basicGuildInfo = new BasicGuildInfo();

    // Reads the special events block; returns false as soon as the stream asks to stop reading.
    protected boolean readProgress(com.prirevik.common.protocol.io.ProtocolInputStream input) throws IOException {
        // Each do { ... break; } while (true) runs at most once. The loop exists only so that
        // "break" can skip the rest of a field. Every exit leaves the loop, so none of these
        // blocks repeat.
        do {
            // With no bytes left, the field is skipped and everything after it keeps its current
            // value. This lets a truncated stream end cleanly at any field boundary.
            if (input.available() == 0) break;
            // The same argument, 16, is passed to every nextFieldAction call in this class.
            // Changing it in one place only would make field handling inconsistent between levels.
            // Any action other than READ or RETURN falls through to the trailing break, so the
            // field is skipped.
            switch (nextFieldAction(16, input)) {
                case READ:
                    // Every beginNested here is paired with an endNested after the block's last
                    // field. A RETURN in between leaves the method with the nesting still open.
                    input.beginNested();
                    // A fresh object is made before its fields are read. A field that is skipped
                    // or absent therefore takes the SpecialEvents default, not a value left from
                    // an earlier read.
                    this.extras2 = new SpecialEvents();
                    do {
                        if (input.available() == 0) break;
                        switch (nextFieldAction(16, input)) {
                            case READ:
                                input.beginNested();
                                // signInConfig holds three Level2 entries, first, second and
                                // third. Each is read with an identical field sequence: title,
                                // description, rewards, unitType. Changing the layout of one
                                // without the other two would misalign the stream for every later
                                // field.
                                this.extras2.signInConfig = new SignInConfigHolder();
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            input.beginNested();
                                            // The Level2 fields are read in this order: title,
                                            // description, rewards, unitType. The stream carries
                                            // no names, so the order must match the writer
                                            // exactly.
                                            this.extras2.signInConfig.first = new Level2();
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextFieldAction(16, input)) {
                                                    case READ:
                                                        // Returning false here, or at any RETURN below,
                                                        // stops reading at once. Objects built so far stay
                                                        // assigned, so the caller may see a partly filled
                                                        // structure.
                                                        this.extras2.signInConfig.first.title = com.prirevik.common.protocol.io.FieldReader.readString(input);
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextFieldAction(16, input)) {
                                                    case READ:
                                                        this.extras2.signInConfig.first.description = com.prirevik.common.protocol.io.FieldReader.readString(input);
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            // The rewards list has its own nested scope, opened
                                            // here and closed after the amount column.
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextFieldAction(16, input)) {
                                                    case READ: {
                                                        // The nested scope opens before the length is read,
                                                        // so the length is the first value inside it.
                                                        input.beginNested();
                                                        // The length is checked against the bytes still
                                                        // available before anything is allocated. A value of
                                                        // 0 gives an empty list, and each column loop below
                                                        // then reads nothing.
                                                        int len = readListLength(input);
                                                        // The list is sized exactly to len and replaces any
                                                        // previous list, so stale rewards never mix with new
                                                        // ones.
                                                        this.extras2.signInConfig.first.rewards = new ArrayList<Reward>(len);
                                                        // All elements are created before any field is read.
                                                        // The fields that follow are stored column by
                                                        // column, not element by element. Example: with 3
                                                        // rewards the stream holds 3 itemType ints, then 3
                                                        // currencyType ints, then 3 amount ints.
                                                        for (int i = 0; i < len; i++) {
                                                            Reward menumm = new Reward();
                                                            this.extras2.signInConfig.first.rewards.add(menumm);
                                                        }
                                                        // Each column is its own optional field. If the
                                                        // stream ends after the itemType column, every
                                                        // reward keeps the Reward default for currencyType
                                                        // and amount.
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextFieldAction(16, input)) {
                                                                case READ:
                                                                    // One value is read per element, in list order. This
                                                                    // loop must run over the same list that was just
                                                                    // built, or the column would be misaligned.
                                                                    for (Reward menumm : this.extras2.signInConfig.first.rewards) {
                                                                        // The enum travels as an ordinal int.
                                                                        int enumv = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                                                        // Any ordinal outside the range becomes DEFAULT
                                                                        // instead of throwing. Example: if ItemType has 5
                                                                        // values, then 7 and -1 both map to DEFAULT, while 4
                                                                        // maps to the last value. Reordering the ItemType
                                                                        // constants changes what every stored ordinal means.
                                                                        menumm.itemType = (enumv >= 0 && enumv < ItemType.cachedValues().length) ? ItemType.cachedValues()[enumv] : ItemType.DEFAULT;
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextFieldAction(16, input)) {
                                                                case READ:
                                                                    for (Reward menumm : this.extras2.signInConfig.first.rewards) {
                                                                        int enumv = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                                                        menumm.currencyType = (enumv >= 0 && enumv < CurrencyType.cachedValues().length) ? CurrencyType.cachedValues()[enumv] : CurrencyType.DEFAULT;
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextFieldAction(16, input)) {
                                                                case READ:
                                                                    for (Reward menumm : this.extras2.signInConfig.first.rewards) {
                                                                        menumm.amount = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        // Closes the rewards scope only after all three
                                                        // columns. Adding a column means reading it before
                                                        // this call.
                                                        input.endNested();
                                                    } break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextFieldAction(16, input)) {
                                                    case READ: {
                                                        // unitType uses the same ordinal-with-fallback rule
                                                        // as the reward enums.
                                                        int enumv = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                                        // An ordinal out of range gives UnitType.DEFAULT.
                                                        this.extras2.signInConfig.first.unitType = (enumv >= 0 && enumv < UnitType.cachedValues().length) ? UnitType.cachedValues()[enumv] : UnitType.DEFAULT;
                                                    } break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            // Closes the Level2 scope opened for first.
                                            input.endNested();
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                // second is read with the same layout as first. The two must stay
                                // in step.
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            input.beginNested();
                                            // A new Level2 object, so nothing from first is shared
                                            // with second.
                                            this.extras2.signInConfig.second = new Level2();
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextFieldAction(16, input)) {
                                                    case READ:
                                                        this.extras2.signInConfig.second.title = com.prirevik.common.protocol.io.FieldReader.readString(input);
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextFieldAction(16, input)) {
                                                    case READ:
                                                        this.extras2.signInConfig.second.description = com.prirevik.common.protocol.io.FieldReader.readString(input);
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            // Column-wise rewards again, validated by
                                            // readListLength.
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextFieldAction(16, input)) {
                                                    case READ: {
                                                        input.beginNested();
                                                        int len = readListLength(input);
                                                        this.extras2.signInConfig.second.rewards = new ArrayList<Reward>(len);
                                                        for (int i = 0; i < len; i++) {
                                                            Reward menumm = new Reward();
                                                            this.extras2.signInConfig.second.rewards.add(menumm);
                                                        }
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextFieldAction(16, input)) {
                                                                case READ:
                                                                    for (Reward menumm : this.extras2.signInConfig.second.rewards) {
                                                                        int enumv = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                                                        menumm.itemType = (enumv >= 0 && enumv < ItemType.cachedValues().length) ? ItemType.cachedValues()[enumv] : ItemType.DEFAULT;
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextFieldAction(16, input)) {
                                                                case READ:
                                                                    for (Reward menumm : this.extras2.signInConfig.second.rewards) {
                                                                        int enumv = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                                                        menumm.currencyType = (enumv >= 0 && enumv < CurrencyType.cachedValues().length) ? CurrencyType.cachedValues()[enumv] : CurrencyType.DEFAULT;
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextFieldAction(16, input)) {
                                                                case READ:
                                                                    for (Reward menumm : this.extras2.signInConfig.second.rewards) {
                                                                        menumm.amount = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        input.endNested();
                                                    } break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextFieldAction(16, input)) {
                                                    case READ: {
                                                        int enumv = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                                        this.extras2.signInConfig.second.unitType = (enumv >= 0 && enumv < UnitType.cachedValues().length) ? UnitType.cachedValues()[enumv] : UnitType.DEFAULT;
                                                    } break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            input.endNested();
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                // third is the last entry and uses the same layout as first and
                                // second.
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            input.beginNested();
                                            this.extras2.signInConfig.third = new Level2();
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextFieldAction(16, input)) {
                                                    case READ:
                                                        this.extras2.signInConfig.third.title = com.prirevik.common.protocol.io.FieldReader.readString(input);
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextFieldAction(16, input)) {
                                                    case READ:
                                                        this.extras2.signInConfig.third.description = com.prirevik.common.protocol.io.FieldReader.readString(input);
                                                        break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextFieldAction(16, input)) {
                                                    case READ: {
                                                        input.beginNested();
                                                        int len = readListLength(input);
                                                        this.extras2.signInConfig.third.rewards = new ArrayList<Reward>(len);
                                                        for (int i = 0; i < len; i++) {
                                                            Reward menumm = new Reward();
                                                            this.extras2.signInConfig.third.rewards.add(menumm);
                                                        }
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextFieldAction(16, input)) {
                                                                case READ:
                                                                    for (Reward menumm : this.extras2.signInConfig.third.rewards) {
                                                                        int enumv = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                                                        menumm.itemType = (enumv >= 0 && enumv < ItemType.cachedValues().length) ? ItemType.cachedValues()[enumv] : ItemType.DEFAULT;
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextFieldAction(16, input)) {
                                                                case READ:
                                                                    for (Reward menumm : this.extras2.signInConfig.third.rewards) {
                                                                        int enumv = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                                                        menumm.currencyType = (enumv >= 0 && enumv < CurrencyType.cachedValues().length) ? CurrencyType.cachedValues()[enumv] : CurrencyType.DEFAULT;
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        do {
                                                            if (input.available() == 0) break;
                                                            switch (nextFieldAction(16, input)) {
                                                                case READ:
                                                                    for (Reward menumm : this.extras2.signInConfig.third.rewards) {
                                                                        menumm.amount = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                                                    }
                                                                    break;
                                                                case RETURN:
                                                                    return false;
                                                            }
                                                            break;
                                                        }
                                                        while (true);
                                                        input.endNested();
                                                    } break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            do {
                                                if (input.available() == 0) break;
                                                switch (nextFieldAction(16, input)) {
                                                    case READ: {
                                                        int enumv = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                                        this.extras2.signInConfig.third.unitType = (enumv >= 0 && enumv < UnitType.cachedValues().length) ? UnitType.cachedValues()[enumv] : UnitType.DEFAULT;
                                                    } break;
                                                    case RETURN:
                                                        return false;
                                                }
                                                break;
                                            }
                                            while (true);
                                            input.endNested();
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                // Closes signInConfig. The events list follows it inside the same
                                // SpecialEvents scope.
                                input.endNested();
                                break;
                            case RETURN:
                                return false;
                        }
                        break;
                    }
                    while (true);
                    // The events list comes after signInConfig. Swapping the two reads would
                    // misread the stream.
                    do {
                        if (input.available() == 0) break;
                        switch (nextFieldAction(16, input)) {
                            case READ: {
                                // The events list is its own nested scope, holding the length
                                // first and then one column per field.
                                input.beginNested();
                                // The length is bounded by the remaining bytes. Example: a length
                                // of 10 with only 4 bytes left throws IOException before any
                                // EventDetails is made.
                                int len = readListLength(input);
                                this.extras2.events = new ArrayList<EventDetails>(len);
                                // Placeholders are created first, so every column below writes
                                // into the same len objects.
                                for (int i = 0; i < len; i++) {
                                    EventDetails menumm = new EventDetails();
                                    this.extras2.events.add(menumm);
                                }
                                // The 17 event columns follow in a fixed order: id, title,
                                // description, eventType, heroClass, enabled, iconName, sortOrder,
                                // startTime, endTime, displayStartTime, displayEndTime,
                                // refreshTime, updatedTime, minLevel, maxLevel, minVipLevel,
                                // maxVipLevel, extraData. Inserting a column anywhere but the end
                                // would shift every later one.
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            // One string per event, in list order.
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.id = com.prirevik.common.protocol.io.FieldReader.readString(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.title = com.prirevik.common.protocol.io.FieldReader.readString(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.description = com.prirevik.common.protocol.io.FieldReader.readString(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // eventType is stored as a plain int, not as an
                                                // enum, so it gets no range check.
                                                menumm.eventType = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // heroClass is an ordinal. An out-of-range value
                                                // becomes HeroClass.DEFAULT.
                                                int enumv = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                                menumm.heroClass = (enumv >= 0 && enumv < HeroClass.cachedValues().length) ? HeroClass.cachedValues()[enumv] : HeroClass.DEFAULT;
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // enabled is one boolean per event.
                                                menumm.enabled = com.prirevik.common.protocol.io.FieldReader.readBoolean(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.iconName = com.prirevik.common.protocol.io.FieldReader.readString(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.sortOrder = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // The time columns are read as longs. Their units
                                                // are whatever the writer used, and nothing here
                                                // converts them.
                                                menumm.startTime = com.prirevik.common.protocol.io.FieldReader.readLong(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.endTime = com.prirevik.common.protocol.io.FieldReader.readLong(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // The display window is read separately from
                                                // startTime and endTime, so the two pairs can
                                                // differ.
                                                menumm.displayStartTime = com.prirevik.common.protocol.io.FieldReader.readLong(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.displayEndTime = com.prirevik.common.protocol.io.FieldReader.readLong(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.refreshTime = com.prirevik.common.protocol.io.FieldReader.readLong(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.updatedTime = com.prirevik.common.protocol.io.FieldReader.readLong(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // The level and VIP bounds are stored as read, with
                                                // no check that the minimum is at most the maximum.
                                                menumm.minLevel = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.maxLevel = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.minVipLevel = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                menumm.maxVipLevel = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                do {
                                    if (input.available() == 0) break;
                                    switch (nextFieldAction(16, input)) {
                                        case READ:
                                            for (EventDetails menumm : this.extras2.events) {
                                                // extraData is the last column. New event fields
                                                // would go after it, before endNested.
                                                menumm.extraData = com.prirevik.common.protocol.io.FieldReader.readString(input);
                                            }
                                            break;
                                        case RETURN:
                                            return false;
                                    }
                                    break;
                                }
                                while (true);
                                // Closes the events scope after the last column.
                                input.endNested();
                            } break;
                            case RETURN:
                                return false;
                        }
                        break;
                    }
                    while (true);
                    // Closes the SpecialEvents scope. After this, the method returns true.
                    input.endNested();
                    break;
                case RETURN:
                    return false;
            }
            break;
        }
        while (true);
        // true means the block was either fully read or skipped because the input had run out.
        // false means a RETURN action stopped the read partway.
        return true;
    }

    // Reads the basic guild info block; returns false as soon as the stream asks to stop reading.
    protected boolean readSettings(com.prirevik.common.protocol.io.ProtocolInputStream input) throws IOException {
        // Same single-pass field pattern as readProgress. The guild block is optional and is
        // skipped when no bytes remain.
        do {
            if (input.available() == 0) break;
            switch (nextFieldAction(16, input)) {
                case READ:
                    input.beginNested();
                    // A new BasicGuildInfo is made, so any guild field not supplied keeps its
                    // default.
                    this.basicGuildInfo = new BasicGuildInfo();
                    // The guild fields are read in this order: name, guildId, charm.
                    do {
                        if (input.available() == 0) break;
                        switch (nextFieldAction(16, input)) {
                            case READ:
                                this.basicGuildInfo.name = com.prirevik.common.protocol.io.FieldReader.readString(input);
                                break;
                            case RETURN:
                                return false;
                        }
                        break;
                    }
                    while (true);
                    do {
                        if (input.available() == 0) break;
                        switch (nextFieldAction(16, input)) {
                            case READ:
                                // guildId is read as a long.
                                this.basicGuildInfo.guildId = com.prirevik.common.protocol.io.FieldReader.readLong(input);
                                break;
                            case RETURN:
                                return false;
                        }
                        break;
                    }
                    while (true);
                    do {
                        if (input.available() == 0) break;
                        switch (nextFieldAction(16, input)) {
                            case READ: {
                                // charm travels as an ordinal int.
                                int enumv = com.prirevik.common.protocol.io.FieldReader.readInt(input);
                                // An out-of-range charm falls back to LUCKY_ORCS_FOOT, not to a
                                // DEFAULT constant. Example: -1 or any value at least the Charm
                                // count gives LUCKY_ORCS_FOOT.
                                this.basicGuildInfo.charm = (enumv >= 0 && enumv < Charm.cachedValues().length) ? Charm.cachedValues()[enumv] : Charm.LUCKY_ORCS_FOOT;
                            } break;
                            case RETURN:
                                return false;
                        }
                        break;
                    }
                    while (true);
                    // Closes the guild scope opened above.
                    input.endNested();
                    break;
                case RETURN:
                    return false;
            }
            break;
        }
        while (true);
        // As in readProgress, true covers both a full read and an early end of input.
        return true;
    }

    // Reads a list length; every element takes at least one byte of the remaining input.
    private static int readListLength(com.prirevik.common.protocol.io.ProtocolInputStream input) throws IOException {
        // The length is read as an int before it is validated.
        int len = com.prirevik.common.protocol.io.FieldReader.readInt(input);
        // Each element takes at least one byte, so a length larger than the remaining bytes cannot
        // be genuine. Rejecting it here prevents a huge ArrayList allocation from a corrupt value.
        // A negative length would make the ArrayList constructor throw, so it is rejected too.
        if (len < 0 || len > input.available()) {
            throw new IOException("Invalid list length: " + len);
        }
        // The returned value is in the range 0 to input.available().
        return len;
    }
}
