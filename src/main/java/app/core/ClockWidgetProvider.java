/*
 * Gives every widget id in the update the same clock_widget layout and sets no values in it, since
 * the layout's TextClocks keep the time and date current by themselves.
 */
package app.core;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.widget.RemoteViews;

/**
 * The home-screen clock widget: the time and the date, kept current by the layout's TextClocks.
 */
public class ClockWidgetProvider extends AppWidgetProvider {
    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] appWidgetIds) {
        for (int id : appWidgetIds) {
            manager.updateAppWidget(id, new RemoteViews(context.getPackageName(), R.layout.clock_widget));
        }
    }
}
