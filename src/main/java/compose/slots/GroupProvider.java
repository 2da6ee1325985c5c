/*
 * One-method interface returning a raw List of groups for a nullable Integer key.
 */
package compose.slots;

import java.util.List;

public interface GroupProvider {

    List provideGroups(Integer excludeKey);
}
