/*
 * Builds the budget category dropdown rows from one category tree parsed by Jackson, then checks
 * their labels, their parent flag and a round trip through a Parcel. setUp must run first: it
 * gives SGContext the test application and parses one category with two sub-categories, of which
 * only the first is checked. Each test builds its rows from that tree. A row is either the
 * category with itself as parent, a sub-category with the category as parent, or a header, and one
 * row is written to a Parcel and read back.
 */
package mobi.ixrito.mobile.lappli.models.gdb;

import android.os.Parcel;

import com.fasterxml.jackson.databind.ObjectMapper;

import mobi.ixrito.mobile.lappli.R;
import mobi.ixrito.mobile.lappli._components.SGContext;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.AbstractGDBCategoryDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.GDBCategoryDropDownEntity;
import mobi.ixrito.mobile.lappli.models.gdb.dropdown.category.GDBCategoryDropDownHeaderEntity;
import mobi.ixrito.mobile.lappli.services.sasmobile.gbiWeb.mob.gbiCategorieAll.entities.CategoryTreeMobDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The rows of the budget's category dropdown: the "all its sub-categories" row of a category
 * (the row whose category is its parent) with its count of checked ones, the sub-category rows,
 * the header, and the last row of a group kept across a parcel (as the screens save them).
 */
@RunWith(RobolectricTestRunner.class)
public class GdbDropDownModelsTest {

    private CategoryTreeMobDTO mTransport;

    @Before
    public void setUp() throws Exception {
        SGContext.setContext(RuntimeEnvironment.getApplication());
        // One checked sub-category out of two, which the category's "all sub-categories" row later
        // shows as a counter.
        mTransport = new ObjectMapper().readValue("{\"id\":\"C3\",\"lib\":\"Transport\",\"picto\":\"transport\",\"checked\":false,"
                + "\"ssCatsListe\":[{\"id\":\"C3S1\",\"lib\":\"Carburant\",\"checked\":true,\"ssCatsListe\":[]},"
                + "{\"id\":\"C3S2\",\"lib\":\"Transports en commun\",\"checked\":false,\"ssCatsListe\":[]}]}", CategoryTreeMobDTO.class);
    }

    @Test
    public void theCategoryRowCountsItsCheckedSubCategoriesAndASubCategoryRowShowsItsLabel() {
        // Built with the category as its own parent and the extra flag true, so it is the row that
        // reports isSameAsParent.
        GDBCategoryDropDownEntity all = new GDBCategoryDropDownEntity(mTransport, mTransport, true);
        GDBCategoryDropDownEntity fuel = new GDBCategoryDropDownEntity(mTransport.getSubCategories().get(0), mTransport);

        assertTrue(all.isSameAsParent());
        assertFalse(fuel.isSameAsParent());
        String label = RuntimeEnvironment.getApplication().getString(R.string.gdb_category_sub_categories_with_counter);
        // With true, the row shows the resource label plus checked over total. Here Carburant is
        // checked and Transports en commun is not, which gives (1/2). With false, the row shows
        // the category's own label instead.
        assertEquals(label + " (1/2)", all.getDisplayLabel(true));
        assertEquals("Transport", all.getDisplayLabel(false));
        assertEquals("Carburant", fuel.getDisplayLabel(true));
        // a row without parent is never its own parent
        assertFalse(new GDBCategoryDropDownEntity(mTransport, null).isSameAsParent());
    }

    @Test
    public void theHeaderIsNeverItsOwnParentAndShowsItsTitleAndPicture() {
        GDBCategoryDropDownHeaderEntity header = new GDBCategoryDropDownHeaderEntity(mTransport, "Transport", "transport");

        assertFalse(header.isSameAsParent());
        assertEquals("Transport", header.getDisplayLabel(true));
        assertEquals("transport", header.getSubtitle());
    }

    @Test
    public void theLastRowOfAGroupStaysSoThroughAParcel() {
        GDBCategoryDropDownEntity last = new GDBCategoryDropDownEntity(mTransport.getSubCategories().get(1), mTransport);
        last.setLastChild(true);
        last.setSelected(true);

        // writeParcelable stores the row with its class, so readParcelable needs the entity's
        // class loader to rebuild it.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(last, 0);
        // The position must go back to 0, or the read would start after the data just written.
        parcel.setDataPosition(0);
        AbstractGDBCategoryDropDownEntity back = parcel.readParcelable(GDBCategoryDropDownEntity.class.getClassLoader());
        // Recycled before the asserts: only the object read back is checked from here on.
        parcel.recycle();

        assertTrue(back.isLastChild());
        assertTrue(back.isSelected());
        // Expanded was never set on the written row, so false is the value the parcel kept.
        assertFalse(back.isExpanded());
        assertEquals("Transports en commun", back.getDisplayLabel(true));
        // The parent category comes back equal to the tree the row was built from.
        assertEquals(mTransport, back.getParentCategory());
    }
}
