/*
 * Visitor for a view-tree walk that stores a view on its owner when the view's fully qualified
 * class name contains the filter text. View groups are tested the same way as plain views. A later
 * match replaces an earlier one, so the last matching view visited is the one kept.
 */
package app.analytics;

import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

public final class ViewClassFinder implements ViewTreeWalker.ViewVisitor {
    public final FinderOwner owner;
    @NotNull
    public final String classNameFilter;

    @Override
    public final void visitView(@NotNull View view) {
        if (view.getClass().getName().contains(this.classNameFilter)) {
            this.owner.found = new FoundView(view);
        }

    }

    @Override
    public final void visitViewGroup(@NotNull ViewGroup viewGroup) {
        this.visitView(viewGroup);
    }

    public ViewClassFinder(@NotNull FinderOwner owner, @NotNull String classNameFilter) {
        this.owner = owner;
        this.classNameFilter = classNameFilter;
    }
}
