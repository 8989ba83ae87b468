/*
 * Drop-down row for a category. Its label is the category's own label, or a sub-categories text
 * that can carry a checked count when the row stands for its parent at top level.
 */
package mobi.ixrito.mobile.lappli.models.gdb.dropdown.category;

import android.os.Parcel;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.entities.CategoryTreeMobDTO;

import mobi.ixrito.mobile.lappli._components.SGContext;

public class GDBCategoryDropDownEntity extends AbstractGDBCategoryDropDownEntity {

	private boolean	showCounter	= false;

	@Override
	public String getDisplayLabel(boolean isDisplayTopLevel) {
		String label = null;
		// Both conditions are needed: a row equal to its parent but shown below top level still
		// uses the plain category label.
		if (isDisplayTopLevel && this.isSameAsParent()) {
			label = SGContext.getContext().getString(R.string.gdb_category_sub_categories_with_counter);
			if (showCounter) {
				// Counts the checked sub-categories of the parent. With 5 sub-categories of which
				// 2 are checked, the label ends in " (2/5)".
				int nbSelected = 0;
				for (CategoryTreeMobDTO subCategory : this.getParentCategory().getSubCategories()) {
					nbSelected += subCategory.isChecked() ? 1 : 0;
				}
				label += " (" + nbSelected + "/" + this.getParentCategory().getSubCategories().size() + ")";
			} else {
				label = SGContext.getContext().getString(R.string.gdb_category_sub_categories_with_counter);
			}
		} else {
			// Used for any row that is not the parent shown at top level.
			label = this.category.getLabel();
		}

		return label;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// The flag is stored as one byte, 1 or 0, after the base fields, and the Parcel
		// constructor reads any non-zero byte as true.
		dest.writeByte(this.showCounter ? (byte) 1 : (byte) 0);
	}

	public GDBCategoryDropDownEntity(final CategoryTreeMobDTO category, final CategoryTreeMobDTO parentCategory) {
		super(category, parentCategory);
		this.showCounter = false;
	}

	public GDBCategoryDropDownEntity(final CategoryTreeMobDTO category, final CategoryTreeMobDTO parentCategory, final boolean showCounter) {
		super(category, parentCategory);
		this.showCounter = showCounter;
	}

	private GDBCategoryDropDownEntity(Parcel in) {
		super(in);
		this.showCounter = in.readByte() != 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<GDBCategoryDropDownEntity>	CREATOR	= new Creator<GDBCategoryDropDownEntity>() {
																		@Override
																		public GDBCategoryDropDownEntity createFromParcel(Parcel source) {
																			return new GDBCategoryDropDownEntity(source);
																		}

																		@Override
																		public GDBCategoryDropDownEntity[] newArray(int size) {
																			return new GDBCategoryDropDownEntity[size];
																		}
																	};

}
