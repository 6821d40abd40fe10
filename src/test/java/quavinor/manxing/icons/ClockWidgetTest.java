/*
 * Adds the clock widget through Robolectric's AppWidgetManager shadow, which runs the ClockWidget
 * provider's update and keeps the resulting view. The test then collects the TextClocks from that
 * view in tree order and checks what they show.
 */
package quavinor.manxing.icons;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.TextClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.ArrayList;
import java.util.List;

import quavinor.manxing.icons.services.ClockWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetTest {
    @Test
    public void addedWidgetShowsTheTimeAndTheDate() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // Until the provider's first update, the launcher shows a view that is not the clock.
        int id = widgets.createWidget(ClockWidget.class, android.R.layout.simple_list_item_1);
        List<TextClock> clocks = new ArrayList<>();
        for (View view : Screens.views(widgets.getViewFor(id))) {
            if (view instanceof TextClock) clocks.add((TextClock) view);
        }
        // The clocks come out in pre-order: the first shows the time and the second the date.
        assertEquals(2, clocks.size());
        // A shown window tells its clocks to tick; Robolectric's windows stay hidden, so this does.
        for (TextClock clock : clocks) clock.onVisibilityAggregated(true);
        String time = clocks.get(0).getText().toString();
        // Takes a 12- or 24-hour form such as "9:05" or "21:05".
        assertTrue(time, time.matches("\\d{1,2}:\\d{2}"));
        String date = clocks.get(1).getText().toString();
        // Matches a weekday, day and month such as "Tue, 14 Jan".
        assertTrue(date, date.matches("\\w{3}, \\d{1,2} \\w{3,}"));
    }
}
