/*
 * Checks that placing a BookShelfAppWidgetProvider widget writes the shelf's book names, one per
 * line, into the widget's text view. The names are taken from the shared BookShelfRepository live
 * data, so the shelf has to be filled before the widget is created.
 */
package com.tormelin.desk;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.widget.TextView;

import com.jr.cdxs.ptreader.R;
import com.tormelin.beandata.shelf.BookShelfData;
import com.tormelin.beandata.shelf.ShelfDataWrapper;
import com.tormelin.commonlib.common.BookShelfRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookShelfAppWidgetProviderTest {

    /** A placed shelf widget's update lists the shelf's books (not its trailing "add book" entry). */
    @Test
    public void updateListsTheShelfBooks() {
        // Set before createWidget, because creating the widget runs its update, which reads the
        // shelf. The third entry is the add-book placeholder with a null name.
        BookShelfRepository.shelfLiveData.setValue(Arrays.asList(book("Ember Crown", false), book("Letters to June", false), book(null, true)));
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));

        int id = widgets.createWidget(BookShelfAppWidgetProvider.class, R.layout.app_widget_book_shelf);

        TextView books = widgets.getViewFor(id).findViewById(R.id.widget_shelf_books);
        // Names are joined with a single newline and no trailing one, and the add-type entry
        // contributes nothing.
        assertEquals("Ember Crown\nLetters to June", books.getText().toString());
    }

    /**
     * Fills only the name and the add flag, the two fields this test varies.
     */
    private static ShelfDataWrapper book(String name, boolean add) {
        ShelfDataWrapper wrapper = new ShelfDataWrapper();
        wrapper.bookShelfData = new BookShelfData();
        wrapper.bookShelfData.Name = name;
        wrapper.bookShelfData.isAddType = add;
        return wrapper;
    }
}
