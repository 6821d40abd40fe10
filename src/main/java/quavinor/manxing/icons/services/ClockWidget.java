package quavinor.manxing.icons.services;

import app.core.ClockWidgetProvider;

/**
 * 时钟小部件
 */
public class ClockWidget extends ClockWidgetProvider {
    
}
