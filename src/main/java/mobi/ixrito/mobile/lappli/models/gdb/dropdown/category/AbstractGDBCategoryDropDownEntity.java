/*
 * Base type for rows of a category drop-down list. Each row holds a category, its parent and three
 * display flags: selected, expanded and last child. Subclasses add their own fields and label
 * rule. They pass through this class's Parcel constructor and writeToParcel, so the shared fields
 * always come first in the parcel.
 */
package mobi.ixrito.mobile.lappli.models.gdb.dropdown.category;

import android.os.Parcel;
import android.os.Parcelable;

import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.entities.CategoryTreeMobDTO;

public abstract class AbstractGDBCategoryDropDownEntity implements Parcelable {

	/**
	 * The category this row stands for; subclasses may leave it null.
	 */
	protected CategoryTreeMobDTO	category;
	/**
	 * When this equals category, the row stands for the parent itself; see isSameAsParent.
	 */
	protected CategoryTreeMobDTO	parentCategory;
	/**
	 * The flags are boxed because they travel through writeValue and readValue, and the getters
	 * unbox them.
	 */
	private Boolean					selected	= false;
	private Boolean					expanded	= false;
	private Boolean					lastChild	= false;

	@Override
    public void writeToParcel(Parcel dest, int flags) {
		// The write order is category, parent, selected, expanded, last child. The Parcel constructor reads in
		// this same order, and subclasses append their fields after calling this method.
		dest.writeParcelable(category, 0);
		dest.writeParcelable(parentCategory, 0);
		dest.writeValue(selected);
		dest.writeValue(expanded);
		dest.writeValue(lastChild);
	}

    public AbstractGDBCategoryDropDownEntity() {
	}

	public AbstractGDBCategoryDropDownEntity(final CategoryTreeMobDTO category, final CategoryTreeMobDTO parentCategory) {
		super();
		this.category = category;
		this.parentCategory = parentCategory;
	}

    protected AbstractGDBCategoryDropDownEntity(Parcel in) {
		// The category class's loader is passed so the parcel can rebuild CategoryTreeMobDTO
		// objects.
		this.category = in.readParcelable(CategoryTreeMobDTO.class.getClassLoader());
		this.parentCategory = in.readParcelable(CategoryTreeMobDTO.class.getClassLoader());
		this.selected = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.expanded = (Boolean) in.readValue(Boolean.class.getClassLoader());
		this.lastChild = (Boolean) in.readValue(Boolean.class.getClassLoader());
	}

	public abstract String getDisplayLabel(boolean isDisplayTopLevel);

	public CategoryTreeMobDTO getCategory() {
		return this.category;
	}

	public CategoryTreeMobDTO getParentCategory() {
		return this.parentCategory;
	}

	/**
	 * A null parent gives false; otherwise the check uses CategoryTreeMobDTO.equals, not reference
	 * identity.
	 */
	public boolean isSameAsParent() {
		return this.parentCategory != null && this.parentCategory.equals(this.category);
	}

	public boolean isSelected() {
		return this.selected;
	}

	public boolean isExpanded() {
		return this.expanded;
	}

	/**
	 * The last child row shown under its parent, which closes the group.
	 */
	public boolean isLastChild() {
		return this.lastChild;
	}

	public void setLastChild(final boolean lastChild) {
		this.lastChild = lastChild;
	}

	public void setSelected(final boolean selected) {
		this.selected = selected;
	}

	public void setExpanded(final boolean expanded) {
		this.expanded = expanded;
	}

    @Override
    public int describeContents() {
		return 0;
	}

}
