/*
 * Keeps a stack of SlotGroup entries whose data lives in two shared flat arrays: each pushed group
 * reserves groupSize() ints and objectSize() objects at the end of groupDataInts and
 * groupDataObjects. Callers push a group, then fill its object slots through SlotStackOps, which
 * address the top group relative to objectCount. drain replays groups oldest first, giving each
 * drainGroup a SlotIterator whose running offsets point at that group's own data, then clears the
 * stack. moveTo pops the top group with its data onto another stack.
 */
package compose.slots;

import androidx.compose.runtime.b4_2;
import androidx.compose.runtime.d_2;
import androidx.compose.runtime.n3_2;

import hi.g_2;

import kotlin.collections.ArraysKt;

public final class SlotStack extends SlotStackBase {
    public SlotGroup[] groups = new SlotGroup[16];
    private int pendingSize;
    public int size;
    public int[] groupDataInts = new int[16];
    /**
     * Ints in use across all groups, not a count of groups: pushing groups of groupSize 2 and 3
     * makes it 5.
     */
    public int groupCount;
    public Object[] groupDataObjects = new Object[16];
    public int objectCount;

    /**
     * Callers pass the current array length as minSize and the total size needed as
     * additionalSize; the new length combines the old length, 1024 and that total through g_2.i
     * and g_2.e.
     */
    private final int growInts(int minSize, int additionalSize) {
        int oldLen = minSize;
        int growthLimit = g_2.i(oldLen, 1024);
        int growthSize = g_2.e(oldLen + growthLimit, additionalSize);
        return growthSize;
    }

    private final void growIntArray(int minSize, int additionalSize) {
        int[] newArray = new int[growInts(minSize, additionalSize)];
        ArraysKt.copyInto(
                groupDataInts,
                newArray,
                0,
                0,
                minSize
        );
        this.groupDataInts = newArray;
    }
    private final void growObjectArray(int minSize, int additionalSize) {
        Object[] newArray = new Object[growInts(minSize, additionalSize)];
        System.arraycopy(groupDataObjects, 0, newArray, 0, minSize);
        this.groupDataObjects = newArray;
    }
    private final void growGroupArray() {
        int newSize = size + g_2.i(size, 1024);
        SlotGroup[] newGroups = new SlotGroup[newSize];
        System.arraycopy(groups, 0, newGroups, 0, size);
        this.groups = newGroups;
    }
    /**
     * Nulls only the object range in use, dropping the stack's references, and resets all three
     * counters so the next push starts at index 0; int slots are left as they are.
     */
    public final void clear() {
        this.size = 0;
        this.groupCount = 0;
        Object[] objects = this.groupDataObjects;
        ArraysKt.fill(objects, null, 0, this.objectCount);
        this.objectCount = 0;
    }
    public final void checkGroup(SlotGroup group) {
        int pending = this.pendingSize;
        int intCount = group.groupSize();
        // mask with the lowest intCount bits set
        if (pending == (intCount == 0 ? 0 : -1) >>> 32 - intCount) {
            group.objectSize();
        }
    }
    public final void drain(
            d_2 nodeApplier,
            b4_2 slots,
            n3_2 rememberManager,
            GroupProvider groupProvider) {

        // Needed because the iterator starts at groups[0], which holds no live group on an empty
        // stack.
        if (isNotEmpty()) {
            SlotIterator iterator =
                    new SlotIterator();

            while (true) {

                iterator.currentGroup()
                        .drainGroup(
                                iterator,
                                nodeApplier,
                                slots,
                                rememberManager,
                                groupProvider
                        );

                // advance moves the offsets past the current group and reports whether another
                // remains; with size 2, drainGroup runs twice and the second advance returns
                // false.
                if (!iterator.advance()) {
                    break;
                }
            }
        }

        clear();
    }
    public final int getSize() {
        return this.size;
    }
    public final boolean isEmpty() {
        return getSize() == 0;
    }
    public final boolean isNotEmpty() {
        return !isEmpty();
    }
    /**
     * Precondition: this stack is non-empty. The top group's objects and ints move from the end of
     * this stack's arrays to the end of the destination's, in the order push, copy, then shrink.
     */
    public final void moveTo(SlotStack stack) {
        SlotGroup slotGroup = this.groups[this.size - 1];
        this.groups[this.size - 1] = null;
        this.size--;
        stack.pushGroupData(slotGroup);
        Object[] source = this.groupDataObjects;
        Object[] destination = stack.groupDataObjects;
        // Example: objectSize 2, source objectCount 5, destination objectCount 3 before the push;
        // destinationOffset and start are both 3, so source slots 3 and 4 land in destination
        // slots 3 and 4.
        int destinationOffset = stack.objectCount - slotGroup.objectSize();
        int start = this.objectCount - slotGroup.objectSize();
        System.arraycopy(source, start, destination, destinationOffset, this.objectCount - start);
        ArraysKt.fill(this.groupDataObjects, null, this.objectCount - slotGroup.objectSize(), this.objectCount);
        ArraysKt.copyInto(this.groupDataInts, stack.groupDataInts, stack.groupCount - slotGroup.groupSize(), this.groupCount - slotGroup.groupSize(), this.groupCount);
        // Counts shrink last because every copy range above is computed from the pre-pop counts.
        this.objectCount -= slotGroup.objectSize();
        this.groupCount -= slotGroup.groupSize();
    }
    public final void pushGroup(SlotGroup group) {
        this.pushGroupData(group);
    }
    /**
     * Appends group and reserves its groupSize() ints and objectSize() objects at the end of the
     * flat arrays, growing any of the three arrays that cannot fit; reserved slots are not reset,
     * so callers fill them next.
     */
    public final void pushGroupData(SlotGroup group) {
        if (this.size == this.groups.length) {
            this.growGroupArray();
        }

        int requiredIntSize = this.groupCount + group.groupSize();
        if (requiredIntSize > this.groupDataInts.length)
            growIntArray(this.groupDataInts.length, requiredIntSize);

        int requiredObjectSize = this.objectCount + group.objectSize();
        if (requiredObjectSize > this.groupDataObjects.length)
            growObjectArray(this.groupDataObjects.length, requiredObjectSize);

        SlotGroup[] groupArray = groups;
        groupArray[size++] = group;
        groupCount += group.groupSize();
        objectCount += group.objectSize();

    }
    @Override
    public String toString() {
        return super.toString();
    }

    public abstract static class SlotStackOps {
        public static SlotStack unwrap(SlotStack stack) {
            return stack;
        }
        public static final void setObject(
                SlotStack stack,
                int index,
                Object value) {
            // Example: objectCount 7 with a top group of objectSize 3 gives base 4, so index 1
            // writes slot 5; the stack must be non-empty and index below that objectSize.
            int slotIndex = stack.objectCount - stack.groups[stack.size - 1].objectSize() + index;
            stack.groupDataObjects[slotIndex] = value;
        }
        public static final void setObjectPair(
                SlotStack stack,
                int index0,
                Object value0,
                int index1,
                Object value1) {
            int baseIdx = stack.objectCount - stack.groups[stack.size - 1].objectSize();
            Object[] objects = stack.groupDataObjects;
            objects[baseIdx + index0] = value0;
            objects[baseIdx + index1] = value1;
        }

        public static final void setObjectTriple(
                SlotStack stack,
                int index0,
                Object value0,
                int index1,
                Object value1,
                int index2,
                Object value2) {
            int baseIdx = stack.objectCount - stack.groups[stack.size - 1].objectSize();
            Object[] objects = stack.groupDataObjects;
            objects[baseIdx + index0] = value0;
            objects[baseIdx + index1] = value1;
            objects[baseIdx + index2] = value2;
        }

        public static final void setObjectQuad(
                SlotStack stack,
                int index0,
                Object value0,
                int index1,
                Object value1,
                int index2,
                Object value2,
                int index3,
                Object value3) {
            int baseIdx = stack.objectCount - stack.groups[stack.size - 1].objectSize();
            Object[] objects = stack.groupDataObjects;
            objects[baseIdx + index0] = value0;
            objects[baseIdx + index1] = value1;
            objects[baseIdx + index2] = value2;
            objects[baseIdx + index3] = value3;
        }
    }

    /**
     * Cursor used by drain: groupIndex selects the group while intIndex and objectIndex hold where
     * that group's ints and objects begin, so getInt and getObject read relative to the current
     * group.
     */
    public final class SlotIterator implements ImagePickerOptions {
        private int intIndex;
        private int objectIndex;
        private int groupIndex;

        public final SlotGroup currentGroup() {
            SlotGroup slotGroup = SlotStack.this.groups[groupIndex];
            return slotGroup;
        }

        public final boolean advance() {
            if (groupIndex >= SlotStack.this.size) {
                return false;
            }
            SlotGroup slotGroup = currentGroup();
            intIndex += slotGroup.groupSize();
            objectIndex += slotGroup.objectSize();
            return ++groupIndex < SlotStack.this.size;
        }

        @Override
        public int getInt(int index) {
            return SlotStack.this.groupDataInts[this.intIndex + index];
        }

        @Override
        public Object getObject(int index) {
            return SlotStack.this.groupDataObjects[objectIndex + index];
        }

        public SlotIterator() {
        }
    }
}
