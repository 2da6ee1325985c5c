/*
 * Static helpers over a slot reader of type b4_2, each public entry point forwarding to one
 * private routine. recomposeException leaves the exception untouched without a GroupProvider, and
 * otherwise hands it to m0.d_2.b with a lambda that builds the group list. countGroups first runs
 * endGroups up to the anchor's index, then adds counts from countNodesInParent and a forward walk.
 * wrapGroupProvider returns a provider that adds reader-derived groups to an inner provider's
 * list.
 */
package compose.slots;

import androidx.compose.runtime.b4_2;
import androidx.compose.runtime.b_2;
import androidx.compose.runtime.d_2;
import androidx.compose.runtime.u_2;

import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class SlotTableUtilsKt {

    public static final Throwable recomposeException(
            Throwable exception,
            GroupProvider groupProvider,
            b4_2 slots,
            b_2 parentAnchor) {

        return attachComposeStack(exception, groupProvider, slots, parentAnchor);
    }

    public static final int countGroups(
            b4_2 slotReader,
            b_2 anchor,
            d_2 nodeApplier) {

        return countNodesUntil(slotReader, anchor, nodeApplier);
    }

    public static final void skipGroups(
            b4_2 slotReader,
            d_2 nodeApplier,
            int endedGroup) {

        endGroups(slotReader, nodeApplier, endedGroup);
    }

    public static final GroupProvider wrapGroupProvider(
            GroupProvider inner,
            b4_2 reader) {

        return createGroupProvider(inner, reader);
    }

    private static final Throwable attachComposeStack(
            final Throwable exception,
            final GroupProvider groupProvider,
            final b4_2 slots,
            final b_2 parentAnchor) {

        // Without a provider the exception is returned as is and the reader is never touched.
        if (groupProvider == null) {
            return exception;
        } else {
            // collectGroups sits inside the lambda, so its reader calls and the provider query
            // happen only if m0.d_2.b invokes it.
            return m0.d_2.b(
                    exception,
                    () -> collectGroups(parentAnchor, slots, groupProvider));
        }
    }

    private static final List collectGroups(
            b_2 parentAnchor,
            b4_2 slots,
            GroupProvider groupProvider) {

        if (parentAnchor != null) {
            slots.P0(parentAnchor);
        }

        List slotGroups = m0.b_2.c(
                slots,
                null,
                0,
                null,
                7,
                null);

        m0.c_2 firstGroup = (m0.c_2) CollectionsKt.p0(slotGroups);
        Integer excludeKey = firstGroup != null ? firstGroup.c() : null;

        List providedGroups =
                groupProvider.provideGroups(excludeKey);

        /*
         * the first provided group takes the key of the first slot group
         */
        List adjustedGroups = providedGroups;

        // excludeKey is null when slotGroups has no first element, and an empty provided list has
        // nothing to adjust, so in either case providedGroups is used unchanged.
        if (excludeKey != null && !providedGroups.isEmpty()) {

            m0.c_2 first = (m0.c_2) CollectionsKt.c0(providedGroups);
            List rest = CollectionsKt.W(providedGroups, 1);

            adjustedGroups =
                    CollectionsKt.v0(
                            CollectionsKt.e(
                                    m0.c_2.b(first, null, excludeKey, 1, null)
                            ),
                            rest
                    );
        }

        List result =
                CollectionsKt.v0(slotGroups, adjustedGroups);

        return result;
    }

    private static final int countNodesInParent(b4_2 slots) {
        int end = slots.Z();
        int parent;

        // walk up to the closest enclosing node group
        for (parent = slots.a0(); parent >= 0 && !slots.p0(parent); parent = slots.C0(parent)) {
        }

        // If no ancestor satisfies p0, parent ends at -1 and the scan starts at index 0.
        int index = parent + 1;
        int node = 0;
        while (index < end) {
            if (slots.k0(end, index)) {
                if (slots.p0(index)) {
                    node = 0;
                }
                index++;
                continue;
            }
            // Each stepped-over entry adds 1 when p0 holds for it and A0(index) otherwise, then
            // index jumps by h0(index); an entry with A0 of 2 followed by one where p0 holds gives
            // 3.
            node += slots.p0(index) ? 1 : slots.A0(index);
            index += slots.h0(index);
        }
        return node;
    }

    private static final int countNodesUntil(
            b4_2 slots,
            b_2 anchor,
            d_2 applier) {

        int index = slots.C(anchor);
        // Precondition: Z() must start below the anchor's index, since the loop below runs only
        // while it stays below.
        if (!(slots.Z() < index)) {
            u_2.t("Check failed");
        }

        // endGroups runs before counting so countNodesInParent starts from the reader state it
        // leaves.
        endGroups(slots, applier, index);
        int node = countNodesInParent(slots);

        while (slots.Z() < index) {
            if (slots.j0(index)) {
                if (slots.o0()) {
                    Object nodeAt = slots.y0(slots.Z());
                    applier.d(nodeAt);
                    node = 0;
                }
                slots.d1();
            } else {
                node += slots.T0();
            }
        }

        // The loop stops once Z() is no longer below index, so this check fails only when it ended
        // beyond index.
        if (!(slots.Z() == index)) {
            u_2.t("Check failed");
        }
        return node;
    }

    private static final void endGroups(
            b4_2 slots,
            d_2 applier,
            int endedGroup) {

        while (!slots.l0(endedGroup)) {
            slots.U0();
            if (slots.p0(slots.a0())) {
                applier.h();
            }
            slots.R();
        }
    }

    private static final GroupProvider createGroupProvider(
            GroupProvider inner,
            b4_2 reader) {

        return new GroupProvider() {
            @Override
            public List provideGroups(Integer excludeKey) {

                // The inner provider is always queried with null, never with excludeKey, and
                // before the parent check, so it runs on both paths.
                List nested = inner.provideGroups(null);

                // Read on each provideGroups call, so the result reflects the reader's state at
                // that moment rather than when the wrapper was made; a negative value returns only
                // the inner list.
                int parentIndex = reader.a0();

                if (parentIndex < 0) {
                    return nested;
                }

                b4_2 slots = reader;

                List range =
                        m0.b_2.b(
                                slots,
                                excludeKey,
                                parentIndex,
                                slots.C0(parentIndex)
                        );

                return CollectionsKt.v0(range, nested);
            }
        };
    }
}
