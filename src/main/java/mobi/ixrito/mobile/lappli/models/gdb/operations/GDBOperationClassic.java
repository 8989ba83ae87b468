/*
 * Wraps one OperationMobDTO as a row of the operations list, along with display flags for expanded
 * state, arrow and child status, all false at first. Rows are grouped by the day part of the
 * operation's raw date string, titled with that date reformatted, and identified by the hash of
 * the operation id. Because it is Serializable, the wrapped data must also be serializable.
 */
package mobi.ixrito.mobile.lappli.models.gdb.operations;

import java.io.Serializable;
import java.util.Locale;

import mobi.ixrito.mobile.lappli.helpers.DateHelper;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiOperationsList.entities.OperationMobDTO;

public class GDBOperationClassic extends AbstractGDBOperationEntity implements Serializable
{
	private boolean mIsExpanded = false;
	private boolean mShouldShowArrow = false;
	private boolean mIsAChild = false;

	private OperationMobDTO mData;

	public GDBOperationClassic(final OperationMobDTO data) {
		mData = data;
	}

	public boolean isExpanded() {
		return mIsExpanded;
	}

	public boolean shouldShowArrow() {
		return mShouldShowArrow;
	}

	public boolean isAChild() {
		return mIsAChild;
	}

	public void setIsAChild(final boolean isAChild)
	{
		mIsAChild = isAChild;
	}

	/**
	 * The operation counts as a parent only when its child list is non-null and non-empty.
	 */
	public boolean isAParent() {
		return mData.getListChildOperations() != null && !mData.getListChildOperations().isEmpty();
	}

	@Override
	public long getHeaderId() {
		// This hashes the day part (yyyyMMdd) of the raw date string, so operations on the same day
		// share a header id. Distinct days can still collide.
		final String dateOpe = mData.getDateOpe();
		// The raw date must be non-null; a string shorter than 8 characters is hashed whole.
		return dateOpe.substring(0, Math.min(8, dateOpe.length())).hashCode();
	}

	@Override
	public String getHeaderString() {
		// Reads the same raw date as getHeaderId, expects it in yyyyMMddHHmmss form, and formats
		// it as dd/MM/yyyy using the French locale.
		return DateHelper.parseStringDateToAnotherFormat(getData().getDateOpe(), "yyyyMMddHHmmss", "dd/MM/yyyy", Locale.FRANCE);
	}

	@Override
	public long getUniqueId() {
		// Operations with equal ids get equal unique ids; the int hash is widened to long.
		return mData.getIdOpe().hashCode();
	}

	public void setIsExpanded(boolean isExpanded) {
		mIsExpanded = isExpanded;
	}

	public void setShouldShowArrow(boolean shouldShowArrow) {
		mShouldShowArrow = shouldShowArrow;
	}

	public OperationMobDTO getData() {
		return mData;
	}
}
