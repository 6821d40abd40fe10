package quavinor.manxing.icons.services;

import app.core.WallpaperSourceService;

/**
 * muzei支持
 */
public class MuzeiService extends WallpaperSourceService {
}
