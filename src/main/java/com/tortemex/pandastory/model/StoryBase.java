/*
 * Memberless base type; StoryContent extends it, so it only supplies a common supertype.
 */
package com.tortemex.pandastory.model;

public class StoryBase {
}
