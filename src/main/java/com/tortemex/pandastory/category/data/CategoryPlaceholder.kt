/*
 * Declares an empty class with no fields or behavior.
 */
package com.tortemex.pandastory.category.data

class CategoryPlaceholder
