// Replacement for recyclerviewfastscroll's SectionTitleProvider: the title the bubble shows.
package com.futuremind.recyclerviewfastscroll;

public interface SectionTitleProvider {
    String getSectionTitle(int position);
}
