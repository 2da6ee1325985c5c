/*
 * Five review-prompt states; Unknown comes first, with ordinal zero.
 */
package com.zennetor.android.library.enumerator;

public enum ReviewPrompt {
    Unknown, Prompt, Later, Rated, Dismissed
}
