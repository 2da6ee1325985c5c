/*
 * Builds a key string from tags written as name/value pairs. The constructor's set is joined once
 * into identifier, and FilterSource's tags are joined again on each getKey call and appended after
 * a space.
 */
package app.component;

import ba.d_2;
import ba.r_2;

import java.util.Iterator;
import java.util.Set;

public class TagProvider implements TagKeyProvider {

    private final String identifier;
    private final FilterSource filterSource;

    TagProvider(Set<Tag> tags, FilterSource filterSource) {
        this.identifier = joinKeys(tags);
        this.filterSource = filterSource;
    }

    public static d_2 component() {
        return d_2.c(TagKeyProvider.class)
                .b(r_2.l(Tag.class))
                .f(container -> new TagProvider(container.d(Tag.class), FilterSource.getInstance()))
                .d();
    }

    // Joins the tags as name/value pairs separated by spaces
    private static String joinKeys(Set<Tag> tags) {
        StringBuilder sb = new StringBuilder();
        // Example: tags env=prod and os=android give "env/prod os/android". The order follows the
        // set's iteration order, and an empty set gives the empty string.
        Iterator<Tag> iterator = tags.iterator();
        while (iterator.hasNext()) {
            Tag tag = iterator.next();
            sb.append(tag.getName()).append('/').append(tag.getValue());
            if (iterator.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    @Override
    public String getKey() {
        if (filterSource.getFilters().isEmpty()) {
            return identifier;
        }
        return identifier + " " + joinKeys(filterSource.getFilters());
    }
}
